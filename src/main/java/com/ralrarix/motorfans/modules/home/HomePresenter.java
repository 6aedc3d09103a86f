package com.ralrarix.motorfans.modules.home;

import com.zenderen.android.http.RxSchedulers;
import com.zenderen.android.mvp.BasePresenter;
import com.ralrarix.motorfans.MyApplication;
import com.ralrarix.motorfans.dbcache.CacheManager;
import com.ralrarix.motorfans.dbcache.entity.CategoryEntity;
import com.ralrarix.motorfans.entity.HomeCategoriesEntity;
import com.ralrarix.motorfans.http.CommonRetrofitSubscriber;
import com.ralrarix.motorfans.http.MyCallBack;
import com.ralrarix.motorfans.http.WebApi;
import com.ralrarix.motorfans.util.Check;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads the home channel labels from the database (kept by FetchHomeLabelService) or the network,
 * and the unread message counts for the message icon.
 */
public class HomePresenter extends BasePresenter<HomeContact.View> implements HomeContact.Presenter {

    private final HomeFragment fragment;

    public HomePresenter(HomeFragment fragment) {
        super(fragment);
        this.fragment = fragment;
    }

    @Override
    public void getHomeLableFromNet() {
        addDisposable(HomeApi.Factory.getInstance().httpGetHomeLabelList()
                .compose(RxSchedulers.applyFlowableIo())
                .subscribeWith(new CommonRetrofitSubscriber<List<CategoryEntity>>() {
                    @Override
                    public void onSuccess(List<CategoryEntity> list) {
                        CacheManager.getInstance().saveHomeCategories(list);
                        if (view != null) view.showHomeLable(toEntity(list));
                    }
                }));
    }

    /**
     * Labels stored by an earlier fetch; with none stored they are fetched from the network.
     */
    @Override
    public void getHomeLableFromDB() {
        List<CategoryEntity> list = CacheManager.getInstance().getHomeCategories();
        if (Check.isListNullOrEmpty(list)) {
            getHomeLableFromNet();
        } else {
            view.showHomeLable(toEntity(list));
        }
    }

    /**
     * The answer's data holds the unread counts of chats, notifications and others.
     */
    @Override
    public void getMessageStatusFromNet() {
        if (MyApplication.userInfo.getUid() <= 0) return;
        WebApi.unreadCount(MyApplication.userInfo.getUid(), new MyCallBack() {
            @Override
            public void onSuccess(String response) {
                if (view == null || !processResult(response, MyApplication.getInstance(), false)) return;
                try {
                    JSONArray data = new JSONObject(response).getJSONArray("data");
                    int[] counts = new int[3];
                    for (int i = 0; i < counts.length && i < data.length(); i++) {
                        counts[i] = data.getInt(i);
                    }
                    fragment.showMessageCount(counts);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private static HomeCategoriesEntity toEntity(List<CategoryEntity> list) {
        HomeCategoriesEntity entity = new HomeCategoriesEntity();
        entity.data = list;
        return entity;
    }
}
