/*
 * Fetches the advertisement list in the background and caches it on the device. A caller uses
 * startFetchAdvertisement, which sends an intent carrying ACTION_FETCH_AD. onHandleIntent checks
 * that action and calls fetchAd, which issues an HTTP GET to HttpHost.ADURL. The "data" array in
 * the reply is parsed into AdEntity items. When that list is non-empty, each pic is downloaded
 * into the app's files directory and the array JSON is kept under the "AD_IMAGE" preference key;
 * otherwise that key is set to an empty string.
 */
package com.ralrarix.motorfans.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralrarix.motorfans.common.utils.ImageLoader;
import com.ralrarix.motorfans.common.utils.SharePrefrenceUtil;
import com.ralrarix.motorfans.entity.AdEntity;
import com.ralrarix.motorfans.http.HttpHost;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class FetchAdService extends IntentService {

    /**
     * onHandleIntent acts only on intents whose action equals this string and ignores all others.
     */
    private static final String ACTION_FETCH_AD = "com.ralrarix.motorfans.service.action.fetchAd";

    public FetchAdService() {
        super("FetchAdService");
    }

    public static void startFetchAdvertisement(Context context){
        Intent intent = new Intent(context, FetchAdService.class);
        intent.setAction(ACTION_FETCH_AD);
        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if(intent != null){
            final String action = intent.getAction();
            // The constant is on the left, so an intent with no action fails the check without
            // throwing.
            if(ACTION_FETCH_AD.equals(action)){
                fetchAd();
            }

        }
    }

    private void fetchAd(){
        OkHttpUtils.get().url(HttpHost.ADURL)

                .build()

                .execute(new StringCallback() {
                    // Request failures are ignored, so whatever "AD_IMAGE" held before stays in
                    // place.
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {

                        parseAdResponse(response,id);

                    }


                    // The "data" array is read twice: once for Gson to build the AdEntity list,
                    // and once as a JSONArray string for storage. A body that is not a JSON
                    // object, or that has no "data" key, raises JSONException, which is only
                    // printed, so the cache is left unchanged.
                    public void parseAdResponse(String response, int id){
                        try {
                            JSONObject jsonObject=new JSONObject(response);
                            Type type = new TypeToken<ArrayList<AdEntity>>() {}.getType();
                            Gson gson = new Gson();
                            ArrayList<AdEntity> AdImageUrl = gson.fromJson(jsonObject.getJSONArray("data").toString(), type);
                            // For example, "data": [] gives an empty list, which clears the cached
                            // value to "".
                            if (AdImageUrl == null || AdImageUrl.size() == 0) {
                                SharePrefrenceUtil.getInstance().keep("AD_IMAGE", "");
                            } else {
                                downloadAdImages(AdImageUrl);
                                SharePrefrenceUtil.getInstance().keep("AD_IMAGE", jsonObject.getJSONArray("data").toString());
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void downloadAdImages(ArrayList<AdEntity> list){

        for (int i=0 ; i < list.size(); i++) {
            // The path does not depend on i, so every image goes to the same directory:
            // <filesDir>/AdImage.
            final String savePath = getApplication().getFilesDir().getPath() + "/AdImage";
            File savePathFile = new File(savePath);
            ImageLoader.Factory.with(getApplication()).download(getApplication(), savePathFile, list.get(i).pic);
        }
    }
}
