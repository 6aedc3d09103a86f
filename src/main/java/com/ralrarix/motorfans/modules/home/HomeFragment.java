package com.ralrarix.motorfans.modules.home;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.zenderen.android.framework.CommonFragment;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.ui.MyPagerSlidingTabStrip;
import com.ralrarix.motorfans.common.ui.adapter.GeneralFragmentPagerAdapter;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.dbcache.entity.CategoryEntity;
import com.ralrarix.motorfans.entity.HomeCategoriesEntity;
import com.ralrarix.motorfans.message.MotorMessageActivity;
import com.ralrarix.motorfans.modules.home.recommend.HomeRecommendFragment;
import com.ralrarix.motorfans.modules.home.tag.HomeTagListFragment;
import com.ralrarix.motorfans.modules.log.MotorLogManager;
import com.ralrarix.motorfans.search.SearchMainActivity;
import com.ralrarix.motorfans.util.Check;

import java.util.ArrayList;
import java.util.List;

/**
 * Home with channel tabs: the recommendation page first, then one tag list per stored label.
 * The top bar opens search and messages.
 */
public class HomeFragment extends CommonFragment implements HomeContact.View, IHomeEvent, View.OnClickListener {

    @BindView(R.id.pager_tab_strip)
    MyPagerSlidingTabStrip myPagerSlidingTabStrip;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.id_msg1)
    ImageView newIV;
    @BindView(R.id.id_msg_dot1)
    ImageView newDotIV;
    @BindView(R.id.ll_top)
    LinearLayout topLL;
    @BindView(R.id.empty_view)
    LinearLayout emptyLL;
    @BindView(R.id.empty_text)
    TextView emptyTV;
    @BindView(R.id.btn_refresh)
    Button refreshBtn;

    private HomePresenter presenter;
    private int[] messageCounts = new int[3];

    @Override
    protected int setContentViewId() {
        return R.layout.app_fragment_home;
    }

    @Override
    protected void getIntentInfo() {
    }

    @Override
    public void initPresenter() {
        if (null == presenter) presenter = new HomePresenter(this);
    }

    @Override
    protected void initView() {
        initPresenter();
    }

    @Override
    protected void initData() {
        presenter.getHomeLableFromDB();
    }

    @Override
    protected void initListener() {
        topLL.setOnClickListener(this);
        newIV.setOnClickListener(this);
        refreshBtn.setOnClickListener(this);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateBuriedPoint(position, String.valueOf(mViewPager.getAdapter().getPageTitle(position)), EVENT_TAG);
            }
        });
    }

    @Override
    protected void onUserVisible() {
        super.onUserVisible();
        MotorLogManager.getInstance().updateLog(EVENT_HOME);
        presenter.getMessageStatusFromNet();
    }

    @Override
    protected void onFirstUserVisible() {
        super.onFirstUserVisible();
        MotorLogManager.getInstance().updateLog(EVENT_HOME);
        presenter.getMessageStatusFromNet();
    }

    @Override
    public void onDestroy() {
        if (null != presenter) presenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_top:
                updateBuriedPoint(0, "", EVENT_SEARCH);
                navigate2SearchActivity();
                break;
            case R.id.id_msg1:
                if (!Utility.checkHasLogin()) {
                    navigate2LoginActivity();
                    return;
                }
                MotorMessageActivity.actionStart(getContext(), messageCounts);
                break;
            case R.id.btn_refresh:
                presenter.getHomeLableFromNet();
                break;
        }
    }

    @Override
    public void showHomeLable(HomeCategoriesEntity entity) {
        if (entity == null || Check.isListNullOrEmpty(entity.data)) {
            emptyLL.setVisibility(View.VISIBLE);
            return;
        }
        emptyLL.setVisibility(View.GONE);
        List<String> titles = new ArrayList<>();
        List<Fragment> fragments = new ArrayList<>();
        titles.add("推荐");
        fragments.add(HomeRecommendFragment.newInstance());
        for (CategoryEntity category : entity.data) {
            titles.add(category.tagname);
            fragments.add(HomeTagListFragment.newInstance(category));
        }
        mViewPager.setAdapter(new GeneralFragmentPagerAdapter<Fragment>(getChildFragmentManager(), fragments, titles));
        myPagerSlidingTabStrip.setViewPager(mViewPager);
    }

    /**
     * Shows the dot on the message icon while any count is above 0; the counts go to the message
     * screen when it is opened.
     */
    void showMessageCount(int[] counts) {
        messageCounts = counts;
        boolean unread = false;
        for (int count : counts) {
            if (count > 0) unread = true;
        }
        newDotIV.setVisibility(unread ? View.VISIBLE : View.GONE);
    }

    @Override
    public void navigate2SearchActivity() {
        SearchMainActivity.actionStart(getContext(), "", SearchMainActivity.SEARCH_FROM_HOME);
    }

    @Override
    public void navigate2LoginActivity() {
        Utility.startLogin(getContext());
    }

    /**
     * The news list opens as the search screen's news tab.
     */
    @Override
    public void navigate2NewsActivity() {
        updateBuriedPoint(0, "", EVENT_NEWS);
        SearchMainActivity.actionStart(getContext(), "", "news_detail", SearchMainActivity.SEARCH_FROM_HOME);
    }

    @Override
    public void updateBuriedPoint(int index, String str, @HomeEvent String automaticEvent) {
        MotorLogManager.getInstance().updateLog(automaticEvent, new String[]{"tag"}, new String[]{str});
    }
}
