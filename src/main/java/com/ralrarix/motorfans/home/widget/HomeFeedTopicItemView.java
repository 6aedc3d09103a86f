/*
 * Builds one hot-topic card for the home feed. The constructor inflates the card layout into this
 * view and caches its child views; setData later fills them from a feed entry. The image block is
 * shown only when the entry has images, and at most three author avatars are passed on for
 * display.
 */
package com.ralrarix.motorfans.home.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.ui.widget.AutoFlowLayout;
import com.ralrarix.motorfans.common.ui.widget.BaseView;
import com.ralrarix.motorfans.common.utils.ImageLoader;
import com.ralrarix.motorfans.common.utils.SpanUtils;
import com.ralrarix.motorfans.entity.HomeListv3Entity;
import com.ralrarix.motorfans.util.ImageUtil;
import com.ralrarix.motorfans.util.Transformation;

/**
 * Desc : 首页热门话题item
 */
public class HomeFeedTopicItemView extends BaseView {

    /**
     * 父级视图
     */
    private ViewGroup parentView;
    private Context context;
    /**
     * 头像展示布局
     */
    AutoFlowLayout avatarLayout;
    /**
     * 参与人数
     */
    TextView joinCountView;
    /**
     * 浏览量
     */
    TextView coachView;

    /**
     * 顶部视图（若无图，则隐藏）
     */
    View topView;
    /**
     * 话题图片
     */
    ImageView topicImage;

    /**
     * 话题标题
     */
    TextView titleView;

    /**
     * parent is kept only so that inflation in initViews can take layout parameters from it.
     * initViews must run here because setData relies on the child views it caches.
     */
    public HomeFeedTopicItemView(Context context, ViewGroup parent) {
        super(context);
        this.parentView = parent;
        this.context = context;
        initViews();
    }

    private void initViews() {
        // attachToRoot is false, so parentView only supplies layout parameters, and the inflated
        // tree is attached to this view by addView below.
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.hot_topic_item, parentView, false);
        topView = $(inflate, R.id.id_top_view);
        topicImage = $(inflate, R.id.id_topic_img);
        titleView = $(inflate, R.id.id_title);
        avatarLayout = $(inflate, R.id.id_autolayout);
        joinCountView = $(inflate, R.id.id_join_count_bottom);
        coachView = $(inflate, R.id.id_coach);

        addView(inflate);
    }

    public void setData(final HomeListv3Entity.DataBean entity) {
        if (null != entity) {
            // Only the first image's original URL is loaded. With an empty list the top block is
            // set to GONE, so it takes no space in the card.
            if (!entity.img.isEmpty()) {
                ImageLoader.Factory.with(context)
                        .loadImg(topicImage, entity.img.get(0).imgOrgUrl, R.mipmap.article_details);
                topView.setVisibility(View.VISIBLE);
            } else {
                topView.setVisibility(View.GONE);
            }

            titleView.setText(SpanUtils.addLabelToTitle(context, entity.digest, entity.subject));
            joinCountView.setText(Transformation.getViewCount(entity.replycnt) + "人参与");
            coachView.setText(" · "+Transformation.getViewCount(entity.viewcnt)+"浏览");
            // Caps the avatars at three: five authors give subList(0, 3), the first three, while
            // two authors are passed as they are.
            ImageUtil.initAvatars(avatarLayout,
                    entity.authers.size() >= 3 ? entity.authers.subList(0, 3) : entity.authers);
        }
    }
}
