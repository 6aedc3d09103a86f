package com.ralrarix.motorfans.edit.po;

import android.text.TextUtils;

import com.ralrarix.motorfans.modules.detail.bean.ContentBean;

/**
 * Turns a shared ride record into PublishParams of type "riding_detail". An optional image and
 * text make up the body, and the ride itself becomes relatedId plus one link bean.
 */
public class RidePublishData {
    public String content;
    public String image;
    public String id;
    public String cover;
    public String linkDes;

    /**
     * A non-empty content ending in '#' is stored with a trailing space. Null, empty and other
     * text are stored as given.
     */
    public RidePublishData(String id, String cover, String linkDes, String content, String image) {
        if (!TextUtils.isEmpty(content)) {
            if (content.endsWith("#")) {
                this.content = content + " ";
            } else {
                this.content = content;
            }
        } else {
            this.content = content;
        }

        this.id = id;
        this.cover = cover;
        this.linkDes = linkDes;
        this.image = image;
    }

    /**
     * The image bean, if any, comes before the text bean. The link bean of type "5" carries the
     * ride id, cover and description, and is added even when id is empty. The author comes from
     * the PublishParams constructor.
     */
    public PublishParams convertToPublishParams() {
        PublishParams params = new PublishParams();
        params.type = "riding_detail";
        params.category = PublishParams.Category.NORMAL;
        if (!TextUtils.isEmpty(image)) {
            params.content.add(ContentBean.createImageBean(image));
        }
        if (!TextUtils.isEmpty(content)) {
            params.content.add(ContentBean.createTextBean(content));
        }
        params.relatedId = id;
        ContentBean contentBean = new ContentBean();
        contentBean.type = "5";
        contentBean.relationType = "riding_detail";
        contentBean.id = id;
        contentBean.img = cover;
        contentBean.content = linkDes;
        params.link.add(contentBean);
        return params;
    }
}
