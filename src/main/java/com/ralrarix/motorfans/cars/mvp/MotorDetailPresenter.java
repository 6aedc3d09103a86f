/*
 * Drives the motor detail screen. It fetches base info with loading and error states, score
 * labels, a recommendation list and the user's favorite state, and it also adds or removes a
 * favorite and logs events. Every network call is registered with addDisposable and reports to the
 * View only when view is non-null. The three favorite calls read the uid from
 * MyApplication.userInfo and do nothing for a uid of 0 or less. Failures are handled differently
 * per call: base info shows a retryable error view, and the favorite check reports false. Add,
 * remove and score labels drop their failures silently.
 */
package com.ralrarix.motorfans.cars.mvp;

import com.zenderen.android.http.Result;
import com.zenderen.android.http.RetrofitException;
import com.zenderen.android.http.RxSchedulers;
import com.zenderen.android.mvp.BasePresenter;
import com.zenderen.android.ui.StateView;
import com.ralrarix.motorfans.MyApplication;
import com.ralrarix.motorfans.cars.api.CarportApiManager;
import com.ralrarix.motorfans.cars.vo.MotorScoreLabel;
import com.ralrarix.motorfans.entity.base.ItemEntity;
import com.ralrarix.motorfans.http.CommonRetrofitSubscriber;
import com.ralrarix.motorfans.modules.carbarn.compare.result.entity.CarDetailEntity;
import com.ralrarix.motorfans.modules.detail.source.DetailApiManager;
import com.ralrarix.motorfans.modules.log.MotorLogManager;

import io.reactivex.functions.Action;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MotorDetailPresenter extends BasePresenter<MotorDetailContract.View>
        implements MotorDetailContract.Presenter {

    public MotorDetailPresenter(MotorDetailContract.View view) {
        super(view);
    }


    @Override
    public void getMotorBaseInfo(String id) {
        addDisposable(CarportApiManager.getApi().getMotorBaseInfo(id)
                .compose(RxSchedulers.applyFlowableIo())
                .doOnTerminate(new Action() {
                    @Override
                    public void run() throws Exception {
                        if (MotorDetailPresenter.this.view!=null){
                            MotorDetailPresenter.this.view.dismissStateView();
                        }
                    }
                })
                .subscribeWith(new CommonRetrofitSubscriber<CarDetailEntity>() {
                    @Override
                    public void onSuccess(CarDetailEntity carDetailEntity) {
                        // The base subscriber's success handling runs before the View gets the
                        // entity.
                        super.onSuccess(carDetailEntity);
                        if (MotorDetailPresenter.this.view!=null){
                            MotorDetailPresenter.this.view.showMotorBaseInfo(carDetailEntity);
                        }
                    }


                    @Override
                    protected void onStart() {
                        super.onStart();
                        if (MotorDetailPresenter.this.view!=null){
                            MotorDetailPresenter.this.view.showLoadingView();
                        }
                    }

                    @Override
                    public void onFailure(RetrofitException e) {
                        super.onFailure(e);
                        // The failure shows the error view, whose retry asks for the same motor.
                        if (MotorDetailPresenter.this.view!=null){
                            MotorDetailPresenter.this.view.showErrorView(new StateView.OnRetryClickListener() {
                                @Override
                                public void onRetryClick() {
                                    // Calling getMotorBaseInfo again registers a new disposable
                                    // and shows the loading view once more.
                                    getMotorBaseInfo(id);
                                }
                            });
                        }
                    }
                })
        );
    }


    @Override
    public void isFavorite(String id) {
        // With a uid of 0 or less, no request is sent and no callback fires, so the View keeps
        // whatever favorite state it had.
        if (MyApplication.userInfo.getUid() > 0) {
            addDisposable(CarportApiManager.getApi().isFavorite(id, MyApplication.userInfo.getUid())
                    .compose(RxSchedulers.applyFlowableIo())
                    .subscribeWith(new CommonRetrofitSubscriber<Void>() {
                        @Override
                        public void onSuccess(Void aVoid) {
                            // The body type is Void, so only the outcome counts: a success means
                            // the motor is already a favorite.
                            handleIsFavorite(aVoid);
                        }

                        public void handleIsFavorite(Void aVoid) {
                            super.onSuccess(aVoid);
                            if (MotorDetailPresenter.this.view!=null) {
                                MotorDetailPresenter.this.view.isMyFavorite(true);
                            }
                        }

                        // Both a non-success result code and a transport failure report false.
                        // Neither override calls super, so the base subscriber's failure handling
                        // is skipped for this check.
                        @Override
                        protected void onFailureCode(int resultCode, Result result) {
                            if (MotorDetailPresenter.this.view!=null) {
                                MotorDetailPresenter.this.view.isMyFavorite(false);
                            }
                        }

                        @Override
                        public void onFailure(RetrofitException e) {
                            if (MotorDetailPresenter.this.view!=null) {
                                MotorDetailPresenter.this.view.isMyFavorite(false);
                            }
                        }
                    })
            );
        }
    }

    @Override
    public void addMyFavorite(String id) {
        if (MyApplication.userInfo.getUid() > 0) {
            addDisposable(CarportApiManager.getApi().addFavorite(id, MyApplication.userInfo.getUid())
                    .compose(RxSchedulers.applyFlowableIo()).subscribeWith(new CommonRetrofitSubscriber<Void>() {
                        @Override
                        public void onSuccess(Void aVoid) {
                            handleAddResult(aVoid);
                        }

                        public void handleAddResult(Void aVoid) {
                            super.onSuccess(aVoid);
                            if (MotorDetailPresenter.this.view!=null) {
                                MotorDetailPresenter.this.view.addMyFavoriteSuccess();
                            }
                        }

                        // Failures are ignored: super is not called and the View gets no callback,
                        // so it keeps its current favorite display.
                        @Override
                        public void onFailure(RetrofitException e) {
                        }
                    })
            );
        }
    }

    @Override
    public void removeMyFavorite(String id) {
        if (MyApplication.userInfo.getUid() > 0) {
            addDisposable(CarportApiManager.getApi().removeFavorite(id, MyApplication.userInfo.getUid())
                    .compose(RxSchedulers.applyFlowableIo()).subscribeWith(new CommonRetrofitSubscriber<Void>() {
                        @Override
                        public void onSuccess(Void aVoid) {
                            handleRemoveResult(aVoid);
                        }

                        public void handleRemoveResult(Void aVoid) {
                            super.onSuccess(aVoid);
                            if (MotorDetailPresenter.this.view!=null) {
                                MotorDetailPresenter.this.view.removeMyFavoriteSuccess();
                            }
                        }

                        // A failed removal is dropped the same way, and the View never learns the
                        // motor is still a favorite.
                        @Override
                        public void onFailure(RetrofitException e) {
                        }
                    })
            );
        }
    }

    @Override
    public void getMotorScoreLabels(String id) {
        addDisposable(CarportApiManager.getApi().getMotorScoreLabels(id)
                .compose(RxSchedulers.applyFlowableIo())
                .subscribeWith(new CommonRetrofitSubscriber<MotorScoreLabel>() {
                    @Override
                    public void onSuccess(MotorScoreLabel motorScoreLabel) {
                        handleScoreLabels(motorScoreLabel);
                    }

                    public void handleScoreLabels(MotorScoreLabel motorScoreLabel) {
                        super.onSuccess(motorScoreLabel);
                        // The null check skips delivery when the response carries no
                        // MotorScoreLabel.
                        if (MotorDetailPresenter.this.view!=null&&motorScoreLabel!=null) {
                            MotorDetailPresenter.this.view.onGetMotorScoreLabels(motorScoreLabel.labels,motorScoreLabel.score);
                        }
                    }

                    // Left empty, so the View is never told that the labels failed to load.
                    @Override
                    public void onFailure(RetrofitException e) {

                    }
                })
        );
    }

    /**
     * 推荐内容接口
     * @param motorId 车型Id
     */
    public void queryRecommendation(long motorId,String fid) {
        // This method is not part of the contract interface, so callers need a
        // MotorDetailPresenter reference to use it.
        Map<String, String> map = new HashMap<>();

        map.put("itemId", String.valueOf(motorId));// 车型ID
        // Always asks for page 1; recommendations are not paged here.
        map.put("page", "1");
        // 标签类型
        map.put("labelType", "car_detail");
        // fid goes into relatedId unchanged.
        map.put("relatedId", fid);
        // 请求哪些模块的内容数据
        try {
            // The type entry is a JSON array naming which modules to fetch. Here it has one entry
            // asking for up to 3 essay_detail items, so it serializes to
            // [{"type":"essay_detail","limit":3}] and is then URL-encoded into the map.
            JSONArray recommendArray = new JSONArray();
            JSONObject jsonObjectBean = new JSONObject();
            jsonObjectBean.put("type", "essay_detail");
            jsonObjectBean.put("limit",3);
            recommendArray.put(jsonObjectBean);

            map.put("type", URLEncoder.encode(recommendArray.toString()));
        } catch (JSONException e) {
            // If building the JSON fails, the map has no type entry and the request is still sent.
            e.printStackTrace();
        }

        addDisposable(DetailApiManager.getApi().queryRecommendation(map)
                .compose(RxSchedulers.applyFlowableIo())
                .subscribeWith(new CommonRetrofitSubscriber<List<ItemEntity>>() {
                    @Override
                    public void onSuccess(List<ItemEntity> itemEntityList) {
                        handleRecommendList(itemEntityList);
                    }

                    public void handleRecommendList(List<ItemEntity> itemEntityList) {
                        // The list goes to the View without a null or size check.
                        super.onSuccess(itemEntityList);
                        if (MotorDetailPresenter.this.view!=null) {
                            MotorDetailPresenter.this.view.onGetRecommendList(itemEntityList);
                        }
                    }

                    @Override
                    public void onFailure(RetrofitException e) {
                        // Only the base handling runs on failure; the View is not told, so the
                        // recommendation area stays as it was.
                        super.onFailure(e);
                    }
                })
        );
    }

    @Override
    public void updateEvent(String eventId,String id){
        // Keys and values are matched by position, and type is fixed to car_detail. For example,
        // updateEvent(e, "12") logs event e with id=12 and type=car_detail.
        MotorLogManager.getInstance().updateLog(eventId,
                new String[]{"id","type"},
                new String[]{id, "car_detail"});
    }

}
