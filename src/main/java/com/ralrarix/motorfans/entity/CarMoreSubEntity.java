/*
 * Response wrapper holding a list of brief car records for a "more" sub-list.
 */
package com.ralrarix.motorfans.entity;

import java.util.List;

public class CarMoreSubEntity extends SimpleResult {

    public List<CarBriefDetail> data;
}
