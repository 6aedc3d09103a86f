/*
 * Renders one feed row for a forum post from either of two entity types, choosing a single-image
 * layout, a three-picture layout or a text-only layout by how many images the post has. The
 * constructor inflates the row layout and caches its child views. setFlag and hideUserInfo change
 * state that setData reads, so call them before setData for the change to show. Both setData
 * overloads go through avatar and name, digest icons, forum name and title, then the image layout.
 * Each layout branch sets commonForumLayout, singleImageLayout, statsLayout and imageArea, so the
 * layout from an earlier setData call does not carry over.
 */
package com.ralrarix.motorfans.common.ui.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.MotorGenderView;
import com.ralrarix.motorfans.common.utils.Debug;
import com.ralrarix.motorfans.entity.ForumEntityv;
import com.ralrarix.motorfans.entity.HomeListv3Entity;
import com.ralrarix.motorfans.util.Transformation;

import java.util.ArrayList;

public class HomeFeedView extends BaseView {

    View userView;

    View myReplyView;

    MotorGenderView genderView;

    TextView nameText;

    TextView subtitleText;

    TextView forumNameText;

    TextView titleText;

    TextView coachNameText;

    TextView coachText;

    TextView likeText;

    TextView replyText;

    ImageView likeIcon;

    ImageView pictureView;

    ImageView picture1;

    ImageView picture2;

    ImageView picture3;

    LinearLayout singleImageLayout;

    ImageView singleImage;

    ImageView digestIcon1;

    ImageView digestIcon2;

    LinearLayout outerLayout;

    /**
     * When equal to "my_reply", setData shows myReplyView and hides userView; it is read on every
     * setData call, so set it before binding.
     */
    private String flag;

    private LinearLayout commonForumLayout;

    /**
     * Starts true; hideUserInfo clears it, and no method in this class sets it back, so the
     * ForumBean overload keeps userView hidden after that.
     */
    private boolean showUserInfo = true;

    private Context ctx;

    public void setFlag(String flag) {
        this.flag = flag;
    }

    /**
     * Takes effect on the next setData(ForumBean) call, which reads showUserInfo; the DataBean
     * overload does not read it.
     */
    public void hideUserInfo() {
        showUserInfo = false;
    }

    public ArrayList<Integer> sWidth = new ArrayList<>();

    public ArrayList<Integer> sHeight = new ArrayList<>();

    private ViewGroup parentView;

    private LinearLayout statsLayout;

    private LinearLayout imageArea;

    private TextView singleInfoName;

    private TextView singleInfoCount;

    private TextView multiInfoName;

    private TextView multiInfoCount;

    /**
     * mParent is kept only as the parent for inflation, so the row gets that container's layout
     * params without being attached to it.
     */
    public HomeFeedView(Context context, ViewGroup mParent) {
        super(context);
        ctx = context;
        parentView = mParent;
        initViews();
    }

    private void initViews() {
        // Inflated with attachToRoot false and added to this view by addView at the end, so the
        // lookups below search the inflated tree.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.home_list_more_forum, parentView, false);

        userView = $(view,R.id.id_user_view);
        genderView = $(view,R.id.id_avatar);
        nameText = $(view,R.id.id_name);
        forumNameText = $(view,R.id.id_type);
        titleText = $(view,R.id.id_title);
        coachText = $(view,R.id.id_coach);
        likeIcon = $(view,R.id.id_like_icon);
        likeText = $(view,R.id.id_like);
        replyText = $(view,R.id.id_reply);
        pictureView = $(view,R.id.id_picture);
        subtitleText = $(view,R.id.id_title1);
        picture1 = $(view,R.id.id_forum_1);
        picture2 = $(view,R.id.id_forum_2);
        picture3 = $(view,R.id.id_forum_3);
        singleImage= $(view,R.id.img_single);
        singleImageLayout= $(view,R.id.linear_single);
        myReplyView = $(view,R.id.view_ishow);
        digestIcon1 = $(view,R.id.id_img_jh1);
        digestIcon2 = $(view,R.id.id_img_jh);
        // Looked up on this view itself rather than on the inflated tree, and before addView has
        // run.
        outerLayout = (LinearLayout) findViewById(R.id.rela_out);
        statsLayout = $(view, R.id.linear_sss);
        commonForumLayout = $(view, R.id.id_common_forum_view);
        imageArea = $(view, R.id.linear_s_img);
        singleInfoName = $(view, R.id.tv_db1);
        singleInfoCount = $(view, R.id.tv_db2);
        multiInfoName = $(view, R.id.tv_db3);
        multiInfoCount = $(view, R.id.tv_db4);

        addView(view);
    }

    /**
     * type goes straight to setVisibility, so it should be View.VISIBLE, View.INVISIBLE or
     * View.GONE; it touches only the two forum-name views, and the count views keep their state.
     */
    public void setTypeIsShow(int type){
        singleInfoName.setVisibility(type);
        multiInfoName.setVisibility(type);

    }

    /**
     * Returns without touching any view when entity is null, so the row keeps what the previous
     * call showed.
     */
    public void setData(ForumEntityv.ForumBean entity) {
        if (entity == null)return;

        genderView.setData(entity.gender, entity.autherimg);
        // Checking null first means an unset flag does not throw; a "my_reply" match swaps the
        // user header for the reply marker.
        if (null!=flag&&flag.equals("my_reply")){
            userView.setVisibility(View.GONE);
            myReplyView.setVisibility(View.VISIBLE);
        }else {
            myReplyView.setVisibility(View.GONE);
        }
        // Runs after the flag check, so showUserInfo alone decides userView's final visibility in
        // this overload.
        userView.setVisibility(showUserInfo ? View.VISIBLE : View.GONE);
        if (entity.author == null) {
            nameText.setText(entity.auther);
        } else {
            nameText.setText(entity.auther);
        }
        // Only a digest value of exactly 1 shows both digest icons; any other value hides both.
        if (entity.digest == 1) {
            digestIcon1.setVisibility(View.VISIBLE);
            digestIcon2.setVisibility(View.VISIBLE);
        } else {
            digestIcon1.setVisibility(View.GONE);
            digestIcon2.setVisibility(View.GONE);
        }
        forumNameText.setText(entity.forumname);
        titleText.setText(entity.subject);
        subtitleText.setText(entity.subject);

        Debug.i("xxs", "ss = " + entity.viewcnt);
        String viewCount = Transformation.getViewCount(entity.viewcnt);
        if (null != entity.img && !entity.img.isEmpty()) {
            // One or two images use the single-image layout with only the first image; three or
            // more use the three-picture layout with the first three and ignore the rest. For
            // example, 2 images show img.get(0) alone, and 5 images show indices 0 to 2.
            if (entity.img.size() < 3) {
                // This layout writes the forum name and count into the single-image text views;
                // the other two branches use the multi ones.
                singleInfoName.setText(entity.forumname + " · ");
                singleInfoCount.setText(viewCount + "浏览");
                imageArea.setVisibility(View.GONE);

                singleImageLayout.setVisibility(View.VISIBLE);

                commonForumLayout.setVisibility(View.GONE);

                statsLayout.setVisibility(View.GONE);

                singleImage.setVisibility(View.VISIBLE);
                loadImg(singleImage, entity.img.get(0).imgUrl, R.drawable.article_list);
            } else {
                commonForumLayout.setVisibility(View.VISIBLE);

                singleImageLayout.setVisibility(View.GONE);

                picture1.setVisibility(View.VISIBLE);
                picture2.setVisibility(View.VISIBLE);
                picture3.setVisibility(View.VISIBLE);

                statsLayout.setVisibility(View.VISIBLE);
                imageArea.setVisibility(View.VISIBLE);
                multiInfoName.setText(entity.forumname + " · ");
                multiInfoCount.setText(viewCount + "浏览");

                // size is at least 3 in this branch, so indices 0 to 2 exist.
                loadImg(picture1, entity.img.get(0).imgUrl, R.drawable.article_list);
                loadImg(picture2, entity.img.get(1).imgUrl, R.drawable.article_list);
                loadImg(picture3, entity.img.get(2).imgUrl, R.drawable.article_list);
            }
        } else {
            // No images, including a null list: both picture containers are hidden and the forum
            // name and count go into the multi text views.
            commonForumLayout.setVisibility(View.GONE);

            imageArea.setVisibility(View.VISIBLE);

            statsLayout.setVisibility(View.VISIBLE);

            singleImageLayout.setVisibility(View.GONE);
            multiInfoName.setText(entity.forumname + " · ");
            multiInfoCount.setText(Transformation.getViewCount(entity.viewcnt) + "浏览");
            singleImage.setVisibility(View.GONE);
        }

    }

    /**
     * Follows the same steps as the ForumBean overload but reads title and imgs, whose elements
     * are passed directly as image URLs. Visibility changes only when flag equals "my_reply", so
     * otherwise userView and myReplyView keep their current state, and showUserInfo is not read.
     */
    public void setData(HomeListv3Entity.DataBean entity) {
        if (entity == null) return;
        genderView.setData(entity.gender, entity.autherimg);
        if (null != flag && flag.equals("my_reply")) {
            userView.setVisibility(View.GONE);
            myReplyView.setVisibility(View.VISIBLE);
        }
        if (entity.author == null) {
            nameText.setText(entity.auther);
        } else {
            nameText.setText(entity.auther);
        }
        if (entity.digest == 1) {
            digestIcon1.setVisibility(View.VISIBLE);
            digestIcon2.setVisibility(View.VISIBLE);
        } else {
            digestIcon1.setVisibility(View.GONE);
            digestIcon2.setVisibility(View.GONE);
        }
        forumNameText.setText(entity.forumname);
        titleText.setText(entity.title);
        subtitleText.setText(entity.title);

        Debug.i("xxs", "ss = " + entity.viewcnt);
        String viewCount = Transformation.getViewCount(entity.viewcnt);
        if (null != entity.imgs && !entity.imgs.isEmpty()) {
            // Same count rule: 1 or 2 images show imgs.get(0) in the single layout, and 3 or more
            // show the first three.
            if (entity.imgs.size() < 3) {
                singleInfoName.setText(entity.forumname + " · ");
                singleInfoCount.setText(viewCount + "浏览");

                imageArea.setVisibility(View.GONE);

                singleImageLayout.setVisibility(View.VISIBLE);

                commonForumLayout.setVisibility(View.GONE);

                statsLayout.setVisibility(View.GONE);

                singleImage.setVisibility(View.VISIBLE);
                loadImg(singleImage, entity.imgs.get(0), R.drawable.article_list);
            } else {
                commonForumLayout.setVisibility(View.VISIBLE);

                singleImageLayout.setVisibility(View.GONE);

                picture1.setVisibility(View.VISIBLE);
                picture2.setVisibility(View.VISIBLE);
                picture3.setVisibility(View.VISIBLE);

                statsLayout.setVisibility(View.VISIBLE);
                imageArea.setVisibility(View.VISIBLE);
                multiInfoName.setText(entity.forumname + " · ");
                multiInfoCount.setText(viewCount + "浏览");

                loadImg(picture1, entity.imgs.get(0), R.drawable.article_list);
                loadImg(picture2, entity.imgs.get(1), R.drawable.article_list);
                loadImg(picture3, entity.imgs.get(2), R.drawable.article_list);
            }
        } else {
            commonForumLayout.setVisibility(View.GONE);

            imageArea.setVisibility(View.VISIBLE);

            statsLayout.setVisibility(View.VISIBLE);

            singleImageLayout.setVisibility(View.GONE);
            multiInfoName.setText(entity.forumname + " · ");
            multiInfoCount.setText(Transformation.getViewCount(entity.viewcnt) + "浏览");
            singleImage.setVisibility(View.GONE);
        }
    }

}
