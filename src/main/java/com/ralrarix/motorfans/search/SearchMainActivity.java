/*
 * Search screen with a ViewPager of result tabs. The launch intent's search_from value picks the
 * hint and tab set (home, car or forum), and its key fills the edit box and every tab's factory.
 * The keyboard's search action trims the text, saves it to history and pushes it only to the tab
 * on screen. Other tabs pick up the new key through getSearchKey when they become visible. All
 * pages stay alive because the offscreen limit is set to the page count.
 */
package com.ralrarix.motorfans.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.androidkun.xtablayout.XTabLayout;
import com.ralrarix.motorfans.BaseActiviy;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.ui.adapter.GeneralFragmentPagerAdapter;
import com.ralrarix.motorfans.common.ui.widget.ClearableEditText;
import com.ralrarix.motorfans.modules.log.MotorLogManager;
import com.ralrarix.motorfans.search.essay.SearchTypeListFragment;

import java.util.ArrayList;
import java.util.List;

public class SearchMainActivity extends BaseActiviy {

    /**
     * Values 0, 1 and 2 select the tab set in initViews; any other value builds no tabs. The
     * literal 1 tested in the listeners equals SEARCH_FROM_CAR.
     */
    public static final String SEARCH_FROM = "search_from";// 搜索来源
    public static final int SEARCH_FROM_HOME = 0;
    public static final int SEARCH_FROM_CAR = 1;
    public static final int SEARCH_FROM_BBS = 2;
    public static final String SEARCH_KEY = "search_key";
    public static final String SEARCH_TYPE = "search_type";

    /**
     * Last submitted or synced query; null when the intent carries none and nothing has been
     * searched yet.
     */
    private String searchKey;
    private GeneralFragmentPagerAdapter pagerAdapter;

    @BindView(R.id.fg_post_collection_pager_tab_layout) XTabLayout mTabLayout;
    @BindView(R.id.view_pager) ViewPager mViewPager;
    @BindView(R.id.id_et_search) ClearableEditText searchET;
    /**
     * titles and fragments run in parallel, titles[i] labelling fragments[i], and the editor
     * action indexes fragments by the pager's current item, so both lists must line up with the
     * pages.
     */
    private List<String> titles = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();

    private String searchType;
    private int searchFrom;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_search);
        // Must run before initViews, which uses searchET, mViewPager and mTabLayout.
        ButterKnife.bind(this);
        initViews();
        initListeners();
    }

    private void initListeners() {
        searchET.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean ret = false;
                // Other editor actions return false and are handled by the edit box as usual.
                if(actionId == EditorInfo.IME_ACTION_SEARCH){
                    //收起键盘
                    InputMethodManager imm = (InputMethodManager) searchET.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    // 输入为空时不搜索
                    if (searchET.getText().toString().trim().length() == 0) {
                        // Returns true so the action counts as handled even though nothing is
                        // searched.
                        return true;
                    }
                    // Trimmed, so "  abc " becomes "abc".
                    searchKey = searchET.getText().toString().trim();
                    // 更新搜索历史
                    SearchUtil.saveSearchInfo(searchFrom, searchKey);
                    // 更新数据
                    Fragment fragment = fragments.get(mViewPager.getCurrentItem());
                    if (null != fragment) {
                        if (fragment instanceof SearchFragment) {
                            ((SearchFragment) fragment).doRefreshSearch(searchKey);
                        } else if (fragment instanceof CarSearchFragmentV133) {
                            ((CarSearchFragmentV133) fragment).doRefreshSearch(searchKey);
                        } else if (fragment instanceof SearchTypeListFragment) {
                            ((SearchTypeListFragment) fragment).doRefreshSearch(searchKey);
                        }
                    }
                    ret = true;
                }
                return ret;
            }
        });

        mTabLayout.addOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(XTabLayout.Tab tab) {
                // Positions start at 0, so the logged "type" is position + 1; in the car set the
                // brand tab logs "2".
                if (1 == searchFrom) {
                    logClick("A_400810180", new String[]{"type"}, new String[]{String.valueOf(tab.getPosition() + 1)});
                }
            }

            @Override
            public void onTabUnselected(XTabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(XTabLayout.Tab tab) {
            }
        });
    }

    private void initViews() {
        searchKey = getIntent().getStringExtra(SEARCH_KEY);
        searchFrom = getIntent().getIntExtra(SEARCH_FROM, SEARCH_FROM_HOME);
        searchType = getIntent().getStringExtra(SEARCH_TYPE);
        // Moves the cursor to the end of the prefilled text.
        if (!TextUtils.isEmpty(searchKey)) {
            searchET.setText(searchKey);
            searchET.setSelection(searchKey.length());
        }
        switch (searchFrom) {
            case SEARCH_FROM_HOME:
                searchET.setHint("搜索文章、帖子、用户、车辆等");
                setupHomeTabs();
                break;
            case SEARCH_FROM_CAR:
                searchET.setHint("搜索车型、品牌");
                setupCarTabs();
                logClick("P_40081", null, null);
                break;
            case SEARCH_FROM_BBS:
                searchET.setHint("搜索版块、帖子");
                setupBbsTabs();
                break;
        }

    }

    /**
     * SEARCH_TYPE is left out, so searchType reads back as null.
     */
    public static void actionStart(Context context, String searchKey, int searchFrom) {
        Intent intent = new Intent(context, SearchMainActivity.class);
        intent.putExtra(SEARCH_KEY, searchKey);
        intent.putExtra(SEARCH_FROM, searchFrom);
        context.startActivity(intent);
    }

    public static void actionStart(Context context, String searchKey, String searchType, int searchFrom) {
        Intent intent = new Intent(context, SearchMainActivity.class);
        intent.putExtra(SEARCH_KEY, searchKey);
        intent.putExtra(SEARCH_FROM, searchFrom);
        intent.putExtra(SEARCH_TYPE, searchType);
        context.startActivity(intent);
    }

    @OnClick(R.id.id_cancel)
    public void clickFinish() {
        if (1 == searchFrom) {
            logClick("A_400810179", null, null);
        }
        finish();
    }

    private void setupHomeTabs() {
        titles.add("文章");
        titles.add("帖子");
        titles.add("用户");
        titles.add("车辆");

        // Order must match the titles above. SearchTypeListFragment takes the key first and the
        // type second, the reverse of the other two factories.
        fragments.add(SearchTypeListFragment.newInstance(searchKey, "essay_detail"));
        fragments.add(SearchTypeListFragment.newInstance(searchKey, "thread_detail"));
        fragments.add(SearchFragment.newInstance("user_detail", searchKey));
        fragments.add(CarSearchFragmentV133.newInstance(SearchConfig.SEARCH_CAR, searchKey));

        pagerAdapter = new GeneralFragmentPagerAdapter(getSupportFragmentManager(), fragments, titles);
        mViewPager.setAdapter(pagerAdapter);
        // Keeps every page alive, so tabs hold their results and the fragment targeted by the
        // editor action exists.
        mViewPager.setOffscreenPageLimit(pagerAdapter.getCount());
        // Passes the number of tabs just added.
        setupTabLayout(4);
    }

    private void setupCarTabs() {
        titles.add("车型");
        titles.add("品牌");

        fragments.add(CarSearchFragmentV133.newInstance(SearchConfig.SEARCH_CAR, searchKey));
        fragments.add(CarSearchFragmentV133.newInstance(SearchConfig.SEARCH_CAR_BRAND, searchKey));

        pagerAdapter = new GeneralFragmentPagerAdapter(getSupportFragmentManager(), fragments, titles);
        mViewPager.setAdapter(pagerAdapter);
        mViewPager.setOffscreenPageLimit(pagerAdapter.getCount());
        setupTabLayout(2);
    }

    private void setupBbsTabs() {
        titles.add("帖子");
        titles.add("版块");

        fragments.add(SearchTypeListFragment.newInstance(searchKey, "thread_detail"));
        fragments.add(SearchFragment.newInstance("forum_detail", searchKey));

        pagerAdapter = new GeneralFragmentPagerAdapter(getSupportFragmentManager(), fragments, titles);
        mViewPager.setAdapter(pagerAdapter);
        mViewPager.setOffscreenPageLimit(pagerAdapter.getCount());
        setupTabLayout(2);
    }

    /**
     * Selected and unselected text share one color, so only the orange indicator marks the current
     * tab.
     */
    private void setupTabLayout(int num) {
        mTabLayout.setxTabDisplayNum(num);
        mTabLayout.setupWithViewPager(mViewPager);
        mTabLayout.setTabTextColors(getResources().getColor(R.color.cdddddd), getResources().getColor(R.color.cdddddd));
        mTabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.primary_orange));
        mTabLayout.setTabMode(XTabLayout.MODE_FIXED);
    }

    /**
     * Reads the edit box as it is now, not the last submitted key. When the text is not empty and
     * differs, it becomes the key and is saved to history, so fragments calling this on tab switch
     * also record history.
     */
    public String getSearchKey() {
        String tempKey = searchET.getText().toString().trim();
        if (!TextUtils.isEmpty(tempKey) && !tempKey.equals(searchKey)) {
            searchKey = tempKey;
            SearchUtil.saveSearchInfo(searchFrom, searchKey);
        }
        // When no key was ever set and the box is empty, the trimmed box text is returned instead
        // of null.
        return searchKey != null ? searchKey : tempKey;
    }

    private void logClick(String eventId, String[] keys, String[] values) {
        MotorLogManager.getInstance().updateLog(eventId, keys, values);
    }
}
