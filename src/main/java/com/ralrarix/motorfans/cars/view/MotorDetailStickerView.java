/*
 * A toolbar row for a vehicle detail page. It inflates entries for config, news, video, dealer and
 * forum, and setData wires each of them to a screen opened for the given CarDetailEntity. News and
 * video entries are hidden when their counts are not positive. Config, dealer, news and video
 * clicks first log an event with the good id and "car_detail". No entry does anything until
 * setData has run, since listeners are attached only there. setNoMargin and setBackground restyle
 * the inner root layout.
 */
package com.ralrarix.motorfans.cars.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.cars.FragmentContainerActivity;
import com.ralrarix.motorfans.cars.MotorAgencyWithBrandActivity;
import com.ralrarix.motorfans.cars.MotorConfigActivity;
import com.ralrarix.motorfans.common.ui.OrangeToast;
import com.ralrarix.motorfans.common.utils.Debug;
import com.ralrarix.motorfans.forum.ForumSubPageActivity;
import com.ralrarix.motorfans.home.WebActivity;
import com.ralrarix.motorfans.modules.carbarn.compare.result.entity.CarDetailEntity;
import com.ralrarix.motorfans.modules.label.MotorLabelListFragment;
import com.ralrarix.motorfans.modules.label.entity.LabelRequestEntity;
import com.ralrarix.motorfans.modules.log.MotorLogManager;

import java.util.ArrayList;
import java.util.List;

public class MotorDetailStickerView extends LinearLayout {
    FrameLayout newsLayout;
    FrameLayout videoLayout;
    TextView configText;
    TextView newsText;
    TextView videoText;
    TextView dealerText;
    TextView forumText;

    // Data
    CarDetailEntity detail;
    LinearLayout rootLayout;

    public MotorDetailStickerView(Context context) {
        super(context);
        this.initViews();
    }

    public MotorDetailStickerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.initViews();
    }

    public MotorDetailStickerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.initViews();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public MotorDetailStickerView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.initViews();
    }

    private void initViews() {
        // Inflating with this view as the parent attaches the layout's views to it, so the lookups
        // below search the children of this view.
        View newView = LayoutInflater.from(getContext()).inflate(R.layout.layout_motor_detail_config_toolbar, this);

        newsLayout = ButterKnife.findById(newView, R.id.layout_news);
        videoLayout = ButterKnife.findById(newView, R.id.layout_video);

        configText = ButterKnife.findById(newView, R.id.text_config);
        newsText = ButterKnife.findById(newView, R.id.text_news);
        videoText = ButterKnife.findById(newView, R.id.text_video);
        dealerText = ButterKnife.findById(newView, R.id.text_dealer);
        forumText = ButterKnife.findById(newView, R.id.text_forum);
        // Refers to the root view inside the inflated layout, not to this view; setNoMargin and
        // setBackground change it.
        rootLayout = ButterKnife.findById(newView, R.id.root);
    }

    public void setData(@NonNull CarDetailEntity baseInfo) {
        this.detail = baseInfo;
        // Each call attaches fresh listeners, and these read the detail field when clicked, so
        // they always use the latest entity.
        bindClicks();
    }

    private void bindClicks() {

        // A null entity leaves the listeners unset and the visibility unchanged.
        if (this.detail == null) {
            Debug.d("bean is null");
            return;
        }

        newsLayout.setVisibility(this.detail.newsNum > 0 ? View.VISIBLE : View.GONE);
        videoLayout.setVisibility(this.detail.videoNum > 0 ? View.VISIBLE : View.GONE);

        configText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                MotorLogManager.getInstance().updateLog("A_400720134", new String[]{"id", "type"},
                        new String[]{String.valueOf(detail.goodId), "car_detail"});

                MotorConfigActivity.newInstance(getContext(), detail);
            }
        });
        dealerText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                MotorLogManager.getInstance().updateLog("A_400720136", new String[]{"id", "type"},
                        new String[]{String.valueOf(detail.goodId), "car_detail"});

                MotorAgencyWithBrandActivity.newInstance(getContext(), detail);
            }
        });
        forumText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A forum id of 0 means no linked forum, so a toast is shown instead of opening a
                // page.
                if (detail.getFid() == 0) {
                    OrangeToast.showToast("无关联论坛");
                } else {
                    ForumSubPageActivity.startActivity(getContext(), detail.getFid(), detail.getFname());
                }
            }
        });
        newsText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                MotorLogManager.getInstance().updateLog("A_400720561", new String[]{"id", "type"},
                        new String[]{String.valueOf(detail.goodId), "car_detail"});
                // The bundle passes the title, a toolbar flag and the serialized request to
                // MotorLabelListFragment, hosted in FragmentContainerActivity.
                Bundle bundle = new Bundle();
                bundle.putString("intent_title", detail.getMotorName());

                List<LabelRequestEntity.Type> types = new ArrayList<>();
                // Only this type string and the log event differ from the video handler below.
                types.add(new LabelRequestEntity.Type("news_detail", 20));
                LabelRequestEntity requestEntity = new LabelRequestEntity(types, "car_detail", String.valueOf(detail.goodId));

                bundle.putBoolean("intent_is_toolbar", true);
                bundle.putSerializable("intent_request_entity", requestEntity);

                FragmentContainerActivity.startFragmentOverlay(getContext(), MotorLabelListFragment.class, bundle);
            }
        });
        videoText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                MotorLogManager.getInstance().updateLog("A_400720562", new String[]{"id", "type"},
                        new String[]{String.valueOf(detail.goodId), "car_detail"});
                Bundle bundle = new Bundle();
                bundle.putString("intent_title", detail.getMotorName());

                List<LabelRequestEntity.Type> types = new ArrayList<>();
                // Same flow as the news handler, but it requests the "tencent_video" type.
                types.add(new LabelRequestEntity.Type("tencent_video", 20));
                LabelRequestEntity requestEntity = new LabelRequestEntity(types, "car_detail", String.valueOf(detail.goodId));

                bundle.putBoolean("intent_is_toolbar", true);
                bundle.putSerializable("intent_request_entity", requestEntity);

                FragmentContainerActivity.startFragmentOverlay(getContext(), MotorLabelListFragment.class, bundle);
            }
        });
    }

    public void setNoMargin() {
        // The cast throws ClassCastException if the root view's layout params are not
        // LinearLayout.LayoutParams.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rootLayout.getLayoutParams();

        layoutParams.topMargin = 0;
        layoutParams.leftMargin = 0;
        layoutParams.rightMargin = 0;
        layoutParams.bottomMargin = 0;

        rootLayout.setLayoutParams(layoutParams);
    }

    public void setBackground(@DrawableRes int background) {
        Drawable backGroundDrawable = ContextCompat.getDrawable(getContext(), background);

        // View.setBackground exists only from API 16, so older devices use the deprecated
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            rootLayout.setBackgroundDrawable(backGroundDrawable);
        } else {
            rootLayout.setBackground(backGroundDrawable);
        }
    }

    private void openDistributorPage() {
        // The good id is appended as the brandId query value after the "/distributor" path, and
        // the result is opened in WebActivity.
        CharSequence urlUnicode = TextUtils.concat("https://wap.app.example", "/distributor" + "?brandId=" +
                detail.getGoodId());
        WebActivity.startActivity(getContext(), urlUnicode.toString(), null);
    }
}
