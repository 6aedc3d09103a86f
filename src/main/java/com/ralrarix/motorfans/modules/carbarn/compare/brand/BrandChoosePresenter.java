/*
 * Supplies the brand chooser's data, reading cached CarBrand rows from the LitePal database first
 * and using the network only when that cache is empty. fetchAllBrandsInfo shows the loading dialog
 * and reads the cache, then posts the result to the main thread, where LocalBrandsLoadedListener
 * either displays it or calls requestBrands. A successful network response is parsed as a JSON
 * array of brands, displayed, and written back to the cache on the executor. Cache reads and
 * rewrites lock the same class object, so a read never sees a half-rewritten table. destroy clears
 * the listener, so results posted after that are dropped.
 */
package com.ralrarix.motorfans.modules.carbarn.compare.brand;

import com.google.gson.reflect.TypeToken;
import com.ralrarix.motorfans.common.domain.executor.Executor;
import com.ralrarix.motorfans.common.domain.executor.MainThread;
import com.ralrarix.motorfans.common.domain.interactors.base.AbstractInteractor;
import com.ralrarix.motorfans.common.presentation.AbstractPresenter;
import com.ralrarix.motorfans.common.threading.MainThreadImpl;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.entity.CarBriefDetail;
import com.ralrarix.motorfans.http.WebApi;
import com.ralrarix.motorfans.modules.carbarn.compare.brand.entity.CarBrand;
import com.ralrarix.motorfans.modules.carbarn.compare.brand.entity.CarBrandsEntity;
import com.zhy.http.okhttp.callback.Callback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.litepal.crud.DataSupport;

public class BrandChoosePresenter extends AbstractPresenter<Contact.View>
        implements Contact.Presenter {

    /**
     * Set in start and cleared in destroy; its null check is what stops late results from reaching
     * a destroyed view.
     */
    private OnAllBrandsLoadedListener listener;

    /**
     * start is called here, so the listener exists as soon as the presenter is built.
     */
    BrandChoosePresenter(Executor executor, MainThread mainThread){
        super(executor, mainThread);
        start();
    }

    @Override
    public void start(){
        super.start();
        listener = new LocalBrandsLoadedListener();
    }

    @Override
    public void fetchAllBrandsInfo() {
        // The dialog is dismissed by whichever path delivers or fails the data: the cache
        // listener, handleBrands or onError.
        getViewInterface().showLoadingDialog(false);
        loadCachedBrands();
    }

    @Override
    public String[] generateAlphaBets(List<CarBrand> carBrandList) {
        // A null list gives no letters; any non-null list ends with "#". For example, alephs b, a,
        // b give "B,A," and then ["B", "A", "#"], with letters kept in list order rather than
        // sorted.
        if (carBrandList == null) return new String[0];

        String raw = "";
        for (CarBrand each : carBrandList) {
            String aleph = each.getAleph().toUpperCase();
            if (!raw.contains(aleph)) {
                raw += aleph + ",";
            }
        }
        return (raw + "#").split(",");
    }

    @Override
    public void onMotorSelected(CarBriefDetail carBriefDetail) {
        getViewInterface().responseAndFinish(carBriefDetail);
    }

    private void loadCachedBrands() {
        // The read runs on the calling thread while holding the lock shared with saveBrands.
        synchronized (BrandChoosePresenter.class) {
            final List<CarBrand> allBrands = DataSupport.findAll(CarBrand.class);
            // Posting keeps listener callbacks, and the view calls they make, on the main thread.
            MainThreadImpl.getInstance().post(new Runnable() {
                @Override public void run() {
                    if (listener != null) {
                        listener.onAllBrandsLoaded(allBrands);
                    }
                }
            });
        }
    }

    private void requestBrands() {
        // The view interface is passed to the request, and destroy passes the same object to
        // WebApi.cancel.
        WebApi.Carbarn.Brand.queryAllBrands(getViewInterface(), new ResponseCallback());
    }

    /**
     * 在后台线程中用新数据替换本地缓存的品牌
     */
    private void saveBrands(final List<CarBrand> allBrands) {
        // Runs on the executor so the delete and the saves stay off the calling thread.
        mExecutor.execute(new AbstractInteractor(mExecutor, mMainThread) {
            @Override
            public void run() {
                synchronized (BrandChoosePresenter.class) {
                    // The whole table is cleared before saving; a null list leaves the cache
                    // empty, so the next fetch goes to the network.
                    DataSupport.deleteAll(CarBrand.class);
                    if (allBrands != null) {
                        for (CarBrand item : allBrands) {
                            if (item != null) {
                                item.save();
                            }
                        }
                    }
                }
            }
        });
    }

    @Override
    public void destroy(){
        // Cleared before cancelling, so a cache result already posted to the main thread finds no
        // listener.
        listener = null;
        WebApi.cancel(getViewInterface());
        super.destroy();
    }

    public interface OnAllBrandsLoadedListener {
        void onAllBrandsLoaded(List<CarBrand> cachedDiscoverInfo);
    }

    private final class ResponseCallback extends Callback<CarBrandsEntity> {

        @Override
        public CarBrandsEntity parseNetworkResponse(Response response, int i) throws Exception {
            return parseBrands(response, i);
        }

        private CarBrandsEntity parseBrands(Response response, int id) throws Exception{
            // The body is read whole as a string and parsed by Gson into a List of CarBrand, then
            // wrapped in a CarBrandsEntity.
            String respData = response.body().string();
            // 响应体为品牌数组, 在此自行解析
            List<CarBrand> data = Utility.getGson().fromJson(respData, new TypeToken<List<CarBrand>>(){}.getType());

            CarBrandsEntity result = new CarBrandsEntity();
            result.setData(data);
            return result;
        }

        @Override
        public void onError(Call call, Exception error, int i) {
            // On failure only the dialog is dismissed; no list is displayed and the cache is
            // untouched.
            getViewInterface().cancelLoadingDialog();
        }

        @Override
        public void onResponse(CarBrandsEntity result, int i) {
            handleBrands(result, i);
        }

        private void handleBrands(CarBrandsEntity response, int id) {
            // A null result shows an empty list and skips saving.
            if (response == null) {
                getViewInterface().displayAllBrandsInfo(new ArrayList<CarBrand>());
            } else {
                getViewInterface().displayAllBrandsInfo(response.getData());
                // The network data is displayed first, and the cache rewrite then runs in the
                // background.
                saveBrands(response.getData());
            }
            getViewInterface().cancelLoadingDialog();
        }
    }

    private final class LocalBrandsLoadedListener implements OnAllBrandsLoadedListener {
        @Override public void onAllBrandsLoaded(List<CarBrand> cachedDiscoverInfo) {
            // An empty cache and a missing cache are treated alike, both triggering the network
            // request.
            if (cachedDiscoverInfo == null || cachedDiscoverInfo.isEmpty()) {
                requestBrands();
            } else {
                getViewInterface().displayAllBrandsInfo(cachedDiscoverInfo);
                getViewInterface().cancelLoadingDialog();
            }
        }
    }

}
