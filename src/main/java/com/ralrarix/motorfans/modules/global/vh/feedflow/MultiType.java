/*
 * Holds the string tokens that name each feed card layout. The relations use these tokens both to
 * choose a layout for an item and to pick the view holder that builds it.
 */
package com.ralrarix.motorfans.modules.global.vh.feedflow;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Arrays;
import java.util.List;

public interface MultiType {

    String ITEM_VIDEO_MAIN = "item_video_main";  // 视频大图
    String ITEM_VIDEO_SUB = "item_video_sub";    // 视频小图
    String ITEM_PIC_MAIN = "item_pic_main";      // 图片大图
    String ITEM_PIC_SUB = "item_pic_sub";        // 图片小图
    String ITEM_TITLE_MAIN = "item_title_main";  // 纯标题
    String ITEM_AD = "item_ad";  //广告
    String ITEM_PIC_GRID = "item_pic_grid";  //九宫格-图片


    @Retention(RetentionPolicy.SOURCE)
    @interface Type {
    }

    /**
     * Lists all seven tokens; its size is the sub-type count reported by FeedItemEntityDVRelation.
     * Arrays.asList makes the list fixed-size.
     */
    List<String> types = Arrays.asList(
            ITEM_VIDEO_MAIN,
            ITEM_VIDEO_SUB,
            ITEM_PIC_MAIN,
            ITEM_PIC_SUB,
            ITEM_TITLE_MAIN,
            ITEM_AD,
            ITEM_PIC_GRID
    );

}
