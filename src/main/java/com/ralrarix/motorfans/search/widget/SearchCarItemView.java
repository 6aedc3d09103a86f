/*
 * Binds one vehicle search hit to an inflated row: picture, keyword-aware name, optional cylinder
 * text and price. The constructor inflates and attaches the layout before setData can run. Each
 * setData call rewrites every view, so a rebound row keeps nothing from earlier data.
 */
package com.ralrarix.motorfans.search.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.ui.widget.BaseView;
import com.ralrarix.motorfans.entity.SearchResult;
import com.ralrarix.motorfans.search.SearchUtil;
import com.ralrarix.motorfans.util.Transformation;

public class SearchCarItemView extends BaseView {
    private Context itemContext;
    private ViewGroup parentView;
    private ImageView ivCar;
    private TextView tvName;
    private TextView tvCylinder;
    private TextView tvPrice;


    public SearchCarItemView(Context context, ViewGroup viewGroup) {
        super(context);
        this.itemContext = context;
        this.parentView = viewGroup;
        initViews();
    }


    private void initViews() {
        View inflate = LayoutInflater.from(itemContext).inflate(R.layout.item_search_car, parentView, false);
        ivCar = $(inflate, R.id.iv_car);
        tvName = $(inflate, R.id.tv_name_car);
        tvCylinder = $(inflate, R.id.tv_cylinder_car);
        tvPrice = $(inflate, R.id.tv_car_price);
        addView(inflate);

    }

    public void setData(SearchResult.ResultData entity, String keyWords) {
        loadImg(ivCar,entity.goodPic,R.drawable.avatar);
        tvName.setText(SearchUtil.str2Span(itemContext,entity.getDisplayName(),keyWords));

        // Empty or null cylinder text removes the label with GONE so it takes no space. The else
        // branch must set VISIBLE again because an earlier bind may have hidden it.
        if (TextUtils.isEmpty(entity.goodCylinder)){
            tvCylinder.setVisibility(View.GONE);
        }else{
            tvCylinder.setVisibility(View.VISIBLE);
            tvCylinder.setText(entity.goodCylinder);
        }

        // The raw goodPrice is shown only as formatted by Transformation.getPriceStr.
        tvPrice.setText(Transformation.getPriceStr(entity.goodPrice));

    }
}
