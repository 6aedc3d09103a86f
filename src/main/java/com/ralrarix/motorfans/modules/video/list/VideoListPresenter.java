/*
 * Fetches one page of videos from VideosApi and sends the result to the view. fetchVideos builds
 * the label filter JSON, runs the request through RxSchedulers.applyFlowableIo, and registers the
 * subscription with addDisposable. A JSONException is only printed, and no request is made.
 * VideoPageSubscriber turns each ItemEntity into a VideoItemBean, then replaces the list for page
 * 1 or appends for later pages.
 */
package com.ralrarix.motorfans.modules.video.list;

import com.zenderen.android.http.RxSchedulers;
import com.zenderen.android.mvp.BasePresenter;
import com.zenderen.android.mvp.ICommonView;
import com.zenderen.android.ui.StateView;
import com.ralrarix.motorfans.entity.base.ItemEntity;
import com.ralrarix.motorfans.group.BeanUtil;
import com.ralrarix.motorfans.http.PaginationRetrofitSubscriber;
import com.ralrarix.motorfans.modules.video.list.bean.VideoItemBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class VideoListPresenter extends BasePresenter<Contact.View> implements Contact.Presenter{

    public VideoListPresenter(Contact.View view) {
        super(view);
    }

    @Override
    public void fetchVideos(int itemId, int pageNum, StateView.OnRetryClickListener clickListener) {
        // Pages count from 1, matching the IntRange on VideosApi.fetchVideoList.
        boolean firstPage = pageNum == 1;

        try {
            // Builds [{"type":"tencent_video","limit":20}] with PAGE_SIZE 20, then passes it as-is
            // for the "type" query.
            JSONArray valuesArray = new JSONArray();
            JSONObject item = new JSONObject();
            item.put("type","tencent_video");
            item.put("limit",PAGE_SIZE);
            valuesArray.put(item);
            String values = valuesArray.toString();

            // The label type is fixed to "essay_detail" for every request.
            addDisposable(VideosApi
                    .Factory
                    .getInstance()
                    .fetchVideoList(itemId,pageNum,"essay_detail", values)
                    .compose(RxSchedulers.applyFlowableIo())
                    .subscribeWith(new VideoPageSubscriber(viewInterface(),clickListener,firstPage))
            );
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes the view and retry listener to PaginationRetrofitSubscriber, and reports whether this
     * is the first page.
     */
    private class VideoPageSubscriber extends PaginationRetrofitSubscriber<List<ItemEntity>>{

        private boolean firstPage;

        public VideoPageSubscriber(ICommonView iView, StateView.OnRetryClickListener clickListener, boolean firstPage) {
            super(iView, clickListener);
            this.firstPage = firstPage;
        }

        @Override
        protected boolean isFirstPage() {
            return firstPage;
        }

        @Override
        public void onSuccess(List<ItemEntity> result) {
            dispatchVideos(result);
        }

        /**
         * Keeps the server's order; an empty result still reaches setVideos or appendVideos as an
         * empty list.
         */
        public void dispatchVideos(List<ItemEntity> videoList){
            List<VideoItemBean> videoItemBeanList = new ArrayList<>();

            for(ItemEntity itemEntity : videoList){
                videoItemBeanList.add(BeanUtil.copyItemEntity2VideoItemBean(itemEntity));
            }
            if(isFirstPage()) VideoListPresenter.this.viewInterface().setVideos(videoItemBeanList);
            else VideoListPresenter.this.viewInterface().appendVideos(videoItemBeanList);
        }
    }
}
