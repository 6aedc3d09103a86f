/*
 * Shows a paged list of riding users for a search condition passed in its arguments, and opens a
 * user's profile when a row is tapped. The condition doubles as request parameters and paging
 * cursor: loadData runs on first visibility, on retry and on load-more, checks login for type 2,
 * and requestData calls the API matching searchType. Every result funnels into onDataLoaded, which
 * picks full-page error, empty view, footer error or no-more, advancing the page only after a full
 * page.
 */
package com.ralrarix.motorfans.map.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.zenderen.android.framework.CommonFragment;
import com.zenderen.android.http.RetrofitException;
import com.zenderen.android.http.RxSchedulers;
import com.zenderen.android.ui.StateView;
import com.zenderen.android.util.RxDisposableHelper;
import com.zenderen.base.LoadMoreLayout;
import com.zenderen.base.LoadMoreSupport;
import com.zenderen.base.RecyclerViewItemClickSupport;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.http.CommonRetrofitSubscriber;
import com.ralrarix.motorfans.map.apdater.MapPeopleListAdapter;
import com.ralrarix.motorfans.map.po.PeopleSearchCondition;
import com.ralrarix.motorfans.mine.AuthorDataActivity;
import com.ralrarix.motorfans.modules.home.center.HomeCenterApi;
import com.ralrarix.motorfans.modules.home.center.bean.NearByRidingEntity;
import com.ralrarix.motorfans.modules.home.center.bean.RindingUserEntity;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.List;

public class MapPeopleListFragment extends CommonFragment {

    /**
     * Bundle key for the parcelled condition; newInstance is the way to supply it, since onCreate
     * reads only this argument.
     */
    private static final String ARG_CONDITION = "c";
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    MapPeopleListAdapter adapter;
    LoadMoreSupport loadMoreSupport;

    /**
     * Read in onCreate and mutated by onDataLoaded, which increments page; loadData dereferences
     * it, so the fragment needs to come from newInstance.
     */
    PeopleSearchCondition searchCondition;

    /**
     * Created in initView and disposed and nulled in onDestroy; requests check it for null before
     * registering.
     */
    protected RxDisposableHelper mDisposableHelper;


    public static MapPeopleListFragment newInstance(PeopleSearchCondition condition) {
        MapPeopleListFragment fragment = new MapPeopleListFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_CONDITION, condition);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            searchCondition = getArguments().getParcelable(ARG_CONDITION);
        }
    }

    @Override
    public void onDestroy() {
        // Disposing cancels in-flight requests so their callbacks stop touching views once the
        // fragment is gone.
        if (mDisposableHelper != null) {
            mDisposableHelper.dispose();
            mDisposableHelper = null;
        }

        super.onDestroy();
    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected int setContentViewId() {
        return R.layout.fragment_map_people_list;
    }

    @Override
    protected void getIntentInfo() {

    }

    @Override
    protected void initView() {
        mDisposableHelper = new RxDisposableHelper();

        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        adapter = new MapPeopleListAdapter();

        // The RecyclerView gets the wrapped adapter from LoadMoreSupport, while rows are added to
        // the inner adapter; each load-more request reruns loadData with the current page.
        loadMoreSupport = LoadMoreSupport.attachedTo(mRecyclerView).withAdapter(adapter);
        loadMoreSupport.setOnLoadMoreListener(new LoadMoreSupport.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadData();
            }
        });
        mRecyclerView.setAdapter(loadMoreSupport.getAdapter());
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        RecyclerViewItemClickSupport.addTo(mRecyclerView).setOnItemClickListener(new RecyclerViewItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int pos, View view) {
                // Rows carry the user's uid, which opens that author's profile.
                RindingUserEntity item = adapter.getItem(pos);
                AuthorDataActivity.startActivity(getContext(),item.uid);
            }
        });
    }

    @Override
    protected void onFirstUserVisible() {
        super.onFirstUserVisible();
        // The first request shows the full-page loading view; later pages rely on the load-more
        // footer.
        showLoadingView();
        loadData();
    }


    /**
     * Full-page error used for page-1 failures; retry repeats the same page because page was not
     * advanced.
     */
    private void showErrorRetry() {
        showErrorView(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                loadData();
            }
        });
    }


    /**
     * Footer error for later pages; retry requests the same page again.
     */
    private void showLoadMoreRetry() {
        loadMoreSupport.showError(new LoadMoreLayout.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                loadData();
            }
        });
    }


    private void loadData() {
        // 类型2需要登录，未登录时显示重试并跳转登录
        if (!Utility.checkHasLogin() && getContext() != null && searchCondition.searchType == 2){
            if (searchCondition.page == 1) {
                showErrorRetry();
            } else {
                // The footer error is posted to the RecyclerView so it runs on a later pass of the
                // main looper rather than inside the current call.
                mRecyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        showLoadMoreRetry();
                    }
                });

            }
            // Login is opened in both cases, after the error state is set, so the user can come
            // back and tap retry.
            Utility.startLogin(getContext());
        }else {
            requestData();
        }
    }

    private void requestData() {
        // Types other than 1 and 2 send nothing, leaving whatever loading state is showing.
        switch (searchCondition.searchType) {
            case 1:
                // Type 1 returns a wrapper whose list is unpacked in onNearByLoaded; type 2 below
                // returns the list directly.
                Disposable d = HomeCenterApi.Factory.getInstance()
                        .getNearByRidingUserList(searchCondition.toParamsMap())
                        .compose(RxSchedulers.applyFlowableIo())
                        .doOnComplete(new Action() {
                            @Override
                            public void run() throws Exception {

                            }
                        })
                        .doOnError(new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {

                            }
                        })
                        .subscribeWith(new CommonRetrofitSubscriber<NearByRidingEntity>() {

                            @Override
                            public void onSuccess(NearByRidingEntity browseEntity) {
                                onNearByLoaded(browseEntity);
                            }

                            @Override
                            protected void onStart() {
                                super.onStart();
                            }

                            // A failure reaches onDataLoaded as null, which shows a retry for the
                            // current page.
                            @Override
                            public void onFailure(RetrofitException e) {
                                super.onFailure(e);
                                onDataLoaded(null);
                            }

                            public void onNearByLoaded(NearByRidingEntity entity) {

                                // A null list from the wrapper takes the same error path as a
                                // failed request.
                                onDataLoaded(entity.getList());
                            }
                        });
                if (mDisposableHelper != null) {
                    mDisposableHelper.addDisposable(d);
                }


                break;

            case 2:
                Disposable d1 = HomeCenterApi.Factory.getInstance()
                        .getRidingUserList(searchCondition.toParamsMap())
                        .compose(RxSchedulers.applyFlowableIo())
                        .doOnComplete(new Action() {
                            @Override
                            public void run() throws Exception {

                            }
                        })
                        .doOnError(new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {

                            }
                        })
                        .subscribeWith(new CommonRetrofitSubscriber<List<RindingUserEntity>>() {

                            @Override
                            protected void onStart() {
                                super.onStart();
                            }

                            @Override
                            public void onSuccess(List<RindingUserEntity> browseEntity) {
                                onRidingUsersLoaded(browseEntity);
                            }

                            // An invalid token on the login-only request is treated like a failure
                            // after the base handling runs.
                            @Override
                            public void onTokenInvalid() {
                                super.onTokenInvalid();
                                onDataLoaded(null);
                            }

                            @Override
                            public void onFailure(RetrofitException e) {
                                super.onFailure(e);
                                onDataLoaded(null);
                            }

                            public void onRidingUsersLoaded(List<RindingUserEntity> list) {
                                onDataLoaded(list);
                            }
                        });
                if (mDisposableHelper != null) {
                    mDisposableHelper.addDisposable(d1);
                }
                break;
        }
    }

    /**
     * On page 1 the loading view is cleared first. null shows a retry, an empty list shows the
     * empty view on page 1 or ends paging later, and any other list is appended. 50 rows count as
     * a full page: page 1 with 50 rows moves page to 2 and reopens the footer, then page 2 with 12
     * rows is appended and paging stops.
     */
    private void onDataLoaded(List<RindingUserEntity> list) {
        if (searchCondition.page == 1) {
            dismissStateView();
        }
        if (list == null) {
            if (searchCondition.page == 1) {
                showErrorRetry();
            } else {
                showLoadMoreRetry();
            }
        } else {
            if (list.size() < 1) {
                if (searchCondition.page == 1) {
                    showEmptyView();
                } else {
                    loadMoreSupport.setNoMore();
                }
            } else {
                adapter.addAll(list);
                // Page is advanced only here, so a failed or retried request asks for the same
                // page again.
                if (list.size() < 50) {
                    loadMoreSupport.setNoMore();
                } else {
                    searchCondition.page++;
                    loadMoreSupport.endLoadMore();
                }
            }
        }
    }

}
