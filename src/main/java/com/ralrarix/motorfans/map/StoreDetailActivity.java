/*
 * Shows one store's details: name, distance, tags, photo strip, address, brand tabs and a small
 * fixed map, with contact, navigation, share and favorite actions. The shop id and coordinates
 * come from intent extras. initData starts the map view and asks the presenter for details, and
 * onGetDetailInfo stores the returned entity and runs initView again to fill the views. initView
 * returns early while entity is null, so nothing is filled until the reply arrives. The MapView
 * lifecycle calls are forwarded from the activity's own callbacks, and the presenter and phone
 * dialog are released in onDestroy.
 */
package com.ralrarix.motorfans.map;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.zenderen.android.framework.CommonActivity;
import com.zenderen.android.ui.CommonToolbar;
import com.zenderen.android.ui.ScrollableViewPager;
import com.zenderen.android.ui.StateView;
import com.zenderen.android.util.OnSingleClickListener;
import com.zenderen.android.util.OrangeToast;
import com.ralrarix.motorfans.MyApplication;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.cars.MotorDetailPhotosActivity;
import com.ralrarix.motorfans.cars.adapter.AgencyBrandPagerAdapter;
import com.ralrarix.motorfans.common.ui.MyPagerSlidingTabStrip;
import com.ralrarix.motorfans.common.ui.dialog.ShowDialog;
import com.ralrarix.motorfans.common.ui.share.More;
import com.ralrarix.motorfans.common.ui.widget.AutoFlowLayout;
import com.ralrarix.motorfans.common.utils.DialogUtils;
import com.ralrarix.motorfans.common.utils.ImageLoader;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.map.dialog.MapSelectDialog;
import com.ralrarix.motorfans.map.mvp.StoreDetailContract;
import com.ralrarix.motorfans.map.mvp.StoreDetailPresenter;
import com.ralrarix.motorfans.map.vo.MapSearchEntity;
import com.ralrarix.motorfans.map.vo.StoreType;
import com.ralrarix.motorfans.util.Check;

public class StoreDetailActivity extends CommonActivity implements StoreDetailContract.View {
    @BindView(R.id.tv_index)
    TextView tvIndex;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_distance)
    TextView tvDistance;
    @BindView(R.id.view_tag)
    AutoFlowLayout flowLayout;
    @BindView(R.id.view_photo)
    RelativeLayout viewPhoto;
    @BindView(R.id.iv_cover_1)
    ImageView ivCover1;
    @BindView(R.id.iv_cover_2)
    ImageView ivCover2;
    @BindView(R.id.iv_cover_3)
    ImageView ivCover3;
    @BindView(R.id.tv_photo_num)
    TextView tvPhotoNum;
    @BindView(R.id.line_divider)
    View line_divider;
    @BindView(R.id.tv_detail)
    TextView tvDetail;
    @BindView(R.id.tv_location)
    TextView tvLocation;
    @BindView(R.id.layout_contact)
    LinearLayout layoutContact;
    @BindView(R.id.iv_go)
    ImageView ivGo;
    @BindView(R.id.tabLayout)
    MyPagerSlidingTabStrip tabLayout;
    @BindView(R.id.viewPager)
    ScrollableViewPager viewPager;
    @BindView(R.id.mapView)
    MapView mapView;
    @BindView(R.id.layout_tab)
    FrameLayout layoutTab;
    /**
     * Null until onGetDetailInfo receives a result; the click handlers and menus read it.
     */
    MapSearchEntity entity;
    StoreDetailPresenter presenter;
    String shopId;
    /**
     * latitude and longitude come from the intent and centre the small map and the detail request.
     * Navigation and the full map use the entity's own coordinates instead.
     */
    String latitude;
    String longitude;
    AgencyBrandPagerAdapter brandAdapter;
    //电话对话框
    ShowDialog telDialog;
    private static final String ARG_ITEM_ID = "args_item_id";
    private static final String ARG_ITEM_LAT = "args_item_lat";
    private static final String ARG_ITEM_LON = "args_item_lon";

    /**
     * Arguments come as longitude then latitude but are stored under separate keys; if no activity
     * resolves the intent, nothing is started.
     */
    public static void newInstance(Context context, @NonNull String shopId,
                                   @NonNull String longitude, @NonNull String latitude) {
        Intent intent = new Intent(context, StoreDetailActivity.class);
        intent.putExtra(ARG_ITEM_ID, shopId);
        intent.putExtra(ARG_ITEM_LAT, latitude);
        intent.putExtra(ARG_ITEM_LON, longitude);
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        }
    }

    @Override
    protected boolean needShowToolbar() {
        return true;
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        ((CommonToolbar) this.toolbar).showRightImage(R.drawable.icon_more, -1);
        ((CommonToolbar) this.toolbar).setOnToolbarClickListener(new CommonToolbar.SimpleToolbarClickListener() {
            @Override
            public void onBackViewClicked() {
                finish();
            }

            @Override
            public void onRightViewClicked() {
                showMoreMenu();
            }

            @Override
            public void onRightView2Clicked() {
                // Only defers to the default handler; this toolbar shows no second right view.
                super.onRightView2Clicked();
            }
        });
    }

    @Override
    protected void getIntentInfo() {
        super.getIntentInfo();
        // Missing extras leave the fields null, and initMap then cannot parse them.
        if (getIntent() != null) {
            shopId = getIntent().getStringExtra(ARG_ITEM_ID);
            latitude = getIntent().getStringExtra(ARG_ITEM_LAT);
            longitude = getIntent().getStringExtra(ARG_ITEM_LON);
        }
    }

    @Override
    public void initPresenter() {
        // The guard keeps a single presenter, because initView calls this method on every run.
        if (presenter == null) {
            presenter = new StoreDetailPresenter(this);
        }
    }

    @Override
    protected int setContentViewId() {
        return R.layout.app_activity_store_detail;
    }

    @Override
    protected void initView() {
        // initView runs again after the data arrives, so each step below is written to be
        // repeatable.
        initPresenter();
        if (entity == null) {
            return;
        }
        tvIndex.setVisibility(View.GONE);
        tvName.setMaxLines(2);
        tvName.setText(entity.shopName);
        // Appends the unit to the raw value, for example 1.2 becomes "1.2km".
        tvDistance.setText(entity.distance + "km");
        //标签
        if (Check.isListNullOrEmpty(entity.types)) {
            flowLayout.setVisibility(View.GONE);
        } else {
            // Clears earlier tags so a second initView run does not duplicate them.
            flowLayout.removeAllViews();
            flowLayout.setVisibility(View.VISIBLE);
            for (StoreType storeType : entity.types) {
                TextView tvTag = new TextView(context);
                tvTag.setText(storeType.typeName);
                tvTag.setTextSize(14);
                // typeId 1 gets the red outlined style; every other type gets the grey filled one.
                if (storeType.typeId == 1) {
                    tvTag.setTextColor(context.getResources().getColor(R.color.cff5340));
                    tvTag.setBackgroundResource(R.drawable.bg_ff5340_stroke_1dp_round_3);
                } else {
                    tvTag.setTextColor(context.getResources().getColor(R.color.c999999));
                    tvTag.setBackgroundResource(R.drawable.bg_353538_radius_3);
                }
                // 10 dp of padding at the sides and 3 dp above and below, converted to pixels by
                // dip2px.
                tvTag.setPadding(Utility.dip2px(10), Utility.dip2px(3), Utility.dip2px(10), Utility.dip2px(3));
                ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.leftMargin = 0;
                params.rightMargin = Utility.dip2px(10);
                params.topMargin = Utility.dip2px(5);
                params.bottomMargin = 0;
                flowLayout.addView(tvTag, params);
            }
        }

        //车店相册
        if (entity.imgNums >= 3 && !Check.isListNullOrEmpty(entity.imgUrls) && entity.imgUrls.size() >= 3) {
            // Reached only when imgNums and the URL list are both at least three; imgNums 5 with
            // two URLs hides the strip. The counter shows the full imgNums, not three.
            tvPhotoNum.setText(String.valueOf(entity.imgNums));
            viewPhoto.setVisibility(View.VISIBLE);
            ImageLoader.Factory.with(context).lazy(ivCover1, entity.imgUrls.get(0));
            ImageLoader.Factory.with(context).lazy(ivCover2, entity.imgUrls.get(1));
            ImageLoader.Factory.with(context).lazy(ivCover3, entity.imgUrls.get(2));
            viewPhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MotorDetailPhotosActivity.newInstance(StoreDetailActivity.this, String.valueOf(entity.shopId),
                            entity.shopName, entity.imgNums, 2);
                }
            });
        } else {
            viewPhoto.setVisibility(View.GONE);
        }
        // The divider and the detail text are hidden on every run.
        line_divider.setVisibility(View.GONE);
        tvDetail.setVisibility(View.GONE);
        //地址
        tvLocation.setText(entity.getCompleteAddress());
        // The navigation dialog uses the entity's coordinates and name, not the intent values.
        ivGo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MapSelectDialog selectDialog = new MapSelectDialog(StoreDetailActivity.this,
                        entity.shopName, new LatLng(entity.latitude, entity.longitude));
                selectDialog.show();
            }
        });
        //在售车型
        if (!Check.isListNullOrEmpty(entity.brands)) {
            initBrandTabs();
        } else {
            // With no brands, the tab area shows the empty state instead of tabs.
            StateView.bind(layoutTab).showEmpty();
        }

        initMap();
    }

    private void initMap() {
        mapView.setVisibility(View.VISIBLE);
        // Needs both intent extras to be numeric strings, since Double.valueOf throws on null or
        // other text.
        LatLng mapCenter = new LatLng(Double.valueOf(latitude), Double.valueOf(longitude));
        MarkerOptions markerOptions = new MarkerOptions();
        // Anchor 0.5, 0.5 centres the icon on the point.
        markerOptions.position(mapCenter).anchor(0.5f, 0.5f);
        markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_dingwei_me));
        AMap aMap = mapView.getMap();
        aMap.getUiSettings().setZoomControlsEnabled(false);
        aMap.getUiSettings().setZoomGesturesEnabled(false);
        // With all gestures off and the camera fixed at zoom 10, the map only acts as a button
        // that opens the full map on tap.
        aMap.getUiSettings().setAllGesturesEnabled(false);
        aMap.addMarker(markerOptions);
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(mapCenter, 10));

        aMap.setOnMapClickListener(new AMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                // Passes the entity's isFavorite value as it is at tap time.
                MapLocationActivity.newInstance(context, entity.shopName,
                        entity.getCompleteAddress(), entity.latitude, entity.longitude,
                        entity.isFavorite);
            }
        });
    }

    //初始化车型Tab
    private void initBrandTabs() {
        // Turns off swiping, so brand pages are changed through the tab strip.
        viewPager.setAllowUserScrollable(false);
        brandAdapter = new AgencyBrandPagerAdapter(getSupportFragmentManager(), entity.brands);
        viewPager.setAdapter(brandAdapter);
        tabLayout.setViewPager(viewPager);
        tabLayout.setVisibility(View.VISIBLE);
        tabLayout.setScrollOffset(1);
        //设置默认选中首个TAB
        viewPager.setCurrentItem(0, false);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The loading view stays until onGetDetailInfo dismisses it or shows the empty view.
        showLoadingView();
        if (mapView != null) {
            // MapView needs onCreate with the saved state before it is used; the other lifecycle
            // calls are forwarded below.
            mapView.onCreate(savedInstanceState);
        }
        if (presenter != null) {
            // The uid is sent as a string, which needs MyApplication.userInfo to be set.
            presenter.getStoreDetailInfo(shopId, MyApplication.userInfo.getUid() + "",
                    longitude, latitude);
        }
    }

    @Override
    protected void initListener() {
        layoutContact.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onClicked(View v) {
                // Taps before the details arrive are ignored.
                if (entity == null) {
                    return;
                }
                if (TextUtils.isEmpty(entity.tel)) {
                    OrangeToast.showToast("商家未提供联系方式！");
                } else {
                    // Kept in a field so onDestroy can dismiss the dialog if it is still open.
                    telDialog = DialogUtils.showTelDialog(context, entity.tel);
                }
            }
        });
    }

    @Override
    public void onGetDetailInfo(MapSearchEntity result) {
        // A null result shows the empty view and leaves entity null, so the actions stay inert.
        if (result == null) {
            showEmptyView();
            return;
        }
        // entity must be assigned before initView, which returns early while it is null.
        dismissStateView();
        entity = result;
        initView();
    }

    @Override
    protected void onResume() {
        if (mapView != null) {
            mapView.onResume();
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        if (mapView != null) {
            mapView.onPause();
        }
        super.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        if (mapView != null) {
            mapView.onSaveInstanceState(outState);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        // Releases the map, then the presenter, then the dialog, before the base class tears down.
        if (mapView != null) {
            mapView.onDestroy();
        }
        if (presenter != null) {
            presenter.onDestroy();
        }
        if (telDialog != null) {
            telDialog.dismiss();
            telDialog = null;
        }
        super.onDestroy();
    }

    // 显示分享和收藏弹窗
    private void showMoreMenu() {
        if (entity != null) {
            // 获取分享地址
            StringBuilder builder = new StringBuilder();
            // The share link is a fixed base with the shop id and share query parameters appended.
            builder.append("https://wap.shop-portal.example").append("/dealer/").append(entity.shopId).append("?type=shopDetail&share=true");
            String shareUrl = builder.toString();
            More more = More.of(new More.ShareConfig(entity.shopName, entity.addr, entity.logo, shareUrl));
            // The collect item shows 1 when the store is a favorite, 0 otherwise.
            more.addCollectAction(entity.isFavorite ? 1 : 0, new More.ActionClickListener() {
                @Override
                public void onClick() {
                    // Users who are not logged in are sent to login and no request is made.
                    if (!Utility.checkHasLogin()) {
                        Utility.startLogin(getContext());
                    } else {
                        if (presenter != null) {
                            // Requests the opposite state: 0 removes a favorite, 1 adds one.
                            presenter.addFavorite(entity.isFavorite ? 0 : 1, MyApplication.userInfo.getUid(), entity.shopId);
                        }
                    }
                }
            });
            more.show(this);
        }
    }

    @Override
    public void onFavoriteSuccess() {
        // The local flag flips only after the server reports success, so the next menu and this
        // toast reflect the new state.
        entity.isFavorite = !entity.isFavorite;
        OrangeToast.showToast(entity.isFavorite ? "收藏成功" : "取消收藏成功");
    }
}
