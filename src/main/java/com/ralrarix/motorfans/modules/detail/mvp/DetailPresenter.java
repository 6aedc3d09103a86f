/*
 * Drives an article detail screen by combining four requests, the article detail, at most three
 * recommendations, at most ten hot comments and at most ten latest comments, into one
 * ArticleWholeDetailDto with Flowable.zip, then building an ArticleDetailVo with its section
 * headers and handing both to the view. The other public methods send favorite, praise, comment,
 * delete-comment, delete-post, follow and unfollow requests, each composed with
 * RxSchedulers.applyFlowableIo() and reporting success back to the view. Every subscription is
 * registered through addDisposable, and each callback checks the inherited view field for null
 * before using it. The recommendation and comment queries fall back to the two shared empty-list
 * fields on failure, so a failed detail query is what ends the combined load in onError.
 */
package com.ralrarix.motorfans.modules.detail.mvp;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.zenderen.android.constant.C;
import com.zenderen.android.http.Result;
import com.zenderen.android.http.RetrofitException;
import com.zenderen.android.http.RxSchedulers;
import com.zenderen.android.http.factory.ApiManager;
import com.zenderen.android.mvp.BasePresenter;
import com.zenderen.android.util.CommonUtil;
import com.ralrarix.motorfans.MyApplication;
import com.ralrarix.motorfans.entity.base.ItemEntity;
import com.ralrarix.motorfans.http.CommonRetrofitSubscriber;
import com.ralrarix.motorfans.modules.detail.bean.ArticleDetailBean;
import com.ralrarix.motorfans.modules.detail.bean.ArticleWholeDetailDto;
import com.ralrarix.motorfans.modules.detail.source.DetailApiManager;
import com.ralrarix.motorfans.modules.detail.voImpl.AllCommentVoImpl;
import com.ralrarix.motorfans.modules.detail.voImpl.ArticleDetailVo;
import com.ralrarix.motorfans.modules.detail.voImpl.CommentVoImpl;
import com.ralrarix.motorfans.modules.global.vh.detailSet.EmptyCommentVO;
import com.ralrarix.motorfans.modules.global.vh.detailSet.SectionVO;
import com.ralrarix.motorfans.util.Check;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Function;
import io.reactivex.functions.Function4;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subscribers.DisposableSubscriber;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DetailPresenter extends BasePresenter<DetailContract.View> {

    /**
     * Shared fallback for queryRecommendation: this same instance is emitted whenever that query
     * fails or gets a non-success code. showWholeDetail then finds it empty and adds no recommend
     * section.
     */
    final List<ItemEntity> emptyRecommendList = new ArrayList<>();
    /**
     * Shared fallback for both comment queries, emitted as the same instance on any failure or
     * non-success code, which leads showWholeDetail to skip hot comments and show the
     * empty-comment placeholder.
     */
    final List<CommentVoImpl> emptyCommentList = new ArrayList<>();

    public DetailPresenter(DetailContract.View view) {
        super(view);
    }

    /**
     * Passing -1 as the author makes queryDetail treat it like any non-positive id and leave
     * autherid out of the request.
     */
    private void loadDetail(long detailId){
        queryDetail(detailId,-1);
    }

    @SuppressLint("CheckResult")
    public void queryWholeDetail(long articleId , long autherId) {

        // zip takes one item from each of the four sources and passes them to the Function4 in
        // argument order. The recommendation and comment sources recover from their own errors, so
        // an error from queryDetail, such as the RetrofitException it throws for the two listed
        // codes, ends the whole chain and the screen gets no partial data. Work runs on the io
        // scheduler and results are delivered on the Android main thread.
        addDisposable(
                Flowable
                        .zip(queryDetail(articleId,autherId), queryRecommendation(articleId,0),
                                queryHotComments(articleId,autherId),
                                queryLatestComments(articleId),

                                new Function4<ArticleDetailBean, List<ItemEntity>, List<CommentVoImpl>, List<CommentVoImpl>, ArticleWholeDetailDto>() {
                                    @Override
                                    public ArticleWholeDetailDto apply(ArticleDetailBean articleDetailResult,
                                                                       List<ItemEntity> recommendlistResult,
                                                                       List<CommentVoImpl> hotCommentlistResult,
                                                                       List<CommentVoImpl> latestCommentlistResult) throws Exception {
                                        // Plain holder that carries the four results together from
                                        // the zip function to showWholeDetail.
                                        ArticleWholeDetailDto articleWholeDetailDto = new ArticleWholeDetailDto();
                                        articleWholeDetailDto.articleDetailResult = articleDetailResult;
                                        articleWholeDetailDto.recommendlistResult = recommendlistResult;
                                        articleWholeDetailDto.hotCommentlistResult = hotCommentlistResult;
                                        articleWholeDetailDto.latestCommentlistResult = latestCommentlistResult;
                                        return articleWholeDetailDto;

                                    }
                                })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new DisposableSubscriber<ArticleWholeDetailDto>() {
                            @Override
                            public void onNext(ArticleWholeDetailDto o) {
                                showWholeDetail(o);
                            }

                            public void showWholeDetail(ArticleWholeDetailDto articleWholeDetailDto) {

                                if (view == null || null == articleWholeDetailDto) {
                                    return;
                                }


                                // A detail bean with an empty id gets the error view and no
                                // sections are built. This is how the fresh ArticleDetailBean that
                                // queryDetail emits for an unhandled non-success code is handled
                                // when its id is left empty.
                                if (null != articleWholeDetailDto.articleDetailResult && TextUtils.isEmpty(articleWholeDetailDto.articleDetailResult.id)) {//没东西了。
                                    view.showDetailError();
                                    return;
                                }

                                // Any exception while building the vo, including one from toVo, is
                                // printed and swallowed, so the view then receives neither
                                // showDetail nor an error call.
                                try {
                                    //把详情数据转成展示用的 vo。
                                    ArticleDetailVo articleDetailVo = articleWholeDetailDto.articleDetailResult.toVo();
                                    if (!Check.isListNullOrEmpty(articleWholeDetailDto.recommendlistResult)) {
                                        articleDetailVo.recommendList = articleWholeDetailDto.recommendlistResult;

                                        // This repeats the outer check on the same list, so the
                                        // recommend header is added exactly when at least one
                                        // recommendation came back.
                                        if (!Check.isListNullOrEmpty(articleDetailVo.recommendList)) {
                                            articleDetailVo.recommedSectionVo = new SectionVO("\u76f8\u5173\u63a8\u8350");
                                        }
                                    }

                                    // Hot comments get a header and a list only when the list is
                                    // non-empty. Otherwise both fields stay unset and that section
                                    // is absent.
                                    if (!Check.isListNullOrEmpty(articleWholeDetailDto.hotCommentlistResult)) {
                                        articleDetailVo.hotCommentSectionVo = new SectionVO("\u7cbe\u5f69\u8bc4\u8bba");
                                        articleDetailVo.hotCommentList = articleWholeDetailDto.hotCommentlistResult;
                                    }

                                    // The latest-comment header is set in both branches. An empty
                                    // or failed fetch gets an empty-comment placeholder in place
                                    // of a list, so that section always appears.
                                    if (!Check.isListNullOrEmpty(articleWholeDetailDto.latestCommentlistResult)) {
                                        articleDetailVo.latestCommentList = articleWholeDetailDto.latestCommentlistResult;
                                        articleDetailVo.latestCommentSectionVo = new SectionVO("\u6700\u65b0\u8bc4\u8bba");

                                        // queryLatestComments keeps at most ten items, so a size
                                        // of ten means the server returned at least ten. With 25
                                        // comments the list holds 10 and the check-all item is
                                        // added. With 4 comments it is not.
                                        if(articleDetailVo.latestCommentList.size() >= 10){//显示 查看全部vo
                                            articleDetailVo.checkAllCommentVo = new AllCommentVoImpl();
                                        }
                                    } else {

                                        articleDetailVo.latestCommentSectionVo = new SectionVO("\u6700\u65b0\u8bc4\u8bba");
                                        articleDetailVo.emptyCommentVo = new EmptyCommentVO("");
                                    }


                                    /**
                                     * 最终展示数据。
                                     */
                                    view.dismissStateView();
                                    // Both calls happen only after the vo was fully built. The raw
                                    // bean is passed along with the vo.
                                    view.showDetail(articleWholeDetailDto.articleDetailResult, articleDetailVo);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onError(Throwable t) {

                                // A RetrofitException shows the empty state with its msg only when
                                // its code is one of the two constants below. Other
                                // RetrofitException codes reach no view call. Any other throwable
                                // shows the error view.
                                if (t instanceof RetrofitException) {
                                    RetrofitException exception = (RetrofitException) t;
                                    switch (exception.code){
                                        case C.http.HTTP_ERROR_UNAPPROVED_CONTENT:
                                        case C.http.HTTP_ERROR_EMPTY_CONTENT:
                                            if (view != null) {
                                                view.showDetailEmpty(exception.msg);
                                            }
                                            break;
                                    }
                                }else{
                                    if (view != null) {
                                        view.showDetailError();
                                    }
                                }
                            }

                            @Override
                            public void onComplete() {

                            }
                        })
        );
    }

    /**
     * 详情接口。
     *
     * @param articleId 文章id
     * @param autherId
     */
    public Flowable<ArticleDetailBean> queryDetail(long articleId , long autherId){

        // Ids of zero or less are left out of the map rather than sent, so a call with -1 as the
        // author queries by article id alone.
        Map<String , Long> params = new HashMap<>() ;

        if (articleId > 0) {
            params.put("id", articleId);
        }

        if (autherId > 0) {
            params.put("autherid", autherId);
        }

        return DetailApiManager.getApi().queryDetail(params)
                .flatMap(new Function<Result<ArticleDetailBean>, Flowable<ArticleDetailBean>>() {
                    @Override
                    public Flowable<ArticleDetailBean> apply(Result<ArticleDetailBean> articleDetailBeanResult
                    ) throws Exception {
                        Flowable<ArticleDetailBean> detailBeanFlowable;
                        // Success needs both a non-null result and a code equal to
                        // C.http.HTTP_SUCCESS_STR. The value is then emitted as it is.
                        if (articleDetailBeanResult != null && TextUtils.equals(articleDetailBeanResult.code, C.http.HTTP_SUCCESS_STR)) {
                            detailBeanFlowable = Flowable.just(articleDetailBeanResult.value);
                        } else {
                            if (null != articleDetailBeanResult) {
                                // These two codes become a RetrofitException with the code parsed
                                // by CommonUtil.toInt, which fails the zip in queryWholeDetail and
                                // lands in its onError. 101007 carries a fixed message, while
                                // 101006 carries the server's msg.
                                switch (articleDetailBeanResult.code) {
                                    case "101007":
                                        throw new RetrofitException(CommonUtil.toInt(articleDetailBeanResult.code), "内容已不存在，再出去看看其他内容吧");
                                    case "101006":
                                        throw new RetrofitException(CommonUtil.toInt(articleDetailBeanResult.code), articleDetailBeanResult.msg);

                                }
                            }
                            // Any other failure, including a null result, emits a new empty
                            // ArticleDetailBean rather than an error, leaving showWholeDetail to
                            // decide from its id.
                            detailBeanFlowable = Flowable.just(new ArticleDetailBean());
                        }
                        return detailBeanFlowable;
                    }
                });
    }

    public void addFavorite(int code, int userId, int relatedId) {
        // A negative argument returns without a request. Zero passes the check and is sent.
        if (code < 0 || userId < 0 || relatedId < 0) {
            return;
        }

        // The loading dialog is shown in onStart when the subscriber is attached. It is dismissed
        // in doOnTerminate, which runs on both success and error, so the dialog closes whether the
        // request succeeds or fails.
        addDisposable(
                ApiManager.getApi().addFavorite(code, userId, "essay_detail", relatedId)
                        .compose(RxSchedulers.applyFlowableIo())
                        .doOnTerminate(new Action() {
                            @Override
                            public void run() throws Exception {
                                if (view != null) {
                                    view.dismissLoadingDialog();
                                }
                            }
                        })
                        .subscribeWith(new CommonRetrofitSubscriber<Void>() {
                            @Override
                            public void onSuccess(Void aVoid) {
                                onFavoriteAdded(aVoid);
                            }

                            @Override
                            protected void onStart() {
                                super.onStart();
                                if (view != null) {
                                    view.showLoadingDialog();
                                }
                            }

                            public void onFavoriteAdded(Void aVoid) {
                                if (view != null) {
                                    view.onFavoriteSuccess();
                                }
                            }
                        })
        );

    }

    /**
     * itemType goes out under the key code, and the ids are sent as decimal strings. A negative
     * itemId or userId skips the request. A zero id is still sent.
     */
    public void praise(String itemType,int userId, int itemId, int pIt, final int praiseTarget, final int pos) {
        if (itemId < 0 || userId < 0) {
            return;
        }

        // Example: itemId 7, pIt 3 and target COMMENT send autherid, id 7, code, idtype essaypid
        // and realityid 3. The same call with target POST sends idtype essay_detail and no
        // realityid.
        Map<String, String> map = new HashMap<>();
        map.put("autherid", userId + "");
        map.put("id", itemId + "");
        map.put("code", itemType);//type
        // Only targets COMMENT and POST set idtype. Any other value sends the request with no idtype at
        // all.
        switch (praiseTarget) {
            case DetailContract.COMMENT:
                //给评论点赞
                map.put("idtype", "essaypid");
                // realityid is sent only for target COMMENT, and only when pIt is positive.
                if (pIt > 0) {
                    map.put("realityid", pIt + "");
                }
                break;
            case DetailContract.POST:
                //给帖子点赞
                map.put("idtype", "essay_detail");
                break;
        }

        // praiseTarget and pos are final so the subscriber can hand them back unchanged through
        // onPraiseSuccess.
        addDisposable(DetailApiManager.getApi().praise(map)
                .compose(RxSchedulers.applyFlowableIo())
                .subscribeWith(new CommonRetrofitSubscriber<String>() {
                    @Override
                    public void onSuccess(String s) {
                        onPraised(s);
                    }

                    public void onPraised(String value) {
                        if (view != null) {
                            view.onPraiseSuccess(praiseTarget, pos);
                        }
                    }

                    @Override
                    public void onFailure(RetrofitException e) {
                        super.onFailure(e);
                    }
                }));

    }

    /**
     * The item id is sent under repostid, the type is fixed to essay_detail, and content is put
     * into the map as given, including null or empty text.
     */
    public void addComment(String content, int userId, int itemId, int pIt, int target) {
        if (itemId < 0 || userId < 0) {
            return;
        }

        Map<String, String> map = new HashMap<>();
        map.put("autherid", userId + "");
        map.put("repostid", itemId + "");
        map.put("content", content);
        map.put("type", "essay_detail");

        // realityid is added only for target COMMENT with a positive pIt. Every other target posts a
        // plain comment on the item.
        switch (target) {
            case DetailContract.COMMENT:
                if (pIt > 0) {
                    map.put("realityid", pIt + "");
                }
                break;
        }

        // The server's reply is parsed as a CommentVoImpl and handed to onAddCommentSuccess.
        addDisposable(DetailApiManager.getApi().addComment(map)
                .compose(RxSchedulers.applyFlowableIo())
                .subscribeWith(new CommonRetrofitSubscriber<CommentVoImpl>() {
                    @Override
                    public void onSuccess(CommentVoImpl s) {
                        onCommentAdded(s);
                    }

                    public void onCommentAdded(CommentVoImpl value) {
                        if (view != null) {
                            view.onAddCommentSuccess(value);
                        }
                    }

                    @Override
                    public void onFailure(RetrofitException e) {
                        super.onFailure(e);
                    }
                }));
    }

    /**
     * Only negative ids are rejected. A zero commentId or userId still produces a request.
     */
    public void deleteComment(int userId, int commentId) {
        if (commentId < 0 || userId < 0) {
            return;
        }

        addDisposable(DetailApiManager.getApi().deleteComment(commentId, userId)
                .compose(RxSchedulers.applyFlowableIo())
                .subscribeWith(new CommonRetrofitSubscriber<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        onCommentDeleted(aVoid);
                    }

                    public void onCommentDeleted(Void aVoid) {
                        if (view != null) {
                            view.onDeleteCommentSuccess();
                        }
                    }

                    @Override
                    public void onFailure(RetrofitException e) {
                        super.onFailure(e);
                    }
                }));

    }

    /**
     * 推荐
     * @param articleId:
     * @param articleType ：0 文章 ，1 话题
     */
    private Flowable<List<ItemEntity>> queryRecommendation(long articleId , int articleType) {
        // Example: articleType 0 or any unknown value gives essay_detail, and 1 gives
        // topic_detail. The same tip is used for labelType and inside the JSON type parameter.
        String tip;

        switch (articleType) {
            case 0:
                tip = "essay_detail";
                break;
            case 1:
                tip = "topic_detail";
                break;
            default:
                tip = "essay_detail";
        }

        Map<String , String> params = new HashMap<>() ;
        params.put("itemId", String.valueOf(articleId));
        params.put("page", "1");
        params.put("labelType", tip);


        // For type 0 the type parameter is the URL-encoded text of
        // [{"type":"essay_detail","limit":3}]. If building the JSON throws, the exception is
        // printed and the request goes out without type.
        try {
            JSONArray jsonArray = new JSONArray();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("type", tip);
            jsonObject.put("limit", 3);
            jsonArray.put(jsonObject);

            params.put("type", URLEncoder.encode(jsonArray.toString()));
        } catch ( JSONException e) {
            e.printStackTrace();
        }


        return DetailApiManager.getApi().queryRecommendation(params)
                .flatMap( new Function<Result<List<ItemEntity>>, Flowable<List<ItemEntity>>>() {
                    @Override
                    public Flowable<List<ItemEntity>> apply(Result<List<ItemEntity>> listResult) throws Exception {
                        Flowable<List<ItemEntity>> listFlowable;
                        // On success the list is cut to its first three items with a blocking
                        // toList over an in-memory source. A null value makes fromIterable throw,
                        // and onErrorResumeNext below turns that into the shared empty list.
                        if (listResult != null && TextUtils.equals(listResult.code, C.http.HTTP_SUCCESS_STR)) {
                            //只展示3个推荐。
                            listFlowable = Flowable.just(Observable.fromIterable(listResult.value).take(3).toList().blockingGet());
                        } else {
                            listFlowable = Flowable.just(emptyRecommendList);
                        }
                        return listFlowable;
                    }
                })
                .onErrorResumeNext(new Function<Throwable, Flowable<List<ItemEntity>>>() {
                    @Override
                    public Flowable<List<ItemEntity>> apply(Throwable throwable) throws Exception {
                        // Network and parsing errors become the shared empty list, so this source
                        // emits one item for the zip and does not fail it.
                        return Flowable.just(emptyRecommendList);
                    }
                });
    }

    /**
     * 热评
     * @param articleId:
     * @param autherId
     */
    private Flowable<List<CommentVoImpl>> queryHotComments(long articleId ,long autherId) {
        // Same id rules as queryDetail: only positive ids are put into the map.
        Map<String,Long> params = new HashMap<>();
        if (articleId > 0) {
            params.put("id", articleId);
        }

        if (autherId > 0) {
            params.put("autherid", autherId);
        }

        return DetailApiManager.getApi().queryHotCommentList(params)
                        .flatMap(new Function<Result<List<CommentVoImpl>>, Flowable<List<CommentVoImpl>>>() {
                            @Override
                            public Flowable<List<CommentVoImpl>> apply(Result<List<CommentVoImpl>> listResult) throws Exception {
                                Flowable<List<CommentVoImpl>> listFlowable;
                                if (listResult != null && TextUtils.equals(listResult.code, C.http.HTTP_SUCCESS_STR)) {

                                    // Keeps at most the first ten hot comments. With fewer, all of
                                    // them are kept in server order.
                                    listFlowable = Flowable.just(Observable.fromIterable(listResult.value).take(10).toList().blockingGet());
                                    //取前10条
                                } else {
                                    listFlowable = Flowable.just(emptyCommentList);
                                }
                                return listFlowable;
                            }
                        })
                .onErrorResumeNext(new Function<Throwable, Flowable<List<CommentVoImpl>>>() {
                    @Override
                    public Flowable<List<CommentVoImpl>> apply(Throwable throwable) throws Exception {
                        return Flowable.just(emptyCommentList);
                    }
                });
    }

    /**
     *
     * @param articleId 文章id
     */
    private Flowable<List<CommentVoImpl>> queryLatestComments(long articleId) {
        // The author filter here comes from MyApplication.userInfo's uid, not from a parameter,
        // and is added only when that uid is positive. page is fixed to 1, so this loads only the
        // first page.
        Map<String,String> querys = new HashMap<>() ;
        querys.put("page", "1");
        querys.put("type", "essay_detail");
        querys.put("repostid", String.valueOf(articleId));

        if(MyApplication.userInfo.getUid() > 0){
            querys.put("autherid" , String.valueOf(MyApplication.userInfo.getUid()));
        }

        return DetailApiManager.getApi().queryLatestCommentList(querys)
                .flatMap(new Function<Result<List<CommentVoImpl>>, Flowable<List<CommentVoImpl>>>() {
                    @Override
                    public Flowable<List<CommentVoImpl>> apply(Result<List<CommentVoImpl>> listResult) throws Exception {
                        Flowable<List<CommentVoImpl>> listFlowable;
                        if (listResult != null && TextUtils.equals(listResult.code, C.http.HTTP_SUCCESS_STR)) {

                            // At most ten are kept, and ten is the size showWholeDetail compares
                            // against to add the check-all item.
                            listFlowable = Flowable.just(Observable.fromIterable(listResult.value).take(10).toList().blockingGet());
                            //取前10条
                        } else {
                            listFlowable = Flowable.just(emptyCommentList);
                        }
                        return listFlowable;
                    }
                })
                .onErrorResumeNext(new Function<Throwable, Flowable<List<CommentVoImpl>>>() {
                    @Override
                    public Flowable<List<CommentVoImpl>> apply(Throwable throwable) throws Exception {
                        return Flowable.just(emptyCommentList);
                    }
                });
    }

    /**
     * Unlike the other actions, there is no early return here. Non-positive ids are just omitted,
     * and the request is sent even with an empty map.
     */
    public void deletePost(long articleId , long autherId) {
        Map<String,Long> params = new HashMap<>();

        if (articleId > 0) {
            params.put("id", articleId);
        }

        if (autherId > 0) {
            params.put("autherid", autherId);
        }

        addDisposable(DetailApiManager.getApi().deletePost(params)
                .compose(RxSchedulers.applyFlowableIo())
                .subscribeWith(new CommonRetrofitSubscriber<String>() {
                    @Override
                    public void onSuccess(String r) {
                        onPostDeleted(r);
                    }

                    public void onPostDeleted(String aVoid) {
                        // super.onSuccess runs the base subscriber's success handling before the
                        // view is told. The praise, addComment and deleteComment subscribers do
                        // not make that call.
                        super.onSuccess(aVoid);
                        if (view != null) {
                            view.onDeletePost();
                        }
                    }

                    @Override
                    public void onFailure(RetrofitException e) {
                        super.onFailure(e);
                    }
                }));

    }

    public void followSomeone(long userId){
        // Passes userId and then MyApplication.userInfo's uid to the API, with no check on either
        // value.
        addDisposable(DetailApiManager.getApi().followSomeone(userId,MyApplication.userInfo.getUid())
                .compose(RxSchedulers.applyFlowableIo())
                .subscribeWith(new CommonRetrofitSubscriber<Integer>() {
                    @Override
                    public void onSuccess(Integer r) {
                        onFollowed(r);
                    }

                    public void onFollowed(Integer value) {
                        super.onSuccess(value);
                        if (view != null) {
                            // The Integer from the server reaches the view unchanged, after the
                            // base subscriber's onSuccess has run.
                            view.onFollowSomeoneSuccess(value);
                        }
                    }

                    @Override
                    public void onFailure(RetrofitException e) {
                        super.onFailure(e);
                    }
                }
        ));
    }

    public void unfollowSomeone(long userId){
        // Mirrors followSomeone with the same two ids and no checks. Success carries no value, and
        // onUnfollowSomeone takes no argument.
        addDisposable(DetailApiManager.getApi().unfollowSomeone(userId,MyApplication.userInfo.getUid())
                .compose(RxSchedulers.applyFlowableIo())
                .subscribeWith(new CommonRetrofitSubscriber<Void>() {
                    @Override
                    public void onSuccess(Void r) {
                        onUnfollowed(r);
                    }

                    public void onUnfollowed(Void Void) {
                        super.onSuccess(Void);
                        if (view != null) {
                            view.onUnfollowSomeone();
                        }
                    }

                    @Override
                    public void onFailure(RetrofitException e) {
                        super.onFailure(e);
                    }
                }
        ));
    }
}
