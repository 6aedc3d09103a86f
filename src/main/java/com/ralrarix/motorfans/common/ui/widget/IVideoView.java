/*
 * Shows a video entry in a layout with top, middle and bottom slots, but setData only ever uses
 * the top slot. It hides the other slots and the image group, loads a thumbnail built from the
 * entry's link through YoukuThumbnail, and shows the title. The bound entry is kept in video for
 * onClick. onClick acts only on the top image, logging the title and sending a handled-exception
 * report to Bugly.
 */
package com.ralrarix.motorfans.common.ui.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.utils.Debug;
import com.ralrarix.motorfans.common.utils.ImageLoader;
import com.ralrarix.motorfans.entity.LableListVideoEntity;
import com.ralrarix.motorfans.modules.global.glide.YoukuThumbnail;
import com.tencent.bugly.crashreport.CrashReport;

public class IVideoView extends BaseView implements View.OnClickListener {
    View topContainer;
    View midContainer;
    View bottomContainer;
    TextView topTitle;
    TextView midOneTitle;
    TextView midTwoTitle;
    TextView bottomTitle;

    private ImageView topImage;
    ImageView midImageOne;
    ImageView midImageTwo;
    ImageView bottomImage;

    private LinearLayout imageGroup;

    private LableListVideoEntity.VideoEntity video;
    private Context context;

    /**
     * This chains to the attrs constructor, so initView has already run before context is assigned
     * here.
     */
    public IVideoView(Context context) {
        this(context, null);
        this.context = context;
    }

    public IVideoView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        // The layout is inflated with no root, so layout attributes on its root element are
        // ignored, and addView below attaches it with default params.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.home_list_item_video, null);
        topContainer = $(view, R.id.id_video_top_view);
        topImage = (ImageView) $(view, R.id.id_video_top);
        midContainer = $(view, R.id.id_video_mid);
        midImageOne = (ImageView) $(view, R.id.id_video_mid_1);
        midImageTwo = (ImageView) $(view, R.id.id_video_mid_2);
        bottomImage = (ImageView) $(view, R.id.id_video_bottom);
        bottomContainer = $(view, R.id.id_video_bottom_view);

        imageGroup = (LinearLayout) $(view, R.id.linear_s_img);

        topTitle = (TextView) $(view, R.id.id_video_top_txt);
        midOneTitle = (TextView) $(view, R.id.id_video_mid_1_txt);
        midTwoTitle = (TextView) $(view, R.id.id_video_mid_2_txt);
        bottomTitle = (TextView) $(view, R.id.id_video_bottom_txt);

        // All four images report clicks here, but onClick reacts only to the top one.
        topImage.setOnClickListener(this);
        midImageOne.setOnClickListener(this);
        midImageTwo.setOnClickListener(this);
        bottomImage.setOnClickListener(this);

        addView(view);
    }


    public void setData(LableListVideoEntity.VideoEntity entity) {
        if (entity != null) {
            // The entry is kept for onClick; a null entity leaves both this field and the views
            // unchanged.
            video = entity;

            topContainer.setVisibility(VISIBLE);
            midContainer.setVisibility(GONE);
            bottomContainer.setVisibility(GONE);

            imageGroup.setVisibility(GONE);

                YoukuThumbnail youkuModel = new YoukuThumbnail(entity.link);
                ImageLoader.Factory.with(getContext()).refactorModel(topImage,youkuModel);
                topTitle.setText(entity.title);
                topImage.setTag(R.id.data,entity);

        }
    }

    @Override
    public void onClick(View v) {
        // This needs a bound entry, so clicks before the first setData do nothing.
        if (v == topImage && video != null) {
            Debug.i("HomeListVideoView", "id_video_top:" + video.title);
            reportUnhandled(video);
        }
    }

    private void reportUnhandled(LableListVideoEntity.VideoEntity entity) {
        String t = "原来的处理已经不能用了，安排处理label";
        // Posts the fixed-message exception to Bugly as a caught exception, so it is reported
        // without crashing the app.
        CrashReport.postCatchedException(new Exception(t));
    }
}
