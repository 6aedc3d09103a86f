/*
 * Loads and deletes ride records for the traces screen. The user summary, server ride pages and
 * server deletes go through the API as Rx flowables composed with applyFlowableIo. Local rides are
 * read and deleted through a DAO on the calling thread. Each result is pushed back through
 * Contact.View, and every network subscription is passed to addDisposable. Each server page
 * request carries its page number, so page 1 replaces the list and later pages are appended.
 */
package com.ralrarix.motorfans.modules.ride.record;

import com.zenderen.android.http.Result;
import com.zenderen.android.http.RxSchedulers;
import com.zenderen.android.mvp.BasePresenter;
import com.zenderen.android.ui.StateView;
import com.ralrarix.motorfans.http.CommonRetrofitSubscriber;
import com.ralrarix.motorfans.http.PaginationRetrofitSubscriber;
import com.ralrarix.motorfans.locationservice.RideData;
import com.ralrarix.motorfans.modules.home.center.bean.RidingDetailEntity;
import com.ralrarix.motorfans.modules.ride.record.bean.NetTraceRecord;

import java.util.List;

class TracesPresenter extends BasePresenter<Contact.View> implements Contact.Presenter {

    private final Contact.LocalTraceRecordDao localTraceDao = new LocalTraceRecordDaoImpl();

    public TracesPresenter(Contact.View viewInterface) {
        super(viewInterface);
    }


    @Override
    public void fetchUserTraceInfo(int uid) {
        addDisposable(
                Api.ApiManager.getApi()
                        .getUserTraceInfo(uid)
                        .compose(RxSchedulers.applyFlowableIo())
                        .subscribeWith(new CommonRetrofitSubscriber(){

                            @Override
                            public void onSuccess(Object data) {
                                // The untyped payload is cast to the summary type; super.onSuccess
                                // runs before the view is updated.
                                onUserTraceInfoLoaded((RidingDetailEntity) data);
                            }

                            public void onUserTraceInfoLoaded(RidingDetailEntity data){
                                super.onSuccess(data);
                                viewInterface().setUserTraceInfo(data);
                            }
                        }
                        )
        );
    }

    @Override
    public void fetchAllLocalTrace(int uid) {
        // Runs synchronously on the calling thread, so the local rows are set before either
        // network request can return.
        final List<RideData> list = localTraceDao.fetchAllLocalTrace(uid);
        viewInterface().setLocalTraces(list);
    }

    @Override
    public void fetchNetTrace(int uid, int pageNum, StateView.OnRetryClickListener retryClickListener) {
        addDisposable(
                Api.ApiManager.getApi()
                        .fetchNetTraces(uid,pageNum,20)
                        .compose(RxSchedulers.applyFlowableIo())
                        .subscribeWith(new PaginationTraceSubscriber(viewInterface(),retryClickListener,pageNum)
                        )
        );
    }

    /**
     * Static, so it keeps its own view reference instead of using the presenter's viewInterface().
     * The page is fixed for each request, so a late reply for page 1 still replaces the list.
     */
    private static final class PaginationTraceSubscriber extends PaginationRetrofitSubscriber{

        private int page;
        private Contact.View view;

        public PaginationTraceSubscriber(Contact.View viewInterface, StateView.OnRetryClickListener listener,int page) {
            super(viewInterface, listener);
            this.page = page;
            this.view = viewInterface;
        }

        @Override
        protected boolean isFirstPage() {
            // Page 1 counts as a fresh load; onNetTracesLoaded and the base subscriber both use
            // this check.
            return page == 1;
        }

        @Override
        public void onSuccess(Object data) {
            onNetTracesLoaded((List<NetTraceRecord>)data);
        }

        public void onNetTracesLoaded(List<NetTraceRecord> data){
            super.onSuccess(data);
            if(isFirstPage()){
                view.setNetTraces(data);
            }else{
                view.appendNetTraces(data);
            }
        }
    }


    @Override
    public void deleteNetTrace(int traceId,int currentUid) {
        addDisposable(
                Api.ApiManager.getApi()
                        .deleteNetTrace(traceId,currentUid)
                        .compose(RxSchedulers.applyFlowableIo())
                        .subscribeWith(new DeleteTraceSubscriber(traceId)
                        )
        );
    }

    @Override
    public void deleteLocalTrace(RideData record,int currentUid) {

        // The DAO result decides the outcome: true removes the row through the view, and false
        // leaves the row in place and shows a toast.
        boolean ret = localTraceDao.deleteLocalTrace(record,currentUid);
        if(ret){
            viewInterface().removeLocalTrace(record);
        }else{
            viewInterface().showToastMessage("删除失败");
        }
    }

    /**
     * An inner class, not static, so it can reach the presenter's viewInterface(); one instance
     * per delete request holds the trace id for the callbacks.
     */
    private final class DeleteTraceSubscriber extends CommonRetrofitSubscriber{

        private final static int RESULT_NOT_FOUND = 2005;
        private final static int RESULT_RETRY_LATER = 1013;
        private final int traceId;

        public DeleteTraceSubscriber(int traceId) {
            super();
            this.traceId = traceId;
        }

        @Override
        protected void onStart() {
            super.onStart();
            // The loading dialog opened here is closed in onComplete.
            viewInterface().showLoadingDialog("删除中...");
        }

        @Override
        public void onSuccess(Object data) {
            onDeleteSuccess((String) data);
        }

        public void onDeleteSuccess(String data){
            super.onSuccess(data);
            viewInterface().removeNetTrace(traceId);
        }

        @Override
        protected void onFailureCode(int resultCode, Result data) {
            super.onFailureCode(resultCode, data);
            // A not-found result removes the row as well, because the record is absent from the
            // server either way. The retry-later code and every other code show the same failure
            // toast.
            if(resultCode == RESULT_NOT_FOUND){
                viewInterface().removeNetTrace(traceId);
            }else if(resultCode == RESULT_RETRY_LATER){
                viewInterface().showToastMessage("删除失败，请稍后再试");
            }else{
                viewInterface().showToastMessage("删除失败，请稍后再试");
            }
        }

        @Override
        public void onComplete() {
            super.onComplete();
            viewInterface().dismissLoadingDialog();
        }
    }
}
