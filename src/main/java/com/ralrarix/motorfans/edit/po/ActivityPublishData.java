/*
 * Turns an activity share into PublishParams of type "activity". The share comes either as a ready
 * ContentBean or as a JSON string with name, activityImage, activityLink and an optional
 * activityId. The string constructor builds a link bean of type "5" with relationType "activity".
 * convertToPublishParams copies that bean's text into shortTopic and its id into relatedId, then
 * appends the bean to the link list.
 */
package com.ralrarix.motorfans.edit.po;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.ralrarix.motorfans.modules.detail.bean.ContentBean;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityPublishData {

    private ContentBean contentBean;

    public ActivityPublishData(@NonNull ContentBean contentBean) {
        this.contentBean = contentBean;
    }

    public ActivityPublishData(@NonNull String data){
        if (!TextUtils.isEmpty(data)) {
            // getString throws when name, activityImage or activityLink is missing. The exception
            // is only printed, so contentBean stays null. An empty or null string skips parsing
            // the same way.
            try {
                JSONObject jsonObject = new JSONObject(data);
                String name = jsonObject.getString("name");
                String image = jsonObject.getString("activityImage");
                String link = jsonObject.getString("activityLink");
                String id = jsonObject.optString("activityId", "");

                contentBean = new ContentBean();
                contentBean.type = "5";
                contentBean.relationType = "activity";
                contentBean.link = link;
                contentBean.id = id;
                contentBean.img = image;
                contentBean.content = name;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public PublishParams convertToPublishParams(){
        PublishParams params = new PublishParams();
        params.type = "activity";
        // Without a bean, the result carries only the type, the category and the author set by the
        // PublishParams constructor.
        if (contentBean == null) {
            params.category = PublishParams.Category.NORMAL;
            return params;
        }
        params.shortTopic = contentBean.content;
        params.category = PublishParams.Category.NORMAL;
        params.relatedId = contentBean.id;
        params.link.add(contentBean);

        return params;
    }
}
