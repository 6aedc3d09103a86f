/*
 * Binds a forum search hit and lets a logged-in user subscribe to it from the row. setData loads
 * the rounded cover, sets the keyword-aware title, styles the button from followType (where "0" is
 * drawn as subscribed) and installs a click listener. The listener sends the subscribe request
 * through WebApi.collectForumParts. Its callback restyles the button and writes "0" back into the
 * same entity, so the row and any later bind of that entity agree on the new state.
 */
package com.ralrarix.motorfans.search.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.ralrarix.motorfans.MyApplication;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.glide.GlideApp;
import com.ralrarix.motorfans.common.ui.OrangeToast;
import com.ralrarix.motorfans.common.ui.widget.BaseView;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.config.GlideUrlFactory;
import com.ralrarix.motorfans.entity.SearchResult;
import com.ralrarix.motorfans.http.MyCallBack;
import com.ralrarix.motorfans.http.WebApi;
import com.ralrarix.motorfans.search.SearchUtil;

import okhttp3.Call;

public class SearchForumItemView extends BaseView {
    private ViewGroup parentView;
    private Context itemContext;
    private TextView followButton;
    private TextView titleView;
    private ImageView coverImage;

    public SearchForumItemView(Context context, ViewGroup parentView) {
        super(context);
        this.parentView = parentView;
        this.itemContext = context;
        initViews();
    }
    private void initViews() {
        View rootView = LayoutInflater.from(itemContext).inflate(R.layout.item_search_forum, parentView, false);
        coverImage = $(rootView, R.id.iv_forum);
        titleView = $(rootView, R.id.tv_title);
        followButton = $(rootView, R.id.btn_forum);
        addView(rootView);
    }
    public void setData(SearchResult.ResultData entity, String keyword) {
        // Glide applies the transforms in the listed order, so the image is center-cropped to the
        // view before its corners are rounded with a 16-pixel radius. DiskCacheStrategy.ALL keeps
        // both the fetched source and the transformed result on disk.
        GlideApp.with(itemContext)
                .load(GlideUrlFactory.webp(entity.img))
                .transforms(new CenterCrop(), new RoundedCorners(16))
                .placeholder(R.drawable.article_list)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(coverImage);

        titleView.setText(SearchUtil.str2Span(itemContext,entity.title ,keyword));

        if (entity.followType.equals("0")) {
            followButton.setText(getResources().getString(R.string.has_scribe));
            followButton.setTextColor(getResources().getColor(R.color.c999999));
            followButton.setBackgroundResource(R.drawable.bg_999_stroke_trans_solid);
        } else {
            followButton.setText(" " + getResources().getString(R.string.scribe) + " ");
            followButton.setTextColor(getResources().getColor(R.color.cffa10d));
            followButton.setBackgroundResource(R.drawable.bg_orange_stroke_trans_solid);
            followButton.setClickable(true);
        }

        // setOnClickListener replaces the listener from any earlier bind. The new listener
        // captures this entity and reads its followType at tap time, so a change made by a
        // successful request is seen by later taps.
        followButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!Utility.checkHasLogin(  )) {
                    Utility.startLogin(getContext());
                } else {
                    // The button is disabled before the request so repeated taps cannot send a
                    // second one. Each failure path below enables it again.
                    followButton.setClickable(false);
                    String followType;
                    // followType "0" maps to "cancel" and any other value maps to "collect"; the
                    // request below is sent only for "collect".
                    if (entity.followType.equals("0")) {
                        followType = "cancel";
                    } else
                        followType = "collect";
                    if (followType.equals("collect")) {

                        //未关注 点击关注
                        WebApi.collectForumParts(MyApplication.userInfo.getUid(), followType, entity.id, "fid", new MyCallBack() {
                            @Override
                            public void onSuccess(String output) {
                                // When processResult accepts the response, the button takes the
                                // subscribed look and stays unclickable.
                                if (processResult(output,getContext(),true)) {

                                    OrangeToast.showToast("订阅成功");
                                    followButton.setText(getResources().getString(R.string.has_scribe));
                                    followButton.setTextColor(getResources().getColor(R.color.text_999999));
                                    followButton.setBackgroundResource(R.drawable.bg_999_stroke_trans_solid);
                                    // Writing "0" into the entity makes the next bind of this
                                    // entity, and the next tap, see the subscribed state.
                                    entity.followType = "0";
                                } else {
                                    // A rejected response re-enables the button so the user can
                                    // tap again.
                                    followButton.setClickable(true);
                                }

                            }
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                super.onError(call, e, id);
                                // onError also re-enables the button after the base callback's
                                // handling.
                                followButton.setClickable(true);

                            }

                        });
                    }
                }
            }
        });
    }
}
