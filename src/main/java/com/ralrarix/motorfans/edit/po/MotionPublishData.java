/*
 * Holds a moment post's text and media URLs and turns them into PublishParams of type
 * "moment_detail". The current user is the author and the category is NORMAL.
 */
package com.ralrarix.motorfans.edit.po;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.ralrarix.motorfans.MyApplication;
import com.ralrarix.motorfans.modules.detail.bean.ContentBean;
import com.ralrarix.motorfans.util.Check;

import java.util.List;

/**
 * 动态已发布内容
 */
public class MotionPublishData {

    private String content;
    private List<String> mediaList;

    public MotionPublishData() {
    }

    /**
     * A non-empty content ending in '#' gets a trailing space appended. Null, empty and other text
     * are kept as given. The media list is stored as the same reference.
     */
    public MotionPublishData(@Nullable String content, @Nullable List<String> mediaList) {
        if (!TextUtils.isEmpty(content)) {
            if (content.endsWith("#")) {
                this.content = content + " ";
            } else {
                this.content = content;
            }
        } else {
            this.content = content;
        }

        this.mediaList = mediaList;
    }

    public PublishParams convertToPublishParams(){
        PublishParams params = new PublishParams();
        params.authorId = MyApplication.userInfo.getUid() + "";
        params.type = "moment_detail";
        params.category = PublishParams.Category.NORMAL;
        // Each non-empty URL becomes an image bean in list order. Empty URLs are skipped, and the
        // text bean, if any, is added after all images.
        if (!Check.isListNullOrEmpty(mediaList)) {
            for (String url : mediaList) {
                if (!TextUtils.isEmpty(url))
                    params.content.add(ContentBean.createImageBean(url));
            }
        }
        if (!TextUtils.isEmpty(content)){
            params.content.add(ContentBean.createTextBean(content));
        }
        return params;
    }
}
