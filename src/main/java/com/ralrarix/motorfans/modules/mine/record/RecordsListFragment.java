/*
 * Shows one user's records of one type as a paged, pull-to-refresh timeline list, held in a
 * RecordsDataSet and loaded through a Contract.Presenter. initView registers with EventBus,
 * creates the presenter and data set, maps each record value class to its card creator and wraps
 * the adapter for load-more. initListener then wires retry, load-more and pull-to-refresh, and
 * each of these calls fetchRecords with the shared targetUid, recordType and nextPage. The
 * presenter answers through displayRecords, which replaces the list for page 1 and appends for
 * later pages. initListener uses loadMoreSupport, so initView must run before it.
 */
package com.ralrarix.motorfans.modules.mine.record;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.zenderen.android.framework.CommonFragment;
import com.zenderen.android.log.L;
import com.zenderen.base.HeaderFooterAdapter;
import com.zenderen.base.LoadMoreSupport;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.RvAdapter;
import com.ralrarix.motorfans.common.ui.ptr.MtPullToRefreshLayout;
import com.ralrarix.motorfans.edit.po.PublishResultEvent;
import com.ralrarix.motorfans.modules.global.Divider;
import com.ralrarix.motorfans.modules.global.OnRetryClickListener;
import com.ralrarix.motorfans.modules.global.vh.record.ImageCardVH;
import com.ralrarix.motorfans.modules.global.vh.record.TextCardVH;
import com.ralrarix.motorfans.modules.global.vh.record.VideoCardVH;
import com.ralrarix.motorfans.modules.global.vh.record.YearSectionCardVH;
import com.ralrarix.motorfans.modules.global.vh.timeline.TimeLineDecor;
import com.ralrarix.motorfans.modules.global.vh.timeline.YMD;
import com.ralrarix.motorfans.modules.mine.record.bean.ImageVOImpl;
import com.ralrarix.motorfans.modules.mine.record.bean.PostRecordItemBean;
import com.ralrarix.motorfans.modules.mine.record.bean.TextVOImpl;
import com.ralrarix.motorfans.modules.mine.record.bean.VideoVOImpl;
import com.ralrarix.motorfans.util.IntentUtil;
import com.tencent.bugly.crashreport.CrashReport;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RecordsListFragment extends CommonFragment implements Contract.View {
    @BindView(R.id.ptr_layout)
    MtPullToRefreshLayout vPtrFrame;

    @BindView(R.id.recyclerView)
    RecyclerView vRecyclerView;

    private RecordsDataSet dataSet;

    private Contract.Presenter presenter;

    public static final String EXTRA_KEY_RECORD_TYPE = "extra_key_record_type";
    public static final String EXTRA_KEY_TARGET_UID = "extra_key_target_uid";

    public static String TYPE_MOTION = "1";

    /**
     * Page requested by the next load-more. It is reset to 1 on first visibility, refresh and
     * publish, and set to page + 1 by displayRecords, so after page 3 arrives the next load-more
     * asks for page 4.
     */
    int nextPage = 1;
    private TimeLineDecor timeLineDecor;
    private OnRetryClickListener retryClickListener;
    String recordType;
    private int targetUid;
    private LoadMoreSupport loadMoreSupport;

    public static RecordsListFragment newInstance(String type, int targetUid) {
        return newInstance(type, targetUid, false);
    }

    /**
     * Only the type and target uid go into the arguments; getIntentInfo reads them back when the
     * fragment is set up.
     */
    public static RecordsListFragment newInstance(String type, int targetUid, boolean isNestedMode) {
        RecordsListFragment listFragment = new RecordsListFragment();
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_KEY_RECORD_TYPE, type);
        bundle.putInt(EXTRA_KEY_TARGET_UID, targetUid);

        listFragment.setArguments(bundle);
        return listFragment;
    }

    @Override
    protected int setContentViewId() {
        return R.layout.app_pull_recyclerview_with_padding2;
    }


    @Override
    protected void getIntentInfo() {
        Bundle bundle = getArguments();
        // Without arguments, recordType stays null and targetUid stays 0, and both are still
        // passed to every fetch.
        if (null != bundle) {
            recordType = bundle.getString(EXTRA_KEY_RECORD_TYPE);
            targetUid = bundle.getInt(EXTRA_KEY_TARGET_UID);
        } else {
            L.d("none type");
        }
    }

    @Override
    protected void onFirstUserVisible() {
        super.onFirstUserVisible();
        showLoadingView();
        // The presenter is created in initView; while it is null the loading view shows but
        // nothing is fetched.
        if (this.presenter != null) {
            nextPage = 1;
            presenter.fetchRecords(targetUid, nextPage, recordType, retryClickListener);
        }
    }

    @Override
    protected void initView() {
        EventBus.getDefault().register(this);

        initPresenter();

        this.dataSet = new RecordsDataSet();

        // One decor is shared by the text, video and image cards. A flagged position shows a month
        // such as "/3月" and a zero-padded day such as "05". Other positions clear both views so a
        // recycled holder keeps no stale date.
        this.timeLineDecor = new TimeLineDecor() {
            @Override
            public void onDecor(RecyclerView.ViewHolder holder, int position, TextView tvMonth, TextView tvDay, List<Object> payloads) {
                if (dataSet.shouldDisplayTime(position)) {
                    YMD ymd = dataSet.getItemYearMonthDay(position);
                    tvMonth.setText(String.format(Locale.CHINESE, "/%d月", ymd.getMonth()));
                    tvDay.setText(String.format(Locale.CHINESE, "%02d", ymd.getDay()));
                } else {
                    tvMonth.setText("");
                    tvDay.setText("");
                }
            }
        };

        // Each value class is mapped to the creator that builds its card; the three content cards
        // open the detail screen with the item's id and type.
        this.dataSet.registerDVRelation(TextVOImpl.class,
                new TextCardVH.Creator(new TextCardVH.ItemInteract() {
                    @Override
                    public void navigate2Detail(String id, String type) {
                        IntentUtil.toIntent(getContext(), id, type);

                    }
                }, timeLineDecor));

        this.dataSet.registerDVRelation(VideoVOImpl.class,
                new VideoCardVH.Creator(new VideoCardVH.ItemInteract() {
                    @Override
                    public void navigate2Detail(String id, String type) {
                        IntentUtil.toIntent(getContext(), id, type);
                    }
                }, timeLineDecor));

        this.dataSet.registerDVRelation(ImageVOImpl.class, new ImageCardVH.Creator(
                new ImageCardVH.ItemInteract() {
                    @Override
                    public void navigate2Detail(String id, String type) {
                        IntentUtil.toIntent(getContext(), id, type);
                    }
                },
                timeLineDecor));

        // Year section rows get a creator with no decor and no click handling.
        this.dataSet.registerDVRelation(RecordsDataSet.YearSectionVOImpl.class, new YearSectionCardVH.Creator());

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        vPtrFrame.setTriggerMode(2);

        vRecyclerView.setLayoutManager(layoutManager);

        // No divider is drawn below a position when the data set returns no item there or the item
        // reports needDivider false.
        vRecyclerView.addItemDecoration(Divider.generalRvDividerPlus(getContext(), 1, R.drawable.divider_list_v150, new Divider.IgnoreDelegate() {
            @Override
            public boolean isIgnore(int pos) {
                return null == dataSet.getItem(pos) || (!dataSet.getItem(pos).needDivider());
            }
        }));

        RvAdapter adapter = new RvAdapter(this.dataSet);


        // The plain adapter is wrapped first for header and footer, then by load-more, and the
        // recycler gets the outermost adapter from loadMoreSupport.
        loadMoreSupport = LoadMoreSupport.attachedTo(vRecyclerView).withAdapter(new HeaderFooterAdapter(adapter));
        vRecyclerView.setAdapter(loadMoreSupport.getAdapter());
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        // The retry listener keeps its own page, set through setPage, so a retry asks again for
        // the page that failed rather than for nextPage. It passes itself along, so a later
        // failure can reuse it.
        this.retryClickListener = new OnRetryClickListener() {
            int currentPage;

            @Override
            public void setPage(int page) {
                this.currentPage = page;
            }

            @Override
            public void onRetryClick() {
                presenter.fetchRecords(targetUid, currentPage, recordType, this);
            }
        };

        loadMoreSupport.setOnLoadMoreListener(new LoadMoreSupport.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Any exception thrown while starting a load-more fetch is printed and sent to
                // Bugly instead of crashing the scroll callback.
                try {
                    presenter.fetchRecords(targetUid, nextPage, recordType, retryClickListener);
                } catch (Exception e) {
                    e.printStackTrace();
                    CrashReport.postCatchedException(e);
                }
            }
        });

        vPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                reloadRecords();
            }
        });
    }

    /**
     * Setting page 1 and resetting load-more before fetching makes the response replace the list
     * and lets load-more fire again after an earlier setNoMore.
     */
    private void reloadRecords() {
        this.nextPage = 1;
        loadMoreSupport.reset();
        presenter.fetchRecords(targetUid, nextPage, recordType, retryClickListener);
    }

    @Override
    public void initPresenter() {
        if (presenter == null) {
            this.presenter = new RecordsPresenter(this);
        }
    }

    @Override
    public void displayRecords(int page, List<PostRecordItemBean> data) {
        // Ends a pull-to-refresh gesture whichever page arrives.
        if (vPtrFrame.isRefreshing()) {
            vPtrFrame.refreshComplete();
        }

        // Raw beans are converted for the current record type before going into the data set;
        // nextPage moves on from the page that was actually returned.
        List<PostRecordItemBean> list = PostRecordItemBean.transform(data, this.recordType);
        this.nextPage = page + 1;

        if (page == 1) {
            vPtrFrame.refreshComplete();
            loadMoreSupport.endLoadMore();
            this.dataSet.setData(list);
        } else {
            loadMoreSupport.endLoadMore();
            this.dataSet.appendData(list);
        }
        // The presenter asks for 20 items per page, so a short page marks the end; 13 items stops
        // further load-more, and so does an empty or null list.
        if (data == null || data.isEmpty() || data.size() < 20) {
            loadMoreSupport.setNoMore();
        }
    }

    @Override
    public void onLoadMoreError(OnRetryClickListener retryClickListener) {
        loadMoreSupport.showError(retryClickListener);
    }

    /**
     * The presenter uses this to choose between the full error view (nothing shown yet) and the
     * footer error.
     */
    @Override
    public boolean hasHoldData() {
        return dataSet.getCount() > 0;
    }

    /**
     * Runs on the main thread; a successful publish reloads the list from page 1 so the new record
     * shows.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPublishSuccessEvent(PublishResultEvent event) {
        if (event.isSuccess()) {
            reloadRecords();
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering first keeps a publish event from reaching a fragment whose presenter has
        // already been destroyed.
        EventBus.getDefault().unregister(this);
        presenter.onDestroy();
        super.onDestroy();

    }
}
