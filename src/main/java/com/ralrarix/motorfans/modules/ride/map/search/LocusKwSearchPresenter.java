/*
 * Runs keyword searches for map locations and keeps a list of recent search keywords. searchLocus
 * first passes the keyword through a CheckableJobs check; only when it passes does the search run.
 * A first-page search also records the keyword and sets the highlight keyword, then sends the
 * request whose subscriber either replaces or appends the shown results. recentCache is the state
 * shared by the history methods. fetchSearchHistory fills it from the DAO, deleteSearchHistory
 * edits only the cache, and onStop writes the cache back, so history changes reach the DAO only
 * when the presenter stops.
 */
package com.ralrarix.motorfans.modules.ride.map.search;

import com.zenderen.android.http.RxSchedulers;
import com.zenderen.android.mvp.BasePresenter;
import com.zenderen.android.mvp.ICommonView;
import com.zenderen.android.struct.LruCache;
import com.zenderen.android.ui.StateView;
import com.ralrarix.motorfans.common.checkable.AbsOnAllCheckLegalListener;
import com.ralrarix.motorfans.common.checkable.CheckableJobs;
import com.ralrarix.motorfans.common.checkable.jobs.UnCompletedInputCheckJob;
import com.ralrarix.motorfans.http.PaginationRetrofitSubscriber;
import com.ralrarix.motorfans.modules.ride.map.search.bean.LocusKeyWordSearchConditionDto;
import com.ralrarix.motorfans.modules.ride.map.search.bean.LocusKeywordSearchResult;
import com.ralrarix.motorfans.spdao.LocusKwSearchHistoryDao;

import io.reactivex.disposables.Disposable;

import java.util.List;

class LocusKwSearchPresenter
        extends BasePresenter<Contact.View>
        implements Contact.Presenter{

    /**
     * Keyword history held as key and value of the same string, built with a size of 20;
     * getSortedValues supplies the list shown and saved.
     */
    private LruCache<String, String> recentCache;
    private LocusKwSearchHistoryDao historyDao;
    private final int pageSize = 20;

    public LocusKwSearchPresenter(Contact.View viewInterface, LocusKwSearchHistoryDao historyDao) {
        super(viewInterface);
        this.historyDao = historyDao;
        this.recentCache = new LruCache<>(20);
    }

    @Override
    public void searchLocus(LocusKeyWordSearchConditionDto param, final boolean firstPage,
                            final StateView.OnRetryClickListener onRetryClickListener) {
        // The check job looks at the keywords and shows a toast asking for a keyword when they
        // fail; the listener holds param and runs only when every check passes.
        CheckableJobs.getInstance()
                .next(new UnCompletedInputCheckJob(param.getKeywords()) {
                    @Override
                    public void onCheckIllegal() {
                        super.onCheckIllegal();
                        viewInterface().showToastMessage("请输入关键词");
                    }
                })
                .onAllCheckLegal(new AbsOnAllCheckLegalListener<LocusKeyWordSearchConditionDto>(param) {
                    @Override
                    public void onAllCheckLegal() {
                        // Only the first page records the keyword, so loading further pages of the
                        // same query leaves the history alone.
                        if(firstPage){
                            saveKeyword(getSavedParam().getKeywords());
                        }
                        doSearch(getSavedParam(), firstPage, onRetryClickListener);
                    }
                })
                .start();
    }

    private void saveKeyword(String searchKeywords) {
        recentCache.put(searchKeywords, searchKeywords);
    }

    private void doSearch(LocusKeyWordSearchConditionDto params, boolean isFirstPage,
                          StateView.OnRetryClickListener onRetryClickListener){
        if (isFirstPage){
            // The static holder is read by LocusKeywordSearchResult.getDisplayName to highlight
            // matches; it is set only on the first page, so appended pages keep highlighting the
            // same keyword.
            LocusKeywordSearchResult.setKeywordsHolder(params.getKeywords());
        }
        // toParamsMap throws IllegalStateException for empty keywords; the check in searchLocus
        // runs before this point.
        Disposable disposable = Api.ApiManager.getApi()
                .searchKeywordsList(params.toParamsMap())
                .compose(RxSchedulers.applyFlowableIo())
                .subscribeWith(new SearchResultSubscriber(viewInterface(), isFirstPage, onRetryClickListener));
        // The subscription is handed to disposableHelper instead of being kept in this class.
        disposableHelper.addDisposable(disposable);
    }

    @Override
    public void fetchSearchHistory(){
        List<String> keyList = historyDao.fetchAllSearchHistory();
        for (String key : keyList) {
            recentCache.put(key, key);
        }
        viewInterface().displaySearchHistory(keyList);
    }

    @Override
    public void deleteSearchHistory(String key) {
        // Only the cache changes here; the DAO picks up the deletion when onStop saves the cache.
        recentCache.remove(key);
        viewInterface().displaySearchHistory(recentCache.getSortedValues());
    }

    @Override
    public void onStop() {
        super.onStop();
        historyDao.saveAllSearchHistory(recentCache.getSortedValues());
    }

    /**
     * Each request gets its own subscriber carrying whether it was a first-page load.
     */
    private final class SearchResultSubscriber extends PaginationRetrofitSubscriber<List<LocusKeywordSearchResult>>{

        private boolean firstPage = true;

        @Override
        public void onSuccess(List<LocusKeywordSearchResult> results) {
            showResults(results);
        }

        public SearchResultSubscriber(ICommonView commonView,
                                      boolean firstPage,
                                      StateView.OnRetryClickListener onRetryClickListener) {
            super(commonView, onRetryClickListener);
            this.firstPage = firstPage;
        }

        public void showResults(List<LocusKeywordSearchResult> results){
            // The base pagination handling runs on the results before the view gets them; a first
            // page replaces the list and later pages append to it.
            super.onSuccess(results);
            if (firstPage){
                viewInterface().setLocusSearchResult(results);
            }else {
                viewInterface().appendLocusSearchResult(results);
            }
        }

        @Override
        protected boolean isFirstPage() {
            // Reports the flag given at construction to the pagination base class.
            return firstPage;
        }
    }
}
