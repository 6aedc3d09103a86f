/*
 * Builds the swipeable store cards shown with a map search. Each page shows one agency's index,
 * name, distance, brand tags, photos and address, plus buttons to call, navigate and open the
 * store detail. Pages removed by destroyItem go into a reuse list, and instantiateItem takes the
 * most recent one back. Each view is tagged with its agency, so a reused view already showing the
 * same agency is added back untouched. One tinted index background is shared by every page, and
 * the centre coordinates passed in are forwarded to the store detail screen.
 */
package com.ralrarix.motorfans.cars.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.zenderen.android.util.OnSingleClickListener;
import com.ralrarix.motorfans.MyApplication;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.cars.MotorDetailPhotosActivity;
import com.ralrarix.motorfans.cars.vo.Agency;
import com.ralrarix.motorfans.common.ui.widget.AutoFlowLayout;
import com.ralrarix.motorfans.common.utils.DialogUtils;
import com.ralrarix.motorfans.common.utils.ImageLoader;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.map.StoreDetailActivity;
import com.ralrarix.motorfans.map.dialog.MapSelectDialog;
import com.ralrarix.motorfans.modules.carbarn.compare.result.entity.BrandInfo;
import com.ralrarix.motorfans.modules.log.MotorLogManager;
import com.ralrarix.motorfans.util.Check;

import java.util.LinkedList;
import java.util.List;

public class MapPageAdapter extends PagerAdapter {

    private List<Agency> agencies;
    /**
     * Views handed back by destroyItem. instantiateItem reuses the last one before inflating, so a
     * new view is inflated only when this list is empty.
     */
    private LinkedList<View> recycledViews;
    private Drawable indexBackground;
    private LatLng centerLatLng;

    public MapPageAdapter(List<Agency> agencies, int color, LatLng centerLatLng) {
        this.agencies = agencies;
        this.recycledViews = new LinkedList<>();
        this.centerLatLng = centerLatLng;

        // mutate gives this drawable its own state, so tinting it does not change other drawables
        // loaded from bg_number. The one tinted instance is then set on every page's index label.
        indexBackground = ContextCompat.getDrawable(MyApplication.getInstance(), R.drawable.bg_number).mutate();
        indexBackground = DrawableCompat.wrap(indexBackground);
        DrawableCompat.setTint(indexBackground, color);
    }

    @Override
    public int getCount() {
        // agencies must not be null. The list is kept as given, so the pager must be notified
        // whenever its size changes.
        return agencies.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        // instantiateItem returns the page view itself as the key object, so an identity
        // comparison is enough.
        return view == o;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
        recycledViews.add((View) object);
    }

    @Override
    @NonNull
    public Object instantiateItem(@NonNull final ViewGroup container, int position) {
        final Agency agency = agencies.get(position);
        View view;
        if (recycledViews.size() > 0) {
            view = recycledViews.getLast();
            recycledViews.removeLast();
            // The tag is compared by reference: only the same Agency object, not an equal one,
            // skips rebinding. Any other reused view falls through and is rebound completely.
            if (view.getTag() == agency) {
                container.addView(view);
                return view;
            }
        } else {
            // Inflated with no parent; the container supplies layout params when the view is
            // added.
            view = LayoutInflater.from(container.getContext()).inflate(R.layout.page_map_search, null);
        }

        //编号
        TextView tvIndex = view.findViewById(R.id.tv_index);
        tvIndex.setText(String.valueOf(agency.index));
        // setBackground exists only from API 16, so older versions use the deprecated setter.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            tvIndex.setBackgroundDrawable(indexBackground);
        } else {
            tvIndex.setBackground(indexBackground);
        }

        //名字
        ((TextView) view.findViewById(R.id.tv_name)).setText(agency.shopName);
        //距离
        TextView tvDistance = view.findViewById(R.id.tv_distance);
        tvDistance.setText(agency.distance + "km");

        //品牌
        AutoFlowLayout tagLayout = view.findViewById(R.id.view_tag);
        if (!Check.isListNullOrEmpty(agency.brandInfoList)) {
            // Clears tags left on a reused view before new ones are added.
            tagLayout.removeAllViews();
            tagLayout.setVisibility(View.VISIBLE);
            int count = 0;
            for (BrandInfo brand : agency.brandInfoList) {
                TextView textView = new TextView(container.getContext());
                textView.setText(brand.brandName);
                textView.setTextSize(14);
                textView.setTextColor(container.getContext().getResources().getColor(R.color.c999999));
                textView.setBackgroundResource(R.drawable.bg_353538_radius_3);
                textView.setPadding(Utility.dip2px(10f), Utility.dip2px(3f), Utility.dip2px(10f), Utility.dip2px(3f));

                ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.leftMargin = 0;
                lp.rightMargin = Utility.dip2px(10f);
                lp.topMargin = Utility.dip2px(5f);
                lp.bottomMargin = 0;
                tagLayout.addView(textView, lp);
                //限制显示数量
                count++;
                // The check comes after adding, so at most 10 tags appear: with 12 brands the loop
                // breaks after the tenth.
                if (count > 9) {
                    break;
                }
            }
        } else {
            tagLayout.setVisibility(View.GONE);
        }


        //照片
        if (agency.imgNums < 3 || Check.isListNullOrEmpty(agency.imgUrls) || agency.imgUrls.size() < 3) {
            view.findViewById(R.id.view_photo).setVisibility(View.GONE);
        } else {
            TextView tvPhotoNum = view.findViewById(R.id.tv_photo_num);
            tvPhotoNum.setText(String.valueOf(agency.imgNums));
            view.findViewById(R.id.view_photo).setVisibility(View.VISIBLE);
            ImageLoader.Factory.with(container.getContext()).lazy((ImageView) view.findViewById(R.id.iv_cover_1), agency.imgUrls.get(0));
            ImageLoader.Factory.with(container.getContext()).lazy((ImageView) view.findViewById(R.id.iv_cover_2), agency.imgUrls.get(1));
            ImageLoader.Factory.with(container.getContext()).lazy((ImageView) view.findViewById(R.id.iv_cover_3), agency.imgUrls.get(2));

            //查看图片
            view.findViewById(R.id.view_photo).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the photo screen with the shop id as a string, the shop name and the
                    // image count.
                    MotorDetailPhotosActivity.newInstance(container.getContext(),
                            String.valueOf(agency.shopId), agency.shopName, agency.imgNums, 2);
                }
            });
        }

        //地址
        ((TextView) view.findViewById(R.id.tv_location)).setText(agency.province + agency.city + agency.district + agency.address);

        //拨打
        view.findViewById(R.id.tv_call_tel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MotorLogManager.getInstance().updateLog("A_401480578");
                //拨打电话
                DialogUtils.showTelDialog(container.getContext(), agency.tel);
            }
        });

        //GO
        view.findViewById(R.id.iv_go).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MotorLogManager.getInstance().updateLog("A_401480579");
                // 唤起地图选择弹窗
                MapSelectDialog mapSelectDialog = new MapSelectDialog((Activity) container.getContext(), agency.shopName, new LatLng(agency.latitude, agency.longitude));
                mapSelectDialog.show();
            }
        });

        //详情
        view.findViewById(R.id.tv_detail).setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onClicked(View view) {

                MotorLogManager.getInstance().updateLog("A_401480577");
                // Passes the shop id and the adapter's centre point as strings, longitude before
                // latitude.
                StoreDetailActivity.newInstance(container.getContext(),
                        String.valueOf(agency.shopId),
                        String.valueOf(centerLatLng.longitude),
                        String.valueOf(centerLatLng.latitude));
            }
        });

        // View绑定自己的实体
        view.setTag(agency);
        // The tag set just above is what lets the reference check in the reuse branch skip
        // rebinding for the same agency.
        container.addView(view);
        return view;
    }

}
