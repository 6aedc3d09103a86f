/*
 * Sends an article's comment actions (praise, add, delete and paged listing) to `DetailApiManager`
 * as parameter maps or ids. Each request runs through `applyFlowableIo`, and `addDisposable`
 * registers it so `BasePresenter` can dispose it. Every success handler checks `view` for null,
 * then calls the matching `CommentListContract.View` method, echoing back the caller's target or
 * position so the view updates the right row.
 */
package com.ralrarix.motorfans.modules.detail.mvp;

import com.zenderen.android.http.RetrofitException;
import com.zenderen.android.http.RxSchedulers;
import com.zenderen.android.mvp.BasePresenter;
import com.ralrarix.motorfans.MyApplication;
import com.ralrarix.motorfans.common.base.vo.Pagination;
import com.ralrarix.motorfans.http.CommonRetrofitSubscriber;
import com.ralrarix.motorfans.modules.detail.source.DetailApiManager;
import com.ralrarix.motorfans.modules.detail.voImpl.CommentVoImpl;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommentListPresenter extends BasePresenter<CommentListContract.View> {

    /**
     * `queryList` reads `page.page`; nothing here advances it, so paging moves only when the
     * caller updates this object.
     */
    public Pagination<CommentVoImpl> page = new Pagination<>();

    public CommentListPresenter(CommentListContract.View mView) {
        super(mView);
    }

    /**
     * 赞
     */
    public void praise(String contentId, int userId, int id, int replyId, int praiseTarget,
                       int position) {
        // Negative ids drop the request silently with no view callback; zero still goes through.
        if (id < 0 || userId < 0){
            return;
        }

        Map<String, String> map = new HashMap<>();
        map.put("autherid", userId + "");
        map.put("id", id + "");
        map.put("code", contentId);
        // `POST` sends idtype "essay_detail" and `COMMENT` sends "essaypid"; any other target
        // sends no idtype at all.
        switch (praiseTarget) {
            case DetailContract.POST:
                map.put("idtype", "essay_detail");
                break;
            case DetailContract.COMMENT:
                map.put("idtype", "essaypid");
                // A `replyId` of zero or below is left out, so the praise applies to the comment
                // identified by `id`.
                if (replyId > 0) {
                    map.put("realityid", replyId + "");
                }
                break;
        }
        addDisposable(DetailApiManager.getApi().praise(map)
                .compose(RxSchedulers.applyFlowableIo())
                .subscribeWith(new CommonRetrofitSubscriber<String>() {
                    @Override
                    public void onSuccess(String entity) {
                        onPraiseResult(entity);
                    }

                    private void onPraiseResult(String result) {
                        // `praiseTarget` and `position` are captured from the call and passed back
                        // unchanged.
                        if (null != view) view.onPraiseSuccess(praiseTarget, position);
                    }

                    @Override
                    public void onFailure(RetrofitException error) {
                        // Failures get only `CommonRetrofitSubscriber`'s default handling; the
                        // view is not told.
                        super.onFailure(error);
                    }
                }));
    }

    /**
     * 评论回帖
     */
    public void addComment(String content, int userId, int id,
                           int replyId, int target) {
        // Same guard as `praise`: a negative id or user id means no request and no callback.
        if (id < 0 || userId < 0 ){
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("autherid", userId + "");
        map.put("repostid", id + "");
        map.put("content", content);
        map.put("type", "essay_detail");

        // Only `COMMENT` can attach `realityid`; a `POST` target leaves the map as a top-level
        // comment on `repostid`.
        switch (target) {
            case DetailContract.COMMENT:
                if (replyId > 0) {
                    map.put("realityid", replyId + "");
                }
                break;
        }

        addDisposable(DetailApiManager.getApi().addComment(map)
                .compose(RxSchedulers.applyFlowableIo())
                .subscribeWith(new CommonRetrofitSubscriber<CommentVoImpl>() {
                    @Override
                    public void onSuccess(CommentVoImpl entity) {
                        onAddCommentResult(entity);
                    }

                    private void onAddCommentResult(CommentVoImpl entity) {
                        // The view receives the server's returned comment entity, not one built
                        // locally.
                        if (null != view) view.onAddCommentSuccess(entity);
                    }

                    @Override
                    public void onFailure(RetrofitException error) {
                        super.onFailure(error);
                    }
                }));
    }

    public void deleteComment(int userId, int repostId,
                              int position) {
        if (repostId < 0 || userId < 0 ){
            return;
        }
        // Unlike the other calls, the ids go as direct arguments rather than in a map.
        addDisposable(DetailApiManager.getApi().deleteComment(repostId, userId)
                .compose(RxSchedulers.applyFlowableIo())
                .subscribeWith(new CommonRetrofitSubscriber<Void>() {
                    @Override
                    public void onSuccess(Void entity) {
                        // The response has no body, so `entity` carries nothing and the handler
                        // ignores it.
                        onDeleteCommentResult(entity);
                    }

                    private void onDeleteCommentResult(Void v) {
                        if (null != view) view.onDeleteCommentSuccess(position);
                    }

                    @Override
                    public void onFailure(RetrofitException error) {
                        super.onFailure(error);
                    }
                }));
    }

    public void queryList(int repostId) {
        Map<String, String> map = new HashMap<>();
        // `autherid` is sent only for a logged-in user (uid above 0); `MyApplication.userInfo`
        // must be non-null here.
        if (MyApplication.userInfo.getUid() > 0) {
            map.put("autherid", MyApplication.userInfo.getUid() + "");
        }
        map.put("repostid", repostId + "");
        map.put("page", page.page + "");
        // `lastPartId` is fixed at "0" and `limit` at "20", so each call asks for up to 20
        // comments of `page.page`.
        map.put("lastPartId", "0");
        map.put("type", "essay_detail");
        map.put("limit", "20");
        addDisposable(DetailApiManager.getApi().queryCommentList(map)
                .compose(RxSchedulers.applyFlowableIo())
                .subscribeWith(new CommonRetrofitSubscriber<List<CommentVoImpl>>() {
                    @Override
                    public void onSuccess(List<CommentVoImpl> entity) {
                        onQueryListResult(entity);
                    }

                    private void onQueryListResult(List<CommentVoImpl> list) {
                        if (null != view) view.showList(list);
                    }

                    @Override
                    public void onFailure(RetrofitException error) {
                        // This is the one request that reports failure to the view, before the
                        // default handling runs.
                        if (null != view) view.showListError();
                        super.onFailure(error);
                    }
                }));
    }
}
