/*
 * Builds query parameters for one page of results and runs the SearchTypeApi call through
 * RxSchedulers' IO transformer. The result list or failure is handed back to the held view. The
 * subscription is registered with the base presenter through addDisposable.
 */
package com.ralrarix.motorfans.search.essay;

import com.zenderen.android.http.Result;
import com.zenderen.android.http.RetrofitException;
import com.zenderen.android.http.RxSchedulers;
import com.zenderen.android.mvp.BasePresenter;
import com.zenderen.android.util.OrangeToast;
import com.ralrarix.motorfans.entity.base.ItemEntity;
import com.ralrarix.motorfans.http.CommonRetrofitSubscriber;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchTypePresenter extends BasePresenter<Contact.View> implements Contact.Presenter {

    public SearchTypePresenter(Contact.View view) {
        super(view);
    }

    @Override
    public void fetchNetTask(String keyWord, String searchType,int page) {
        Map<String,String> params= new HashMap<>();
        params.put("type",searchType);
        params.put("key",keyWord);
        params.put("page", String.valueOf(page));
        // 20 is the page size that the fragment compares each result against to decide whether
        // more pages follow.
        params.put("limit","20");
        addDisposable(
                SearchTypeApi.Factory.getInstance().fetchAction2000101(params)
                .compose(RxSchedulers.<Result<List<ItemEntity>>>applyFlowableIo())
                .subscribeWith(new CommonRetrofitSubscriber<List<ItemEntity>>() {
                    @Override
                    public void onSuccess(List<ItemEntity> data) {
                        deliverTasks(data);
                    }

                    // 真正传递数据的地方
                    public void deliverTasks(List<ItemEntity> data) {
                        // Both callbacks skip the view when the presenter holds none.
                        if (view != null) view.showNetTasks(data);
                    }

                    @Override
                    public void onFailure(RetrofitException throwable) {
                        // The failure message is shown as a toast before the view switches to its
                        // error state.
                        OrangeToast.showToast(throwable.msg);
                        if (view != null) view.showNetErrorView();
                    }
                })
        );
    }
}
