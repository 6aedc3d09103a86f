/*
 * Builds the cars page header with three horizontally scrolling strips: collected cars, hot brands
 * and recommended cars. onFinishInflate finds the strips, so the setData methods may only be
 * called after the layout has been inflated from XML. Each setData method inflates one tile per
 * entity, loads its picture with the car_bg placeholder and stores the entity in the tile's tag.
 * The tile's click handler reads the entity back, reports an event through BuriedPointUtil and
 * opens a car detail or brand detail screen.
 */
package com.ralrarix.motorfans.cars;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrarix.motorfans.MyApplication;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.ui.widget.CustomerHorizonScrollview;
import com.ralrarix.motorfans.common.utils.BuriedPointUtil;
import com.ralrarix.motorfans.common.utils.ImageLoader;
import com.ralrarix.motorfans.entity.CarEntity;

import java.util.ArrayList;

/*
 * 汽车页面头部
 */

public class CarsFragmentHeadLayout extends LinearLayout {

    /**
     * These are the strip containers that the setData methods fill; they stay null until
     * onFinishInflate runs.
     */
    private CustomerHorizonScrollview collectionView;
    private CustomerHorizonScrollview brandView;
    private CustomerHorizonScrollview recommendView;

    private View myCollectionView;
    private View hotBrandView;
    private View officialRecommendView;

    public CarsFragmentHeadLayout(Context context) {
        super(context);
    }

    public CarsFragmentHeadLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Runs once the children from XML exist, which is the earliest point at which the strip
     * lookups can succeed.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        myCollectionView = findViewById(R.id.id_my_collection);
        hotBrandView = findViewById(R.id.id_hot_brand);
        officialRecommendView = findViewById(R.id.id_official_recomend_cars);
        collectionView = (CustomerHorizonScrollview) findViewById(R.id.id_collection_view);
        brandView = (CustomerHorizonScrollview) findViewById(R.id.id_brand_view);
        recommendView = (CustomerHorizonScrollview) findViewById(R.id.id_recommend_view);
    }

    /**
     * Clears the collection strip first, so repeated calls replace the tiles; each tile's label is
     * the brand name, a space, then the car name.
     */
    public void setData0(ArrayList<CarEntity> ce) {
        collectionView.clearAllView();
        for (int i = 0; i < ce.size(); i++) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.official_brand, null);
            TextView tv = (TextView) view.findViewById(R.id.id_text);
            ImageView imageView = (ImageView) view.findViewById(R.id.id_avatar);
            tv.setText(ce.get(i).getBrandName() + " " + ce.get(i).getGoodName());
            view.setTag(ce.get(i));
            ImageLoader.Factory.with(getContext()).loadImg(imageView,ce.get(i).getGoodPic(), R.mipmap.car_bg);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reads the entity from the clicked view's tag rather than from the loop
                    // index, so each tile opens its own car.
                    BuriedPointUtil.upData(401002, ((CarEntity) view.getTag()).getGoodId() + "", "5");
                    MotorDetailActivity.Starter.start(getContext(),((CarEntity) view.getTag()).getGoodName(),((CarEntity) view.getTag()).getGoodId() + "",((CarEntity) view.getTag()).getGoodPic());
                }
            });
            collectionView.addItemView(view);
        }
    }

    //品牌
    public void setData1(ArrayList<CarEntity> ce) {
        // Appends brand tiles without clearing the strip, so each call adds to the tiles already
        // there; the tiles show the brand name and logo.
        for (int i = 0; i < ce.size(); i++) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.textivew_brand, null);
            TextView tv = (TextView) view.findViewById(R.id.id_text);
            ImageView avatar = (ImageView) view.findViewById(R.id.id_avatar);
            tv.setText(ce.get(i).getBrandName());
            view.setTag(ce.get(i));
            ImageLoader.Factory.with(getContext()).loadImg(avatar, ce.get(i).getBrandLogo(), R.mipmap.car_bg);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    BuriedPointUtil.upData(401003, ((CarEntity) view.getTag()).getGoodId() + "", "5");

                    // The intent targets CarBrandDetailActivity with type 2 and passes the brand
                    // id and name as strings; it is started from the application context.
                    Intent intentBrand = new Intent(MyApplication.getInstance(),CarBrandDetailActivity.class);
                    intentBrand.putExtra("type", 2);
                    intentBrand.putExtra("brandId", ((CarEntity) view.getTag()).brandId + "");

                    intentBrand.putExtra("title", ((CarEntity) view.getTag()).brandName + "");
                    // Starting an activity from a non-activity context needs the new-task flag,
                    // otherwise Android throws.
                    intentBrand.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    MyApplication.getInstance().startActivity(intentBrand);
                }
            });
            brandView.addItemView(view);
        }
    }

    //推荐
    public void setData2(ArrayList<CarEntity> ce) {
        // Like the brand strip, this appends without clearing; the tiles use the same layout and
        // label format as the collection strip.
        for (int i = 0; i < ce.size(); i++) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.official_brand, null);
            TextView tv = (TextView) view.findViewById(R.id.id_text);
            tv.setText(ce.get(i).getBrandName() + " " + ce.get(i).getGoodName());
            ImageView imageView = (ImageView) view.findViewById(R.id.id_avatar);
            ImageLoader.Factory.with(getContext()).loadImg(imageView, ce.get(i).getGoodPic(), R.mipmap.car_bg);
            view.setTag(ce.get(i));
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Logs the tile's entity through its toString before reporting the event and
                    // opening the car detail screen.
                    Log.i("car", "推荐车型····" + view.getTag().toString());
                    BuriedPointUtil.upData(401004, ((CarEntity) view.getTag()).getGoodId() + "", "5");
                    MotorDetailActivity.Starter.start(getContext(),((CarEntity) view.getTag()).getGoodName(),((CarEntity) view.getTag()).getGoodId() + "",((CarEntity) view.getTag()).getGoodPic());
                }
            });
            recommendView.addItemView(view);
        }
    }

}
