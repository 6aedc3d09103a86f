/*
 * Event for the image picker page, carrying picked items, their strings, a refresh flag and a type
 * code.
 */
package com.ralrarix.motorfans.event;

import com.ralrarix.motorfans.common.ui.selectimg.ImageItem;

import java.util.ArrayList;

/**
 * 图片选择页面刷新通道
 */
public class PhotosRefreshEvent {

    /**
     * The constructor replaces both preset lists, so passing null leaves that list null.
     */
    public ArrayList<ImageItem> list = new ArrayList<>();
    public boolean isNeedRefresh;
    public ArrayList<String> listString = new ArrayList<>();
    public int type = 0;//2是清空，0是刷新


    public PhotosRefreshEvent(boolean isNeedRefresh, ArrayList<ImageItem> list, int type, ArrayList<String> listString) {
        this.isNeedRefresh = isNeedRefresh;
        this.list = list;
        this.type = type;
        this.listString = listString;
    }

}
