/*
 * Response model whose data list holds the top activities as MotorActEntity items.
 */
package com.ralrarix.motorfans.entity.energy;

import com.ralrarix.motorfans.entity.MotorActEntity;
import com.ralrarix.motorfans.entity.SimpleResult;

import java.util.List;

public class TopActivityEntity extends SimpleResult {
    public List<MotorActEntity> data;
}
