/*
 * Shows a given user's posts in four tabs, one per record type, each backed by a
 * RecordsListFragment, under a title bar with back, drafts and a draft-count badge. The intent
 * carries the user id and an optional type code. initView builds the tab list and pager, and
 * initListener wires the clicks and then moves to the tab matching that code; initListener reads
 * itemInfos, so it needs initView to have run first. The draft bar and the publish entrance are
 * shown only when the signed-in user is the target user, and the entrance's click action follows
 * the selected tab. The badge is refreshed in onResume and on every PublishResultEvent; the
 * EventBus registration made in initView is undone in onDestroy.
 */
package com.ralrarix.motorfans.modules.mine.record;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.androidkun.xtablayout.XTabLayout;
import com.zenderen.android.framework.BaseActivity;
import com.ralrarix.motorfans.MyApplication;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.BaseFragmentPagerAdapter;
import com.ralrarix.motorfans.draft.DraftActivity;
import com.ralrarix.motorfans.draft.DraftUtil;
import com.ralrarix.motorfans.edit.PublishEntranceSupport;
import com.ralrarix.motorfans.edit.QuickPublishActivity;
import com.ralrarix.motorfans.edit.RichPublishActivity;
import com.ralrarix.motorfans.edit.po.PublishResultEvent;
import com.ralrarix.motorfans.view.NumBadge;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PublishRecordsActivity extends BaseActivity{
    /**
     * Intent extra keys; the type extra may be absent, in which case getStringExtra yields null.
     */
    private static final String EXTRA_TARGET_USER = "extra_str_target_user";
    private static final String EXTRA_TARGET_TYPE = "extra_str_target_type";

    @BindView(R.id.fg_post_collection_bar_back)
    ImageView mBarBack;

    @BindView(R.id.fg_post_collection_bar_draft)
    TextView mBarDraft;

    @BindView(R.id.fg_post_collection_bar_draft_count)
    NumBadge mBarDraftCount;

    @BindView(R.id.fg_post_collection_pager_tab_layout)
    XTabLayout mTabLayout;

    @BindView(R.id.fg_post_collection_view_pager)
    ViewPager mViewPager;

    @BindView(R.id.other_detail_publish_area)
    View otherPublishEntrance;

    /**
     * Click actions for the publish entrance, one each for the first three tabs; the fourth tab
     * has none and hides the entrance.
     */
    View.OnClickListener momentPublishListener;
    View.OnClickListener articlePublishListener;
    View.OnClickListener askPublishListener;

    private BaseFragmentPagerAdapter pagerAdapter;

    /**
     * Null when the activity was started through the overload without a type, so no tab matches
     * and the first tab stays selected.
     */
    private String targetType;
    private int targetUserId;
    private List<RecordsFragmentAdapter.ItemInfo> itemInfos;

    /**
     * Passed to the badge as the display limit for large draft counts.
     */
    public static final int MAX_DRAFT_DISPLAY_COUNT = 9;
    private PublishEntranceSupport publishEntrance;


    /**
     * Opens on the first tab, since no type code is given.
     */
    public static void startActivity(Context context, int uid){
        startActivity(context,uid,null);
    }

    public static void startActivity(Context context, int uid, String targetType) {
        Intent intent = new Intent(context,PublishRecordsActivity.class);
        intent.putExtra(EXTRA_TARGET_TYPE,targetType);
        intent.putExtra(EXTRA_TARGET_USER,uid);
        context.startActivity(intent);
    }

    @Override
    protected int setContentViewId() {
        return R.layout.app_activity_publish_collection;
    }

    @Override
    protected void getIntentInfo() {
        this.targetType = getIntent().getStringExtra(EXTRA_TARGET_TYPE);
        // Falls back to 0 when the extra is missing, which matches no signed-in user with a real
        // id.
        this.targetUserId = getIntent().getIntExtra(EXTRA_TARGET_USER,0);
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this, rootView);
        final List<String> mTitlesList = new ArrayList<>();
        mTitlesList.add("动态");
        mTitlesList.add("文章");
        mTitlesList.add("提问");
        mTitlesList.add("观点");
        // Registration needed for onPublishSuccessEvent; it is paired with the unregister call in
        // onDestroy.
        EventBus.getDefault().register(this);

        // Type codes follow Contract.RecordType and the list order fixes the tab order; the uid is
        // handed on to each tab's fragment by the adapter.
        itemInfos = Arrays.asList(
                new RecordsFragmentAdapter.ItemInfo("1","动态",this.targetUserId),
                new RecordsFragmentAdapter.ItemInfo("2","文章",this.targetUserId),
                new RecordsFragmentAdapter.ItemInfo("3","提问",this.targetUserId),
                new RecordsFragmentAdapter.ItemInfo("4","观点",this.targetUserId)
        );

        pagerAdapter = new RecordsFragmentAdapter(getSupportFragmentManager(),itemInfos);
        mViewPager.setAdapter(pagerAdapter);
        // An offscreen limit equal to the page count keeps all four fragments alive, so switching
        // tabs does not rebuild them.
        mViewPager.setOffscreenPageLimit(pagerAdapter.getCount());

        // Tab titles come from the adapter's getPageTitle, that is, from each ItemInfo title.
        mTabLayout.setupWithViewPager(mViewPager);
        // Normal and selected text share one color, so only the orange indicator marks the
        // selected tab.
        mTabLayout.setTabTextColors(getResources().getColor(R.color.cdddddd), getResources().getColor(R.color.cdddddd));
        mTabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.primary_orange));
        mTabLayout.setTabMode(XTabLayout.MODE_SCROLLABLE);

        mBarBack.setImageResource(R.drawable.ic_back);
        mBarBack.setVisibility(View.VISIBLE);

        updateDraftBar();
    }

    /**
     * Runs on the main thread because it changes views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPublishSuccessEvent(PublishResultEvent event){
        updateDraftBar();
    }

    @Override
    protected void onResume() {
        super.onResume();
        updateDraftBar();
    }

    /**
     * Visibility depends on ownership, but the badge count is updated either way; for example, 3
     * drafts shows 3, while 0 drafts clears the badge.
     */
    private void updateDraftBar(){
        if (isOwnRecords()){
            mBarDraft.setVisibility(View.VISIBLE);
            mBarDraftCount.setVisibility(View.VISIBLE);
        }else {
            mBarDraft.setVisibility(View.GONE);
            mBarDraftCount.setVisibility(View.GONE);
        }

        int draftCount = DraftUtil.getDraftCounts();
        if (draftCount != 0){
            mBarDraftCount.updateWithFriendlyMode(draftCount,MAX_DRAFT_DISPLAY_COUNT);
        }else {
            mBarDraftCount.clear();
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Also receives activity results in onActivityResult, so it must exist before any publish
        // flow returns.
        publishEntrance = PublishEntranceSupport.with(this);
    }

    @Override
    protected void initListener() {
        mBarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PublishRecordsActivity.this.finish();
            }
        });

        mBarDraft.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                DraftActivity.startActivity(v.getContext());
            }
        });

        momentPublishListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                publishEntrance.prepare(false);
            }
        };

        articlePublishListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RichPublishActivity.newArticlePublish(getActivity(),"");
            }
        };

        // must exist before the initial tab selection below may bind it
        askPublishListener = new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                QuickPublishActivity.newAskPublish(getActivity(),"");
            }
        };

        // Positions 0 to 2 bind their publish action; position 3, or any other, hides the entrance
        // for every viewer.
        mTabLayout.addOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(XTabLayout.Tab tab) {
                switch (tab.getPosition()){
                    case 0: {
                        bindOtherPublishEntrance(momentPublishListener);
                        break;
                    }
                    case 1: {
                        bindOtherPublishEntrance(articlePublishListener);
                        break;
                    }
                    case 2:{
                        bindOtherPublishEntrance(askPublishListener);
                        break;
                    }
                    default:{
                        otherPublishEntrance.setVisibility(View.GONE);
                        break;
                    }
                }
            }

            @Override
            public void onTabUnselected(XTabLayout.Tab tab) {}

            @Override
            public void onTabReselected(XTabLayout.Tab tab) {}
        });

        // The first tab's action is bound directly instead of through a selection callback. Then
        // the pager moves to the tab whose type equals targetType; a null or unknown type matches
        // nothing and leaves tab 0 shown.
        mViewPager.setCurrentItem(0);
        bindOtherPublishEntrance(momentPublishListener);
        for(int i=0;i<itemInfos.size();i++){
            if (itemInfos.get(i).type.equals(this.targetType)){
                mViewPager.setCurrentItem(i,true);
            }
        }
    }

    /**
     * The listener is always attached, but the entrance is shown only on one's own records.
     */
    private void bindOtherPublishEntrance(View.OnClickListener l){
        otherPublishEntrance.setOnClickListener(l);
        if (isOwnRecords()){
            otherPublishEntrance.setVisibility(View.VISIBLE);
        }else{
            otherPublishEntrance.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        publishEntrance = null;
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        publishEntrance.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * False when nobody is signed in; with a signed-in uid of 42 and a targetUserId of 42 it is
     * true.
     */
    private boolean isOwnRecords(){
        return MyApplication.userInfo != null
                && MyApplication.userInfo.getUid() == this.targetUserId;
    }
}
