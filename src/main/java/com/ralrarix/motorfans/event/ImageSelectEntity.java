package com.ralrarix.motorfans.event;

import com.ralrarix.motorfans.common.ui.selectimg.ImageItem;

import java.util.ArrayList;

/**
 * Posted by the image browser when the choice is confirmed: every browsed image, with isSelect
 * telling which stay chosen.
 */
public class ImageSelectEntity {
    public boolean isComplete;
    public ArrayList<ImageItem> list;
}
