/*
 * Lets the user pick a region for their profile from a two-level list read from the bundled
 * allprovinces.json asset, with a header row that shows the located current city. A background
 * task parses the asset, then on the UI thread fills both the shown list and a root copy and
 * starts one location request whose result rewrites the header. Tapping a province replaces the
 * shown list in place with that province's cities, and back, by key or icon, restores the root
 * list or closes the screen. Tapping a city or the located header posts the choice to the server,
 * stores it in the shared user info and finishes on success.
 */
package com.ralrarix.motorfans.mine;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.google.gson.reflect.TypeToken;
import com.ralrarix.motorfans.MyApplication;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.ui.CustomToast;
import com.ralrarix.motorfans.common.ui.StringUtil;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.entity.Province;
import com.ralrarix.motorfans.entity.UserInfoEntity;
import com.ralrarix.motorfans.event.TokenErrorEntity;
import com.ralrarix.motorfans.http.HttpHost;
import com.ralrarix.motorfans.util.LocationManager;
import com.ralrarix.motorfans.util.callback.GetLocationListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 地区选择界面
 * <p/>
 */
public class CityActivity extends Activity implements View.OnClickListener {

    private ImageView backButton;
    private TextView titleView;
    private View headerView;

    /**
     * The list the adapter renders: it holds either the root provinces or the cities of one
     * province, and its contents are replaced in place so the adapter keeps reading the same
     * object.
     */
    private ArrayList<Province> provinces = new ArrayList<Province>();
    /**
     * Snapshot of the top level, filled once after loading, and copied back into provinces
     * whenever the user returns from a city list.
     */
    private ArrayList<Province> rootProvinces = new ArrayList<Province>();
    /**
     * Scratch list for building a province's city rows before they are swapped into provinces.
     */
    private ArrayList<Province> cityBuffer = new ArrayList<Province>();
    /**
     * Which level is shown; it decides what a row tap does, whether the arrow icon is visible and
     * whether back returns to provinces or closes the screen.
     */
    private Boolean showingCities = false;

    ListView listView;
    private ProvinceAdapter adapter;
    AsyncTask dataLoadTask;

    /**
     * Header modes are written into the header name view's tag as "mode,text" and read back on
     * tap, so these values must match between showHeaderText and the click handler.
     */
    private final int modeCurrentCity = 0;
    private final int modeNormal = 1;
    private final int modeFailed = 2;

    private String logTag = "jdd@CityActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_city);

        adapter = new ProvinceAdapter(this);

        backButton = (ImageView) findViewById(R.id.id_back);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.id_title);
        titleView.setText("地区");

        listView = (ListView) findViewById(R.id.listview);

        // The header reuses the row layout, with its arrow hidden, so it looks like the first list
        // row.
        headerView = LayoutInflater.from(this).inflate(R.layout.city_list_item, null);
        headerView.findViewById(R.id.ishow).setVisibility(View.GONE);
        // The header starts in normal mode; since the click switch has no case for modeNormal,
        // tapping it before a location result does nothing.
        showHeaderText(modeNormal, getString(R.string.motor_find_current_city));

        listView.addHeaderView(headerView);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // addHeaderView makes the header position 0, so list rows are shifted by one and
                // read as position - 1 below.
                if (position == 0) {
                    TextView nameView = (TextView) view.findViewById(R.id.name);
                    // The tag set by showHeaderText is split on the comma, so for example a tag of
                    // "0,Beijing" gives mode 0 and submits "Beijing".
                    String[] dataInfo = ((String) nameView.getTag()).split(",");
                    int mode = Integer.parseInt(dataInfo[0]);

                    switch (mode) {
                        case modeFailed:
                            // After a failed location, tapping the header starts another location
                            // attempt.
                            locateCurrentCity();
                            break;
                        case modeCurrentCity:
                            modifyCity(dataInfo[1]);
                            break;
                    }
                } else {
                    // At city level a tap submits that city; at province level it drills down
                    // instead.
                    if (showingCities) {
                        modifyCity(provinces.get(position - 1).getName());
                        Log.i("TAG", provinces.get(position - 1).getName());
                    } else {
                        // Each city of the tapped province is copied into a new Province holding
                        // only its name; a province with no cities leaves an empty list while
                        // still switching to city level.
                        cityBuffer.clear();
                        for (int i = 0; i < provinces.get(position - 1).getCitys().size(); i++) {
                            Province city = new Province();
                            city.setName(provinces.get(position - 1).getCitys().get(i).getName());
                            titleView.setText("城市");
                            cityBuffer.add(city);
                        }

                        // Clearing and refilling keeps the list object the adapter reads, so
                        // notifyDataSetChanged is enough to redraw.
                        provinces.clear();
                        provinces.addAll(cityBuffer);
                        adapter.notifyDataSetChanged();
                        showingCities = true;
                    }
                }


            }
        });

        // Parsing runs off the UI thread; the results go through onPostExecute so list changes and
        // adapter notifications happen on the UI thread.
        dataLoadTask = new AsyncTask() {

            private ArrayList<Province> cities = new ArrayList<Province>();

            @Override
            protected void onPostExecute(Object o) {
                // The root snapshot is taken here, the only place the top level is fully known,
                // and location starts only after the list is loaded.
                provinces.addAll(cities);
                rootProvinces.addAll(provinces);
                adapter.notifyDataSetChanged();

                locateCurrentCity();
                super.onPostExecute(o);
            }

            @Override
            protected Object doInBackground(Object[] params) {
                try {
                    // The whole asset is read into a buffer sized by available() and decoded with
                    // the platform default charset.
                    InputStream stream = getAssets().open("allprovinces.json");
                    byte[] buf = new byte[stream.available()];
                    stream.read(buf);
                    stream.close();
                    String cityinfo = new String(buf);
                    JSONObject root = new JSONObject(cityinfo);
                    // Only the provincesList array is kept, re-serialised and handed to Gson to
                    // build Province objects with nested city lists.
                    cityinfo = root.getJSONArray("provincesList").toString();
                    TypeToken<ArrayList<Province>> type = new TypeToken<ArrayList<Province>>() {
                    };
                    ArrayList<Province> cityInfos = Utility.getGson().fromJson(cityinfo,
                            type.getType());

                    cities.addAll(cityInfos);
                } catch (IOException e) {
                    // A read failure is rethrown and ends the background task, while a JSON error
                    // is only printed, leaving the list empty.
                    throw new RuntimeException(e);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return null;
            }
        };
        dataLoadTask.execute();
    }

    /**
     * Asks for one location fix; an empty city falls back to the province name, and when both are
     * empty or the request fails the header shows the failure text in modeFailed.
     */
    private void locateCurrentCity(){
        LocationManager
                .getInstance()
                .getLocationOnce(new GetLocationListener() {
                    @Override
                    public void onLocationResult(AMapLocation location) {
                        String currentCity = location.getCity();
                        if (TextUtils.isEmpty(currentCity)) {
                            currentCity = location.getProvince();
                        }
                        if (TextUtils.isEmpty(currentCity)) {
                            showHeaderText(modeFailed, getString(R.string.motor_find_current_city_failed));
                        } else {
                            showHeaderText(modeCurrentCity, currentCity);
                        }
                    }

                    @Override
                    public void onFailed() {
                        showHeaderText(modeFailed, getString(R.string.motor_find_current_city_failed));
                    }
                });
    }

    /**
     * 更新默认头部的城市名称
     */
    private void showHeaderText(int dataModel, String newCityName) {
        // The tag stores the mode and the bare name before the "当前城市：" prefix is added, so a
        // header tap submits the name without the prefix; nothing happens if the header has not
        // been inflated.
        int color = Color.WHITE;
        if (headerView != null) {
            TextView nameView = ButterKnife.findById(headerView, R.id.name);
            nameView.setTag(dataModel + "," + newCityName);

            switch (dataModel) {
                case modeNormal:
                    color = Color.parseColor("#ff8400");
                    nameView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    break;
                case modeCurrentCity:
                    newCityName = "当前城市：" + newCityName;
                    color = Color.WHITE;
                    nameView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    break;
                case modeFailed:
                    color = Color.RED;
                    nameView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    break;
            }
            nameView.setTextColor(color);
            nameView.setText(newCityName);
        }
    }

    /**
     * View holder cached in each recycled row's tag so findViewById runs only when a row is first
     * inflated.
     */
    static class CityItemHolder {
        public TextView nameView;
        public ImageView statusView;
    }

    /**
     * Reads the activity's provinces list directly, so whatever is in that list at notify time is
     * what is drawn.
     */
    class ProvinceAdapter extends BaseAdapter {
        private LayoutInflater inflater = null;
        private Context context;

        public ProvinceAdapter(final Context context) {
            this.context = context;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return provinces.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position rather than the Province; the click handler indexes provinces
            // itself.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            CityItemHolder holder;
            if (convertView == null) {
                holder = new CityItemHolder();
                convertView = inflater.inflate(R.layout.city_list_item, null);
                holder.nameView = (TextView) convertView.findViewById(R.id.name);
                holder.statusView = (ImageView) convertView.findViewById(R.id.ishow);
                convertView.setTag(holder);
            } else {
                holder = (CityItemHolder) convertView.getTag();
            }

            // The arrow is shown only at province level, since city rows have no further level to
            // open.
            if (showingCities) {
                holder.statusView.setVisibility(View.INVISIBLE);
            } else {
                holder.statusView.setVisibility(View.VISIBLE);
            }
            holder.nameView.setText(provinces.get(position).getName());

            return convertView;
        }
    }

    /**
     * Back is handled on ACTION_DOWN and consumed, mirroring the back icon in onClick, so both
     * paths must be changed together.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            if (showingCities) {
                showingCities = false;
                provinces.clear();
                provinces.addAll(rootProvinces);
                adapter.notifyDataSetChanged();
                titleView.setText("地区");
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_back:
                if (showingCities) {
                    showingCities = false;
                    provinces.clear();
                    provinces.addAll(rootProvinces);
                    adapter.notifyDataSetChanged();
                    titleView.setText("地区");
                } else {
                    finish();
                }
                break;
        }
    }

    /**
     * Sends uid and city as query parameters of a POST to the modifyInfo endpoint, using the uid
     * from the shared user info.
     */
    private void modifyCity(String city) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", MyApplication.userInfo.getUid() + "");
        params.put("city", city + "");

        OkHttpUtils.post().url(HttpHost.modifyInfo
                + "?uid=" + MyApplication.userInfo.getUid()
                + "&city=" + city).build().execute(new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {
                StringUtil.Error(CityActivity.this, e);
            }

            @Override
            public void onResponse(String response, int id) {
                parseResponse(response.toString(), id);
            }

            // Code 0 stores the city the server returns and closes the screen; code 1003 clears
            // the stored user info and broadcasts TokenErrorEntity; any other code shows the
            // server's message.
            public void parseResponse(String data, int flag) {
                try {
                    JSONObject ret = new JSONObject(new String(data));
                    Log.i(logTag,
                            MyApplication.userInfo.getUid()
                                    + "-CityACT--"
                                    + ret.opt("data"));
                    int retCode = ret.getInt("code");
                    if (retCode == 0) {
                        MyApplication.userInfo.setCity(ret.getJSONObject("data").getString("city"));
                        CustomToast.makeText(CityActivity.this, "修改成功", Toast.LENGTH_LONG).show();
                        finish();
                    } else if (retCode == 1003) {
                        UserInfoEntity.clearUserInfo(MyApplication.userInfo);
                        EventBus.getDefault().post(new TokenErrorEntity());
                        // The toast uses the application context, which does not depend on this
                        // activity staying open.
                        CustomToast.makeText(MyApplication.getInstance(), ret.getString("msg"), Toast.LENGTH_SHORT).show();
                    } else {
                        CustomToast.makeText(CityActivity.this, ret.getString("msg"), Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    StringUtil.Error(CityActivity.this, e);
                }

            }
        });
    }

}
