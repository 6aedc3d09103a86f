/*
 * Binds agency rows in a list. Each row shows an optional recommendation note naming the current
 * city, the agency name, the joined address, the distance and a wrapping set of brand tags.
 * Tapping the phone area logs an event, then either shows a toast when there is no number or opens
 * a confirmation dialog that dials it. Tapping the check area or the row itself logs an event and
 * opens MotorAgencyDetailActivity with the agency. setCurrentCity supplies the city used in the
 * recommendation text.
 */
package com.ralrarix.motorfans.cars.adapter;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenderen.android.util.CommonUtil;
import com.zenderen.android.util.OnSingleClickListener;
import com.zenderen.android.util.OrangeToast;
import com.zenderen.base.BaseRecyclerViewAdapter;
import com.zenderen.base.BaseRecyclerViewHolder;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxItemDecoration;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.cars.MotorAgencyDetailActivity;
import com.ralrarix.motorfans.cars.vo.Agency;
import com.ralrarix.motorfans.common.ui.dialog.ShowDialog;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.modules.log.MotorLogManager;

public class MotorAgencyListAdapter extends BaseRecyclerViewAdapter<Agency> {

    /**
     * The dialog opened by the latest phone tap; each tap replaces it, and pressing call clears
     * it.
     */
    ShowDialog agencyDialog;
    private String currentCity;

    public MotorAgencyListAdapter() {
        super(R.layout.app_item_motor_agency);
    }

    @Override
    public void onBind(BaseRecyclerViewHolder holder, int position, final Agency itemData) {
        TextView tvRecommendOther = holder.getTextView(R.id.tv_recommend_other);
        // The note is formatted with currentCity even when hidden, and shown only for agencies
        // with otherFlag set.
        tvRecommendOther.setText(getContext().getString(R.string.car_agency_recommend_other, currentCity));
        tvRecommendOther.setVisibility(itemData.otherFlag ? View.VISIBLE : View.GONE);

        TextView tv4S = holder.getTextView(R.id.tv_agency_name);
        holder.getTextView(R.id.tv_4s);
        tv4S.setText(itemData.getNameWith4sFlag());

        // TextUtils.concat joins the four address parts with no separator before CommonUtil.isNull
        // is applied.
        holder.getTextView(R.id.tv_location)
                .setText(CommonUtil.isNull(TextUtils.concat(itemData.province, itemData.city,
                        itemData.district, itemData.address).toString()));
        holder.getTextView(R.id.tv_distance).setText(getContext().getString(R.string.car_agency_distance_km, CommonUtil.isNull(itemData.distance)));

        FrameLayout layoutPhone = (FrameLayout) holder.getView(R.id.layout_phone);
        layoutPhone.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onClicked(View view) {

                MotorLogManager.getInstance().updateLog("A_400700116",
                        new String[]{"id", "type"},
                        new String[]{String.valueOf(itemData.shopId), "merchant_detail"});

                // TextUtils.isEmpty covers both a null and an empty number, so neither opens the
                // dialog.
                if (TextUtils.isEmpty(itemData.tel)) {
                    OrangeToast.showToast("商家未提供联系方式！");
                } else {
                    agencyDialog = new ShowDialog(getContext(), itemData.tel, "取消", "呼叫", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Logged with the shop id before dialing.
                            MotorLogManager.getInstance().updateLog("A_400700118",
                                    new String[]{"id", "type"},
                                    new String[]{String.valueOf(itemData.shopId), "merchant_detail"});
                            Utility.makePhoneCall(getContext(), itemData.tel);
                            agencyDialog = null;
                        }
                    });
                    agencyDialog.showDialog();
                }
            }
        });

        FrameLayout frameLayout = (FrameLayout) holder.getView(R.id.layout_check);
        frameLayout.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onClicked(View view) {
                // This area logs A_400700118 and the whole row below logs A_400700115; both open
                // the same detail screen with the full agency.
                MotorLogManager.getInstance().updateLog("A_400700118",
                        new String[]{"id", "type"},
                        new String[]{String.valueOf(itemData.shopId), "merchant_detail"});
                MotorAgencyDetailActivity.newInstance(getContext(), itemData);
            }
        });

        holder.getConvertView().setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onClicked(View view) {
                MotorLogManager.getInstance().updateLog("A_400700115",
                        new String[]{"id", "type"},
                        new String[]{String.valueOf(itemData.shopId), "merchant_detail"});
                MotorAgencyDetailActivity.newInstance(getContext(), itemData);
            }
        });

        LinearLayout layoutTags = (LinearLayout) holder.getView(R.id.layout_brand);
        // Hides the brand area for a null or empty list, but setupBrandTags still runs. It returns
        // early only for null, so an empty list still gets an adapter with no items.
        if (itemData.brandInfoList == null || itemData.brandInfoList.isEmpty()) {
            layoutTags.setVisibility(View.GONE);
        } else {
            layoutTags.setVisibility(View.VISIBLE);
        }
        setupBrandTags((RecyclerView) holder.getView(R.id.rv_brands), itemData);
    }

    /**
     * Builds a new wrapping row layout and a new BrandTagAdapter on every bind, because the
     * RecyclerView is recycled along with its row.
     */
    private void setupBrandTags(RecyclerView rv, Agency model) {
        // 无品牌时品牌区域已隐藏
        if (model.brandInfoList == null) {
            return;
        }
        rv.setLayoutFrozen(true);
        FlexboxLayoutManager manager = new FlexboxLayoutManager(getContext());
        manager.setFlexDirection(FlexDirection.ROW);
        manager.setFlexWrap(FlexWrap.WRAP);
        rv.setLayoutManager(manager);
        // The divider decoration survives recycling, so it is added only once per RecyclerView;
        // adding it on every bind would stack the spacing.
        if (rv.getItemDecorationCount() < 1) {
            FlexboxItemDecoration itemDecoration = new FlexboxItemDecoration(getContext());
            itemDecoration.setDrawable(ContextCompat.getDrawable(getContext(), R.drawable.divider_6dp));
            rv.addItemDecoration(itemDecoration);
        }

        BrandTagAdapter adapter = new BrandTagAdapter();
        rv.setAdapter(adapter);
        // The threshold is the brand count, not measured rows: nine brands give a fixed 49 dp
        // height, while seven or fewer wrap their content. The cast needs the list's parent to be
        // a LinearLayout, and the else branch replaces the params entirely, with width set to
        // match_parent.
        if (model.brandInfoList.size() > 7) {
            // 限制7个
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rv.getLayoutParams();
            layoutParams.height = CommonUtil.dpToPx(getContext(), 49f);
            rv.setLayoutParams(layoutParams);
        } else {
            rv.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // Items are added after the adapter is attached and the height is chosen.
        adapter.addAll(model.brandInfoList);
    }

    /**
     * Only rows bound after this call use the new city.
     */
    public void setCurrentCity(String currentCity) {
        this.currentCity = currentCity;
    }
}
