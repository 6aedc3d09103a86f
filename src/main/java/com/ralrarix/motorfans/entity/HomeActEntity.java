/*
 * Response wrapper holding a list of home-page activity entries.
 */
package com.ralrarix.motorfans.entity;

import java.util.List;

public class HomeActEntity extends SimpleResult {

    public List<MotorActEntity> data;
    
}
