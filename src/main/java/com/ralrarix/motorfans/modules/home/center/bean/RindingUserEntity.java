/*
 * Describes one rider with position, location names, follow state and list selection, and reports
 * gender as a GenderTag value.
 */
package com.ralrarix.motorfans.modules.home.center.bean;

import android.support.annotation.Keep;

/**
 * user information entity
 */
@Keep
public class RindingUserEntity implements com.ralrarix.motorfans.entity.GenderTag {
    /**
     * Page size constant of 50 for rider lists.
     */
    public static final int PAGE = 50;
    public String username;
    public String avatar;
    public int uid;                          // 用户id
    public String distance;
    public int gender;
    public double lat;
    public double lon;
    public String city;
    public String province;
    public int index;                        // 编号
    public boolean isSelected;
    public int follow;                       // 是否关注
    public String time;


    @Override
    public int getGenderTag() {
        // Passes through 1 and 2 and turns every other gender number, such as 0 or 3, into 0.
        return 1 == gender ? 1 : 2 == gender ? 2 : 0;
    }
}
