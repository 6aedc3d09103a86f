/*
 * Turns a LabelRequestEntity and a page number into query parameters, calls LabelApi, and reports
 * back to the view. On success the view gets the item list, and on failure it gets the error view.
 * Each request's Disposable is kept in disposableHelper.
 */
package com.ralrarix.motorfans.modules.label;

import android.text.TextUtils;

import com.zenderen.android.http.RetrofitException;
import com.zenderen.android.http.RxSchedulers;
import com.zenderen.android.mvp.BasePresenter;
import com.ralrarix.motorfans.entity.base.ItemEntity;
import com.ralrarix.motorfans.http.CommonRetrofitSubscriber;
import com.ralrarix.motorfans.modules.label.entity.LabelRequestEntity;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class LabelPresent extends BasePresenter<LabelContact.View> implements LabelContact.Presenter {

    public LabelPresent(LabelContact.View view) {
        super(view);
    }

    @Override
    public void httpGetLabelList(LabelRequestEntity entity, int page) {
        try {

            HashMap<String, String> map = new HashMap<>();
            map.put("labelType", entity.labelType);
            map.put("itemId", entity.itemid);
            map.put("page", String.valueOf(page));
            // relatedid is sent only when it is non-null and non-empty. The other three keys are
            // always put.
            if (!TextUtils.isEmpty(entity.relatedid)) {
                map.put("relatedid", entity.relatedid);
            }

            JSONArray typeArr = new JSONArray();
            // entity.type must not be null. An empty list produces an empty JSON array.
            for (LabelRequestEntity.Type t : entity.type) {
                JSONObject obj = new JSONObject();
                obj.put("type", t.getType());
                obj.put("limit", t.getLimit());
                typeArr.put(obj);
            }

            // The type list is sent as a JSON array of objects shaped like
            // {"type":...,"limit":...}; Retrofit encodes it for the query.
            map.put("type", typeArr.toString());

            Disposable disposable = getApi()
                    .getLabelList(map)
                    .compose(RxSchedulers.applyFlowableIo())
                    .subscribeWith(new CommonRetrofitSubscriber() {
                        @Override
                        public void onSuccess(Object entity) {
                            // onSuccess receives an untyped Object, which is cast to the item list
                            // that getLabelList declares.
                            dispatchLabelList((List<ItemEntity>) entity);
                        }

                        public void dispatchLabelList(List<ItemEntity> dataList){
                            // The view is re-checked in each callback because it may be null by
                            // the time the response arrives.
                            if(null != view){
                                view.showLabelList(dataList);
                            }
                        }

                        @Override
                        public void onFailure(RetrofitException exception) {
                            // The base failure handling runs first, and then the view switches to
                            // its error state.
                            super.onFailure(exception);
                            if(null != view){
                                view.showHttpErrorView();
                            }
                        }
                    });

            disposableHelper.addDisposable(disposable);

        } catch (Exception e) {
            // JSONObject.put declares JSONException, so this catch is needed. An exception thrown
            // while the request is built is only printed, and the view then gets neither callback.
            e.printStackTrace();
        }

    }


    private LabelApi getApi() {
        return LabelApi.Factory.getInstance();
    }




}
