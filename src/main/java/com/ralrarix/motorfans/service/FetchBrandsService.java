/*
 * Downloads the full car brand list and replaces the brands stored locally. startFetchBrands sends
 * an intent with ACTION_FETCH_BRANDS, and onHandleIntent passes a BrandsCallback to
 * WebApi.Carbarn.Brand.queryAllBrands. The callback parses the body as a JSON array of CarBrand
 * and wraps the result in a CarBrandsEntity. On response it hands the list to saveBrands.
 * saveBrands then runs on the ThreadExecutor, deleting every CarBrand row through LitePal and
 * saving the new list.
 */
package com.ralrarix.motorfans.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.google.gson.reflect.TypeToken;
import com.ralrarix.motorfans.common.domain.executor.impl.ThreadExecutor;
import com.ralrarix.motorfans.common.domain.interactors.base.AbstractInteractor;
import com.ralrarix.motorfans.common.threading.MainThreadImpl;
import com.ralrarix.motorfans.common.utils.Debug;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.http.WebApi;
import com.ralrarix.motorfans.modules.carbarn.compare.brand.entity.CarBrand;
import com.ralrarix.motorfans.modules.carbarn.compare.brand.entity.CarBrandsEntity;
import com.zhy.http.okhttp.callback.Callback;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.litepal.crud.DataSupport;

public class FetchBrandsService extends IntentService {

    private final static String TAG = FetchBrandsService.class.getSimpleName();
    private static final String ACTION_FETCH_BRANDS = "com.ralrarix.motorfans.service.action.fetchBrands";

    public FetchBrandsService() {
        super("FetchBrandsService");
    }

    public static void startFetchBrands(Context context){
        Intent intent = new Intent(context,FetchBrandsService.class);
        intent.setAction(ACTION_FETCH_BRANDS);
        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if(intent != null){
            final String action = intent.getAction();
            if(ACTION_FETCH_BRANDS.equals(action))
                fetchBrands();
        }
    }

    private void fetchBrands(){
        WebApi.Carbarn.Brand.queryAllBrands(getApplicationContext(),new BrandsCallback());
    }

    /**
     * The delete has its own try block, so an exception there is logged and the save still runs. A
     * null list empties the table and adds nothing.
     */
    private void saveBrands(final List<CarBrand> brands) {
        ThreadExecutor.getInstance().execute(new AbstractInteractor(ThreadExecutor.getInstance(), MainThreadImpl.getInstance()) {
            @Override
            public void run() {
                try {
                    int affect=  DataSupport.deleteAll(CarBrand.class);
                    Debug.d(TAG,"affect rows:"+affect);
                } catch (Exception e){
                    e.printStackTrace();
                    Debug.d(TAG,"e:"+e.getMessage());
                }
                if(brands != null){
                    DataSupport.saveAll(brands);
                }
            }
        });
    }

    /**
     * The callback connects the HTTP layer to storage: parseNetworkResponse builds the entity and
     * onResponse stores it. onError does nothing, so a failed request leaves the stored brands as
     * they are.
     */
    private final class BrandsCallback extends Callback<CarBrandsEntity>{

        @Override
        public CarBrandsEntity parseNetworkResponse(Response response, int id) throws Exception {
            return parseBrandsResponse(response, id);
        }

        @Override
        public void onError(Call call, Exception e, int id) {

        }

        @Override
        public void onResponse(CarBrandsEntity response, int id) {
            handleBrands(response, id);
        }

        public CarBrandsEntity parseBrandsResponse(Response response, int id) throws Exception {
            // An OkHttp response body can be consumed only once, so the whole body is read into a
            // string here.
            String rest = response.body().string();
            // The body must be a bare JSON array, not an object wrapping one. An empty array gives
            // an empty list, which still clears the table through saveBrands.
            List<CarBrand> brands = Utility.getGson().fromJson(rest,new TypeToken<List<CarBrand>>(){}.getType());
            CarBrandsEntity carBrandsEntity = new CarBrandsEntity();
            carBrandsEntity.setData(brands);
            return carBrandsEntity;
        }

        public void handleBrands(CarBrandsEntity carBrandsEntity, int id) {
            // A null entity skips saveBrands, so the table is not touched.
            if(carBrandsEntity != null){
                saveBrands(carBrandsEntity.getData());
            }
        }
    }
}
