/*
 * Binds an author header: avatar with gender, name, a description line built from publish date and
 * view count, and a follow control. Tapping the avatar opens the author's profile. Follow and
 * unfollow taps first require login, then record an event and forward to the ItemInteract from
 * Creator; unfollow also goes through a confirmation dialog. All listeners are reset on each bind
 * and read currentData when tapped.
 */
package com.ralrarix.motorfans.modules.global.vh.detailSet;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.zenderen.android.util.CommonUtil;
import com.zenderen.android.util.OnSingleClickListener;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.MotorGenderView;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;
import com.ralrarix.motorfans.common.base.adapter.vh.ViewHolderCreator;
import com.ralrarix.motorfans.common.ui.dialog.CommonDialog;
import com.ralrarix.motorfans.common.utils.BuriedPointUtil;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.modules.mine.bio.UserBioActivity;
import com.ralrarix.motorfans.util.Check;
import com.ralrarix.motorfans.view.FollowStatusView;

public class AuthorBarVH extends AbsViewHolder<AuthorBarVO> {

    @BindView(R.id.img_author)
    MotorGenderView imgAuthor;
    @BindView(R.id.followView)
    FollowStatusView followView;
    @BindView(R.id.tv_author_name)
    TextView tvAuthorName;
    @BindView(R.id.tv_desc)
    TextView tvDesc;

    private AuthorBarVO currentData;
    private final ItemInteract itemInteract;

    public AuthorBarVH(View itemView, ItemInteract mItemInteract) {
        super(itemView);
        this.itemInteract = mItemInteract;
    }

    @Override
    public void setData(AuthorBarVO data) {
        this.currentData = data;//Data
        // Author
        imgAuthor.setData(currentData.getGender(), currentData.getAuthorIcon());
        tvAuthorName.setText(
                CommonUtil.isNull(currentData.getAuthorName())
        );
        // Follow:关注
        if (!Check.isCurrentUser(currentData.getAuthorId())) {
            // Reached only when Check.isCurrentUser rejects the author id; the status is applied
            // first, then the view is shown only for values other than 0 and 1, e.g. 2 shows it
            // while 0 or 1 hide it.
            followView.setStatus(currentData.getFollowStatus());
            if (currentData.getFollowStatus() == 0
                    || currentData.getFollowStatus() == 1) {
                followView.setVisibility(View.GONE);
            } else {
                followView.setVisibility(View.VISIBLE);
            }
        } else {
            followView.setVisibility(View.GONE);
        }

        // Desc:时间 访问量
        if (TextUtils.isEmpty(currentData.getPublishDate())) {
            // An empty date shows the count alone and an empty count shows the date alone; with
            // both present they are joined by "   |   ", e.g. date D and count C give "D   |   C".
            tvDesc.setText(currentData.getViewCount());
        } else if (TextUtils.isEmpty(currentData.getViewCount())) {
            tvDesc.setText(currentData.getPublishDate());
        } else {
            tvDesc.setText(TextUtils.concat(currentData.getPublishDate(), "   |   ", currentData.getViewCount()));
        }

        // click
        imgAuthor.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onClicked(View v) {
                UserBioActivity.startActivity(getContext(), currentData.getAuthorId());
            }
        });

        followView.setOnViewClickListener(new FollowStatusView.OnViewClickListener() {
            @Override
            public void onFollowClicked(FollowStatusView v) {
                // Without login the tap opens the login screen and returns, so no event is
                // recorded and ItemInteract is not called.
                if (!Utility.checkHasLogin()) {
                    Utility.startLogin(getContext());
                    return;
                }

                // Records event code 301004 with the author id as a String before forwarding.
                BuriedPointUtil.upData(301004,currentData.getAuthorId()+"","");
                // Follow
                if (itemInteract != null) {
                    itemInteract.onFollowClicked(v);
                }
            }

            @Override
            public void onUnFollowClicked(FollowStatusView v) {
                if (!Utility.checkHasLogin()) {
                    Utility.startLogin(getContext());
                    return;
                }

                // The unfollow is not forwarded directly: a dialog asks for confirmation, the
                // first listener does nothing, and only the second records event 301005 and calls
                // onUnFollowClicked.
                CommonDialog commonDialog = new CommonDialog(getContext(), "", "确定要取消关注吗？", "放弃", "确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        BuriedPointUtil.upData(301005,currentData.getAuthorId()+"","");
                        if (itemInteract != null) {
                            // Passes the outer FollowStatusView v, not the dialog's clicked view,
                            // so the callback gets the same argument as a follow tap.
                            itemInteract.onUnFollowClicked(v);
                        }
                    }
                });
                commonDialog.showDialog();

            }
        });

    }

    /**
     * Extends the follow view's own listener, so the page receives the same two callbacks a
     * FollowStatusView reports, after the login and dialog checks.
     */
    public interface ItemInteract extends FollowStatusView.OnViewClickListener {
    }

    public static final class Creator extends ViewHolderCreator {
        private final ItemInteract itemInteract;

        public Creator(ItemInteract itemInteract) {
            this.itemInteract = itemInteract;
        }

        @Override
        public AbsViewHolder createViewHolder(ViewGroup parent) {
            View view = LayoutInflater
                    .from(parent.getContext())
                    .inflate(R.layout.app_vh_detailset_author, parent, false);

            return new AuthorBarVH(view, itemInteract);
        }
    }

}
