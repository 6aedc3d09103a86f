/*
 * Builds a post about one motorcycle model: PublishParams of type "car_detail" with the current
 * user as author. The model id becomes relatedId and the model name becomes the short topic.
 */
package com.ralrarix.motorfans.edit.po;

import android.support.annotation.NonNull;

import com.ralrarix.motorfans.MyApplication;
import com.ralrarix.motorfans.modules.detail.bean.ContentBean;

public class MotorPublishData {

    public String motorName;
    public String motorId;
    public String imageUrl;

    public MotorPublishData(@NonNull String motorName, @NonNull String motorId, @NonNull String imageUrl) {
        this.motorName = motorName;
        this.motorId = motorId;
        this.imageUrl = imageUrl;
    }

    public PublishParams convertToPublishParams(){
        PublishParams params = new PublishParams();
        params.authorId = MyApplication.userInfo.getUid() + "";
        params.type = "car_detail";
        params.category = PublishParams.Category.NORMAL;
        params.relatedId = motorId;
        params.shortTopic = motorName;
        // The model is also attached as one link bean of type "5" with relationType "car_detail",
        // carrying its id, image and name.
        ContentBean contentBean = new ContentBean();
        contentBean.type = "5";
        contentBean.relationType = "car_detail";
        contentBean.id = motorId;
        contentBean.img = imageUrl;
        contentBean.content = motorName;
        params.link.add(contentBean);

        return params;
    }
}
