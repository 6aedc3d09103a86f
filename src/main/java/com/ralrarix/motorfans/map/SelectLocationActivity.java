/*
 * Lets the user pick a location and hands it back to the calling activity as latitude, longitude
 * and address strings. On creation it asks once for the device position and stores it twice: as
 * the current choice and as a saved copy. It then runs an asynchronous search for points of
 * interest within 500 metres, and the results are appended to the list shown under the header
 * rows. Header rows, list taps and the input-tips screen each overwrite the selected* fields. The
 * reset button returns those fields, while a result from the tips screen is passed straight
 * through.
 */
package com.ralrarix.motorfans.map;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.help.Tip;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.zenderen.android.log.L;
import com.zenderen.android.util.OrangeToast;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.utils.Debug;
import com.ralrarix.motorfans.util.LocationManager;
import com.ralrarix.motorfans.util.callback.GetLocationListener;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 地图搜索
 */

public class SelectLocationActivity extends Activity  implements View.OnClickListener, PoiSearch.OnPoiSearchListener {
    private PoiSearch              poiSearch;
    /**
     * Together with selectedLat and selectedAddress, this is the choice that the reset button
     * returns; all three stay null until the location callback or a tap sets them.
     */
    private String                 selectedLon;
    private String                 selectedAddress;
    private TextView               resetView;
    private View                   headView;
    /**
     * Created in onCreate before initViews hands it to the adapter; search results are appended to
     * it, followed by notifyDataSetChanged.
     */
    private List<PoiItem>          poiItems;
    private SearchResultAdapter    resultAdapter;
    private String                 selectedLat;
    private ImageView              backView;
    private TextView               titleView;
    private ListView               listView;
    private ImageView              noAddressIcon;
    private ImageView              addressIcon;
    private TextView               locationView;
    private LinearLayout           searchLayout;
    private LinearLayout           noAddressLayout;
    private LinearLayout           addressLayout;
    /**
     * REQUEST_CODE launches the input-tips screen, and RESULT_CODE_INPUTTIPS is checked on its
     * reply and also returned by this activity.
     */
    public static final int REQUEST_CODE         = 100;
    public static final int RESULT_CODE_INPUTTIPS = 101;
    /**
     * Keys of the string extras in the returned intent; values are text such as "31.23", not
     * doubles.
     */
    public static final String LAT         = "lat";
    public static final String LON         = "lon";
    public static final String EXTRA_TIP         = "ExtraTip";
    public static final String ADRESS         = "adress";
    private String logTag = "SelectLocation@JDD";
    /**
     * Device position kept apart from the selected* fields so the current-location header row can
     * restore it after a list tap has overwritten them.
     */
    private String locationLat;
    private String locationLon;
    private String locationCity;
    /**
     * The caller gets LAT, LON and ADRESS under RESULT_CODE_INPUTTIPS; leaving with the back view
     * sets no result.
     */
    public static void newInstanceForResult(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, SelectLocationActivity.class), requestCode);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_map);
        poiItems = new ArrayList<PoiItem>();

        // Must run before getLocationOnce, because the callback writes into locationView and
        // addressLayout.
        initViews();
        LocationManager.getInstance().getLocationOnce(new GetLocationListener() {
            @Override
            public void onLocationResult(AMapLocation aMapLocation) {
                L.d("point", "SelectLocationActivity AMapLocation == " + aMapLocation);
                // Coordinates become strings by concatenation, for example 31.2304 becomes
                // "31.2304".
                selectedLat = "" + aMapLocation.getLatitude();
                selectedLon = "" + aMapLocation.getLongitude();
                selectedAddress = aMapLocation.getCity();
                locationLat = selectedLat;
                locationLon = selectedLon;
                locationCity = selectedAddress;
                // A city of only spaces, such as "  ", is empty after replaceAll, so it is
                // reported as a caught exception and the address row is not made visible here.
                if (TextUtils.isEmpty(selectedAddress) || TextUtils.isEmpty(selectedAddress.replaceAll(" ","")) ){
                    CrashReport.postCatchedException(new NullPointerException("SelectLocation city is null"));
                }else{
                    locationView.setText(aMapLocation.getCity());
                    addressLayout.setVisibility(View.VISIBLE);
                }
                // The nearby search runs whether or not a city was found.
                LatLonPoint point = new LatLonPoint(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                searchNearbyPoi(point);
            }

            @Override
            public void onFailed(int errCode) {
                // Without a position no search runs and the selected fields stay null, so reset
                // returns null extras.
                OrangeToast.showToast("无法获取定位信息！");
            }
        });

    } 

    private void initViews() {
        backView = (ImageView) findViewById(R.id.id_back);
        backView.setOnClickListener(this);
        backView.setVisibility(View.VISIBLE);
        resetView = (TextView) findViewById(R.id.btn_reset);
        resetView.setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.id_title);
        titleView.setText("选择位置");
        listView = (ListView) findViewById(R.id.listview);
        listView.setDivider(null);
        headView = LayoutInflater.from(this).inflate(R.layout.location_headview, null);
        searchLayout = (LinearLayout) headView.findViewById(R.id.head_search);
        noAddressLayout = (LinearLayout) headView.findViewById(R.id.linear_noadress);
        addressLayout = (LinearLayout) headView.findViewById(R.id.linear_adress);
        searchLayout.setOnClickListener(this);
        noAddressLayout.setOnClickListener(this);
        addressLayout.setOnClickListener(this);
        addressIcon = (ImageView) headView.findViewById(R.id.head_adress);
        locationView = (TextView) headView.findViewById(R.id.head_location);
        noAddressIcon = (ImageView) headView.findViewById(R.id.head_noadress);
        listView.addHeaderView(headView);
        resultAdapter = new SearchResultAdapter(this);
        resultAdapter.setData(poiItems);
        listView.setAdapter(resultAdapter);
        listView.setOnItemClickListener(itemClickListener);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_back:
                finish();
                break;
            // Returns whatever is selected at that moment, which may still be null.
            case R.id.btn_reset:
                Intent intent = new Intent();
                intent.putExtra(LAT, selectedLat);
                intent.putExtra(LON, selectedLon);
                intent.putExtra(ADRESS, selectedAddress);
                setResult(RESULT_CODE_INPUTTIPS, intent);
                finish();
                break;
            case R.id.head_search:
                // The reply is handled in onActivityResult, which may finish this screen too.
                startActivityForResult(new Intent(this, InputTipsActivity.class), REQUEST_CODE);
                break;
            case R.id.linear_noadress:
                noAddressIcon.setVisibility(View.VISIBLE);
                addressIcon.setVisibility(View.GONE);
                // Only the address text changes; selectedLat and selectedLon keep their previous
                // values.
                selectedAddress = "不显示位置";
                // -1 clears the list highlight so neither a header row nor a list row looks
                // chosen.
                resultAdapter.setSelectedPosition(-1);
                resultAdapter.notifyDataSetChanged();
                break;
            case R.id.linear_adress:
                noAddressIcon.setVisibility(View.GONE);
                addressIcon.setVisibility(View.VISIBLE);
                // Restores the device position saved in onCreate.
                selectedLat = locationLat;
                selectedLon = locationLon;
                selectedAddress = locationCity;
                resultAdapter.setSelectedPosition(-1);
                resultAdapter.notifyDataSetChanged();
                break;

        }
    }
    private void searchNearbyPoi(LatLonPoint point) {
        // Empty keyword, type and city leave the search bound as the only filter; page 0 with size
        // 20 gives at most 20 items, and no later page is requested.
        PoiSearch.Query query = new PoiSearch.Query("", "", "");
        query.setPageSize(20);
        query.setPageNum(0);
        poiSearch  =new PoiSearch(this,query);
        poiSearch.setOnPoiSearchListener(this);
        // Circle of 500 metres around the device position.
        poiSearch.setBound(new PoiSearch.SearchBound(point,500,true));
        poiSearch.searchPOIAsyn();
    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int rCode) {
        // Only code 1000 is treated as success; a successful but empty result shows the no-results
        // toast instead.
        if (rCode == 1000) {
            if (poiResult != null && poiResult.getPois().size() > 0) {
                List<PoiItem> poiItemList = poiResult.getPois();
                // Appended, not replaced, so a second search would add to the earlier rows.
                poiItems.addAll(poiItemList);
                resultAdapter.notifyDataSetChanged();
                Log.i(logTag,poiItemList.size()+"----");
                for(int i=0;i<poiItemList.size();i++){
                    Log.i(logTag,poiItemList.get(i).getLatLonPoint().getLatitude()+"----"+i);
                    Log.i(logTag,poiItemList.get(i).getLatLonPoint().getLongitude()+"----"+i);
                    Log.i(logTag,poiItemList.get(i).getAdName()+"--getAdName--"+i);
                    Log.i(logTag,poiItemList.get(i).getSnippet()+"--getSnippet--"+i);
                    Log.i(logTag,poiItemList.get(i).getTitle()+"--getTitle--"+i);
                }
            } else {
                OrangeToast.showToast("无搜索结果");
            }
        } else {
            OrangeToast.showToast("搜索失败，错误 ");
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }

    AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
           // Positions count the header; with one header, the first result row has position 1 and
           // chooseId 0. The header itself gives -1 and is skipped, since its rows have their own
           // click listeners.
           int chooseId = position - listView.getHeaderViewsCount();// 减去listview headview的数量，才是实际选择的下标
           if(chooseId != -1){
               noAddressIcon.setVisibility(View.GONE);
               addressIcon.setVisibility(View.GONE);
               // Tapping the row that is already selected changes nothing.
               if(chooseId != resultAdapter.getSelectedPosition() ){
                   PoiItem tip = (PoiItem) resultAdapter.getItem(chooseId);
                   Log.i(logTag,tip.getSnippet()+"--- ---"+chooseId);
                   Log.i(logTag,tip.getLatLonPoint().getLatitude()+"--sss- ---"+tip.getTitle());
                   Log.i(logTag,tip.getLatLonPoint().getLongitude()+"--- sss---"+tip.getTitle());
                   selectedLat = tip.getLatLonPoint().getLatitude() +"";
                   selectedLon = tip.getLatLonPoint().getLongitude() +"";
                   String city = tip.getCityName();
                   Debug.i("test","cityName = " + city);
                   if(TextUtils.isEmpty(city)){
                       selectedAddress = tip.getTitle();
                   }else{
                       // A city such as "广州市" loses its final character, giving "广州 · title";
                       // without a city only the title is used.
                       if(city.endsWith("市")){
                           String targetCity = city.substring(0,city.length()-1);
                           selectedAddress = targetCity + " · " + tip.getTitle();
                       }else{
                           selectedAddress = city + " · " + tip.getTitle();
                       }
                   }
                   resultAdapter.setSelectedPosition(chooseId);
                   resultAdapter.notifyDataSetChanged();
               }
           }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a reply with RESULT_CODE_INPUTTIPS and data is handled; otherwise this screen stays
        // open.
        if (resultCode == RESULT_CODE_INPUTTIPS && data != null) {
            Tip tip = data.getParcelableExtra(EXTRA_TIP);
            Log.i(logTag,"tip--- ---"+tip.getName());
            Intent intent = new Intent();
            // A tip without a point returns empty strings for LAT and LON, while its name is still
            // returned as the address.
            if (tip.getPoint() == null) {
                intent.putExtra(LAT, "");
                intent.putExtra(LON, "");
            } else {
                intent.putExtra(LAT, tip.getPoint().getLatitude() + "");
                intent.putExtra(LON, tip.getPoint().getLongitude() + "");
            }
            intent.putExtra(ADRESS, tip.getName());
            // Forwards the tip straight to this activity's caller, without touching the selected*
            // fields.
            setResult(RESULT_CODE_INPUTTIPS, intent);
            finish();
        }

    }
}
