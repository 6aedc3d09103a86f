/*
 * Shows a forum entry as a card with its cover image, subject and a formatted view count, using
 * BaseView's $ and loadImg helpers. The item layout is inflated against the given parent but
 * attached to this view.
 */
package com.ralrarix.motorfans.common.ui.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.entity.ForumEntityv;
import com.ralrarix.motorfans.util.Transformation;

import java.util.ArrayList;

public class JcmvView extends BaseView {
    public ArrayList<Integer> sWidth = new ArrayList<>();
    public ArrayList<Integer> sHeight = new ArrayList<>();

    private ImageView coverView;
    private TextView titleView;
    private TextView viewCountView;
    private ViewGroup parentView;

    public JcmvView(Context context, ViewGroup parentView) {
        super(context);
        this.parentView = parentView;
        initView();
    }

    private void initView() {
        // The parent only supplies layout params, since attachToRoot is false; addView then
        // attaches the item to this view.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.jcmv_item, parentView, false);
        coverView = $(view, R.id.id_topic_imgs);
        titleView = $(view, R.id.tv_title);
        viewCountView = $(view, R.id.tv_ll);
        addView(view);
    }

    public void setData(ForumEntityv.ForumBean entity) {

        // A null entity leaves the previous content in place; a non-null entity must have a
        // non-null cover.
        if (entity != null) {
            loadImg(coverView, entity.cover.imgOrgUrl, R.drawable.article_list);
            titleView.setText(entity.subject);
            // Transformation.getViewCount formats the count, and the "浏览" suffix is appended.
            viewCountView.setText(Transformation.getViewCount(entity.viewcnt) + "浏览");
        }
    }
}
