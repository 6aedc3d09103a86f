/*
 * Binds a moment search hit: author avatar and name, topic-aware title, formatted time, an image
 * grid of at most five thumbnails and an optional location. The constructor inflates and attaches
 * the row. setData then sets the visibility of the grid, the more icon and the location on every
 * branch, so a rebound row does not keep the state of earlier data.
 */
package com.ralrarix.motorfans.search.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.ui.nineview.ImageGridLayout;
import com.ralrarix.motorfans.common.ui.widget.BaseView;
import com.ralrarix.motorfans.common.ui.widget.CircleImageView;
import com.ralrarix.motorfans.common.utils.DateUtils;
import com.ralrarix.motorfans.entity.SearchResult;
import com.ralrarix.motorfans.search.SearchUtil;

import java.util.List;

public class SearchMomentItemView extends BaseView {
    private ViewGroup parentView;
    private Context itemContext;

    public SearchMomentItemView(Context context, ViewGroup parentView) {
        super(context);
        this.parentView = parentView;
        this.itemContext = context;
        initViews();
    }
    private CircleImageView avatarView;
    private TextView nameView;
    private TextView timeView;
    private TextView titleView;
    private LinearLayout userLayout;
    private ImageGridLayout imageGrid;
    private ImageView moreIcon;
    private TextView locationView;

    private void initViews() {
        View rootView = LayoutInflater.from(itemContext).inflate(R.layout.item_search_moment, parentView, false);
        avatarView = $(rootView, R.id.id_avatar);
        nameView = $(rootView, R.id.id_name);
        timeView = $(rootView, R.id.tv_time);
        titleView = $(rootView, R.id.tv_title);
        imageGrid = $(rootView, R.id.ll_img);
        userLayout = $(rootView, R.id.id_user_view);
        moreIcon = $(rootView, R.id.iv_more);
        locationView = $(rootView, R.id.tv_location);
        addView(rootView);
    }

    public void setData(SearchResult.ResultData entity, String keyWords) {
        loadImg(avatarView, entity.avatar, R.drawable.avatar);
        nameView.setText(entity.auther);
        titleView.setText(SearchUtil.str2SpanTopic(itemContext,entity.title,keyWords));

        timeView.setText(DateUtils.getArticleDateList(Long.valueOf(entity.createDate)));

        if (null!=entity.thumbImages&& entity.thumbImages.size()!=0){
            List<String> strings;
            // With more than five thumbnails, the grid gets only the first five through subList (a
            // view over the entity's own list) and the more icon is shown. For example, eight
            // thumbnails give a five-image grid plus the icon, which is tagged with the entity id.
            if (entity.thumbImages.size()>5){
                strings = entity.thumbImages.subList(0, 5);
                moreIcon.setVisibility(View.VISIBLE);
                imageGrid.setVisibility(View.VISIBLE);
                imageGrid.setData(strings);
                moreIcon.setTag(entity.id);
                moreIcon.setImageResource(R.mipmap.icon_more_pic);
            }else if (entity.thumbImages.size()==1){
                // This single-image branch and the two-to-five branch below bind the same way: the
                // whole list goes to the grid and the more icon is hidden.
                moreIcon.setVisibility(View.GONE);
                imageGrid.setVisibility(View.VISIBLE);
                imageGrid.setData(entity.thumbImages);
            }else{
                imageGrid.setVisibility(View.VISIBLE);
                moreIcon.setVisibility(View.GONE);
                imageGrid.setData(entity.thumbImages);
            }
        }else{
            // A null or empty thumbnail list hides both the grid and the more icon.
            moreIcon.setVisibility(View.GONE);
            moreIcon.setVisibility(View.GONE);
            imageGrid.setVisibility(View.GONE);
        }

        // An empty or null location hides its label. Otherwise the label is shown again, because
        // an earlier bind may have hidden it, and filled.
        if (TextUtils.isEmpty(entity.location)) {
            locationView.setVisibility(View.GONE);
        } else {
            locationView.setVisibility(View.VISIBLE);
            locationView.setText(entity.location);
        }
    }
}
