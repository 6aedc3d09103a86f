/*
 * A list-row view that inflates one topic post card and shows only the parts that suit each post.
 * setData runs the post content through ForumUtil.replaceTopicHLable, fills in the author, like
 * count and view count, then hides every optional section and reveals one layout chosen by the
 * number of images and by whether the parsed content is empty. The adapter reuses instances across
 * posts, so each bind must reset visibility before choosing. Image loading goes through loadImg
 * with an article placeholder.
 */
package com.ralrarix.motorfans.topic;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.MotorGenderView;
import com.ralrarix.motorfans.common.ui.widget.BaseView;
import com.ralrarix.motorfans.common.ui.widget.DynamicHeightImageView;
import com.ralrarix.motorfans.common.utils.ForumUtil;
import com.ralrarix.motorfans.entity.TopicHomeListEntity;
import com.ralrarix.motorfans.entity.TopicTmpEntity;
import com.ralrarix.motorfans.util.Transformation;

/**
 * 话题首页文章
 */

public class TopicHomeListView extends BaseView implements View.OnClickListener{

    private MotorGenderView avatarView;
    TextView authorName;
    TextView likeText;

    TextView likeText1;
    TextView contentText;
    TextView selectContentText;
    TextView coachText;
    TextView coachText1;
    //单张图片时帖子图
    private DynamicHeightImageView singleForumImage;
    //多张图片时帖子图
    private View commonForumView;
    //多张图片 -- 图1
    ImageView forumImage1;
    //多张图片 -- 图2
    ImageView forumImage2;
    //多张图片 -- 图3
    ImageView forumImage3;
    //话题简介控件
    private View topicIntroView;
    /**
     * Used only as the inflation parent so the row gets layout params; the row is not attached to
     * it.
     */
    private ViewGroup parentView;

    private View contentLayout;
    private View replyLayout;
    private View singleReplyLayout;

    public TopicHomeListView(Context context, ViewGroup mParent) {
        super(context);
        // Must be set before initViews, which inflates against it.
        parentView=mParent;
        initViews();
    }


    private void initViews() {
        // Inflated without attaching, then added as this view's child.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.topic_home_list_item_copy, parentView, false);
        avatarView = $(rootView, R.id.id_avatar);
        authorName = $(rootView, R.id.id_name);
        likeText = $(rootView, R.id.id_like);
        likeText1 = $(rootView, R.id.id_like_1);
        contentText = $(rootView, R.id.id_content);
        singleReplyLayout=$(rootView,R.id.ll_replay_single);
        coachText1 = $(rootView, R.id.id_coach_1);
        singleForumImage = $(rootView, R.id.id_forum_single);
        commonForumView = $(rootView, R.id.id_common_forum_view);
        forumImage1 = $(rootView, R.id.id_forum_1);
        forumImage2 = $(rootView, R.id.id_forum_2);
        forumImage3 = $(rootView, R.id.id_forum_3);
        coachText = $(rootView, R.id.id_coach);
        topicIntroView = $(rootView, R.id.id_topic_intro);
        selectContentText = $(rootView, R.id.id_select_content);
        replyLayout=$(rootView,R.id.ll_replay);
        contentLayout=$(rootView,R.id.ll_content);
        addView(rootView);
    }

    public void setData(TopicHomeListEntity.DataBean data) {
        // A null item or one with id 0 returns early and leaves whatever a previous bind
        // displayed.
        if (data == null || data.id == 0) {
            return;
        }
        TopicTmpEntity topicTmpEntity=ForumUtil.replaceTopicHLable(data.content);

        avatarView.setData(data.gender, data.autherimg);
        authorName.setText(data.auther);
        likeText.setText(Transformation.getViewCount(data.praisecnt) +"赞同");
        likeText1.setText(Transformation.getViewCount(data.praisecnt) +"赞同");
        coachText1.setText(Transformation.getViewCount(data.viewcnt));
        coachText.setText(Transformation.getViewCount(data.viewcnt));

        // Hides every optional section first so nothing from an earlier post stays visible.
        hideAllViews();
        // Branches on the size of imgs, but the URLs come from image, so image needs at least one
        // entry, or three in the no-text grid case.
        if (data.imgs != null && !data.imgs.isEmpty()) {
            if (data.imgs.size() < 3) {
                // Fewer than three images and no text: one image at height ratio 0.4 with the
                // reply layout.
                if(TextUtils.isEmpty(topicTmpEntity.content)){//图片少于三张且没有正文

                    replyLayout.setVisibility(View.VISIBLE);
                    singleForumImage.setVisibility(View.VISIBLE);
                    singleForumImage.setHeightRatio(0.4);
                    loadImg(singleForumImage,data.image.get(0).imgUrl,R.drawable.article_list);
                }else {//图片少于三张且有正文
                    contentLayout.setVisibility(View.VISIBLE);
                    singleReplyLayout.setVisibility(View.VISIBLE);
                    singleForumImage.setVisibility(View.VISIBLE);
                    singleForumImage.setHeightRatio(0.6);
                    contentText.setText(topicTmpEntity.content);
                    contentText.setVisibility(View.VISIBLE);
                    loadImg(singleForumImage,data.image.get(0).getImgUrl(),R.drawable.article_list);

                }
            } else {
                // Three or more images and no text: the first three images fill the grid with the
                // reply layout; further images are not shown.
                if(TextUtils.isEmpty(topicTmpEntity.content)) {
                    commonForumView.setVisibility(View.VISIBLE);
                    replyLayout.setVisibility(View.VISIBLE);
                    loadImg(forumImage1, data.image.get(0).imgUrl, R.drawable.article_list);
                    loadImg(forumImage2, data.image.get(1).imgUrl, R.drawable.article_list);
                    loadImg(forumImage3, data.image.get(2).imgUrl, R.drawable.article_list);
                }else {
                    contentLayout.setVisibility(View.VISIBLE);
                    singleReplyLayout.setVisibility(View.VISIBLE);
                    singleForumImage.setVisibility(View.VISIBLE);
                    singleForumImage.setHeightRatio(0.6);
                    contentText.setText(topicTmpEntity.content);
                    contentText.setVisibility(View.VISIBLE);

                    loadImg(singleForumImage,data.image.get(0).imgUrl,R.drawable.article_list);
                }

            }
        } else {
            // No images: when the content is empty but a subject exists, the subject is appended
            // to the content and shown; otherwise the content is shown as it is.
            if(TextUtils.isEmpty(topicTmpEntity.content) && !TextUtils.isEmpty(topicTmpEntity.subject)){
                topicTmpEntity.content+=topicTmpEntity.subject;
                contentLayout.setVisibility(View.VISIBLE);
                contentText.setText(topicTmpEntity.content);
                contentText.setVisibility(View.VISIBLE);
                singleReplyLayout.setVisibility(View.VISIBLE);
            }else {
                contentLayout.setVisibility(View.VISIBLE);
                contentText.setText(topicTmpEntity.content);
                contentText.setVisibility(View.VISIBLE);
                singleReplyLayout.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * topicIntroView is only hidden here and never shown again.
     */
    private void hideAllViews() {
        contentLayout.setVisibility(GONE);
        singleForumImage.setVisibility(GONE);
        commonForumView.setVisibility(GONE);
        topicIntroView.setVisibility(GONE);
        replyLayout.setVisibility(GONE);
        singleReplyLayout.setVisibility(GONE);
        contentText.setVisibility(GONE);
    }

    @Override
    public void onClick(View v) {

    }

}
