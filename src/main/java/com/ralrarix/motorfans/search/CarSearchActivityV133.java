/*
 * Car search entry screen: it shows the saved search history stored under flag 1 and a row of hot
 * brands fetched from the server. A typed or tapped term starts SearchMainActivity, and then this
 * screen closes. The history adapter wraps the same historyList instance that initData fills and
 * deleteSearchData shrinks, so each change to that list is followed by notifyDataSetChanged. Hot
 * brands arrive later through a WebApi callback and are inflated into the horizontal scroll view,
 * and page views and clicks are reported through logEvent.
 */
package com.ralrarix.motorfans.search;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralrarix.motorfans.BaseActiviy;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.cars.CarEvent;
import com.ralrarix.motorfans.cars.MotorDetailActivity;
import com.ralrarix.motorfans.common.ui.ExpandListView;
import com.ralrarix.motorfans.common.ui.widget.ClearableEditText;
import com.ralrarix.motorfans.common.ui.widget.CustomerHorizonScrollview;
import com.ralrarix.motorfans.common.utils.ImageLoader;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.dbcache.CacheManager;
import com.ralrarix.motorfans.dbcache.entity.SearchEntity;
import com.ralrarix.motorfans.entity.car.CarBrandEntity;
import com.ralrarix.motorfans.http.MyCallBack;
import com.ralrarix.motorfans.http.WebApi;
import com.ralrarix.motorfans.modules.log.MotorLogManager;
import com.ralrarix.motorfans.util.SoftInputUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 车型搜索页
 * 1、加载搜索历史
 * 2、加载搜索热门品牌
 * 3、支持搜索功能
 */
public class CarSearchActivityV133 extends BaseActiviy implements CarEvent {

    /**
     * ButterKnife assigns these views in onCreate; they are null before bind runs and are set to
     * null again by the generated binding's unbind.
     */
    @BindView(R.id.id_et_search)
    ClearableEditText searchET;
    @BindView(R.id.list_view)
    ExpandListView mListView;
    @BindView(R.id.ll_hot_brand)
    LinearLayout hotBrandLL;
    @BindView(R.id.id_brand_view)
    CustomerHorizonScrollview hotBrandCarLL;
    @BindView(R.id.rl_history)
    RelativeLayout historyRL;

    private SearchHistoryAdapter historyAdapter;
    /**
     * The adapter holds this same list instance, so it is only ever changed in place and never
     * reassigned.
     */
    private List<SearchEntity> historyList = new ArrayList<>();

    /**
     * Order matters here: the layout must be set before ButterKnife.bind can find views, and
     * historyAdapter must exist before bindListeners registers the delete listener on it. History
     * is read from the cache right away, while the hot brand request completes later.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_search_v133);
        ButterKnife.bind(this);
        searchET.setHint("搜索车型、品牌");
        historyAdapter = new SearchHistoryAdapter(historyList, this);
        mListView.setAdapter(historyAdapter);
        bindListeners();
        initData();
        loadHotBrands();
        logEvent("P_40080", null, null);
    }

    /**
     * The generated binding wires this to the cancel view; it logs the action and closes the
     * screen without searching.
     */
    @OnClick(R.id.id_cancel)
    public void clickCancel() {
        logEvent("A_400800178", null, null);
        finish();
    }


    private void bindListeners() {
        // Tapping a history row reuses its saved name as the search term, and position indexes
        // straight into historyList.
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SearchMainActivity.actionStart(CarSearchActivityV133.this
                        , historyList.get(position).getName(), 1);
                // The term and the current history list go to SearchUtil.doSearchInfo with flag 1,
                // the same flag initData uses when reading history from the cache.
                SearchUtil.doSearchInfo(1, historyList.get(position).getName(), historyList);
                logEvent("A_400800183", null, null);
                finish();
            }
        });

        // The adapter supplies the row position and its SearchEntity as view tags. A tap on a view
        // missing either tag is ignored, and deletion is keyed by the entity's name rather than
        // its position.
        historyAdapter.setDelClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {  // 点击x直接删除
                if (v.getTag(R.id.position) != null && v.getTag(R.id.data) != null) {
                    deleteSearchData(((SearchEntity) v.getTag(R.id.data)).getName());
                }
            }
        });
        searchET.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled here; returning false for any other
                // action leaves it to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {


                    //隐藏键盘
                    InputMethodManager imm = (InputMethodManager) searchET.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                    // A blank or whitespace-only entry still hides the keyboard but consumes the
                    // action and stays on this screen.
                    if (searchET.getText().toString().trim().length() == 0) {
                        return true;
                    }

                    searchFromInput();
                    return true;
                }
                return false;
            }
        });

        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // The keyboard is hidden as soon as the user starts dragging the history list.
                if (AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL == scrollState) {
                    SoftInputUtil.hideSoftInput(mListView);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
    }

    /**
     * The input is trimmed, so "  abc " becomes "abc". Only a non-empty term goes to
     * SearchUtil.doSearchInfo, but SearchMainActivity is started with the trimmed key in either
     * case, and this screen then finishes.
     */
    private void searchFromInput() {
        String key = searchET.getText().toString().trim();

        if (!TextUtils.isEmpty(key)) {
            SearchUtil.doSearchInfo(1, key, historyList);
        }

        SearchMainActivity.actionStart(this, key, 1);
        finish();
    }

    /**
     * Appends the cached flag-1 history to historyList and shows the history section, or hides the
     * section when the cache returns nothing. It appends rather than replaces, so the list is
     * expected to be empty when this runs.
     */
    public void initData() {
        List<SearchEntity> searchEntities = CacheManager.getInstance().getSearchListByFlag(1);
        if (!Utility.isEmpty(searchEntities)) {
            historyRL.setVisibility(View.VISIBLE);
            historyList.addAll(searchEntities);
            historyAdapter.notifyDataSetChanged();
        } else {
            historyRL.setVisibility(View.GONE);
        }
    }


    /**
     * Looks up the entry by flag 1 and name in historyList; if nothing matches, nothing changes. A
     * match is removed from both the in-memory list and the cache, and the history section is
     * hidden once the last entry is gone.
     */
    public void deleteSearchData(String name) {
        SearchEntity clickSearchEntity = SearchUtil.isExitSearchInfo(1, name, historyList);
        if (clickSearchEntity != null) {
            //当前列表中找到
            historyList.remove(clickSearchEntity);

            CacheManager.getInstance().deleteSearchEntity(clickSearchEntity);
            historyAdapter.notifyDataSetChanged();

            if (historyList.size() == 0) {
                historyRL.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 加载热门品牌
     */
    private void loadHotBrands() {
        // The response is parsed only when it is non-empty; an empty result leaves the hot brand
        // section as it was.
        WebApi.getADDLables(new MyCallBack() {
            @Override
            public void onSuccess(String result) {
                if (!TextUtils.isEmpty(result)) {
                    CarBrandEntity carListEntity = Utility.getGson()
                            .fromJson(result, CarBrandEntity.class);
                    showHotBrands(carListEntity.data);
                }
            }
        });
    }

    /**
     * Builds one 70dp-wide item per brand, showing its name and its picture with car_bg as the
     * placeholder. The hot brand section becomes visible as items are added, so an empty list
     * leaves its visibility unchanged.
     */
    private void showHotBrands(List<CarBrandEntity.CarBrandData> list) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(Utility.dip2px(70.0F), LinearLayout.LayoutParams.WRAP_CONTENT);
        for (int j = 0; j < list.size(); j++) {
            View itemView_1 = LayoutInflater.from(this).inflate(R.layout.item_brand, null);
            TextView text = (TextView) itemView_1.findViewById(R.id.id_text);
            text.setText(list.get(j).goodName);

            ImageView avatar = (ImageView) itemView_1.findViewById(R.id.id_avatar);
            ImageLoader.Factory.with(this).loadImg(avatar, list.get(j).goodPic, R.mipmap.car_bg);
            // The brand data is stored in the view's tag, so the click listener reads name, id and
            // picture from the clicked view rather than from the loop variable.
            itemView_1.setTag(list.get(j));
            itemView_1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MotorDetailActivity.Starter.start(v.getContext(), ((CarBrandEntity.CarBrandData) (v.getTag())).goodName,
                            ((CarBrandEntity.CarBrandData) (v.getTag())).goodId,
                            ((CarBrandEntity.CarBrandData) (v.getTag())).goodPic);
                }
            });
            if (j != 0) {
                params.setMargins(Utility.dip2px(12.0F), 0, 0, 0);
            } else {
                params.setMargins(0, 0, 0, 0);
            }
            itemView_1.setLayoutParams(params);
            hotBrandCarLL.addItemView(itemView_1);
            hotBrandLL.setVisibility(View.VISIBLE);

        }

    }


    /**
     * Forwards an event key, with optional parallel key and value arrays, to MotorLogManager;
     * every call in this screen passes null for both arrays.
     */
    private void logEvent(String logKey, String[] keys, String[] values) {
        MotorLogManager.getInstance().updateLog(logKey, keys, values);
    }
}
