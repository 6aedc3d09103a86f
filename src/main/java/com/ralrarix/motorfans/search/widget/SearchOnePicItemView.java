/*
 * Binds a single-picture search hit whose layout depends on a type string given at construction.
 * setData fills the avatar, optional picture, author and keyword-aware title. A switch on type
 * then decides which of the time, avatar, name and divider views appear and what the time slot
 * shows. Since type is assigned only in the constructor, an instance takes the same switch branch
 * on every bind.
 */
package com.ralrarix.motorfans.search.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.ui.widget.BaseView;
import com.ralrarix.motorfans.common.ui.widget.CircleImageView;
import com.ralrarix.motorfans.common.ui.widget.DynamicHeightImageView;
import com.ralrarix.motorfans.common.utils.DateUtils;
import com.ralrarix.motorfans.entity.SearchResult;
import com.ralrarix.motorfans.search.SearchUtil;
import com.ralrarix.motorfans.util.Transformation;

/**
 * 包括：头条、论坛、摩托记
 */
public class SearchOnePicItemView extends BaseView {
    private ViewGroup parentView;
    private Context itemContext;
    private CircleImageView avatarView;
    private TextView nameView;
    private TextView titleView;
    private TextView timeView;
    private TextView viewCountView;
    private DynamicHeightImageView singleImage;

    /**
     * The switch below handles "travel_detail", "thread_detail" and "news_detail". Any other value
     * matches no case and leaves the time and view-count views as the layout inflated them.
     */
    private String type;
    private View verticalTravelView;

    public SearchOnePicItemView(Context context, ViewGroup parentView, String type) {
        super(context);
        this.parentView = parentView;
        this.itemContext = context;
        this.type = type;
        initViews();
    }
    private void initViews() {
        View rootView = LayoutInflater.from(itemContext).inflate(R.layout.item_search_pic, parentView, false);
        avatarView = $(rootView, R.id.id_avatar);
        nameView = $(rootView, R.id.id_name);
        titleView = $(rootView, R.id.id_title);
        timeView = $(rootView,R.id.tv_time);
        viewCountView = $(rootView,R.id.tv_view_count);
        singleImage = $(rootView, R.id.img_single);
        verticalTravelView = $(rootView, R.id.view_vertical_travel);
        addView(rootView);
    }
    public void setData(SearchResult.ResultData entity,String keyWords){
        loadImg(avatarView, entity.avatar, R.drawable.avatar);

        // No picture URL hides the image. Otherwise it is shown again and loaded with the article
        // placeholder.
        if (TextUtils.isEmpty( entity.img )) {
            singleImage.setVisibility(View.GONE);
        } else {
            singleImage.setVisibility(View.VISIBLE);
            loadImg(singleImage, entity.img, R.drawable.article_list );
        }

        nameView.setText(entity.auther);
        titleView.setText(SearchUtil.str2Span(itemContext,entity.title ,keyWords));

        switch (type){
            // Travel entries show no time. The view count is formatted by
            // Transformation.getViewCount and suffixed with the browse label.
            case "travel_detail":
                timeView.setVisibility(View.GONE);
                verticalTravelView.setVisibility(View.VISIBLE);
                viewCountView.setText(Transformation.getViewCount(entity.views)+"浏览");
                break;
            // Forum entries put a fixed forum label in the time slot instead of a date.
            case "thread_detail":
                timeView.setText("论坛");
                viewCountView.setText(Transformation.getViewCount(entity.views)+"浏览");
                break;
            // News entries hide the author avatar, name and divider and show the formatted
            // creation date.
            case "news_detail":
                verticalTravelView.setVisibility(View.GONE);
                avatarView.setVisibility(View.GONE);
                nameView.setVisibility(View.GONE);
                timeView.setText(DateUtils.getArticleDateList(Long.valueOf(entity.createDate)));
                viewCountView.setText(Transformation.getViewCount(entity.views)+"浏览");
                break;
        }
    }
}
