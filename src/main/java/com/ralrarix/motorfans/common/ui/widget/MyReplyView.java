/*
 * Shows one forum post as a card with a title, a content line that is hidden when empty, and a row
 * of up to three images. Each constructor inflates view_my_reply into this LinearLayout, and
 * initViews then caches the child views; setData fills them from a ForumBean and can be called
 * again to rebind the same card to another post.
 */
package com.ralrarix.motorfans.common.ui.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenderen.android.util.CommonUtil;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.utils.ImageLoader;
import com.ralrarix.motorfans.entity.ForumEntityv;
import com.ralrarix.motorfans.util.Check;

public class MyReplyView extends LinearLayout {

    private TextView titleView, contentView;
    private LinearLayout imageContainer;
    private ImageView imageView1, imageView2, imageView3;
    private View rootView;
    private ViewGroup parentView;

    /**
     * Inflates the layout into this view once and keeps parentView. initViews then binds every
     * field to that attached tree.
     */
    public MyReplyView(Context context, ViewGroup parentView) {
        super(context, null);
        this.parentView = parentView;
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.view_my_reply, this, true);
        initViews();
    }

    public MyReplyView(Context context) {
        super(context, null);
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.view_my_reply, this, true);
        initViews();
    }

    public MyReplyView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Used for XML inflation, also through the two-argument form. inflate is called with
     * attachToRoot true, so the children are added to this view and the returned rootView is this
     * view itself.
     */
    public MyReplyView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.view_my_reply, this, true);
        initViews();
    }

    private void initViews() {
        titleView = rootView.findViewById(R.id.tv_title);
        contentView = rootView.findViewById(R.id.tv_content);
        imageContainer = rootView.findViewById(R.id.layout_imgs);
        imageView1 = rootView.findViewById(R.id.img1);
        imageView2 = rootView.findViewById(R.id.img2);
        imageView3 = rootView.findViewById(R.id.img3);
    }


    /**
     * A null entity returns at once and leaves the previous post's text and images on screen.
     */
    public void setData(ForumEntityv.ForumBean entity) {
        if (entity == null) return;

        if (titleView != null)
            titleView.setText(CommonUtil.isNull(entity.subject));

        // Visibility is set on every call, so a reused card that hid an empty content line shows
        // it again when the next post has text.
        if (contentView != null) {
            if (TextUtils.isEmpty(entity.content))
                contentView.setVisibility(View.GONE);
            else
                contentView.setVisibility(View.VISIBLE);

            contentView.setText(CommonUtil.isNull(entity.content));
        }

        // One or two images show only the first ImageView; three or more show the first three and
        // ignore the rest. For example, 2 images load img[0] alone, and 5 images load img[0],
        // img[1] and img[2].
        if (Check.isListNullOrEmpty(entity.img)) {
            imageContainer.setVisibility(View.GONE);
        } else {
            imageContainer.setVisibility(View.VISIBLE);
            if (entity.img.size() < 3) {
                imageView1.setVisibility(View.VISIBLE);
                imageView2.setVisibility(View.GONE);
                imageView3.setVisibility(View.GONE);

                ImageLoader.Factory.with(getContext()).loadImg(imageView1,
                        CommonUtil.isNull(entity.img.get(0).imgUrl),
                        R.drawable.article_list);
            } else {
                imageView1.setVisibility(View.VISIBLE);
                imageView2.setVisibility(View.VISIBLE);
                imageView3.setVisibility(View.VISIBLE);

                ImageLoader.Factory.with(getContext()).loadImg(imageView1,
                        CommonUtil.isNull(entity.img.get(0).imgUrl),
                        R.drawable.article_list);

                ImageLoader.Factory.with(getContext()).loadImg(imageView2,
                        CommonUtil.isNull(entity.img.get(1).imgUrl),
                        R.drawable.article_list);

                ImageLoader.Factory.with(getContext()).loadImg(imageView3,
                        CommonUtil.isNull(entity.img.get(2).imgUrl),
                        R.drawable.article_list);
            }
        }
    }
}
