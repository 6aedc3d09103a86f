/*
 * Shows a topic tile: an abbreviated view count, the topic name, the number of participants and a
 * row of participant avatars. Each setData call formats the count with a "w" or "k" suffix and
 * then rebuilds the avatar row. After the first avatar, each one is pulled left by a negative
 * margin so it overlaps the one before.
 */
package com.ralrarix.motorfans.common.ui.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.entity.LabelTopicEntity;

public class LabelTopicView extends BaseView {


    TextView coachView;//浏览数
    TextView numberView;//参与人数
    TextView contentView;//话题名称
    LinearLayout imageContainer;//加载参与用户的图片
    private boolean showUserInfo = true; // 是否显示用户信息

    public LabelTopicView(Context context) {
        this(context, null);
    }

    public LabelTopicView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public void hideUserInfo() {
        this.showUserInfo = false;
    }

    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.label_topic_item, null);
        coachView = $(view, R.id.id_coach);
        numberView = $(view, R.id.tv_number);
        contentView = $(view, R.id.tv_content);
        imageContainer = $(view, R.id.img_linear);
        addView(view);
    }


    public void setData(LabelTopicEntity.ForumBean entity) {
        if (entity != null) {

            String viewCount = String.valueOf(entity.viewCount);
            // Counts above 10000 become tens of thousands and counts above 1000 become thousands,
            // both formatted to one decimal by Utility.formatDouble. For example, 12345 passes
            // 1.2345 with a "w" suffix, exactly 10000 takes the "k" branch as 10.0, and 1000 or
            // less shows as a plain integer.
            if (entity.viewCount > 10000) { // 大于1w
                viewCount = Utility.formatDouble((double) entity.viewCount / 10000.0, 1) + "w";
            } else if (entity.viewCount > 1000) {
                viewCount = Utility.formatDouble((double) entity.viewCount / 1000.0, 1) + "k";
            }

            coachView.setText(viewCount);
            contentView.setText(entity.topicName);
            numberView.setText(entity.participateNum + "人参与");
            /**
             * 加载参与用户头像,
             * 第一个之后的头像以负边距重叠显示
             */
            Log.i("JDD", "entity.authers.size()---" + entity.authers.size());
            // Sizes and margins here are raw pixels: each avatar is 38 by 38, and the -8 left
            // margin overlaps it 8 pixels onto the previous one.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(38, 38);
            params.gravity = Gravity.CENTER;
            params.setMargins(-8, 0, 0, 0);
            // params1 is used only for the first avatar, with zero margins so the row starts
            // flush.
            LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(38, 38);
            params1.gravity = Gravity.CENTER;

            // The container is cleared on each call, so an empty list shows no avatars.
            // entity.authers must be non-null.
            imageContainer.removeAllViews();
            if (entity.authers.size() > 0) {
                params1.setMargins(0, 0, 0, 0);
                // The first avatar goes in at index 0 and each later one at index i, which keeps
                // the list order. All later avatars share the one params object.
                CircleImageView image = new CircleImageView(getContext());
                loadImg(image, entity.authers.get(0).autherimg, R.drawable.avatar);
                image.setLayoutParams(params1);
                imageContainer.addView(image, 0);
                for (int i = 1; i < entity.authers.size(); i++) {
                    Log.i("JDD", " ()++" + i);
                    CircleImageView image1 = new CircleImageView(getContext());
                    Log.i("JDD", "entity.authers !=null---" + i);
                    loadImg(image1, entity.authers.get(i).autherimg, R.drawable.avatar);
                    image1.setLayoutParams(params); //动态添加布局
                    imageContainer.addView(image1, i);
                }
            }
        }
    }

}
