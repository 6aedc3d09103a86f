/*
 * Shows one car-brand search hit. The constructor inflates the brand row and attaches it, keeping
 * the logo and title views in fields. setData then fills those fields from a result entity, so
 * construction has to finish before setData runs.
 */
package com.ralrarix.motorfans.search.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.ui.widget.BaseView;
import com.ralrarix.motorfans.entity.SearchResult;
import com.ralrarix.motorfans.search.SearchUtil;

public class SearchCarBrandItemView extends BaseView {
   private Context itemContext;
    private ViewGroup parentView;

    public SearchCarBrandItemView(Context context, ViewGroup parentView) {
        super(context);
        this.itemContext = context;
        this.parentView = parentView;
        initViews();
    }
    private ImageView logo;
    private TextView titleView;
    private void initViews() {
        // Passing parentView with attachToRoot false builds the row's root layout params for that
        // parent without attaching the row to it. addView attaches it to this view instead.
        View itemView = LayoutInflater.from(itemContext).inflate(R.layout.item_search_car_brand,parentView,false);
        logo = $(itemView,R.id.iv_brand);
        titleView = $(itemView,R.id.tv_title);
        addView(itemView);
    }

    public void setData(SearchResult.ResultData entity, String keyWords) {
        loadImg(logo, entity.brandLogo, R.drawable.avatar);
        titleView.setText(SearchUtil.str2Span(itemContext,entity.brandName,keyWords));
    }
}
