/*
 * Lists one province's cities for picking. newInstance packs the city list, the located province
 * and city, and a header flag into arguments, and getIntentInfo copies them into the fields that
 * view setup reads. initView builds the adapter and the optional "any city" header only for a
 * non-empty list, and initData fills that adapter only if it exists. A tap on a city or on the
 * header puts the province and city objects into the activity result and finishes the host
 * activity.
 */
package com.ralrarix.motorfans;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.zenderen.android.framework.CommonFragment;
import com.zenderen.android.ui.CommonToolbar;
import com.zenderen.android.util.OnSingleClickListener;
import com.ralrarix.motorfans.cars.adapter.CityAdapter;
import com.ralrarix.motorfans.util.Check;
import com.ralrarix.motorfans.util.ProvinceCityManager;

import java.io.Serializable;
import java.util.List;

/**
 * 二级城市列表
 */
public class ChooseCityFragment extends CommonFragment {

    /** 用于接收省市信息用的KEY */
    public static final String ARGS_LOCATED_PROVINCE = "args_located_province";
    public static final String ARGS_LOCATED_CITY = "args_located_city";
    public static final String ARGS_LOCATED_NEED_HEADER = "args_located_need_header";

    /** 城市列表 */
    public static final String ARGS_CITY_LIST = "ARGS_CITY_LIST";

    @BindView(R.id.listView) ListView listView;

    CityAdapter cityAdapter;

    String locatedProvince,locatedCity;
    List<ProvinceCityManager.City> cityList;
    boolean needHeader;

	public static ChooseCityFragment newInstance(String city, String province,List<ProvinceCityManager.City> cityList){
		// Shows the "any city" header by default.
		return newInstance(city,province,true, cityList);
	}

    /**
     * @param city
     * @param province
     * @param needHeader 是否需要“不限城市”
     * @return
     */
	public static ChooseCityFragment newInstance(String city, String province,boolean needHeader,List<ProvinceCityManager.City> cityList){
		Bundle bundle = new Bundle();
		ChooseCityFragment chooseCityFragment = new ChooseCityFragment();

        // The cast throws ClassCastException unless the list's concrete class is Serializable.
        bundle.putSerializable(ARGS_CITY_LIST,(Serializable) cityList);
        bundle.putString(ARGS_LOCATED_PROVINCE,province);
        bundle.putString(ARGS_LOCATED_CITY,city);
        bundle.putBoolean(ARGS_LOCATED_NEED_HEADER,needHeader);
		chooseCityFragment.setArguments(bundle);
		return chooseCityFragment;
	}

    @Override
    protected boolean needShowToolbar() {
        return true;
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        CommonToolbar toolbar = (CommonToolbar) this.toolbar;
        toolbar.setTitle("选择城市");
        toolbar.setOnToolbarClickListener(new CommonToolbar.SimpleToolbarClickListener(){
            @Override
            public void onRightViewClicked() {
            }
            @Override
            public void onBackViewClicked() {
                // The back arrow hands off to the host activity's back handling.
                if(getActivity()!=null) getActivity().onBackPressed();
            }
        });
    }

    @Override
    protected int setContentViewId() {
        return R.layout.app_listview;
    }

    @Override
    protected void getIntentInfo() {
        if (getArguments() !=null){
            cityList =(List<ProvinceCityManager.City>) getArguments().getSerializable(ARGS_CITY_LIST);
            locatedProvince = getArguments().getString(ARGS_LOCATED_PROVINCE);
            locatedCity = getArguments().getString(ARGS_LOCATED_CITY);
            needHeader = getArguments().getBoolean(ARGS_LOCATED_NEED_HEADER);
        }
    }

    @Override
    protected void initView() {
        // A null or empty list shows the empty view and leaves cityAdapter null, which initData
        // checks for.
        if(Check.isListNullOrEmpty(cityList)) {
            showEmptyView();
        }
        else {
            cityAdapter =new CityAdapter();
            cityAdapter.setCurrCity(locatedCity);
			// The header is added before setAdapter, which ListView on older Android versions
			// requires.
			addHeaderView();
            listView.setAdapter(cityAdapter);
            listView.setDivider(getResources().getDrawable(R.drawable.divider_horizontal_marginleft_16dp));
            listView.setDividerHeight(1);
        }
    }

	private void addHeaderView() {
		if(needHeader){
			View header = View.inflate(getContext(), R.layout.app_header_item_choose_city, null);
			header.setOnClickListener(new OnSingleClickListener() {
				@Override
				public void onClicked(View v) {
					// Null stands for no city limit.
					finishWithCity(null);
				}
			});
			listView.addHeaderView(header);
		}
	}

    @Override
    protected void initData() {
        if (cityAdapter != null) {
            cityAdapter.setData(cityList);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        dismissStateView();
    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected void initListener() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The header takes position 0, so with it shown, a tap at position 1 maps to city
                // index 0.
                position = needHeader? position - 1 :position;
                ProvinceCityManager.City model=cityAdapter.getItem(position);
                // A null item becomes an empty name rather than null and is then looked up like
                // any other name.
                finishWithCity(model!=null?model.name:"");
            }
        });
    }

    /**
     *
     * @param city null 表示不限
     */
    private void finishWithCity(String city) {
         // Does nothing once the fragment is detached. Both result objects come from name lookups
         // in ProvinceCityManager's maps, and for the header case the city lookup uses null as its
         // key.
         if(getActivity()!=null){
            Intent intent = new Intent();
            intent.putExtra("ARGS_RESULT_ITEM_PROVINCE",
                    (Parcelable) ProvinceCityManager.getInstance().getProvinces().get(locatedProvince));
            intent.putExtra("ARGS_RESULT_ITEM_CITY",
                    (Parcelable) ProvinceCityManager.getInstance().getCities().get(city));
            getActivity().setResult(Activity.RESULT_OK,intent);
            getActivity().finish();
        }
    }
}
