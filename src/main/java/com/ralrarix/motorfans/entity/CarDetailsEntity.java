/*
 * Response wrapper holding a list of brief car records.
 */
package com.ralrarix.motorfans.entity;

import android.support.annotation.Keep;

import java.util.List;

@Keep
public class CarDetailsEntity extends SimpleResult {
    public List<CarBriefDetail> data;

}
