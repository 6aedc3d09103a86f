/*
 * Paged, pull-to-refresh list of moments for one digest type, which newInstance stores in the
 * arguments and each page request sends to the server. invokeListWebAPI builds a cursor from the
 * last loaded item and requests a page. getListJsonParserResult parses the reply into
 * GroupMotionEntity, and parseListData adds year and month markers in essence mode, using
 * digestMotions as running history that is reset on page 1. EventBus handlers keep the shown items
 * in step with like, follow and login changes made elsewhere. Loading is left to the base class,
 * since autoLoadData returns false.
 */
package com.ralrarix.motorfans.modules.home.moment.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.BaseAdapter;

import com.zenderen.android.log.L;
import com.zenderen.android.util.OrangeToast;
import com.ralrarix.motorfans.MyApplication;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.ui.ptr.NewBasePtrLoadMoreListFragment;
import com.ralrarix.motorfans.common.ui.selectimg.TimeUtils;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.entity.GroupMotionEntity;
import com.ralrarix.motorfans.entity.MotionEntity;
import com.ralrarix.motorfans.entity.SimpleResult;
import com.ralrarix.motorfans.event.LoginEvent;
import com.ralrarix.motorfans.event.MotionLikeEvent;
import com.ralrarix.motorfans.event.travel.FollowPeopleEvent;
import com.ralrarix.motorfans.group.MyFollowMomentAdapter;
import com.ralrarix.motorfans.http.WebApi;
import com.ralrarix.motorfans.util.Check;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MomentHotFragment extends NewBasePtrLoadMoreListFragment {

    public static final String FLAG_MOMENT_DIGEST ="flag_moment_digest";
    public static final int DIGEST_ESSENCE=1;// 精粹
    public static final int DIGEST_HOT=2;// 热门

    private MyFollowMomentAdapter followAdapter;

    /**
     * Stays 0 unless the arguments hold a value; only DIGEST_ESSENCE changes parsing, and the
     * value is sent to the server as a string.
     */
    private int digestType = 0;// 标记是精粹还是热门

    // 某些item需要显示时间轴, 放这里来.
    private List<MotionEntity> digestMotions =new ArrayList<>();

    /**
     * Keeping the type in the arguments lets it be read again in onCreate when Android recreates
     * the fragment.
     */
    public static MomentHotFragment newInstance(int digestType){
        Bundle b =new Bundle();
        b.putInt(FLAG_MOMENT_DIGEST,digestType);
        MomentHotFragment hotFragment =new MomentHotFragment();
        hotFragment.setArguments(b);
        return hotFragment;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMotionLikeEvent(MotionLikeEvent likeEvent) {
        // Nothing to update while the list is empty or the user uid is 0.
        if (followAdapter == null || followAdapter.getData() == null || followAdapter.getData().size() == 0 || MyApplication.userInfo.getUid() == 0) {
            return;
        }
        for (Object motionObj : mAdapterAction.getData()) {
            if (!(motionObj instanceof MotionEntity)) {
                continue;
            }
            // On like, an item with praise 0 becomes 1 and its count rises (5 becomes 6), and
            // scanning goes on to later items with the same id; on unlike, the first match is
            // updated and the method returns.
            if (((MotionEntity) motionObj).id == likeEvent.motionId) {
                if (likeEvent.isLike) {
                    if (((MotionEntity) motionObj).praise == 0) {
                        ((MotionEntity) motionObj).praise = 1;
                        ((MotionEntity) motionObj).praisecnt++;
                        followAdapter.notifyDataSetChanged();
                    }
                    continue;
                } else {
                    if (((MotionEntity) motionObj).praise == 1) {
                        ((MotionEntity) motionObj).praise = 0;
                        // Keeps the count from dropping below zero when it is already 0.
                        if (((MotionEntity) motionObj).praisecnt > 0) {
                            ((MotionEntity) motionObj).praisecnt--;
                        }
                        followAdapter.notifyDataSetChanged();
                    }
                }
                return;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowPeopleEvent(FollowPeopleEvent followEvent) {
        L.d("MomentHotFragment",followEvent.toString());
        // Every item by that author gets the new followType, then the list is redrawn once; the
        // toast appears even when no item matched.
        if (followEvent.getAuthorId() > 0) {
            for (Object motionObj : followAdapter.getData()) {
                if (!(motionObj instanceof MotionEntity)) {
                    continue;
                }
                if (((MotionEntity) motionObj).autherid == followEvent.getAuthorId()) {
                    ((MotionEntity) motionObj).followType = followEvent.getFollowType();
                }
            }
            OrangeToast.showToast("操作成功！");
            followAdapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginEvent loginEvent) {
        // Logging in reloads the list; logging out only redraws the rows already loaded.
        if (loginEvent.hasLogin) {
            loadListData(true);
        } else {
            followAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here and removal in onDestroy tie event delivery to the fragment's lifetime
        // rather than its view.
        EventBus.getDefault().register(this);

        if(getArguments()!=null){
            digestType =getArguments().getInt(FLAG_MOMENT_DIGEST);
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected BaseAdapter getListAdapter() {
        // The loading view shown here is hidden in requestFinished; the adapter is created once
        // and reused.
        showLoadingView();
        if (followAdapter == null) {
            followAdapter = new MyFollowMomentAdapter();
        }
        return followAdapter;
    }

    @Override
    protected void invokeListWebAPI() {
        // The page size is reset to 20 before each request.
        DEFAULT_PAGE_LIMIT = 20;
        // Clearing the history on page 1 makes the first item of a fresh list get a month marker.
        if (mPage == 1) {
            digestMotions.clear();
        }

        // These defaults form the cursor for the first page.
        int lastHot = -1;
        String lastScore = "-1";
        String lastDateline = "";
        if (mPage > 1) {
            List<Object> curAdapterData = followAdapter.getData();
            if (!Check.isListNullOrEmpty(curAdapterData)) {
                try {
                    // Scans backward from the last item; the first MotionEntity with hot 0
                    // supplies id, score and dateline as the cursor for the next page.
                    for (int i = curAdapterData.size() - 1; i < curAdapterData.size(); i--) {
                        if (curAdapterData.get(i) instanceof MotionEntity) {
                            MotionEntity curMotion = (MotionEntity) curAdapterData.get(i);
                            if (curMotion.hot == 0) {
                                lastHot = curMotion.id;
                                lastScore = curMotion.score;
                                lastDateline = curMotion.dateline + "";
                                break;
                            }
                            // A MotionEntity with a nonzero hot value clears the dateline; if no
                            // item has hot 0, lastDateline ends empty and lastHot and lastScore
                            // keep their defaults.
                            lastDateline = "";
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    lastDateline = "";
                }
            }
        }

        //联网请求
        WebApi.getMomentV50(mPage, String.valueOf(digestType), false,
                lastHot, "0", "",
                lastScore, lastDateline, getListResponseCallback());
    }

    @Override
    protected SimpleResult getListJsonParserResult(String json) {
        // parseHasListData and parseListData cast the result back to GroupMotionEntity, so this
        // type must stay in step with them.
        return Utility.getGson().fromJson(json, GroupMotionEntity.class);
    }

    @Override
    protected boolean parseHasListData(SimpleResult result) {
        GroupMotionEntity entity = (GroupMotionEntity) result;
        // A null or empty data list counts as no more data.
        return entity.data != null && !entity.data.isEmpty();
    }

    @Override
    protected boolean isInViewPager() {
        return true;
    }

    @Override
    protected List parseListData(SimpleResult result) {
        GroupMotionEntity entity = (GroupMotionEntity) result;
        // Only essence mode adds markers; other digest types return the data unchanged.
        switch (digestType) {
            case DIGEST_ESSENCE:
                for (int i = 0; i < entity.data.size(); i++) {
                    MotionEntity motionEntity = entity.data.get(i);
                    // The first item overall gets a marker with timeType 2; each later item gets
                    // one only when its month differs from the last stored item. Example: dates
                    // Mar 30, Mar 2, Feb 27 mark the first and third items. Because the history
                    // survives across pages, a page that starts in the previous page's last month
                    // gets no new marker.
                    if (digestMotions.size() == 0) {
                        int[] yearAndMonth = TimeUtils.getYearAndMonth(motionEntity.dateline);
                        motionEntity.timeYear = yearAndMonth[0];
                        motionEntity.timeMonth = yearAndMonth[1];
                        motionEntity.timeType = 2;
                        digestMotions.add(motionEntity);
                    } else {
                        if (!TimeUtils.checkIsSameMonth(digestMotions.get(digestMotions.size() - 1).dateline, motionEntity.dateline)) {
                            int[] yearAndMonth = TimeUtils.getYearAndMonth(motionEntity.dateline);
                            motionEntity.timeYear = yearAndMonth[0];
                            motionEntity.timeMonth = yearAndMonth[1];
                            motionEntity.timeType = 2;
                        }
                        digestMotions.add(motionEntity);
                    }
                }
                break;
        }
        return entity.data;
    }

    @Override
    protected String getEmptyText() {
        return getResources().getString(R.string.no_data);
    }

    @Override
    public int getEmptyImageResourceId() {
        return R.mipmap.qsy_no_collection;
    }

    @Override
    public String getListNoMoreDataMsg() {
        return getResources().getString(R.string.no_more_data_common);
    }

    @Override
    protected void requestFinished() {
        super.requestFinished();
        // Matches the showLoadingView call in getListAdapter.
        hideLoadingView();
    }

    @Override
    public boolean autoLoadData() {
        // The first load must be started from outside, for example when the page becomes visible.
        return false;
    }

    /**
     * After a new moment is published, the list is reloaded so that it appears.
     */
    public void publishMomentSuccess(){
        loadListData(true);
    }

}
