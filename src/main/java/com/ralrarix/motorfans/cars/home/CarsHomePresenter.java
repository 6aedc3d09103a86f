/*
 * Loads the car home screen's data and hands each result to the attached view. Each httpGet method
 * starts a request and parses the string body in a MyCallBack. The full and hot brand lists are
 * also stored in shared preferences under CAR_ALL and CAR_HOT, and fetchAllCarFromCache turns the
 * CAR_ALL entry back into a list. Generic lists are parsed by Gson through TypeToken subclasses.
 * Only the full brand list calls showFailView, on a parse error or a request error; the other
 * requests print or ignore failures. generateAlphaBets needs no request and builds letter headings
 * from a brand list's alephs.
 */
package com.ralrarix.motorfans.cars.home;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.zenderen.android.util.GsonUtil;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.ralrarix.motorfans.MyApplication;
import com.ralrarix.motorfans.common.presentation.AbstractPresenter;
import com.ralrarix.motorfans.common.ui.CustomToast;
import com.ralrarix.motorfans.common.utils.Debug;
import com.ralrarix.motorfans.common.utils.SharePrefrenceUtil;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.entity.CarEntity;
import com.ralrarix.motorfans.entity.CarFilterEntity;
import com.ralrarix.motorfans.entity.HomeListBannerEntity;
import com.ralrarix.motorfans.entity.UserInfoEntity;
import com.ralrarix.motorfans.event.TokenErrorEntity;
import com.ralrarix.motorfans.http.HttpHost;
import com.ralrarix.motorfans.http.MyCallBack;
import com.ralrarix.motorfans.http.WebApi;
import com.ralrarix.motorfans.modules.carbarn.compare.brand.entity.CarBrand;
import com.ralrarix.motorfans.util.Check;
import com.zhy.http.okhttp.OkHttpUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class CarsHomePresenter extends AbstractPresenter<CarsHomeContract.View> implements CarsHomeContract.Presenter {


    @Override
    public void httpGetBrandList() {
        OkHttpUtils
                .get()
                .url(HttpHost.ALLCAR)
                .build().execute(new MyCallBack() {
            @Override
            public void onSuccess(String response) {
                // An empty body is ignored, so neither a list nor the fail view reaches the
                // screen.
                if (!TextUtils.isEmpty(response)) {
                    try {
                        // The anonymous TypeToken subclass keeps List<CarBrand> at runtime, so
                        // Gson builds CarBrand elements despite erasure.
                        Type type = new TypeToken<List<CarBrand>>() {
                        }.getType();
                        List<CarBrand> carBrandList = Utility.getGson().fromJson(response, type);
                        getViewInterface().showAllCar(carBrandList);
                        // The raw body is saved only after it parsed and the view took it, so
                        // CAR_ALL keeps the previous list when parsing fails; fetchAllCarFromCache
                        // reads this key back.
                        SharePrefrenceUtil.getInstance().keep("CAR_ALL", response);
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                        getViewInterface().showFailView();
                    }
                }
            }

            @Override
            public void onError(int errorState, String errorMsg) {
                super.onError(errorState, errorMsg);

                getViewInterface().showFailView();
            }
        });
    }

    @Override
    public void httpGetHotBrandList() {
        OkHttpUtils
                .get()
                .url(HttpHost.HOTCAR)
                .build().execute(new MyCallBack() {
            @Override
            public void onSuccess(String response) {
                // Any exception here, from parsing or from the view, is printed and dropped. The
                // view gets no fail callback, and CAR_HOT is not updated.
                try {
                    if (!TextUtils.isEmpty(response)) {
                        Type type = new TypeToken<ArrayList<CarBrand>>() {
                        }.getType();
                        List<CarBrand> carBrandList = Utility.getGson().fromJson(response, type);

                        getViewInterface().showBrandView(carBrandList);
                        SharePrefrenceUtil.getInstance().keep("CAR_HOT", response);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void httpGetRecommendList() {
        // Only page 1 with up to 100 rows is requested.
        OkHttpUtils.get()
                .url(HttpHost.ADCAR)
                .addParams("page", "1")
                .addParams("rows", "100")
                .build()
                .execute(new MyCallBack() {
                    @Override
                    public void onSuccess(String response) {
                        // Parsing starts only when analyzeResult accepts the body, and only the
                        // data array is then handed to Gson. A missing or non-array data raises a
                        // JSONException, which is printed and dropped.
                        if (analyzeResult(response, "", false)) {
                            try {
                                JSONObject object = new JSONObject(response);
                                Type type = new TypeToken<ArrayList<CarEntity>>() {
                                }.getType();
                                List<CarEntity> recommend = new Gson().fromJson(object.getJSONArray("data").toString(), type);
                                getViewInterface().showRecommendView(recommend);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    @Override
    public void httpGetBanner(final Context context) {
        WebApi.getHomeBanner(5, new MyCallBack() {
            @Override
            public void onSuccess(String response) {

                // processResult decides whether the body is mapped, and the whole response becomes
                // one HomeListBannerEntity.
                if (processResult(response, context, true)) {
                    HomeListBannerEntity arrayListResult = Utility.getGson().fromJson(response, HomeListBannerEntity.class);
                    getViewInterface().showBanner(arrayListResult);
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);

            }
        });
    }

    @Override
    public void httpGetCarFilter() {

        WebApi.getCarFilter(new MyCallBack() {
            @Override
            public void onSuccess(String response) {
                Debug.i(getLogTag(), "httpGetCarFilter = " + response);
                // An empty body returns without any view callback.
                if (TextUtils.isEmpty(response)) return;
                CarFilterEntity arrayListResult = Utility.getGson().fromJson(response, CarFilterEntity.class);
                getViewInterface().showCarFilter(arrayListResult);
            }
        });
    }

    @Override
    public void httpGetMyCarList() {
        OkHttpUtils.get()
                .url(HttpHost.MYCAR)
                .addParams("page", "1")
                .addParams("rows", "100")
                .addParams("autherid", "" + MyApplication.userInfo.getUid())
                .build()
                .execute(new MyCallBack() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject object = new JSONObject(response);
                            // Only codes 0 and 1003 are acted on, and any other code returns
                            // silently. For 1003 the stored user info is cleared, a
                            // TokenErrorEntity is posted on the default EventBus, and the server's
                            // msg is shown as a toast.
                            if (object.getInt("code") == 0 || object.getInt("code") == 1003) {
                                if (object.getInt("code") == 1003) {
                                    UserInfoEntity.clearUserInfo(MyApplication.userInfo);
                                    EventBus.getDefault().post(new TokenErrorEntity());
                                    CustomToast.makeText(MyApplication.getInstance(), object.getString("msg"), Toast.LENGTH_SHORT).show();
                                } else {
                                    // An empty data string skips the view call. Data that is
                                    // present but not an array throws a JSONException, which is
                                    // caught below.
                                    if (!TextUtils.isEmpty(object.getString("data"))) {
                                        Type type = new TypeToken<ArrayList<CarEntity>>() {
                                        }.getType();
                                        List<CarEntity> mycars = new Gson().fromJson(object.getJSONArray("data").toString(), type);
                                        getViewInterface().showMyListCar(mycars);
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public String[] generateAlphaBets(List<CarBrand> keyLetterList) {
        // A null list yields an empty array, without even the trailing #.
        if (keyLetterList == null) {
            return new String[0];
        } else {
            String headString = "";
            // Distinct upper-cased alephs are collected in input order as a comma-joined string,
            // then # is appended and the string is split. Alephs b, a, B give B,A,# and so the
            // array [B, A, #]; an empty list gives [#].
            for (CarBrand carBrand : keyLetterList) {
                String firstName = carBrand.getAleph().toUpperCase();
                if (!headString.contains(firstName)) headString = headString + firstName + ",";
            }
            headString = headString + "#";
            return headString.split(",");
        }
    }

    @Override
    public void fetchAllCarFromCache() {
        // A missing key falls back to the default, which leads straight to showCacheEnd.
        String allCarListJson = (String) SharePrefrenceUtil.getInstance().read("CAR_ALL", "");

        if (!TextUtils.isEmpty(allCarListJson)) {
            List<CarBrand> carBrandList = GsonUtil.fromJson(allCarListJson, new TypeToken<ArrayList<CarBrand>>() { }.getType());

            // A null or empty parse result also ends in showCacheEnd, so the view gets one of the
            // two cache callbacks in either case.
            if (!Check.isListNullOrEmpty(carBrandList)) {
                getViewInterface().showAllCarFromCache(carBrandList);
            } else {
                getViewInterface().showCacheEnd();
            }
        } else {
            getViewInterface().showCacheEnd();
        }
    }
}
