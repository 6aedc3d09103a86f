/*
 * Runs the home search screen: a search box, search history saved under flag 0, a clear-all
 * button, and recommended labels loaded from WebApi. onCreate binds the views, attaches the
 * adapter to the shared historyList, registers listeners, loads cached history and starts the
 * label request, which fills AutoFlowLayout when it finishes. History changes are made to
 * historyList in place, mirrored in CacheManager and followed by an adapter refresh. Searches go
 * to SearchMainActivity with flag 0 and close this screen, while a label either starts a search or
 * opens its linked content through IntentUtil.
 */
package com.ralrarix.motorfans.search;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralrarix.motorfans.BaseActiviy;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.ui.ExpandListView;
import com.ralrarix.motorfans.common.ui.widget.AutoFlowLayout;
import com.ralrarix.motorfans.common.ui.widget.ClearableEditText;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.dbcache.CacheManager;
import com.ralrarix.motorfans.dbcache.entity.SearchEntity;
import com.ralrarix.motorfans.entity.home.HomeRecommendListEntity;
import com.ralrarix.motorfans.entity.home.RecommendEntity;
import com.ralrarix.motorfans.http.MyCallBack;
import com.ralrarix.motorfans.http.WebApi;
import com.ralrarix.motorfans.util.IntentUtil;
import com.ralrarix.motorfans.util.SoftInputUtil;

import java.util.ArrayList;
import java.util.List;

public class HomeSearchActivityV133 extends BaseActiviy {

    @BindView(R.id.id_et_search)
    ClearableEditText searchET;
    @BindView(R.id.list_view)
    ExpandListView mListView;
    @BindView(R.id.rl_history)
    RelativeLayout historyRL;
    @BindView(R.id.id_lables)
    LinearLayout lableLL;
    @BindView(R.id.id_autolayout)
     AutoFlowLayout autoFlowLayout;

    private SearchHistoryAdapter historyAdapter;

    /**
     * Shared with the adapter, so it is only changed in place and the adapter is refreshed after
     * every change.
     */
    private List<SearchEntity> historyList = new ArrayList<>();

    /**
     * Both the cancel and the clear-history buttons land here, and the view id picks the branch;
     * each bound view must be a TextView.
     */
    @OnClick({R.id.id_clear_his,R.id.id_cancel})
    public void concelClick(TextView textView){
        switch (textView.getId()){
            case R.id.id_cancel:
                finish();
                break;
            case R.id.id_clear_his:
                // Clearing history empties the in-memory list, refreshes the adapter, deletes
                // every cached entry for flag 0 and hides the history block, in that order.
                historyList.clear();
                historyAdapter.notifyDataSetChanged();
                CacheManager.getInstance().deleteAllSearchEntity(0);
                historyRL.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_v132);
        ButterKnife.bind(this);
        // The adapter is created before setListeners, which registers its delete listener.
        historyAdapter = new SearchHistoryAdapter(historyList,this);
        mListView.setAdapter(historyAdapter);
        setListeners();
        initData();
        // The label request runs last; labels appear later, when the callback's onAfter runs.
        loadRecommendLabels();
    }


    private void setListeners(){
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Re-runs the tapped history entry under flag 0, then passes it with the history
                // list to SearchUtil.doSearchInfo before closing the screen.
                SearchMainActivity.actionStart(HomeSearchActivityV133.this,historyList.get(position).getName(),0);
                SearchUtil.doSearchInfo(0, historyList.get(position).getName(), historyList);
                finish();
            }
        });
        historyAdapter.setDelClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletion needs both the R.id.position and the R.id.data tags and goes by the
                // name of the tagged entity.
                if(v.getTag(R.id.position) != null && v.getTag(R.id.data) != null){
                    deleteSearchData(((SearchEntity) v.getTag(R.id.data)).getName());
                }
            }
        });
        searchET.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean flag = false;
                // A blank query only hides the keyboard and consumes the action by returning true.
                // A real query searches and returns true, and any other IME action returns false.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //开始搜索
                    //隐藏软键盘
                    ((InputMethodManager) searchET.getContext().getSystemService(INPUT_METHOD_SERVICE))
                            .hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    //搜索
                    if(searchET.getText().toString().trim().length() == 0){
                        return  true;
                    }else {
                        flag = true;
                        submitSearch();
                    }
                }
                return  flag;
            }
        });

        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Starting to drag the history list hides the soft keyboard.
                if (SCROLL_STATE_TOUCH_SCROLL == scrollState) {
                    SoftInputUtil.hideSoftInput(mListView);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
    }

    private void submitSearch(){
        String keyWord = searchET.getText().toString().trim();
        if (!TextUtils.isEmpty(keyWord)) {
            SearchUtil.doSearchInfo(0, keyWord, historyList);
        }
        SearchMainActivity.actionStart(HomeSearchActivityV133.this,keyWord,0);
        finish();
    }

    /***
     * 初始化数据
     */
    public void initData(){
        // Loads cached history for flag 0. If none exists, the history block stays hidden.
        List<SearchEntity> entities =  CacheManager.getInstance().getSearchListByFlag(0);
        if (!Utility.isEmpty(entities)){
            historyRL.setVisibility(View.VISIBLE);
            historyList.addAll(entities);
            historyAdapter.notifyDataSetChanged();
        }else{
            historyRL.setVisibility(View.GONE);
        }
    }

    /**
     * 删除搜索数据
     *
     */
    public void deleteSearchData(String name){

        // Matches the entry by name under flag 0. A name that isn't found changes nothing;
        // otherwise the entry leaves both the list and the cache, and the block hides once the
        // list is empty.
        SearchEntity entity = SearchUtil.isExitSearchInfo(0, name, historyList);
        if (entity != null) {
            historyList.remove(entity);
            CacheManager.getInstance().deleteSearchEntity(entity);
            historyAdapter.notifyDataSetChanged();
            if (historyList.size() == 0) {
                historyRL.setVisibility(View.GONE);
            }
        }

    }

    private void loadRecommendLabels(){
        // The parsed result is stored in a field of the callback so that onAfter can use it;
        // onSuccess parses only when processResult accepts the response.
        WebApi.getHomeRecommend("2", new MyCallBack() {

            HomeRecommendListEntity listEntity;
            @Override
            public void onSuccess(String response) {
                if (processResult(response, HomeSearchActivityV133.this, false)) {
                    listEntity = Utility.getGson().fromJson(response, HomeRecommendListEntity.class);
                }
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                // Builds the label list from whatever onSuccess stored. If nothing was parsed, or
                // the data was null, an empty list goes to setLableData, which hides the label
                // block.
                List<RecommendEntity> entities = new ArrayList<>();
                if (null != listEntity && listEntity.data != null){
                    entities.addAll(listEntity.data);
                }
                setLableData(entities);
            }

        });
    }

    public void setLableData(List<RecommendEntity> data){
        // A null or empty list hides the label block and adds no views.
        if (Utility.isEmpty(data)){
            lableLL.setVisibility(View.GONE);
            return;
        }else {
            lableLL.setVisibility(View.VISIBLE);
        }

        for (int i = 0; i < data.size(); i ++){
            final View view = LayoutInflater.from(this).inflate(R.layout.view_search_lable, null);
            // The index is copied into a final local so the click listener reads the entry for its
            // own label rather than the loop's final index.
            final int position = i;
            TextView textView = (TextView) view.findViewById(R.id.tv_lable);
            textView.setText(data.get(i).subject);
            view.setTag(R.id.data,data.get(i));
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    RecommendEntity entity = data.get(position);
                    // A jumpType of "search" starts a search with the label's subject and type and
                    // closes this screen. Any other jumpType opens the target named by businessId
                    // and type, and the screen stays open.
                    if (entity.jumpType.equals("search")){
                        SearchMainActivity.actionStart(HomeSearchActivityV133.this, entity.subject, entity.type, 0);
                        finish();
                    }else{
                        IntentUtil.toIntent(HomeSearchActivityV133.this,
                                String.valueOf(entity.businessId), entity.type);
                    }

                }
            });

            // Every label is 32dp tall with a 10dp bottom margin and a 15dp right margin, so
            // labels wrap into rows inside AutoFlowLayout.
            ViewGroup.MarginLayoutParams layoutParams01 = new ViewGroup.MarginLayoutParams(
                    ViewGroup.MarginLayoutParams.WRAP_CONTENT,
                    Utility.dip2px(32));
            layoutParams01.bottomMargin = Utility.dip2px(10);
            layoutParams01.rightMargin = Utility.dip2px(15);
            autoFlowLayout.addView(view,layoutParams01);
        }
    }
}
