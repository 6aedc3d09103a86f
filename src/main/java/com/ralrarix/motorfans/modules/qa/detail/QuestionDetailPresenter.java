/*
 * Loads a question's detail and a page of its answers, and toggles whether the question is
 * collected. Each is an Rx request run through RxSchedulers.applyFlowableIo and handed to one of
 * three private subscribers that update Contract.View. Both loads send the signed-in user's uid,
 * or null when no user is set or the uid is 0. Each resulting Disposable is registered with the
 * presenter's tracking. The detail and answer requests are independent; the answer subscriber
 * keeps the page index and sort order it was asked for, so the view can tell which request a
 * result belongs to.
 */
package com.ralrarix.motorfans.modules.qa.detail;

import com.zenderen.android.constant.C;
import com.zenderen.android.http.Result;
import com.zenderen.android.http.RetrofitException;
import com.zenderen.android.http.RxSchedulers;
import com.zenderen.android.http.factory.ApiManager;
import com.zenderen.android.mvp.BasePresenter;
import com.ralrarix.motorfans.MyApplication;
import com.ralrarix.motorfans.http.CommonRetrofitSubscriber;
import com.ralrarix.motorfans.http.PaginationRetrofitSubscriber3;
import com.ralrarix.motorfans.modules.global.OnRetryClickListener;
import com.ralrarix.motorfans.modules.qa.detail.bean.AnswerListDTO;
import com.ralrarix.motorfans.modules.qa.detail.bean.QuestionDetailDTO;

import io.reactivex.disposables.Disposable;

class QuestionDetailPresenter extends BasePresenter<Contract.View> implements Contract.Presenter{

    public QuestionDetailPresenter(Contract.View view) {
        super(view);
    }

    @Override
    public void fetchQuestionDetail(final int qid,final OnRetryClickListener listener) {
        // Left null rather than 0 when nobody is signed in, so the request is sent with a null
        // uid; a stored uid of 0 is treated the same as no user.
        Integer uid=null;
        if (MyApplication.userInfo != null && MyApplication.userInfo.getUid() != 0) {
            uid=MyApplication.userInfo.getUid();
        }
        Disposable disposable = QuestionDetailWebApi.Factory
                .getInstance()
                .getQuestionDetail(qid,uid)
                .compose(RxSchedulers.applyFlowableIo())
                .subscribeWith(new QuestionDetailSubscriber(listener));

        addDisposable(disposable);
    }

    @Override
    public void toggleCollect(int isCollect, int type, int relatedId) {
        // Any negative argument makes this a no-op: no request, no loading dialog and no view
        // callback. isCollect goes to the server and to CollectSubscriber, which reads 1 as a
        // collect request and any other value as an uncollect.
        if(isCollect >= 0 && type >= 0 && relatedId >= 0) {
            Disposable disposable = ApiManager
                    .getApi()
                    .addFavorite(isCollect, type, "topic_detail", relatedId)
                    .compose(RxSchedulers.applyFlowableIo())
                    .subscribeWith(new CollectSubscriber(isCollect));

            disposableHelper.addDisposable(disposable);
        }
    }

    @Override
    public void fetchAnswers(int quesId, final int pageIndex, final String order, OnRetryClickListener onLoadMoreListener) {
        Integer uid=null;
        if (MyApplication.userInfo != null && MyApplication.userInfo.getUid() != 0) {
            uid=MyApplication.userInfo.getUid();
        }
        // Answers are always requested 20 per page. pageIndex and order go to the server and are
        // also kept by AnswerListSubscriber for the view callback.
        Disposable disposable = QuestionDetailWebApi.Factory
                .getInstance()
                .getAnswerList(uid,quesId, pageIndex,20,order)
                .compose(RxSchedulers.applyFlowableIo())
                .subscribeWith(new AnswerListSubscriber(pageIndex,order,onLoadMoreListener));

        addDisposable(disposable);
    }

    /**
     * Drives the full-page state of the detail load: a loading view on start, the content on
     * success, and the error view with the caller's retry listener on failure.
     */
    private class QuestionDetailSubscriber extends CommonRetrofitSubscriber<QuestionDetailDTO>{
        OnRetryClickListener retryListener;

        public QuestionDetailSubscriber(OnRetryClickListener listener){
            this.retryListener=listener;
        }

        @Override
        public void onSuccess(QuestionDetailDTO response) {
            showQuestionDetail(response);
        }

        @Override
        protected void onStart() {
            super.onStart();
            viewInterface().showLoadingView();
        }

        /**
         * Calls the base onSuccess, then shows the detail, and only then dismisses the loading
         * state view that onStart put up.
         */
        public void showQuestionDetail(QuestionDetailDTO data){
            super.onSuccess(data);
            viewInterface().displayQuestionDetail(data);
            viewInterface().dismissStateView();
        }

        @Override
        public void onFailure(RetrofitException e) {
            super.onFailure(e);
            e.printStackTrace();
            viewInterface().showErrorView(retryListener);
        }

        @Override
        protected void onFailureCode(int errorCode, Result result) {
            super.onFailureCode(errorCode, result);
            // Server error codes split two ways. Unapproved or empty content shows an empty-detail
            // page with the server's message; every other code shows the error view with the retry
            // listener.
            switch (errorCode){
                case C.http.HTTP_ERROR_UNAPPROVED_CONTENT:
                case C.http.HTTP_ERROR_EMPTY_CONTENT:
                    if(view != null) {
                        view.showDetailEmpty(result.msg);
                    }
                    break;
                default:
                    if(viewInterface()!=null){
                        viewInterface().showErrorView(retryListener);
                    }
                    break;
            }
        }
    }

    /**
     * Runs one collect or uncollect request under a loading dialog and reports the resulting state
     * to the view. collectType is the isCollect value that was sent, and 1 means collect.
     */
    private class CollectSubscriber extends CommonRetrofitSubscriber<Void> {
        private final int collectType;

        public CollectSubscriber(int collectType) {
            this.collectType = collectType;
        }

        @Override
        public void onSuccess(Void response) {
            onCollectSuccess(response);
        }

        @Override
        protected void onStart() {
            super.onStart();
            if(view != null) {
                view.showLoadingDialog("");
            }
        }

        /**
         * Reports the requested state as the outcome: collectType 1 gives onQuestionCollected, and
         * any other value gives onQuestionUnCollected. The dialog is not closed here but in
         * onComplete.
         */
        public void onCollectSuccess(Void v) {
            if(view != null) {
                if(collectType == 1) {
                    view.onQuestionCollected();
                }else {
                    view.onQuestionUnCollected();
                }
            }
        }

        /**
         * On a transport failure the view is told the opposite of the requested state, which is
         * the state before the request. A failed collect (collectType 1) reports uncollected, and
         * a failed uncollect reports collected.
         */
        @Override
        public void onFailure(RetrofitException e) {
            super.onFailure(e);
            if(view != null) {
                view.dismissLoadingDialog();
                if(collectType == 1) {
                    view.onQuestionUnCollected();
                }else {
                    view.onQuestionCollected();
                }
            }
        }

        @Override
        protected void onFailureCode(int errorCode, Result result) {
            // Closes the dialog, then maps two server codes to a state whatever collectType was:
            // 3001 reports collected and 3002 uncollected. Any other code leaves the view's state
            // as it is.
            super.onFailureCode(errorCode, result);
            if(view != null) {
                view.dismissLoadingDialog();
                if(errorCode == 3001) {
                    view.onQuestionCollected();
                }else if(errorCode == 3002) {
                    view.onQuestionUnCollected();
                }
            }
        }

        @Override
        public void onComplete() {
            // Closes the dialog opened in onStart when the stream completes.
            super.onComplete();
            if(view != null) {
                view.dismissLoadingDialog();
            }
        }
    }

    /**
     * Delivers one page of answers through the paging base class, which holds the page index (read
     * here as this.page) and the retry listener. order is kept only to pass back to
     * displayAnswerList.
     */
    private class AnswerListSubscriber extends PaginationRetrofitSubscriber3<AnswerListDTO> {
        private String order;

        public AnswerListSubscriber(int pageIndex, String order, OnRetryClickListener retryAction){
            super(pageIndex,retryAction);
            this.order=order;
        }

        @Override
        public void onSuccess(AnswerListDTO response) {
            showAnswerList(response);
        }

        public void showAnswerList(AnswerListDTO data){
            super.onSuccess(data);
            viewInterface().displayAnswerList(this.page,order,data);
        }

        /**
         * Called by the base class for its empty-result case; the view is told there is nothing
         * more to load.
         */
        @Override
        protected void onAlwaysEmpty() {
            viewInterface().onNoMore2Load();
        }

        @Override
        protected void dispatchRetryListener(OnRetryClickListener retryListener){
            viewInterface().onLoadMoreError(retryListener);
        }

        @Override
        public void onComplete(){
            super.onComplete();
        }
    }
}
