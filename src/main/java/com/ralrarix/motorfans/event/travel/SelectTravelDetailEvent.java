/*
 * Immutable event carrying one int index, set in the constructor and read with getIndex.
 */
package com.ralrarix.motorfans.event.travel;

/**
 * 进入的游记详情页面事件
 */
public class SelectTravelDetailEvent {


    private final int index;

    public SelectTravelDetailEvent(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
