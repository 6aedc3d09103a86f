/*
 * Loads car details by good id, using an in-memory cache and per-id request deduplication, and
 * runs score queries on the IO scheduler. fetchById answers from entityCache when it can;
 * otherwise it starts one network request per id, tracked in pendingIds until the request succeeds
 * or fails. A valid response is cached and reported with data source 1, while a cache hit is
 * reported with 2. onDestroy disposes tracked score subscriptions and forgets in-flight ids but
 * keeps the cache.
 */
package com.ralrarix.motorfans.modules.carbarn.compare.result;

import android.support.annotation.NonNull;
import android.util.SparseArray;

import com.zenderen.android.http.Result;
import com.zenderen.android.http.RxSchedulers;
import com.zenderen.android.util.RxDisposableHelper;
import com.google.gson.reflect.TypeToken;
import com.ralrarix.motorfans.cars.vo.MotorScoreLabel;
import com.ralrarix.motorfans.common.base.DataFrom;
import com.ralrarix.motorfans.common.utils.Debug;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.entity.SimpleObjectResult;
import com.ralrarix.motorfans.http.CommonRetrofitSubscriber;
import com.ralrarix.motorfans.http.WebApi;
import com.ralrarix.motorfans.modules.carbarn.compare.result.entity.CarDetailEntity;
import com.zhy.http.okhttp.callback.Callback;

import io.reactivex.Flowable;
import io.reactivex.disposables.Disposable;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Descriptions: 对WebApi，Cache等数据层的操作接口
 */

public class MotorsDetailModel {

    private static final String TAG = "MotorsDetailModel";

    protected RxDisposableHelper disposableHelper = new RxDisposableHelper();
    /**
     * Keyed by the good id inside the response, not the requested id, and kept until the model
     * itself is discarded.
     */
    private SparseArray<CarDetailEntity> entityCache = new SparseArray<>();
    /**
     * Ids with a request in flight; a second fetchById for such an id returns without invoking any
     * callback.
     */
    private SparseArray<Integer> pendingIds = new SparseArray<>();

    /**
     * 如果内存缓存中存在数据，就取出给客户端传过去
     * <p>
     * 如果不存在，且该id没有正在进行的请求，就从服务端拉取数据
     */
    public void fetchById(final int id, Object tag, @NonNull ModelCallbacks callbacks) {
        CarDetailEntity entityCached = this.entityCache.get(id);
        if (entityCached != null) {
            callbacks.onDataFetched(2, entityCached);
        } else if (this.pendingIds.get(id) == null) {
            // Marked before the request starts so overlapping calls for the same id are
            // suppressed.
            this.pendingIds.put(id, id);
            callbacks.onStartFetchFromServer();

            WebApi.Carbarn.Motor.queryMotorDetailById(id, tag, new Callback<CarDetailEntity>() {

                // Captured because each callback's own id parameter shadows the requested id,
                // which is the one cleanup must remove.
                int requestId = id;

                @Override
                public void onResponse(CarDetailEntity response, int id) {
                    handleResponse(response, id);
                }

                @Override
                public CarDetailEntity parseNetworkResponse(Response response, int id) throws Exception {
                    return parseDetail(response, id);
                }

                public CarDetailEntity parseDetail(Response response, int id) throws Exception {
                    String json = response.body().string();
                    return ((SimpleObjectResult<CarDetailEntity>) Utility.getGson().fromJson(
                            json,
                            new TypeToken<SimpleObjectResult<CarDetailEntity>>() {
                            }.getType()))
                            .getData();
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    // Clearing the pending mark lets a later fetchById retry this id.
                    pendingIds.remove(requestId);
                    callbacks.onFetchFailed();
                }

                public void handleResponse(CarDetailEntity response, int id) {
                    pendingIds.remove(requestId);
                    //防止缓存，服务端返回了 Empty Data
                    if ((response == null) || (response.getBrandInfo() == null)) {
                        Debug.e(TAG, "get null response");
                        callbacks.onFetchFailed();
                        return;
                    }

                    // Only responses with brand info reach the cache, so an empty reply is fetched
                    // again next time.
                    entityCache.append(response.getGoodId(), response);
                    callbacks.onDataFetched(1, response);
                }
            });
        }
    }

    public void queryGoodScore(int goodId, CommonRetrofitSubscriber<MotorScoreLabel> callback) {
        Flowable<Result<MotorScoreLabel>> result = MotorCompareResultApi.Factory.getInstance()
                .queryGoodScore(goodId)
                .compose(RxSchedulers.<Result<MotorScoreLabel>>applyFlowableIo());
        // Tracked so that onDestroy can dispose the subscription.
        trackDisposable(result.subscribeWith(callback));
    }

    private void trackDisposable(Disposable disposable) {
        if (this.disposableHelper != null) {
            this.disposableHelper.addDisposable(disposable);
        }
    }

    public interface ModelCallbacks {
        void onStartFetchFromServer();

        void onDataFetched(@DataFrom int dataFrom,CarDetailEntity data);

        void onFetchFailed();
    }

    public void onDestroy() {
        if (this.disposableHelper != null) {
            this.disposableHelper.dispose();
        }

        // Clearing lets a later fetchById retry ids whose requests were cancelled.
        this.pendingIds.clear();
    }
}
