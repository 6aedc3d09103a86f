/*
 * Binds a short-topic search hit and lets a logged-in user follow it by tapping the row. setData
 * shows either the topic image or a background icon with the title's first letter. It wraps the
 * title in # marks for the keyword-aware span and styles the row from followType, where "0" is
 * drawn as followed. The row's click listener sends a follow request through
 * WebApi.shortTopicController only while the topic is not followed, and on success updates both
 * the views and the entity's followType.
 */
package com.ralrarix.motorfans.search.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrarix.motorfans.MyApplication;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.ui.OrangeToast;
import com.ralrarix.motorfans.common.ui.widget.BaseView;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.entity.SearchResult;
import com.ralrarix.motorfans.http.MyCallBack;
import com.ralrarix.motorfans.http.WebApi;
import com.ralrarix.motorfans.search.SearchUtil;

import okhttp3.Call;

public class SearchShortMomentItemView extends BaseView {
    private ViewGroup parentView;
    private Context itemContext;

    public SearchShortMomentItemView(Context context, ViewGroup parentView) {
        super(context);
        this.parentView = parentView;
        this.itemContext = context;
        initViews();
    }

    private LinearLayout rootLayout;
    private ImageView iconView;
    private TextView nameView;
    private TextView titleView;
    private ImageView statusIcon;
    private TextView statusView;

    private void initViews() {
        View rootView = LayoutInflater.from(itemContext).inflate(R.layout.item_groud_select_topic, parentView, false);
        iconView = $(rootView, R.id.iv_icon);
        nameView = $(rootView, R.id.tv_name);
        titleView = $(rootView, R.id.tv_title);
        rootLayout = $(rootView, R.id.view_root);
        statusIcon = $(rootView, R.id.iv_status);
        statusView = $(rootView, R.id.tv_status);
        addView(rootView);
    }

    public void setData(SearchResult.ResultData entity, String keyWords) {
        // Without an image URL the row falls back to a generic icon with the title's first
        // character laid over it in nameView. With a URL that letter view is hidden and the image
        // is loaded.
        if (TextUtils.isEmpty(entity.img)) {
            iconView.setImageResource(R.mipmap.s_topic_icon_bg);
            nameView.setVisibility(View.VISIBLE);
            try {
                // Leading spaces are trimmed before taking one character, so "  Ride" gives "R".
                nameView.setText(entity.title.trim().substring(0, 1));
            } catch (Exception e) {
                // A null title, or one that is empty after trimming, makes the substring call
                // throw, and this leaves the letter blank.
                nameView.setText("");
            }
        } else {
            nameView.setVisibility(View.GONE);
            loadImg(iconView, entity.img, R.drawable.avatar);
        }
        // For a title "Ride" the span is built from "#Ride#".
        String text = "#"+entity.title+"#";
        titleView.setText(SearchUtil.str2Span(itemContext,text ,keyWords));

        if ("0".equals(entity.followType)) {
            statusIcon.setImageResource(R.drawable.yiguanzhu_32);
            statusView.setText("已关注");
            rootLayout.setBackgroundResource(R.drawable.bg_999_stroke_trans_solid);
            statusView.setTextColor(getResources().getColor(R.color.text_999999));
        } else {
            rootLayout.setBackgroundResource(R.drawable.bg_orange_stroke_trans_solid);
            statusIcon.setImageResource(R.drawable.guanzhu_jiahao_32);
            statusView.setText("关注");
            statusView.setTextColor(getResources().getColor(R.color.ffa727_to_ff8400));
        }

        // The listener captures this entity and reads followType on each tap. Once a follow
        // succeeds and followType becomes "0", later taps send no request.
        rootLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logged-out users are sent to login and nothing is requested.
                if (!Utility.checkHasLogin(  )) {
                    Utility.startLogin(getContext());
                } else {
                    // 2 means already followed and 1 means not followed. A constant-first equals
                    // accepts a null followType as not followed.
                    int follow = "0".equals( entity.followType ) ? 2 : 1;
                    if (follow == 1) {
                        // Disabled so repeat taps cannot send duplicate requests. onSuccess and
                        // onError enable it again.
                        rootLayout.setClickable(false);
                        //未关注 点击关注
                        WebApi.shortTopicController( entity.id, MyApplication.userInfo.getUid(), 1, new MyCallBack() {
                            @Override
                            public void onSuccess(String output) {
                                // The row switches to the followed look only when processResult
                                // accepts the response.
                                if(processResult(output,getContext(),true)){
                                    OrangeToast.showToast("关注成功");
                                    statusIcon.setImageResource(R.mipmap.motor_icon_follow_d);
                                    statusView.setText("已关注");
                                    rootLayout.setBackgroundResource(R.drawable.bg_999_stroke_trans_solid);
                                    statusView.setTextColor(getResources().getColor(R.color.text_999999));
                                    // Storing "0" keeps a later bind of this entity, and this
                                    // listener, in step with the followed state.
                                    entity.followType = "0";
                                }
                                rootLayout.setClickable(true);
                            }
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                super.onError(call, e, id);
                                OrangeToast.showToast("关注失败");
                                rootLayout.setClickable(true);
                            }
                        });
                    }
                }
            }
        });

    }
}
