/*
 * Presenter that turns an id, page and position type into one network request and sends the reply
 * back to its Contact.View. Each fetch builds a parameter map, runs the call through the IO
 * scheduler transformer, and keeps the subscription so it can be disposed. Success goes to
 * showTasks and every failure goes to showNetErrorView, so the view decides by its own page
 * counter how to show the outcome.
 */
package com.ralrarix.motorfans.modules.home.tag.sub;

import com.zenderen.android.http.Result;
import com.zenderen.android.http.RetrofitException;
import com.zenderen.android.http.RxSchedulers;
import com.zenderen.android.mvp.BasePresenter;
import com.ralrarix.motorfans.entity.base.ItemEntity;
import com.ralrarix.motorfans.http.CommonRetrofitSubscriber;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SubPresenter extends BasePresenter<Contact.View>
    implements Contact.Presenter {

  public SubPresenter(Contact.View view) {
    super(view);
  }

  @Override
  public void fetchNetTask(int id, int page, int positionType){
    // The map keys id, page and positionType are the request parameters the fetch call receives.
    Map<String, Integer> params = new HashMap<>();
    params.put("id", Integer.valueOf(id));
    params.put("page", Integer.valueOf(page));
    params.put("positionType", Integer.valueOf(positionType));

    // A first-page request (a refresh) cancels a later page still loading, so its reply cannot
    // land after the refresh.
    if (page == 1) disposableHelper.dispose();
    // addDisposable keeps the subscription so the presenter can cancel it later, for example on a
    // first-page request or when the view is destroyed.
    addDisposable
        (
            SubApi.Factory.getInstance().fetchAction20003(params)
                .compose(RxSchedulers.applyFlowableIo())
                .subscribeWith(new CommonRetrofitSubscriber() {
                  @Override
                  public void onSuccess(Object result) {
                    // The reply body is cast to a list of ItemEntity before it is handed on.
                    deliverItems(
                        (List<ItemEntity>) result
                    );
                  }

                  public void deliverItems(List<ItemEntity> items) {
                    // view is checked because the reply may arrive after the view has detached.
                    if (view != null)
                      view.showTasks(
                          items
                      );
                  }

                  @Override
                  protected void onFailureCode(int resultCode, Result response) {
                    if (view != null) view.showNetErrorView();
                  }

                  @Override
                  public void onFailure(RetrofitException error) {
                    if (view != null) view.showNetErrorView();
                  }
                })
        );
  }
}
