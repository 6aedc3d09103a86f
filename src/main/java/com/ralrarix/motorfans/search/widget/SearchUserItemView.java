/*
 * Binds a user search hit with avatar, keyword-aware name and a FollowStatusView that starts
 * follow or unfollow requests. setData uses the author id and followType to decide whether the
 * follow control appears at all. It then installs a listener whose callbacks update the control
 * and write the new followType back into the entity.
 */
package com.ralrarix.motorfans.search.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenderen.android.util.OrangeToast;
import com.ralrarix.motorfans.MyApplication;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.ui.widget.BaseView;
import com.ralrarix.motorfans.common.ui.widget.CircleImageView;
import com.ralrarix.motorfans.entity.SearchResult;
import com.ralrarix.motorfans.http.MyCallBack;
import com.ralrarix.motorfans.http.WebApi;
import com.ralrarix.motorfans.search.SearchUtil;
import com.ralrarix.motorfans.view.FollowStatusView;

import okhttp3.Call;

public class SearchUserItemView extends BaseView {
    private ViewGroup parentView;
    private Context itemContext;
    private CircleImageView avatarView;
    private TextView nameView;
    private FollowStatusView followStatusView;

    public SearchUserItemView(Context context, ViewGroup parentView) {
        super(context);
        this.parentView = parentView;
        this.itemContext = context;
        initViews();
    }
    private void initViews() {
        View rootView = LayoutInflater.from(itemContext).inflate(R.layout.item_search_user, parentView, false);
        avatarView = $(rootView, R.id.iv_user);
        nameView= $(rootView, R.id.tv_user);
        followStatusView = $(rootView,R.id.bio_follow_status_view);
        addView(rootView);
    }

    public void setData(SearchResult.ResultData entity, String keyWords) {
        loadImg( avatarView, entity.avatar, R.drawable.avatar );
        nameView.setText(SearchUtil.str2Span(itemContext,entity.auther,keyWords));

        // 这里根据接口判断是否隐藏/显示
        if (entity.autherId.equals(String.valueOf(MyApplication.userInfo.getUid()))) {
            // The control is hidden on the current user's own entry, found by comparing autherId
            // with the logged-in uid turned into a string.
            followStatusView.setVisibility(View.GONE);
        }else{
            // For another user, followType "0" and "1" both hide the control. Any other value,
            // null included, shows it in status 2, the same status the unfollow callback sets.
            if ("0".equals(entity.followType)) {//之前已关注
                followStatusView.setVisibility(GONE);
            } else if ("1".equals(entity.followType)) {//双向
                followStatusView.setVisibility(View.GONE);
            } else {//之前未关注
                followStatusView.setVisibility(View.VISIBLE);
                followStatusView.setStatus( 2 ) ;
            }
        }
        // The listener is replaced on every bind and captures the current entity, so requests use
        // this entity's autherId.
        followStatusView.setOnViewClickListener(new FollowStatusView.OnViewClickListener() {
            @Override
            public void onFollowClicked(FollowStatusView molecule) {

                // onFollowClicked calls WebApi.follow and onUnFollowClicked calls WebApi.unFollow;
                // neither changes the control until a response arrives.
                WebApi.follow(entity.autherId,new MyCallBack() {

                    @Override
                    public void onSuccess(String output) {

                        if (processResult(output,getContext(),true)) {
                            OrangeToast.showToast("关注成功");
                            // On an accepted response the control moves to status 0 and the entity
                            // records "0", which setData treats as already followed.
                            molecule.setStatus(0);
                            entity.followType = "0";
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        OrangeToast.showToast("关注失败");
                    }
                });
            }
            @Override
            public void onUnFollowClicked(FollowStatusView molecule) {

                WebApi.unFollow(entity.autherId,new MyCallBack() {


                    @Override
                    public void onSuccess(String output) {
                        if (processResult(output,getContext(),true)) {
                            OrangeToast.showToast("取消关注成功");
                            // Unfollowing sets status 2 and followType "2". A later bind then
                            // shows the follow control again, because "2" falls into the last
                            // branch of setData.
                            molecule.setStatus(2);
                            entity.followType = "2";
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        OrangeToast.showToast("关注失败");
                    }
                });
            }
        });
    }
}
