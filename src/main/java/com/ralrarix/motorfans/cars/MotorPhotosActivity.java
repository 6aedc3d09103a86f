/*
 * Shows a motorcycle's photo gallery as tabs over a pager, one tab per photo category. newInstance
 * packs the motorcycle id and title into the intent, and getIntentInfo reads them back. initView
 * creates the presenter, and initData logs a page event and asks the presenter for the categories
 * of that id. The presenter answers through onGetCategorySuccess, which builds the pager adapter
 * and the custom tabs from the returned list. Tab selections and the toolbar back button are
 * reported through the presenter's updateEvent.
 */
package com.ralrarix.motorfans.cars;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.zenderen.android.framework.CommonActivity;
import com.zenderen.android.ui.CommonToolbar;
import com.zenderen.android.ui.ScrollableViewPager;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.cars.adapter.MotorPhotoPagerAdapter;
import com.ralrarix.motorfans.cars.mvp.MotorPhotosContract;
import com.ralrarix.motorfans.cars.mvp.MotorPhotosPresenter;
import com.ralrarix.motorfans.cars.vo.MotorPhotoCategory;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.util.Check;

import java.util.List;

/**
 * 摩托 图库入口
 */
public class MotorPhotosActivity extends CommonActivity
        implements MotorPhotosContract.View {

    /**
     * Extra keys shared by newInstance, which writes them, and getIntentInfo, which reads them
     * back.
     */
    private static final String ARG_ID = "args_id";
    private static final String ARG_TITLE = "args_title";

    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ScrollableViewPager viewPager;

    /**
     * Created once by initPresenter. initData and the back button check it for null. The tab
     * listener does not, which holds because tabs are only built from a presenter callback.
     */
    MotorPhotosPresenter presenter;
    MotorPhotoPagerAdapter pagerAdapter;
    /**
     * Motorcycle id from the intent, -1 when the extra is missing; it is passed to the presenter,
     * the pager adapter and each tracking event.
     */
    int id;
    String title;

    public static void newInstance(Context context, int motorId, String title) {
        Intent intent = new Intent(context, MotorPhotosActivity.class);
        intent.putExtra(ARG_ID, motorId);
        intent.putExtra(ARG_TITLE, title);
        // The activity starts only when something resolves the intent; otherwise the call does
        // nothing.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        }
    }

    @Override
    protected boolean needShowToolbar() {
        return true;
    }

    @Override
    protected void initToolbar() {
        CommonToolbar commTb = (CommonToolbar) toolbar;
        commTb.setTitle(Utility.isNull(title));
        commTb.setOnToolbarClickListener(new CommonToolbar.SimpleToolbarClickListener() {
            @Override
            public void onBackViewClicked() {
                // Back still finishes the screen when no presenter exists; only the tracking event
                // is skipped.
                if (presenter != null) {
                    presenter.updateEvent("A_400780175", null, null);
                }
                finish();
            }

            @Override
            public void onRightViewClicked() {
            }
        });
    }

    @Override
    protected void getIntentInfo() {
        super.getIntentInfo();
        if (getIntent() != null) {
            id = getIntent().getIntExtra(ARG_ID, -1);
            title = getIntent().getStringExtra(ARG_TITLE);
        }
    }

    @Override
    protected int setContentViewId() {
        return R.layout.app_activity_motor_photos;
    }

    @Override
    protected void initView() {
        initPresenter();
    }

    /**
     * Runs once categories arrive. Setting the adapter after setupWithViewPager lets TabLayout
     * fill tabs from the adapter, so those tabs are removed and rebuilt with the custom title
     * layout. The pager keeps two pages on each side of the current one alive.
     */
    private void setupTabs(List<MotorPhotoCategory.ConfBean> mDatas) {
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setAllowUserScrollable(false);
        pagerAdapter = new MotorPhotoPagerAdapter(getSupportFragmentManager(), id, mDatas);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOffscreenPageLimit(2);

        if (tabLayout.getTabCount() > 0) {
            tabLayout.removeAllTabs();
        }
        TabLayout.Tab tab;
        // One tab per category, titled with typeName. A tab whose view fails to inflate is
        // skipped, which leaves fewer tabs than pages.
        for (int i = 0; i < mDatas.size(); i++) {
            tab = tabLayout.newTab();
            View view = View.inflate(context, R.layout.app_tab_motor_photo_category, null);
            tab.setCustomView(view);
            if (view != null) {
                TextView title = (TextView) view.findViewById(R.id.id_title);
                title.setText(mDatas.get(i).typeName);
                tabLayout.addTab(tab);
            }
        }
        //  最后设置切换点击监听
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Reads the title back from the tab's own view and logs it with the id. The
                // listener is registered after the loop, so selections made while tabs are being
                // added are not logged.
                View customView = tab.getCustomView();
                TextView titleView = (TextView) customView.findViewById(R.id.id_title);
                String tabTitle = titleView.getText().toString();
                presenter.updateEvent("A_400780560",
                        new String[]{"tag", "id", "type"},
                        new String[]{tabTitle, String.valueOf(id), "car_detail"});
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Puts the first category on screen, keeping the selected tab, the tab strip scroll and
        // the pager in step.
        selectTab(0);
    }

    /**
     * position must be an existing tab index, since getTabAt returns null otherwise and select
     * would throw.
     */
    void selectTab(int position) {
        tabLayout.getTabAt(position).select();
        tabLayout.setScrollPosition(position, 0, true);
        viewPager.setCurrentItem(position);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Nothing is requested when the presenter was not created first.
        if (presenter != null) {
            presenter.updateEvent("P_40078",
                    new String[]{"id", "type"},
                    new String[]{String.valueOf(id), "car_detail"});
            presenter.getPhotoCategory(id);
        }
    }

    @Override
    protected void initListener() {

    }

    /**
     * 非框架自带的，不用IOC方式，直接new
     */
    @Override
    public void initPresenter() {
        if (presenter == null) {
            presenter = new MotorPhotosPresenter(this);
        }
    }

    @Override
    public void onGetCategorySuccess(List<MotorPhotoCategory.ConfBean> mDatas) {
        // A null or empty category list leaves the screen without tabs. Any exception while
        // building them is printed and swallowed, so setup may stop part way.
        if (!Check.isListNullOrEmpty(mDatas)) {
            try {
                setupTabs(mDatas);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
