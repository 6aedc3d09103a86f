/*
 * Loads pages of motor photos for a detail screen and hands them to the View. There are two
 * request paths. getPhotoList asks the search API with only id, page and rows. getPhotoListByType
 * asks the carport API with the photoType given at construction, then takes the list out of a
 * MotorPhotoV140 wrapper. The short overloads fill in ROWS_PER_PAGE, and
 * getPhotoListByType(String) also uses the page held in pagination. Each request is registered
 * with addDisposable, and each failure tells the View, shows its error view and offers a retry.
 */
package com.ralrarix.motorfans.cars.mvp;

import com.zenderen.android.http.Result;
import com.zenderen.android.http.RetrofitException;
import com.zenderen.android.http.RxSchedulers;
import com.zenderen.android.log.L;
import com.zenderen.android.mvp.BasePresenter;
import com.zenderen.android.ui.StateView;
import com.ralrarix.motorfans.cars.api.CarportApiManager;
import com.ralrarix.motorfans.cars.vo.MotorPhoto;
import com.ralrarix.motorfans.cars.vo.MotorPhotoV140;
import com.ralrarix.motorfans.common.base.vo.Pagination;
import com.ralrarix.motorfans.http.CommonRetrofitSubscriber;
import com.ralrarix.motorfans.map.api.SearchApiManager;

import io.reactivex.Flowable;

import java.util.List;

public class MotorDetailPhotosPresenter extends BasePresenter<MotorDetailPhotoContract.View>
        implements MotorDetailPhotoContract.Presenter {

    /**
     * Page size for every overload that leaves out rows, so those requests ask for 18 photos per
     * page.
     */
    public static final int ROWS_PER_PAGE = 18;

    /**
     * 图片类型
     */
    private int photoType;

    public MotorDetailPhotosPresenter(MotorDetailPhotoContract.View view, int photoType) {
        super(view);
        this.photoType = photoType;
        // Created here so that getPhotoListByType(String) can read pagination.page right after
        // construction.
        pagination = new Pagination<>();
    }

    @Override
    public void getPhotoList(String motorId, int page,int rows) {

        addDisposable(requestPhotoList(motorId, page,rows)
                .compose(RxSchedulers.<Result<List<MotorPhoto>>>applyFlowableIo())
                .subscribeWith(new CommonRetrofitSubscriber<List<MotorPhoto>>() {

                    @Override
                    public void onSuccess(List<MotorPhoto> motorphotoList) {
                        handlePhotoList(motorphotoList);}

                    public void handlePhotoList(List<MotorPhoto> motorphotoList) {
                        L.d("--data--"+(motorphotoList!=null?motorphotoList.size():0));
                        try {
                            // Delivery is skipped when view is null. The try block also catches
                            // anything the View throws while binding the list and prints it
                            // instead.
                            if (MotorDetailPhotosPresenter.this.view!=null) {
                                MotorDetailPhotosPresenter.this.view.
                                        onGetPhotoList(motorphotoList);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(RetrofitException e) {
                        super.onFailure(e);

                        L.d("onFailure-----");
                        // 告诉VIEW 请求失败
                        if (MotorDetailPhotosPresenter.this.view!=null){
                            MotorDetailPhotosPresenter.this.view.onGetPhotoListFailure();
                            MotorDetailPhotosPresenter.this.view.showErrorView(new StateView.OnRetryClickListener() {
                                @Override
                                public void onRetryClick() {
                                    // The retry repeats this call with the motorId, page and rows
                                    // captured from it.
                                    getPhotoList(motorId, page, rows);

                                }
                            });
                        }
                    }
                }));
    }


    public void getPhotoListByType(String motorId,int page,int rows) {
        addDisposable(CarportApiManager.getApi().getPhotoList(motorId, photoType, page,rows)
                .compose(RxSchedulers.applyFlowableIo())
                .subscribeWith(new CommonRetrofitSubscriber<MotorPhotoV140>() {
                    @Override
                    public void onSuccess(MotorPhotoV140 motorphotoList) {
                        handlePhotoResult(motorphotoList);
                    }

                    @Override
                    public void onFailure(RetrofitException e) {
                        super.onFailure(e);
                        L.d("onFailure-----");
                        // 告诉VIEW 请求失败
                        if (MotorDetailPhotosPresenter.this.view!=null){
                            MotorDetailPhotosPresenter.this.view.onGetPhotoListFailure();
                            MotorDetailPhotosPresenter.this.view.showErrorView(new StateView.OnRetryClickListener() {
                                @Override
                                public void onRetryClick() {
                                    // The retry goes through the two-argument overload, so it asks
                                    // for the same page with ROWS_PER_PAGE rows.
                                    getPhotoListByType(motorId, page);

                                }
                            });
                        }
                    }

                    public void handlePhotoResult(MotorPhotoV140 motorphotoList) {
                        try {
                            // If motorphotoList is null, reading .list throws inside the try. The
                            // exception is printed and the View gets no callback.
                            if (MotorDetailPhotosPresenter.this.view!=null) {
                                MotorDetailPhotosPresenter.this.view.
                                        onGetPhotoList(motorphotoList.list);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }));
    }

    public void getPhotoListByType(String id) {
        // Takes the page from pagination. This class never changes pagination, so the page is
        // whatever the caller last stored there.
        getPhotoListByType(id,pagination.page,ROWS_PER_PAGE);
    }

    public void getPhotoListByType(String id, int page) {
        getPhotoListByType(id, page, ROWS_PER_PAGE);
    }

    public void getPhotoList(String id) {
        // Always starts at page 1. For example, getPhotoList("7") asks for page 1 with 18 rows.
        getPhotoList(id,1,ROWS_PER_PAGE);
    }

    public void getPhotoList(String id, int page) {
        getPhotoList(id, page, ROWS_PER_PAGE);
    }

    /**
     * Builds the untyped request: only id, page and rows are sent, and photoType does not reach
     * the search API.
     */
    Flowable<Result<List<MotorPhoto>>> requestPhotoList(String id,int page,int rows){
        int photoType2=photoType;
        return SearchApiManager.getApi().getPhotoList(id, page,rows);
    }

    /**
     * Public, and non-null from construction on; getPhotoListByType(String) reads its page.
     */
    public Pagination<MotorPhoto> pagination;
}
