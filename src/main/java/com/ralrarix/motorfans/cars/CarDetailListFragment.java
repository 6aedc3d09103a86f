/*
 * Shows a paged, pull-to-refresh list of car models whose source depends on the "type" argument.
 * Type 0 queries the filter API with type, displacement and price bounds, type 1 runs a keyword
 * search, and type 2 sends no request and only hides the brand column. Arguments are read once in
 * onCreate. invokeListWebAPI passes the current mPage and the base list callback, the parser
 * overrides turn each response into CarMoreSubEntity, and CarBriefAdapter binds the rows. Tapping
 * a row opens the model detail screen.
 */
package com.ralrarix.motorfans.cars;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrarix.motorfans.MyApplication;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.ui.ptr.BasePtrLoadMoreListAdapter;
import com.ralrarix.motorfans.common.ui.ptr.NewBasePtrLoadMoreListFragment;
import com.ralrarix.motorfans.common.utils.BuriedPointUtil;
import com.ralrarix.motorfans.common.utils.ImageLoader;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.entity.CarBriefDetail;
import com.ralrarix.motorfans.entity.CarMoreSubEntity;
import com.ralrarix.motorfans.entity.SimpleResult;
import com.ralrarix.motorfans.http.WebApi;

import java.util.List;

public class CarDetailListFragment extends NewBasePtrLoadMoreListFragment {

    /**
     * 页面类型 0:筛选结果
     */
    private int type = 0;

    private String logTag = "JDD@CarBriefDetail";

    private String goodType;
    private String goodMinVolume;
    private String goodMaxVolume;
    private String goodMinPrice;
    private String goodMaxPrice;

    private String brandId;

    private CarBriefAdapter adapter;

    private String keywords;

    static public CarDetailListFragment newInstance() {
        return new CarDetailListFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadArguments();
    }

    /**
     * Without arguments, type stays 0. Each type reads only its own keys, so fields for the other
     * types stay null. When keys are absent, goodType defaults to "1" and the bounds to empty
     * strings.
     */
    private void loadArguments() {

        if (getArguments() != null) {
            type = getArguments().getInt("type");
        }

        if (type == 0) {

            goodType = getArguments().getString("goodType", "1");
            goodMinVolume = getArguments().getString("goodMinVolume", "");
            goodMaxVolume = getArguments().getString("goodMaxVolume", "");
            goodMinPrice = getArguments().getString("goodMinPrice", "");
            goodMaxPrice = getArguments().getString("goodMaxPrice", "");

            Log.i(logTag, "-goodType re---" + goodType);
            Log.i(logTag, "--goodMinVolume-re-" + goodMinVolume);
            Log.i(logTag, goodMinPrice + "----" + goodMaxPrice);
        }
        if (type == 1) {
            keywords = getArguments().getString("keywords", "");
            Log.i(logTag, "--keywords--" + keywords);
        }
        if (type == 2) {
            brandId = getArguments().getString("brandId", "");
            Log.i(logTag, "--brandId--" + brandId);
        }
    }

    @Override
    protected void initListAdapter() {
        // Removes the list divider before the base setup runs.
        mListView.setDivider(null);

        super.initListAdapter();

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Rows whose item is null are ignored. Otherwise the tap is reported with the
                // current user's uid and the model id, and the model detail screen then opens with
                // its name, id and picture.
                if (adapter.getItem(i) != null) {

                    BuriedPointUtil.upData(403001, MyApplication.userInfo.getUid(), adapter.getItem(i).goodId + "", "car_detail");

                    MotorDetailActivity
                            .Starter
                            .start(getContext(),
                                    adapter.getItem(i).goodName,
                                    adapter.getItem(i).goodId + "",
                                    adapter.getItem(i).goodPic);
                }
            }
        });
    }

    @Override
    protected BaseAdapter getListAdapter() {
        // Created lazily and reused, so the click listener and the list share one instance.
        if (null == adapter) {
            adapter = new CarBriefAdapter();
        }
        return adapter;
    }

    @Override
    protected void invokeListWebAPI() {
        if (type == 0) {
            // A maximum of "100000000" is treated as no upper price bound and sent as null. The
            // field itself is cleared, so later pages also send null.
            if (goodMaxPrice != null && goodMaxPrice.equals("100000000")) {
                goodMaxPrice = null;
            }
            Log.i(logTag, "API--goodMaxPrice" + goodMaxPrice);
            WebApi.getCarDeatilList(mPage,
                    goodType,
                    goodMinVolume,
                    goodMaxVolume,
                    goodMinPrice,
                    goodMaxPrice,
                    0,
                    0,
                    0,
                    "",
                    "",
                    "",
                    getListResponseCallback());
        }
        if (type == 2) {

        }

        if (type == 1) {
            // Keyword search pages with the same mPage counter as the filter query.
            WebApi.searchCarList(mPage, keywords, getListResponseCallback());
        }
    }

    @Override
    protected boolean enableLoadMoreFeature() {
        return true;
    }

    @Override
    protected SimpleResult getListJsonParserResult(String response) {
        return Utility.getGson().fromJson(response, CarMoreSubEntity.class);
    }

    @Override
    protected boolean parseHasListData(SimpleResult result) {
        CarMoreSubEntity subEntity = (CarMoreSubEntity) result;
        // A null or empty data list counts as no data for this page.
        return subEntity.data != null && !subEntity.data.isEmpty();
    }

    @Override
    protected List<?> parseListData(SimpleResult result) {
        CarMoreSubEntity subEntity = (CarMoreSubEntity) result;
        return subEntity.data;
    }

    @Override
    protected String getEmptyText() {

        // The same empty message is used for filter, search and brand lists.
        return "没有搜索到内容，换个词试试";
    }

    @Override
    public int getEmptyImageResourceId() {
        return R.mipmap.qsy_no_drafts;
    }

    @Override
    public String getListNoMoreDataMsg() {
        return "没有更多车型数据了！";
    }

    class CarBriefAdapter extends BasePtrLoadMoreListAdapter<CarBriefDetail> {

        class CarBriefViewHolder {
            TextView brandNameView;
            ImageView picView;
            TextView nameView;
            TextView cylinderView;
            TextView labelView;

            ImageView soldOutView;
            ImageView newCarTag;

            TextView priceView;

            TextView priceLabelView;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            CarBriefViewHolder viewHolder;

            // Recycled rows reuse the holder stored in the view's tag, while new rows inflate the
            // layout and cache their child views once.
            if (null != convertView) {
                viewHolder = (CarBriefViewHolder) convertView.getTag();
            } else {
                viewHolder = new CarBriefViewHolder();
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.grid_item_brand, parent, false);
                viewHolder.brandNameView = (TextView) convertView.findViewById(R.id.tv_brand);
                viewHolder.picView = (ImageView) convertView.findViewById(R.id.iv_pic);
                viewHolder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
                viewHolder.cylinderView = (TextView) convertView.findViewById(R.id.tv_cylinder);
                viewHolder.soldOutView = (ImageView) convertView.findViewById(R.id.iv_sold_out);
                viewHolder.newCarTag = (ImageView) convertView.findViewById(R.id.iv_new_car);
                viewHolder.priceView = (TextView) convertView.findViewById(R.id.tv_price);
                viewHolder.priceLabelView = (TextView) convertView.findViewById(R.id.tv_price_label);
                convertView.setTag(viewHolder);
            }

            final CarBriefDetail data = getItem(position);
            if (null != data) {
                viewHolder.brandNameView.setText(data.brandName);
                // Type 2 lists hide the brand name. Both branches set visibility because the row
                // may be recycled from another item.
                if (type == 2) {
                    viewHolder.brandNameView.setVisibility(View.GONE);
                } else {
                    viewHolder.brandNameView.setVisibility(View.VISIBLE);
                }

                ImageLoader.Factory.with(CarDetailListFragment.this)
                        .loadImg(viewHolder.picView, data.goodPic, R.mipmap.car_bg);
                viewHolder.nameView.setText(data.goodName);

                // Every visibility below is set on both branches because a recycled row may still
                // carry the previous item's state.
                if (TextUtils.isEmpty(data.goodCylinder)) {
                    viewHolder.cylinderView.setVisibility(View.GONE);
                } else {
                    viewHolder.cylinderView.setVisibility(View.VISIBLE);
                    viewHolder.cylinderView.setText(data.goodCylinder);
                }


                // The new-car tag is only shown on rows that are on sale; sold-out rows hide it.
                if (!data.isOnSale()) {
                    viewHolder.soldOutView.setVisibility(View.VISIBLE);
                    viewHolder.newCarTag.setVisibility(View.INVISIBLE);
                } else {
                    viewHolder.soldOutView.setVisibility(View.INVISIBLE);
                    if (data.isNewCar) {
                        viewHolder.newCarTag.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.newCarTag.setVisibility(View.INVISIBLE);
                    }
                }


                // A price of 0 shows a placeholder instead of the number and hides the price
                // label.
                if (data.goodPrice == 0) {
                    viewHolder.priceLabelView.setVisibility(View.GONE);
                    viewHolder.priceView.setText("暂无");
                } else {
                    viewHolder.priceLabelView.setVisibility(View.VISIBLE);
                    viewHolder.priceView.setText(data.goodPrice + "");
                }

            }
            return convertView;
        }
    }
}
