/*
 * Response wrapper holding a list of motion entries.
 */
package com.ralrarix.motorfans.entity;

import java.util.List;

public class GroupMotionEntity extends SimpleResult {

    public List<MotionEntity> data;
}
