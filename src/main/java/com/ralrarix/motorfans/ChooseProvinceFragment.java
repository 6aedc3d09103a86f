/*
 * Shows a list of provinces, optionally topped by a header row for the current city, and returns
 * the chosen province and city to the host activity as a result. Arguments packed by newInstance
 * are read back in getIntentInfo; the framework hooks then build the list in initView, fill it in
 * initData and wire clicks in initListener. A tap on the header, or on a province in the special
 * set, ends the flow through returnSelection. Any other province swaps in a city chooser inside
 * the same container activity. The needProvinceHeader flag is shared by initView and the click
 * handler, which must agree on whether row 0 is a header.
 */
package com.ralrarix.motorfans;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.zenderen.android.framework.CommonFragment;
import com.zenderen.android.ui.CommonToolbar;
import com.zenderen.android.util.CommonUtil;
import com.ralrarix.motorfans.cars.FragmentContainerActivity;
import com.ralrarix.motorfans.cars.adapter.ProvinceAdapter;
import com.ralrarix.motorfans.util.Check;
import com.ralrarix.motorfans.util.ProvinceCityManager;

import java.util.Collections;
import java.util.List;

public class ChooseProvinceFragment extends CommonFragment {

    /**
     * Bundle keys written by newInstance and read in getIntentInfo; the two NEED_HEADER flags
     * decide whether this list and the next city list get a current-city header.
     */
    public static final String ARGS_CURRENT_CITY = "ARGS_CURRENT_CITY";
    public static final String ARGS_CURRENT_PROVINCE = "ARGS_CURRENT_PROVINCE";
    public static final String ARGS_PROVINCE_NEED_HEADER = "ARGS_PROVINCE_NEED_HEADER";
    public static final String ARGS_CITY_NEED_HEADER = "ARGS_CITY_NEED_HEADER";

    @BindView(R.id.listView)
    ListView listView;

    TextView currentCityText,descriptionText;

    ProvinceAdapter provinceAdapter;

    String currentCity;
    String currentProvince;
    boolean needProvinceHeader;
    boolean needCityHeader;

    /**
     * Convenience factory that turns on both the province header and the city header.
     */
    public static ChooseProvinceFragment newInstance(@Nullable String currentCity,
                                                     @Nullable String currentProvince){
        return newInstance(currentCity,true,true,currentProvince);
    }

    /**
     * All four values go into the arguments bundle and are read back in getIntentInfo; either
     * string may be null.
     */
    public static ChooseProvinceFragment newInstance(@Nullable String currentCity,
                                                     boolean needProvinceHeader,
                                                     boolean needCityHeader,
                                                     @Nullable String currentProvince){
        Bundle bundle = new Bundle();
        ChooseProvinceFragment chooseCityInProvinceFragment = new ChooseProvinceFragment();
        bundle.putString(ARGS_CURRENT_CITY,currentCity);
        bundle.putString(ARGS_CURRENT_PROVINCE,currentProvince);
        bundle.putBoolean(ARGS_PROVINCE_NEED_HEADER,needProvinceHeader);
        bundle.putBoolean(ARGS_CITY_NEED_HEADER,needCityHeader);
        chooseCityInProvinceFragment.setArguments(bundle);
        return chooseCityInProvinceFragment;
    }

    @Override
    protected boolean needShowToolbar() {
        return true;
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        CommonToolbar toolbar = (CommonToolbar) this.toolbar;
        toolbar.setTitle("选择省份");
        toolbar.setOnToolbarClickListener(new CommonToolbar.SimpleToolbarClickListener(){
            @Override
            public void onBackViewClicked() {
                if(getActivity() != null){
                    getActivity().finish();
                }
            }

            @Override
            public void onRightViewClicked() {

            }
        });
    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected int setContentViewId() {
        return R.layout.app_listview;
    }

    @Override
    protected void getIntentInfo() {
        // Without arguments the fields keep their defaults, so both header flags stay false; a
        // missing boolean key also reads as false.
        if(getArguments() != null){
            currentCity = getArguments().getString(ARGS_CURRENT_CITY);
            currentProvince = getArguments().getString(ARGS_CURRENT_PROVINCE);
            needProvinceHeader = getArguments().getBoolean(ARGS_PROVINCE_NEED_HEADER);
            needCityHeader = getArguments().getBoolean(ARGS_CITY_NEED_HEADER);
        }
    }

    @Override
    protected void initView() {
        provinceAdapter = new ProvinceAdapter();
        // Adding the header here makes it row 0, so every province row sits one position lower;
        // the item click handler relies on this.
        if(needProvinceHeader){
            addCurrentHeader();
        }
        listView.setAdapter(provinceAdapter);
    }

    private void addCurrentHeader(){
        View headerView = View.inflate(getContext(), R.layout.app_header_item_choose_province,null);
        currentCityText = (TextView) getViewById(headerView,R.id.tv_current);
        descriptionText = (TextView) getViewById(headerView,R.id.tv_desc);
        currentCityText.setText(CommonUtil.isNull(currentCity));
        // Tapping the header returns the province and city that were passed in, without going
        // through the list's item click handler.
        headerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnSelection(currentProvince,currentCity);
            }
        });
        listView.addHeaderView(headerView);
    }

    private void noop(){
    }

    @Override
    protected void initData() {
        List<ProvinceCityManager.Province> data = ProvinceCityManager.getInstance().getProvinceList();
        // A null or empty province list shows the empty state and leaves the adapter without data.
        if(Check.isListNullOrEmpty(data)){
            showEmptyView();
        }else {
            showLoadingView();
            // Sorts the list in place by Province's natural order before handing it to the
            // adapter, then also passes the current province name to the adapter.
            Collections.sort(data);
            provinceAdapter.setData(data);
            provinceAdapter.setCurrProvince(currentProvince);
        }
    }

    @Override
    protected void initListener() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                List<ProvinceCityManager.Province> data = provinceAdapter.getData();
                // Converts the list position into an index in the adapter's data: with a header,
                // position 3 maps to data index 2; without one, the positions match.
                int adjustPosition = needProvinceHeader ? position - 1 : position;
                ProvinceCityManager.Province item = data.get(adjustPosition);
                Context context = getContext();
                if(item != null && context != null){
                    // Provinces named in the special set skip the city step and return their first
                    // city directly, so such a province must have at least one city.
                    if(ProvinceCityManager.getSpecial().contains(item.name)){
                        returnSelection(item.name,item.cities.get(0).name);
                    }else {
                        // Any other province requires the host to be a FragmentContainerActivity,
                        // which swaps in a city chooser given that province's cities, the original
                        // current city and the city header flag.
                        FragmentContainerActivity fragmentActivity = (FragmentContainerActivity) context;
                        fragmentActivity.switchFragment(
                                ChooseCityFragment.newInstance(
                                        currentCity,
                                        item.name,
                                        needCityHeader,
                                        item.cities));
                    }
                }
            }
        });
    }

    /**
     * Looks up the Parcelable province and city objects by name in the manager's collections, puts
     * them as extras, sets RESULT_OK and finishes the host; nothing happens if the fragment is no
     * longer attached to an activity.
     */
    private void returnSelection(String province,String city){
        Activity parentActivity = getActivity();
        if(parentActivity !=null){
            Intent intent = new Intent();
            intent.putExtra("ARGS_RESULT_ITEM_PROVINCE",(Parcelable) ProvinceCityManager.getInstance().getProvinces().get(province));
            intent.putExtra("ARGS_RESULT_ITEM_CITY", (Parcelable) ProvinceCityManager.getInstance().getCities().get(city));
            parentActivity.setResult(Activity.RESULT_OK, intent);
            parentActivity.finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        dismissStateView();
    }
}
