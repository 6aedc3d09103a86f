/*
 * Custom FrameLayout toolbar for a user bio page that inflates its own layout in every constructor
 * and binds its child views with ButterKnife once inflation finishes. It has two looks: asNormal
 * shows only the back and more icons, while asCollapsed shows the avatar, name and divider, plus
 * the message and follow controls only when the page is not the user's own. setIsMyself must be
 * called before asCollapsed for the flag to take effect, and refreshData fills the avatar and
 * name.
 */
package com.ralrarix.motorfans.modules.mine.bio;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.MotorGenderView;
import com.ralrarix.motorfans.modules.mine.bio.bean.UserBriefEntity;
import com.ralrarix.motorfans.view.FollowStatusView;

public class BioToolBar extends FrameLayout{

    @BindView(R.id.bio_nav_back)
    ImageView mNavBack;

    @BindView(R.id.bio_nav_more)
    ImageView mNavMore;

    @BindView(R.id.bio_nav_img_avatar)
    MotorGenderView mNavAvatar;

    @BindView(R.id.bio_nav_tv_name)
    TextView mNavTvName;


    @BindView(R.id.bio_nav_btn_msg)
    TextView mNavTvMsg;

    @BindView(R.id.bio_nav_btn_follow)
    FollowStatusView mNavFollowView;

    @BindView(R.id.bio_divider)
    View viewDivider;

    /**
     * Holds what inflate returns when attached to this view, which is this toolbar itself, and is
     * used as the ButterKnife source.
     */
    View rootView;

    /**
     * Read only by asCollapsed to decide whether message and follow controls appear.
     */
    private boolean myself;


    public BioToolBar(@NonNull Context context) {
        super(context);
        initView();
    }


    public BioToolBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();

    }

    public BioToolBar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();

    }



    private void initView() {
        // Passing this as root attaches the layout's children directly to the toolbar.
        rootView = inflate(getContext(), R.layout.app_view_bio_bar, this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The framework calls onFinishInflate when this view is inflated from XML, and the
        // @BindView fields stay null until this bind runs.
        ButterKnife.bind(this, rootView);

    }
    public void asCollapsed() {
        mNavMore.setVisibility(View.GONE);
        mNavAvatar.setVisibility(View.VISIBLE);
        mNavTvName.setVisibility(View.VISIBLE);
        // On one's own bio there is no one to message or follow, so both controls are hidden.
        if(myself) {
            mNavTvMsg.setVisibility(View.GONE);
            mNavFollowView.setVisibility(View.GONE);
        }else{
            mNavTvMsg.setVisibility(View.VISIBLE);
            mNavFollowView.setVisibility(View.VISIBLE);
        }
        viewDivider.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the message and follow controls whatever the myself flag says, and restores the more
     * icon that asCollapsed hides.
     */
    public void asNormal() {


        mNavMore.setVisibility(View.VISIBLE);
        mNavAvatar.setVisibility(View.GONE);
        mNavTvName.setVisibility(View.GONE);
        mNavTvMsg.setVisibility(View.GONE);
        mNavFollowView.setVisibility(View.GONE);
        viewDivider.setVisibility(View.GONE);
    }

    public void refreshData(UserBriefEntity data){
        // A null entity is ignored, leaving the previously shown avatar and name in place.
        if(data!=null){
            mNavAvatar.setData(data.getGender(), data.getAvatar());
            mNavTvName.setText(data.getUserName());
        }
    }

    public void displayBack(int imgRes,View.OnClickListener clickListener){
        // Forces the back icon visible before swapping its image and listener.
        mNavBack.setVisibility(View.VISIBLE);
        mNavBack.setImageResource(imgRes);
        mNavBack.setOnClickListener(clickListener);
    }

    public void setOnMoreClickListener(View.OnClickListener onMoreClickListener) {
        mNavMore.setOnClickListener(onMoreClickListener);
    }
    public void setOnMsgClickListener(View.OnClickListener onMsgClickListener){
            mNavTvMsg.setOnClickListener(onMsgClickListener);
    }

    public void setIsMyself(boolean myself) {
        this.myself = myself;
    }

    public boolean isMyself() {
        return myself;
    }

    /**
     * Exposed so the caller can set follow state and handlers on the toolbar's follow control
     * directly.
     */
    public FollowStatusView getFollowStatusView() {
        return mNavFollowView;
    }
}
