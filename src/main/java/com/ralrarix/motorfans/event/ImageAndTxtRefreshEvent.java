/*
 * Event carrying a list of image strings for an image-and-text refresh.
 */
package com.ralrarix.motorfans.event;

import java.util.List;

public class ImageAndTxtRefreshEvent {

    public List<String> imgList;

    public ImageAndTxtRefreshEvent(List<String> imgList) {
        this.imgList = imgList;
    }
}
