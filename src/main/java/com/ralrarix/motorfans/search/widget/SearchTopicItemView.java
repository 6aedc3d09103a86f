/*
 * Binds a topic search hit to a row of title, participant count and view count. The constructor
 * inflates and attaches the layout. setData formats both counts with Transformation.getViewCount
 * before adding their participate and browse suffixes.
 */
package com.ralrarix.motorfans.search.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.ui.widget.BaseView;
import com.ralrarix.motorfans.entity.SearchResult;
import com.ralrarix.motorfans.search.SearchUtil;
import com.ralrarix.motorfans.util.Transformation;

public class SearchTopicItemView extends BaseView {
    private ViewGroup parentView;
    private Context itemContext;

    public SearchTopicItemView(Context context, ViewGroup parentView) {
        super(context);
        this.parentView = parentView;
        this.itemContext = context;
        initViews();
    }

    private TextView titleView;
    private TextView joinCountView;
    private TextView viewCountView;


    private void initViews() {
        View rootView = LayoutInflater.from(itemContext).inflate(R.layout.item_search_topic,parentView,false);
        titleView = $(rootView,R.id.tv_title);
        joinCountView = $(rootView,R.id.tv_join_count);
        viewCountView = $(rootView,R.id.tv_view_count);
        addView(rootView);
    }

    public void setData(SearchResult.ResultData entity, String keyWords) {
        // Topic titles use SearchUtil.topicSpan rather than the str2Span used by most rows in this
        // package.
        titleView.setText(SearchUtil.topicSpan(itemContext,entity.title ,keyWords));
        // participateNum passes through Integer.valueOf before formatting, while views goes to
        // getViewCount as it is.
        joinCountView.setText(Transformation.getViewCount(Integer.valueOf(entity.participateNum))+"参与");
        viewCountView.setText(Transformation.getViewCount(entity.views)+"浏览");

    }
}
