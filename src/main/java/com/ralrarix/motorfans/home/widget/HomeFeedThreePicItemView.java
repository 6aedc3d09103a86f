/*
 * Shows a forum post row with the author's avatar and name, a title, a view count, and zero, one
 * or three pictures. The constructor inflates the layout and keeps its views; setData fills the
 * text on every call and picks the picture layout from the number of images.
 */
package com.ralrarix.motorfans.home.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.MotorGenderView;
import com.ralrarix.motorfans.common.ui.widget.BaseView;
import com.ralrarix.motorfans.common.utils.SpanUtils;
import com.ralrarix.motorfans.entity.ForumEntityv;
import com.ralrarix.motorfans.util.Transformation;

public class HomeFeedThreePicItemView extends BaseView {

    private LinearLayout imageGroup;
    private ImageView forumImage1;
    private ImageView forumImage2;
    private ImageView forumImage3;

    private TextView contentText;
    private MotorGenderView avatarView;
    private TextView authorText;
    private TextView viewCountText;

    private LinearLayout singleImageGroup;
    private ImageView singleImage;

    private Context context;
    private ViewGroup parentView;

    public HomeFeedThreePicItemView(Context context, ViewGroup mParent) {
        super(context);
        this.context = context;
        this.parentView = mParent;
        initViews();
    }

    private void initViews(){
        // Inflated against the parent without attaching, so the root gets layout params, then
        // added to this view.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.app_home_feed_common_three_pic,
                parentView, false);
        this.imageGroup = $(view, R.id.ll_three_pic);
        this.forumImage1 = $(view, R.id.id_forum_1);
        this.forumImage2 = $(view, R.id.id_forum_2);
        this.forumImage3 = $(view, R.id.id_forum_3);

        this.contentText = $(view, R.id.id_content);
        this.avatarView = $(view, R.id.id_avatar);
        this.authorText = $(view, R.id.id_name);
        this.viewCountText = $(view, R.id.tv_db1);

        singleImage = $(view, R.id.img_single);
        singleImageGroup = $(view, R.id.ll_img_single);
        addView(view);
    }

    public void setData(final ForumEntityv.ForumBean entity){
        // A null entity leaves the row as it was.
        if (entity != null) {
            // Author, title and count are set on every call, so a reused row does not keep the
            // previous post's text.
            avatarView.setData(entity.gender, entity.autherimg);
            authorText.setText(entity.auther);
            contentText.setText(SpanUtils.addLabelToTitle(context,entity.digest,entity.subject));
            // The meta line starts with a separator and holds only the view count.
            viewCountText.setText(" · " + Transformation.getViewCount(entity.viewcnt) + "浏览");

            // The picture layout depends on the image count: none hides both groups; one or two
            // show only the first image; three or more fill the three slots from the first three
            // entries, so five images show entries 0, 1 and 2.
            if (entity.img == null || entity.img.isEmpty()) {
                imageGroup.setVisibility(View.GONE);
                singleImageGroup.setVisibility(View.GONE);
            } else if (entity.img.size() < 3) {
                imageGroup.setVisibility(View.GONE);
                singleImageGroup.setVisibility(View.VISIBLE);
                loadImg(singleImage, entity.img.get(0).imgUrl, R.drawable.article_list);
            } else {
                imageGroup.setVisibility(View.VISIBLE);
                singleImageGroup.setVisibility(View.GONE);
                loadImg(forumImage1, entity.img.get(0).imgUrl, R.drawable.article_list);
                loadImg(forumImage2, entity.img.get(1).imgUrl, R.drawable.article_list);
                loadImg(forumImage3, entity.img.get(2).imgUrl, R.drawable.article_list);
            }
        }
    }
}
