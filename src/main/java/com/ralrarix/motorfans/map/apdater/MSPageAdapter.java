/*
 * Builds the swipeable cards for map search results, one page per MapSearchEntity. Each card has
 * an index badge, name, distance, tags, an optional photo strip, an address and action buttons.
 * The pager calls instantiateItem to create or reuse a page and destroyItem to detach one;
 * detached views go into recycledViews, and the next instantiateItem takes the last of them. A
 * reused view whose tag is already the same entity object is reattached as it is. Otherwise every
 * field and listener is rebound and the tag is updated. All badges share the single tinted
 * markerBackground, and the detail button passes the search center stored at construction.
 */
package com.ralrarix.motorfans.map.apdater;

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
import com.ralrarix.motorfans.common.ui.widget.AutoFlowLayout;
import com.ralrarix.motorfans.common.utils.DialogUtils;
import com.ralrarix.motorfans.common.utils.ImageLoader;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.map.StoreDetailActivity;
import com.ralrarix.motorfans.map.dialog.MapSelectDialog;
import com.ralrarix.motorfans.map.vo.MapSearchEntity;
import com.ralrarix.motorfans.map.vo.StoreType;
import com.ralrarix.motorfans.util.Check;

import java.util.LinkedList;
import java.util.List;

public class MSPageAdapter extends PagerAdapter {
    private List<MapSearchEntity> entities;
    /**
     * Views detached by destroyItem, waiting to be reused last-in first-out by instantiateItem.
     */
    private LinkedList<View> recycledViews;
    /**
     * Search center whose longitude and latitude go as strings to the store detail screen.
     */
    private LatLng center;
    /**
     * One mutated and tinted drawable, shared as the background of every index badge.
     */
    private Drawable markerBackground;

    public MSPageAdapter(List<MapSearchEntity> entities, int backColor, LatLng center) {
        this.entities = entities;
        this.recycledViews = new LinkedList<>();
        this.center = center;

        // mutate gives this drawable its own state, so the tint does not change other users of
        // bg_number. wrap lets DrawableCompat apply the tint.
        markerBackground = DrawableCompat.wrap(ContextCompat.getDrawable(MyApplication.getInstance(), R.drawable.bg_number).mutate());
        DrawableCompat.setTint(markerBackground, backColor);
    }

    @Override
    public int getCount() {
        // The entity list is held by reference, so the page count follows whatever that list
        // holds.
        return entities.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        // Pages are keyed by the View itself, because instantiateItem returns the view.
        return view == o;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
        // The removed page is kept for later reuse instead of being dropped.
        recycledViews.add((View) object);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        final MapSearchEntity entity = entities.get(position);
        View v;

        // Reuse takes the most recently destroyed view first.
        if (recycledViews.size() > 0) {
            v = recycledViews.getLast();
            recycledViews.removeLast();

            // This is an identity comparison. Only the exact same entity object skips rebinding;
            // an equal but distinct object is fully rebound.
            if (v.getTag() == entity) {
                container.addView(v);
                return v;
            }
        } else {
            // Inflated without a parent; addView below attaches it to the container.
            v = LayoutInflater.from(container.getContext()).inflate(R.layout.page_map_search, null);
        }
        TextView tvIndex = (TextView) v.findViewById(R.id.tv_index);
        tvIndex.setText(String.valueOf(entity.index));
        // setBackground exists only from API 16, so older devices use setBackgroundDrawable.
        if (Build.VERSION.SDK_INT < 16) {
            tvIndex.setBackgroundDrawable(markerBackground);
        } else {
            tvIndex.setBackground(markerBackground);
        }
        ((TextView) v.findViewById(R.id.tv_name)).setText(entity.shopName);
        ((TextView) v.findViewById(R.id.tv_distance)).setText(entity.distance + "km");

        // 标签分类
        AutoFlowLayout flowLayout = (AutoFlowLayout) v.findViewById(R.id.view_tag);
        // With no tags, the flow layout is hidden. Otherwise the tag views left from a reused page
        // are cleared first, then one TextView is added per StoreType.
        if (Check.isListNullOrEmpty(entity.types)) {
            flowLayout.setVisibility(View.GONE);
        } else {
            flowLayout.removeAllViews();
            flowLayout.setVisibility(View.VISIBLE);
            for (StoreType storeType : entity.types) {
                TextView tv = new TextView(container.getContext());
                tv.setText(storeType.typeName);
                tv.setTextSize(14);
                // typeId 1 gets the red stroked style; every other id gets the grey style.
                if (storeType.typeId == 1) {
                    tv.setTextColor(container.getContext().getResources().getColor(R.color.cff5340));
                    tv.setBackgroundResource(R.drawable.bg_ff5340_stroke_1dp_round_3);
                } else {
                    tv.setTextColor(container.getContext().getResources().getColor(R.color.c999999));
                    tv.setBackgroundResource(R.drawable.bg_353538_radius_3);
                }
                // Padding and margins are given in dp and converted to pixels with Utility.dip2px.
                tv.setPadding(Utility.dip2px(10), Utility.dip2px(3), Utility.dip2px(10), Utility.dip2px(3));
                ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.leftMargin = 0;
                lp.rightMargin = Utility.dip2px(10);
                lp.topMargin = Utility.dip2px(5);
                lp.bottomMargin = 0;
                flowLayout.addView(tv, lp);
            }
        }

        // The photo strip needs at least three images, both by imgNums and in imgUrls, because the
        // first three URLs fill the three covers. For example, imgNums 5 with two URLs hides the
        // strip.
        if (entity.imgNums < 3 || Check.isListNullOrEmpty(entity.imgUrls) || entity.imgUrls.size() < 3) {
            v.findViewById(R.id.view_photo).setVisibility(View.GONE);
        } else {
            ((TextView) v.findViewById(R.id.tv_photo_num)).setText(String.valueOf(entity.imgNums));
            v.findViewById(R.id.view_photo).setVisibility(View.VISIBLE);
            ImageLoader.Factory.with(container.getContext()).lazy((ImageView) v.findViewById(R.id.iv_cover_1), entity.imgUrls.get(0));
            ImageLoader.Factory.with(container.getContext()).lazy((ImageView) v.findViewById(R.id.iv_cover_2), entity.imgUrls.get(1));
            ImageLoader.Factory.with(container.getContext()).lazy((ImageView) v.findViewById(R.id.iv_cover_3), entity.imgUrls.get(2));
            v.findViewById(R.id.view_photo).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the photo screen with the shop id as a string, the shop name and the
                    // total image count.
                    MotorDetailPhotosActivity.newInstance(container.getContext(), String.valueOf(entity.shopId), entity.shopName,
                            entity.imgNums, 2);
                }
            });
        }
        ((TextView) v.findViewById(R.id.tv_location)).setText(entity.province + entity.city + entity.district + entity.addr);
        // Listeners are reassigned on every bind, so a reused view's buttons act on the current
        // entity.
        v.findViewById(R.id.tv_call_tel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtils.showTelDialog(container.getContext(), entity.tel);
            }
        });
        v.findViewById(R.id.iv_go).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Casts the container's context to Activity, so the pager must sit in an Activity
                // for this to work.
                new MapSelectDialog((Activity) container.getContext(), entity.shopName,
                        new LatLng(entity.latitude, entity.longitude)).show();
            }
        });
        // The detail button uses OnSingleClickListener, whose handler is onClicked.
        v.findViewById(R.id.tv_detail).setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onClicked(View v) {
                StoreDetailActivity.newInstance(container.getContext(), String.valueOf(entity.shopId), String.valueOf(center.longitude), String.valueOf(center.latitude));
            }
        });
        // The tag records which entity this view shows, so a later reuse of the same entity can
        // skip rebinding.
        v.setTag(entity);
        container.addView(v);
        return v;
    }
}
