/*
 * Builds pager cards for nearby riders, one per RindingUserEntity. Each card has an avatar that
 * opens the user's profile, the name, the time, a message button and a follow control. Destroyed
 * views are kept in recycledViews, and instantiateItem reuses the last one. A reused view skips
 * rebinding only when its tag is the same user object. The follow and message controls are hidden
 * when the card's uid equals the logged-in uid from MyApplication.userInfo.
 */
package com.ralrarix.motorfans.map.apdater;

import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralrarix.motorfans.MyApplication;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.ui.widget.CircleImageViewS;
import com.ralrarix.motorfans.common.utils.ImageLoader;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.message.ChatDetailActivity;
import com.ralrarix.motorfans.mine.AuthorDataActivity;
import com.ralrarix.motorfans.modules.home.center.bean.RindingUserEntity;
import com.ralrarix.motorfans.view.FollowView;

import java.util.LinkedList;
import java.util.List;

public class MapPeoplePageAdapter extends PagerAdapter {
    private List<RindingUserEntity> users;
    private LinkedList<View> recycledViews;

    public MapPeoplePageAdapter(List<RindingUserEntity> users) {
        this.users = users;
        this.recycledViews = new LinkedList<>();
    }

    @Override
    public int getCount() {
        return users.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
        // The detached page is stored for reuse by the next instantiateItem.
        recycledViews.add((View) object);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull final ViewGroup container, int position) {
        final RindingUserEntity user = users.get(position);
        View v;

        if (recycledViews.size() > 0) {
            v = recycledViews.getLast();
            recycledViews.removeLast();

            // This is an identity comparison, so only the same user object lets a recycled view be
            // reattached without rebinding.
            if (v.getTag() == user) {
                container.addView(v);
                return v;
            }
        } else {
            v = LayoutInflater.from(container.getContext()).inflate(R.layout.page_map_people, null);
        }

        CircleImageViewS headIcon = (CircleImageViewS) v.findViewById(R.id.iv_head_icon);
        // The avatar loads with R.drawable.avatar as its fallback image.
        ImageLoader.Factory.with(container).loadImg(headIcon, user.avatar, R.drawable.avatar);
        headIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AuthorDataActivity.startActivity(container.getContext(), user.uid);
            }
        });
        ((TextView) v.findViewById(R.id.tv_name)).setText(user.username);
        ((TextView) v.findViewById(R.id.tv_time)).setText(user.time);
        View message = v.findViewById(R.id.view_message);
        message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A user who is not logged in is sent to login instead of to the chat screen.
                if (!Utility.checkHasLogin()) {
                    Utility.startLogin(container.getContext());
                } else {
                    ChatDetailActivity.actionStart(container.getContext(), user.uid);
                }
            }
        });
        FollowView followView = (FollowView) v.findViewById(R.id.view_follow);
        // The follow control is given this user's uid and follow flag on every bind, so a reused
        // view is set up for the current user.
        followView.addPeopleListener(user.uid, user.follow);
        // Both branches set visibility explicitly, because a reused view may still carry the other
        // state.
        if (MyApplication.userInfo.getUid() == user.uid) {
            followView.setVisibility(View.GONE);
            message.setVisibility(View.GONE);
        } else {
            followView.setVisibility(View.VISIBLE);
            message.setVisibility(View.VISIBLE);
        }

        v.setTag(user);
        container.addView(v);
        return v;
    }
}
