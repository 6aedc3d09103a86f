/*
 * Holds a page of nearby riders shown after a list tap: a total count plus the rider entries,
 * exposed through public fields and matching getters and setters.
 */
package com.ralrarix.motorfans.modules.home.center.bean;

import android.support.annotation.Keep;

import java.util.List;

/**
 * 点击列表后，显示的附近骑行
 */
@Keep
public class NearByRidingEntity{
    public int totalNums;
    public List<RindingUserEntity> list;

    public int getTotalNums() {
        return totalNums;
    }

    public void setTotalNums(int totalNums) {
        this.totalNums = totalNums;
    }

    public List<RindingUserEntity> getList() {
        return list;
    }

    public void setList(List<RindingUserEntity> list) {
        this.list = list;
    }
}
