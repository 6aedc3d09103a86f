/*
 * Hosts two tabs, a chat list and a notification list, in a ViewPager whose tab strip sits in a
 * custom toolbar, and runs one edit-and-delete mode for them. The first press of the right toolbar
 * button turns on edit mode for the visible tab, and a second press deletes its checked items; the
 * cancel text or a page switch turns the mode off. inDelete holds that mode, and
 * showCancelView(false) resets it together with the button label. pagerTabStrip, backView and
 * rightButton are assigned only in setCustomToolbar, so that must run before initView and
 * initListener.
 */
package com.ralrarix.motorfans.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Size;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.zenderen.android.framework.CommonActivity;
import com.zenderen.android.log.L;
import com.zenderen.android.util.OrangeToast;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.login.LoginActivity;
import com.ralrarix.motorfans.message.chat.MessageChatListFragment;
import com.ralrarix.motorfans.message.notify.MessageNotifyListFragment;
import com.lhh.apst.library.AdvancedPagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

// R.layout.app_news_main_activity
public class MotorMessageActivity extends CommonActivity {

    /**
     * Extra key under which actionStart stores the count array.
     */
    public static final String ARGS_MESSAGE_COUNT = "args_message_count";
    public static final String TAG = "MotorMessageActivity";

    /**
     * Unread counts from the launching intent, possibly null; only index 0 is read, to show a dot
     * on the chat tab.
     */
    public int[] msgCntArr;
    private List<String> titles = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();
    private MessageChatListFragment chatFragment;
    private MessageNotifyListFragment notifyFragment;

    /**
     * Filled in by MotorMessageActivity_ViewBinding, as is vCancelTV.
     */
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    AdvancedPagerSlidingTabStrip pagerTabStrip;
    ImageView backView;
    Button rightButton;
    @BindView(R.id.tv_cancel)
    TextView vCancelTV;
    /**
     * True while the current tab is in edit mode; the right button reads it to choose between
     * entering the mode and deleting.
     */
    private boolean inDelete; // 编辑中

    /**
     * Callers pass an array annotated to hold exactly three counts.
     */
    public static void actionStart(Context context, @Size(3) int[] msgCnt) {
        Intent intent = new Intent(context, MotorMessageActivity.class);
        intent.putExtra(ARGS_MESSAGE_COUNT, msgCnt);
        context.startActivity(intent);
    }

    @Override
    protected void getIntentInfo() {
        msgCntArr = getIntent().getIntArrayExtra(ARGS_MESSAGE_COUNT);
        L.d(TAG, "msgCntArr : " + msgCntArr);
    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected int setContentViewId() {
        return R.layout.app_news_main_activity;
    }

    @Override
    protected void initView() {
        // Titles and fragments are added in the same order, so index 0 is the chat tab and index 1
        // the notification tab throughout this class.
        titles.add("消息");
        titles.add("通知");

        chatFragment = MessageChatListFragment.newInstance();
        notifyFragment = MessageNotifyListFragment.newInstance();

        fragments.add(chatFragment);
        fragments.add(notifyFragment);

        mViewPager.setAdapter(new NewsPagerAdapter(getSupportFragmentManager(), titles, fragments));
        //给PagerTab设置ViewPager
        pagerTabStrip.setViewPager(mViewPager);
        // Opens on the notification tab without animation.
        mViewPager.setCurrentItem(1, false);
        updateDot();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initListener() {
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        pagerTabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                // Leaving a tab ends its edit mode: selecting tab 0 hides its dot and resets tab
                // 1, and selecting tab 1 does the reverse.
                if (i == 0) {
                    pagerTabStrip.hideDot(0);
                    notifyWhenViewPager(1);
                } else if (i == 1) {
                    pagerTabStrip.hideDot(1);
                    notifyWhenViewPager(0);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });

        vCancelTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the mode before the UI is reset; showCancelView(false) clears it as well.
                inDelete = false;
                setEditMode(false);
            }
        });

        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Editing needs a login; without one the login screen opens.
                if (!Utility.checkHasLogin()){
                    LoginActivity.startActivity(getContext());
                }else {
                    if (!inDelete) {
                        inDelete = true;
                        setEditMode(true);
                    } else {
                        doDeleteCheckedItems();
                    }
                }
            }
        });
    }

    @Override
    protected boolean needShowToolbar() {
        return true;
    }

    @Override
    protected View setCustomToolbar() {
        View titleBar = View.inflate(this, R.layout.app_news_title, null);
        pagerTabStrip = titleBar.findViewById(R.id.tabs);
        backView = titleBar.findViewById(R.id.id_back);
        rightButton = titleBar.findViewById(R.id.btn_right);
        return titleBar;
    }

    // 消息红点数量
    private void updateDot() {
        // A null array or a zero count leaves tab 0 without a dot, and tab 1's dot is never shown
        // here.
        if (msgCntArr != null) {
            if (msgCntArr[0] > 0) {
                pagerTabStrip.showDot(0);
            }
        }
    }

    /**
     * In edit mode shows the cancel text and the "删除" label; leaving it hides the text, restores
     * "编辑" and clears inDelete.
     */
    public void showCancelView(boolean isShow) {
        if (isShow) {
            vCancelTV.setVisibility(View.VISIBLE);
            rightButton.setText("删除");
        } else {
            inDelete = false;
            vCancelTV.setVisibility(View.GONE);
            rightButton.setText("编辑");
        }
    }

    /**
     * Ends edit mode on the given page only when inDelete is set and that page's fragment is
     * visible.
     */
    public void notifyWhenViewPager(int currItem) {
        if (inDelete) {
            if (currItem == 1) {
                if (notifyFragment != null && notifyFragment.isVisible()) {
                    notifyFragment.makeItemEdit(false);
                    showCancelView(false);
                }
            } else {
                if (chatFragment != null && chatFragment.isVisible()) {
                    chatFragment.makeItemEdit(false);
                    showCancelView(false);
                }
            }
        }
    }

    /**
     * Applies the mode to the current tab; if its fragment is not visible nothing changes, not
     * even the button label.
     */
    private void setEditMode(boolean mode) {
        if (mViewPager.getCurrentItem() == 1) {
            if (notifyFragment != null && notifyFragment.isVisible()) {
                notifyFragment.makeItemEdit(mode);
                showCancelView(mode);
            }
        } else {
            if (chatFragment != null && chatFragment.isVisible()) {
                chatFragment.makeItemEdit(mode);
                showCancelView(mode);
            }
        }
    }

    /**
     * Deletes only when the current tab has a checked item; otherwise a toast says there is
     * nothing to delete.
     */
    private void doDeleteCheckedItems() {
        if (mViewPager.getCurrentItem() == 1) {
            if (notifyFragment != null && notifyFragment.isVisible()) {
                if (notifyFragment.isCheckItem()){ //判断是否有item选中
                    notifyFragment.doDelete();
                }else {
                    OrangeToast.showToast("删除数据不能为空!");
                }
            }
        } else {
            if (chatFragment != null && chatFragment.isVisible()) {
                if (chatFragment.isCheckItem()){ //判断是否有item选中
                    chatFragment.doDelete();
                }else {
                    OrangeToast.showToast("删除数据不能为空!");
                }
            }
        }
    }

    public boolean isInDelete() {
        return inDelete;
    }
}
