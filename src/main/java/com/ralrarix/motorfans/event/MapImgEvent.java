/*
 * Event reporting a map edit: the photos, the finished image path, and flags for completion,
 * recording and image binding.
 */
package com.ralrarix.motorfans.event;

import java.util.List;

public class MapImgEvent {

    public List<String> photos;
    //地图编辑完成路径
    public String path;
    //地图编辑完成
    public boolean isFinishImg;
    //需要记录数据
    public boolean needRecord;
    //是否需要加图片以便能够触发 ImageAndTextEditor bindImages
    public boolean addCrash = false;
}
