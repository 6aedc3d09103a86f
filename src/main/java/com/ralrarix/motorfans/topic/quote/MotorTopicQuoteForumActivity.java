/*
 * Shows the current user's own forum threads in a paged, selectable list and returns the ticked
 * ones as the activity result. initView builds the toolbar button and wraps the adapter with
 * LoadMoreSupport, initData fetches the first page, and each load-more callback requests the page
 * held in the page field. That field advances only after a full page. The quote button reads the
 * adapter's selection and finishes with it, or shows a toast when nothing is ticked.
 */
package com.ralrarix.motorfans.topic.quote;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.zenderen.android.framework.CommonActivity;
import com.zenderen.android.http.Result;
import com.zenderen.android.http.RetrofitException;
import com.zenderen.android.http.RxSchedulers;
import com.zenderen.android.util.OrangeToast;
import com.zenderen.base.LoadMoreSupport;
import com.ralrarix.motorfans.MyApplication;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.entity.ForumEntity;
import com.ralrarix.motorfans.http.CommonRetrofitSubscriber;
import com.ralrarix.motorfans.util.Check;

import io.reactivex.disposables.Disposable;

import java.io.Serializable;
import java.util.List;

public class MotorTopicQuoteForumActivity extends CommonActivity {
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;


    TextView quoteButton;
    /**
     * Receives load-more requests and is told, after each response, whether paging continues or
     * has ended.
     */
    LoadMoreSupport loadMoreSupport;
    private MotorTopicQuoteAdapter adapter;

    /**
     * Holds only the latest request, which onDestroy disposes if it is still running.
     */
    Disposable disposable;
    MotorTopicApi topicApi;
    /**
     * Next page to request; starts at 1 and is bumped in handleList only after a full page.
     */
    private int page = 1; //加载页数;

    @Override
    public void initPresenter() {

    }

    @Override
    protected int setContentViewId() {
        return R.layout.app_recycleview;
    }

    @Override
    protected void initView() {
        TextView title = (TextView) toolbar.findViewById(R.id.txt_title);
        title.setText("引用我的帖子");
        quoteButton = (TextView) toolbar.findViewById(R.id.btn_reset);
        quoteButton.setVisibility(View.VISIBLE);
        quoteButton.setText("引用");

        adapter = new MotorTopicQuoteAdapter();

        loadMoreSupport = LoadMoreSupport.attachedTo(mRecyclerView).withAdapter(adapter);

        DividerItemDecoration divider = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
        divider.setDrawable(ContextCompat.getDrawable(context,R.drawable.listview_divider));
        mRecyclerView.addItemDecoration(divider);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setItemAnimator(null);
        // The RecyclerView gets the adapter returned by LoadMoreSupport rather than the raw one.
        mRecyclerView.setAdapter(loadMoreSupport.getAdapter());
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        topicApi = MotorTopicApi.Factory.getInstance();
        loadPage(page);
    }

    /**
     * Relies on initView having already set quoteButton and loadMoreSupport; both are null before
     * it runs.
     */
    @Override
    protected void initListener() {
        toolbar.findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        quoteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<ForumEntity.ForumBean> list = adapter.getCheckList();
                if (Check.isListNullOrEmpty(list)) {
                    OrangeToast.showToast("请选择引用帖子");
                } else {
                    Intent intent = new Intent();
                    // The adapter creates the selection as an ArrayList, which implements
                    // Serializable, so the cast holds.
                    intent.putExtra("topic", (Serializable) list);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });

        loadMoreSupport.setOnLoadMoreListener(new LoadMoreSupport.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Passes the field rather than a fixed number, so each load asks for the page
                // after the last full one.
                loadPage(page);
            }
        });
    }

    @Override
    protected boolean needShowToolbar() {
        return true;
    }

    /**
     * The parameter shadows the page field; handleList increments the field, not this copy. The
     * user id comes from MyApplication.userInfo, which must be set before this runs.
     */
    private void loadPage(int page){
        disposable = topicApi.getQForumList(page, String.valueOf(MyApplication.userInfo.getUid()))
                .compose(RxSchedulers.<Result<List<ForumEntity.ForumBean>>>applyFlowableIo())
                .subscribeWith(new CommonRetrofitSubscriber<List<ForumEntity.ForumBean>>() {

                    @Override
                    public void onSuccess(List<ForumEntity.ForumBean> resultBody) {
                        handleList(resultBody);
                    }

                    public void handleList(List<ForumEntity.ForumBean> list) {
                        if (!Check.isListNullOrEmpty(list)) {
                            // A page of exactly 20 items counts as full, meaning more may follow.
                            // For example, page 1 with 20 rows appends them and moves page to 2; a
                            // later page of 7 rows appends them and stops further loading.
                            if (list.size() == 20) {
                                adapter.addAll(list);
                                loadMoreSupport.endLoadMore();
                                MotorTopicQuoteForumActivity.this.page++;
                            } else {
                                adapter.addAll(list);
                                loadMoreSupport.setNoMore();
                            }
                        } else {
                            // A null or empty page also ends paging and leaves the list unchanged.
                            loadMoreSupport.setNoMore();
                        }
                    }

                    @Override
                    public void onFailure(RetrofitException error) {
                        super.onFailure(error);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Disposing keeps a late response from reaching the adapter after the activity is gone.
        if (null != disposable && !disposable.isDisposed()) {
            disposable.dispose();
        }
        super.onDestroy();
    }
}
