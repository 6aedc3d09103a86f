/*
 * Runs the forum search screen: a search box, a list of saved search history for flag 2, and an
 * optional horizontal row of hot forum plates passed in by the caller. onCreate binds the views,
 * connects the adapter to historyList, registers listeners, loads cached history through
 * CacheManager and then builds the plate cards. The adapter and every history operation share
 * historyList, and each change is made in place and followed by an adapter refresh. Submitting a
 * keyword or tapping a history entry passes the keyword and flag 2 to SearchUtil.doSearchInfo,
 * opens SearchMainActivity and closes this screen.
 */
package com.ralrarix.motorfans.search;

import android.content.Intent;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.ralrarix.motorfans.BaseActiviy;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.glide.GlideApp;
import com.ralrarix.motorfans.common.ui.ExpandListView;
import com.ralrarix.motorfans.common.ui.widget.ClearableEditText;
import com.ralrarix.motorfans.common.ui.widget.CustomerHorizonScrollview;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.config.GlideUrlFactory;
import com.ralrarix.motorfans.dbcache.CacheManager;
import com.ralrarix.motorfans.dbcache.entity.SearchEntity;
import com.ralrarix.motorfans.entity.ForumPlateEntity;
import com.ralrarix.motorfans.forum.ForumSubPageActivity;
import com.ralrarix.motorfans.util.SoftInputUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 论坛搜索
 *
 */
public class ForumSearchActivityV133 extends BaseActiviy{

    /**
     * Intent extra key for a serializable ForumPlateEntity; onCreate reads it to build the hot
     * plate cards, and if it is absent no cards are added.
     */
    public static final String INTENT_HOT = "intent_hot";

    @BindView(R.id.id_et_search)
    ClearableEditText searchET;
    @BindView(R.id.ll_hot_brand)
    LinearLayout hotLL;
    @BindView(R.id.id_brand_view)
    CustomerHorizonScrollview scrollviewLL;

    @BindView(R.id.list_view)
    ExpandListView mListView;
    @BindView(R.id.rl_history)
    RelativeLayout historyRL;

    private ForumPlateEntity hotPlate;//热门分区
    private SearchHistoryAdapter historyAdapter;

    /**
     * The adapter holds this same instance, so it must be changed in place (addAll, remove) and
     * never reassigned, or the list shown would stop matching this field.
     */
    private List<SearchEntity> historyList = new ArrayList<>();


    @OnClick({R.id.id_cancel})
    public void clickCancel(){
        finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forum_search_v133);
        // Must run after setContentView and before anything touches the bound view fields, which
        // are null until then.
        ButterKnife.bind(this);
        hotPlate = (ForumPlateEntity) getIntent().getSerializableExtra(INTENT_HOT);
        searchET.setHint("搜索版块、帖子");

        // The adapter must exist before setListeners runs, because setListeners registers the
        // delete listener on it.
        historyAdapter = new SearchHistoryAdapter(historyList,this);
        mListView.setAdapter(historyAdapter);
        setListeners();
        initData();
        bindHotPlates(hotPlate);
    }


    private void setListeners(){
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The chosen history entry is searched again with flag 2 and then passed to
                // SearchUtil.doSearchInfo together with the current history list.
                SearchMainActivity.actionStart(ForumSearchActivityV133.this,historyList.get(position).getName(),2);
                SearchUtil.doSearchInfo(2, historyList.get(position).getName(), historyList);
                finish();
            }
        });
        historyAdapter.setDelClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The delete view carries its entity in the R.id.data tag, and the entry is only
                // deleted when both this tag and R.id.position are set; deletion then goes by the
                // entity's name, not by position.
                if(v.getTag(R.id.position) != null && v.getTag(R.id.data) != null){
                    deleteSearchData(((SearchEntity) v.getTag(R.id.data)).getName());
                }
            }
        });
        searchET.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean flag = false;
                // Only the IME search action is handled. An empty or blank query still hides the
                // keyboard and returns true so the action is consumed without searching, while any
                // other action returns false and falls through to default handling.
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
                // Hides the keyboard as soon as the user starts dragging the history list.
                if (SCROLL_STATE_TOUCH_SCROLL == scrollState) {
                    SoftInputUtil.hideSoftInput(mListView);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
    }

    /**
     * The non-empty check guards the history call; the editor listener only calls this method with
     * non-blank text.
     */
    private void submitSearch(){
        String keyWord = searchET.getText().toString().trim();
        if (!TextUtils.isEmpty(keyWord)) {
             SearchUtil.doSearchInfo(2, keyWord, historyList);
        }
        SearchMainActivity.actionStart(ForumSearchActivityV133.this,keyWord,2);
        finish();
    }

    /***
     * 初始化数据
     */
    public void initData(){
        // Cached entries for flag 2 are appended to historyList. When there are none, the history
        // block is hidden; for example, a fresh install shows no history header at all.
        List<SearchEntity> entities =  CacheManager.getInstance().getSearchListByFlag(2);//论坛搜索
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

        // The entry is found by name through SearchUtil.isExitSearchInfo. If it is found, it is
        // removed from memory and from CacheManager, the list is refreshed, and the block is
        // hidden once the last entry goes. An unknown name does nothing.
        SearchEntity entity = SearchUtil.isExitSearchInfo(2, name, historyList);
        if (entity != null) {
            historyList.remove(entity);
            CacheManager.getInstance().deleteSearchEntity(entity);
            historyAdapter.notifyDataSetChanged();
            if (historyList.size() == 0) {
                historyRL.setVisibility(View.GONE);
            }
        }

    }

    private void bindHotPlates(ForumPlateEntity hotPlates){
        // A missing extra or a plate list that is null or empty adds no cards and leaves hotLL
        // with the visibility it has in the layout.
        if (hotPlates == null || hotPlates.data == null || hotPlates.data.size() == 0){
            return;
        }
        addHotPlateViews(hotPlates.data);
    }

    private void addHotPlateViews(List<ForumPlateEntity.DataBean> plateEntities){
        if (plateEntities == null || plateEntities.size() == 0){
            return;
        }
        // One params object is reused across the loop. Each view gets its own copy at the time it
        // is added, so later margin changes don't affect cards already added.
        LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        hotLL.setVisibility(View.VISIBLE);
        for (int i = 0; i< plateEntities.size(); i++){
            ForumPlateEntity.DataBean entity = plateEntities.get(i);
            View view = LayoutInflater.from(this).inflate(R.layout.item_search_forum_hot, null);
            view.setTag(entity);
            // The plate image is loaded as a webp URL, center-cropped and then rounded with a
            // 16-pixel radius, and shows bg_card until the load finishes.
            GlideApp.with(this).load(GlideUrlFactory.webp(entity.forumimg)).
                    transforms(new CenterCrop(), new RoundedCorners(16)).placeholder(R.mipmap.bg_card)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into((ImageView) ButterKnife.findById(view,R.id.ri_bg));
            TextView textView = ButterKnife.findById(view,R.id.tv_title);
            textView.setText(entity.forumname);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the plate's forum page, passing the numeric forumid as a String under
                    // "fid" and the plate name under "TITLE".
                    Intent intent = new Intent(ForumSearchActivityV133.this,ForumSubPageActivity.class);
                    intent.putExtra("fid",String.valueOf(entity.forumid));
                    intent.putExtra("TITLE",entity.forumname);
                    startActivity(intent);
                }
            });

            // The first card keeps zero left margin, and every later card gets 10dp; with three
            // plates the left margins are 0, 10dp and 10dp.
            if (i != 0){
                layoutParams.setMargins(Utility.dip2px(10 * 1f), 0, 0, 0);
            }
            view.setLayoutParams(new LinearLayout.LayoutParams((ViewGroup.MarginLayoutParams) layoutParams));
            scrollviewLL.addItemView(view);
        }
    }

}
