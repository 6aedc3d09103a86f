/*
 * Response shape whose data is a single MotionEntity post record.
 */
package com.ralrarix.motorfans.entity;

public class MotionDetailEntity extends SimpleResult {
    public MotionEntity data;
}
