/*
 * Sends a user's correction for one SKU's configuration as a form POST to the carport goods check
 * endpoint, with the user's id and token and the feedback text. The request is tagged with the
 * view interface so destroy can cancel it through OkHttpUtils. A response that analyzeResult
 * accepts is reported to the view.
 */
package com.ralrarix.motorfans.cars.mvp;

import android.text.TextUtils;

import com.ralrarix.motorfans.MyApplication;
import com.ralrarix.motorfans.common.presentation.AbstractPresenter;
import com.ralrarix.motorfans.common.ui.StringUtil;
import com.ralrarix.motorfans.http.MotorHttpClient;
import com.ralrarix.motorfans.http.MyCallBack;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class MotorConfigCorrectPresenter extends AbstractPresenter<MotorConfigCorrectContract.View>
        implements MotorConfigCorrectContract.Presenter {

    @Override
    public void submit(String skuId, String feedbackContent) {
        Map<String, String> params = new HashMap<>();
        // Concatenating with an empty string turns the id and token into text; a null value
        // becomes the text null.
        params.put("autherid", "" + MyApplication.userInfo.getUid());
        params.put("token", "" + MyApplication.userInfo.getToken());
        params.put("desc", feedbackContent);

        ((PostFormBuilder) OkHttpUtils.post().tag(getViewInterface())
                .url(TextUtils.concat(MotorHttpClient.BASEURL, "carport/goods/user/check/", skuId).toString()))
                .params(params).build().execute(new MyCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                StringUtil.Error(null, e);
            }

            @Override
            public void onSuccess(String response) {
                if (analyzeResult(response, "", true)) {
                    try {
                        // The view may already be gone, so it is checked, and any exception from
                        // its callback is printed rather than thrown.
                        if (getViewInterface() != null) {
                            getViewInterface().onSubmitSuccess();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    public void destroy() {
        // Cancelling by the same tag stops an in-flight submit before the view is released.
        OkHttpUtils.getInstance().cancelTag(getViewInterface());
        super.destroy();
    }
}
