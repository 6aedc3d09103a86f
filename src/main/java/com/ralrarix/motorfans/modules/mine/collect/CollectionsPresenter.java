/*
 * Loads one page of the user's collections from the web API on an IO scheduler and hands it to the
 * view. forType returns a car-specific subclass for the car type and the general presenter
 * otherwise. Each of the two pairs its own endpoint with a subscriber that forwards rows to
 * displayRecords and routes failures by page. Each subscription is added to the presenter's
 * disposables.
 */
package com.ralrarix.motorfans.modules.mine.collect;

import com.zenderen.android.http.Result;
import com.zenderen.android.http.RxSchedulers;
import com.zenderen.android.mvp.BasePresenter;
import com.zenderen.android.mvp.ICommonView;
import com.ralrarix.motorfans.MyApplication;
import com.ralrarix.motorfans.entity.base.ItemEntity;
import com.ralrarix.motorfans.http.PaginationRetrofitSubscriber2;
import com.ralrarix.motorfans.modules.global.OnRetryClickListener;
import com.ralrarix.motorfans.modules.mine.collect.bean.CarCollectedVOImpl;

import io.reactivex.disposables.Disposable;

import java.util.List;

class CollectionsPresenter extends BasePresenter<Contract.View> implements Contract.Presenter {

  /**
   * Only an exact TYPE_CAR match selects the car presenter; null or any other string, such as
   * essay_detail, gets the general one.
   */
  static Contract.Presenter forType(String type, Contract.View view) {
    return Contract.CollectionsType.TYPE_CAR.equals(type)
        ? new CarCollectionsPresenter(view)
        : new CollectionsPresenter(view);
  }

  private CollectionsPresenter(Contract.View view) {
    super(view);
  }

  /**
   * @param type 收藏类型：essay_detail[文章]，topic_detail[提问]，thread_detail[帖子]
   */
  @Override
  public void fetchCollections(int page, String type, OnRetryClickListener listener) {
    // Sends the logged-in user's uid and a page size of 20, the same size the fragment uses to
    // detect the last page.
    Disposable disposable = CollectionsWebApi.Factory.getInstance()
        .listCollections(MyApplication.userInfo.getUid(), page, Contract.Presenter.DEFAULT_PAGE_SIZE, type)
        .compose(RxSchedulers.<Result<List<ItemEntity>>>applyFlowableIo())
        .subscribeWith(new CollectionsSubscriber(viewInterface(), page, listener));
    addDisposable(disposable);
  }

  private class CollectionsSubscriber extends PaginationRetrofitSubscriber2<List<ItemEntity>>{

    public CollectionsSubscriber(ICommonView view, int page, OnRetryClickListener retryListener) {
      super(view, page, retryListener);
    }

    @Override
    public void onSuccess(List<ItemEntity> data) {
      displayList(data);
    }

    /**
     * The base subscriber's success handling runs first, then the rows reach the view with the
     * page this subscriber was created for.
     */
    public void displayList(List<ItemEntity> data){
      super.onSuccess(data);
      if (null != CollectionsPresenter.this.view) {
        CollectionsPresenter.this.view.displayRecords(page, data);
      }
    }

    @Override
    protected void dispatchRetryListener(OnRetryClickListener listener) {

      // A failure on the first page replaces the content with the full error view; a failure on a
      // later page shows the error in the load-more footer instead.
      if (isFirstPage()) {
        CollectionsPresenter.this.viewInterface().showErrorView(listener);
      } else {
        CollectionsPresenter.this.viewInterface().onLoadMoreError(listener);
      }
    }




  }

  /**
   * 针对车辆收藏的实现
   */
  private static final class CarCollectionsPresenter extends CollectionsPresenter{

    private class CarCollectedSubscriber extends PaginationRetrofitSubscriber2<List<CarCollectedVOImpl>>{

      public CarCollectedSubscriber(ICommonView view, int page, OnRetryClickListener retryListener) {
        super(view, page, retryListener);
      }

      @Override
      public void onSuccess(List<CarCollectedVOImpl> data) {
        displayCarList(data);
      }

      public void displayCarList(List<CarCollectedVOImpl> data){
        super.onSuccess(data);
        if (null != CarCollectionsPresenter.this.view) {
          CarCollectionsPresenter.this.view.displayRecords(page, data);
        }
      }

      @Override
      protected void dispatchRetryListener(OnRetryClickListener listener) {

        if (isFirstPage()) {
          CarCollectionsPresenter.this.viewInterface().showErrorView(listener);
        } else {
          CarCollectionsPresenter.this.viewInterface().onLoadMoreError(listener);
        }
      }



    }


    private CarCollectionsPresenter(Contract.View view) {
      super(view);
    }

    /**
     * The type argument is not sent: the car endpoint lists the user's saved cars without a type
     * filter.
     */
    @Override
    public void fetchCollections(int page, String type, OnRetryClickListener listener) {
      Disposable disposable = CollectionsWebApi.Factory.getInstance()
          .listCarCollections(MyApplication.userInfo.getUid(), page, Contract.Presenter.DEFAULT_PAGE_SIZE)
          .compose(RxSchedulers.<Result<List<CarCollectedVOImpl>>>applyFlowableIo())
          .subscribeWith(new CarCollectedSubscriber(viewInterface(), page, listener));
      addDisposable(disposable);
    }

  }

}
