/*
 * Shows the forum tab: a paged pull-to-refresh list of posts, whose header holds a grid banner of
 * sub-forums, a publishing status row and a resend button. On page 1, invokeListWebAPI reloads the
 * banner and shows the cached first page before the web call. getListJsonParserResult stores each
 * fresh page-1 response in shared preferences for the next page-1 load. Publish progress, success
 * and failure arrive as EventBus events on the main thread and drive a progress bar, a sliding
 * success view and a collapsing failure view. Rows open ForumDetailActivity and banner tiles open
 * ForumSubPageActivity.
 */
package com.ralrarix.motorfans.forum;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.ralrarix.motorfans.MyApplication;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.glide.GlideApp;
import com.ralrarix.motorfans.common.ui.ptr.NewBasePtrLoadMoreListFragment;
import com.ralrarix.motorfans.common.ui.widget.BannerGridViewPager;
import com.ralrarix.motorfans.common.utils.BuriedPointUtil;
import com.ralrarix.motorfans.common.utils.Debug;
import com.ralrarix.motorfans.common.utils.SharePrefrenceUtil;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.config.GlideUrlFactory;
import com.ralrarix.motorfans.draft.DraftActivity;
import com.ralrarix.motorfans.entity.ForumEntityv;
import com.ralrarix.motorfans.entity.ForumPlateEntity;
import com.ralrarix.motorfans.entity.SimpleResult;
import com.ralrarix.motorfans.event.DraftArticleEntity;
import com.ralrarix.motorfans.event.PubProgressEntity;
import com.ralrarix.motorfans.event.PublishArticleEntity;
import com.ralrarix.motorfans.http.MyCallBack;
import com.ralrarix.motorfans.http.WebApi;
import com.ralrarix.motorfans.publish.PublishBBSActivityV135;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/*论坛*/
public class ForumFragment extends NewBasePtrLoadMoreListFragment{

    public static ForumFragment newInstance(){
        ForumFragment fragment = new ForumFragment();
        return fragment;
    }

    /**
     * Last parsed banner response. It stays set after any successful load, and onAfter in
     * loadForumTopParts reads it to decide whether the banner is visible.
     */
    public ForumPlateEntity forumPlateEntity;
    private BannerGridViewPager<ForumPlateEntity.DataBean> bannerView;

    /**
     * Banner height as a fraction of window width. 0.41 holds only until onCreate recomputes it,
     * and initPullToRefresh passes it to the banner.
     */
    private double bannerHeightRatio = 0.41;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy, so the @Subscribe methods below get events for the
        // fragment's whole life.
        EventBus.getDefault().register(this);
        int windowsWidth = Utility.getWindowsWidth(getActivity());
        // Width left for three tiles after four 8dp gaps, in pixels.
        int width = windowsWidth - Utility.dip2px(getContext(), 8) * 4;
        // The int division happens before widening to double, so the fraction is dropped.
        double itemWidth = width / 3;
        // Two tile rows at 0.55 of tile width plus three gaps. E.g. window 1080px with 8dp giving
        // 24px: 1080-96=984, 984/3=328, (int)(328*0.55)=180, 180*2+72=432.
        bannerHeightRatio = (int)(itemWidth * 0.55) * 2 + Utility.dip2px(getContext(),8) * 3;
        // Turns the pixel height into a width ratio; in the example 432/1080 = 0.4.
        bannerHeightRatio = bannerHeightRatio / windowsWidth;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Header views found in initPullToRefresh; the event handlers below write to them.
     */
    private View releasingStateView;
    private TextView releasingTitleView;
    private TextView releasingStateText;
    private View resendView;

    /**
     * Views in the fragment's own layout, found in onViewCreated.
     */
    private View pubSuccessView;
    private View pubFailedView;
    private ProgressBar pubProgressBar;

    /* boolean ： true 发布贴子成功。*/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPublishArticleEntity(PublishArticleEntity pae) {
        Debug.i(getLogTag(), "PublishArticleEntity = " + pae.releaseSuccess);
        if (!TextUtils.isEmpty(pae.title)) {
            releasingTitleView.setText(pae.title);
        }
        // The state row is hidden on every event, whatever it carries.
        releasingStateView.setVisibility(View.GONE);

        // An event with a title only updates the header title; success and failure are handled
        // only when the title is empty.
        if(TextUtils.isEmpty(pae.title)) {
            if (pae.releaseSuccess) {
                releasingStateText.setText("帖子正在发送...");
                releasingStateView.setVisibility(View.GONE);

                // Collapses any failure view left from an earlier attempt before the success view
                // slides.
                showPubFailed(false);
                showPubSuccess();
            } else if (getView() != null) {
                TextView textView = (TextView) getView().findViewById(R.id.tv_failed_tip);
                // Falls back to a fixed message when the event has no error text.
                if (TextUtils.isEmpty(pae.strError)) {
                    textView.setText("帖子编辑失败,请重试");
                } else {
                    textView.setText(pae.strError);
                }
                showPubFailed(true);
                // Shows the header's resend button, whose click starts ForumPublishService.
                resendView.setVisibility(View.VISIBLE);
            }
        }

    }

    /* 草稿箱发贴子 显示提示*/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDraftArticleEntity(DraftArticleEntity dae) {
        // Posting from the drafts only resets the status text; the row stays hidden.
        releasingStateText.setText("帖子正在发送...");
        releasingStateView.setVisibility(View.GONE);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_forum,container,false);
        return view;
    }

    private ForumListAdapterv3 adapter;

    @Override
    protected void initPullToRefresh() {
        super.initPullToRefresh();
        View head = LayoutInflater.from(getContext()).inflate(R.layout.forum_headview, null);
        bannerView = (BannerGridViewPager) head.findViewById(R.id.banner);
        // Applies the ratio computed in onCreate.
        bannerView.setHeightRatio(bannerHeightRatio);
        mListView.setDivider(getResources().getDrawable(R.drawable.listview_divider));
        mListView.setDividerHeight(1);
        bannerView.setCallback(new BannerGridViewPager.Callback<ForumPlateEntity.DataBean>() {

            @Override
            public void onBindView(View view, ForumPlateEntity.DataBean dataBean) {
                bindBannerItem(view, dataBean);
            }

            @Override
            public void onClicked(ForumPlateEntity.DataBean dataBean) {
                openForumSubPage(dataBean);
            }

            /**
             * 打开子板块
             * @param mEntity
             */
            private void openForumSubPage(ForumPlateEntity.DataBean mEntity) {
                // Tiles with no forum name do nothing on click.
                if (!TextUtils.isEmpty(mEntity.forumname)) {
                    // Records the tap with the user id and forum id.
                    BuriedPointUtil.upData(200002,
                            MyApplication.userInfo.getUid(), mEntity.forumid + "", "");
                    final Intent i = new Intent(getContext(), ForumSubPageActivity.class);
                    // The forum id is sent as a string under fid, and the name under TITLE.
                    i.putExtra("fid", String.valueOf(mEntity.forumid));
                    i.putExtra("TITLE", mEntity.forumname);
                    startActivity(i);
                }
            }

            private void bindBannerItem(View parent, ForumPlateEntity.DataBean data) {
                ImageView imageView = (ImageView) parent.findViewById(R.id.id_picture);
                TextView textView = (TextView)parent.findViewById(R.id.id_title);
                textView.setText(data.forumname);
                // Loads a WebP URL built from forumimg, center-cropped with 10px rounded corners.
                // It shows the forum_lable mipmap until the image arrives and caches both source
                // and transformed images on disk.
                GlideApp.with(ForumFragment.this)
                        .load(GlideUrlFactory.webp(data.forumimg))
                        .transforms(new CenterCrop(),new RoundedCorners(10))
                        .placeholder(R.mipmap.forum_lable)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(imageView);
            }
        });

        releasingStateView = head.findViewById(R.id.id_forum_releasing_state);
        releasingStateView.setVisibility(View.GONE);
        releasingTitleView = (TextView) head.findViewById(R.id.id_releasing_title);
        releasingStateText = (TextView) head.findViewById(R.id.id_releasing_state);
        resendView = head.findViewById(R.id.id_resend);
        resendView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //重发帖子
                releasingStateText.setText("正在发送...");
                // Resend hides itself and starts ForumPublishService with the publish action.
                resendView.setVisibility(View.GONE);
                Intent intent = new Intent(getContext(),ForumPublishService.class);
                intent.setAction("com.motors.publish");
                getActivity().startService(intent);
            }
        });

        mListView.addHeaderView(head);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // ListView positions count header views, so subtracting them gives the adapter
                // index, and a header click goes negative and is ignored. E.g. with one header,
                // position 3 opens item 2.
                int pos = position - mListView.getHeaderViewsCount();
                if (pos < 0) {
                    return;
                }
                Debug.l(getLogTag(), "click pos=" + pos);
                BuriedPointUtil.upData(200003,
                        MyApplication.userInfo.getUid(), adapter.getItem(pos).id + "", "thread_detail");
                Intent intent = new Intent(getContext(),ForumDetailActivity.class);
                intent.putExtra("Article_id", adapter.getItem(pos).id);
                intent.putExtra("Article_title",  adapter.getItem(pos).subject);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.id_pub).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap is recorded before the login check, so logged-out taps count too.
                BuriedPointUtil.upData(200004,
                        MyApplication.userInfo.getUid(), "", "");
                // Publishing needs login; logged-out users are sent to login instead.
                if(!Utility.checkHasLogin()){
                    Utility.startLogin(getContext());
                }else{
                    Intent intent = new Intent(getActivity(),PublishBBSActivityV135.class);
                    startActivity(intent);
                }
            }
        });

        // getView() returns the view just passed in, since the fragment holds it before
        // onViewCreated runs.
        pubFailedView = getView().findViewById(R.id.id_pub_failed);
        pubFailedView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the failure view collapses it and opens the draft box through
                // goToForumCache.
                showPubFailed(false);
                goToForumCache();
            }
        });

        pubSuccessView = getView().findViewById(R.id.id_pub_success);
        pubProgressBar = (ProgressBar) getView().findViewById(R.id.id_pb_progress);
        // A max of 100 matches onPubProgressEntity, which hides the bar when progress reaches 100.
        pubProgressBar.setMax(100);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPubProgressEntity(PubProgressEntity ppe) {
        // Only type 1 events drive the bar; other types are ignored.
        if(ppe.type == 1){
           pubProgressBar.setVisibility(View.VISIBLE);
           pubProgressBar.setProgress(ppe.currentProgress);
           // The bar is shown on every update and hidden only when progress equals exactly 100.
           if(ppe.currentProgress == 100)
               pubProgressBar.setVisibility(View.GONE);
        }
    }

    public void goToForumCache() {
        // The draft box needs login; logged-out users go to login instead.
        if(!Utility.checkHasLogin()){
            Utility.startLogin(getContext());
        }else {
            DraftActivity.startActivity(getActivity());
        }
    }


    public void showPubFailed(boolean show){
        if(show){
            pubProgressBar.setVisibility(View.GONE);
            pubFailedView.setVisibility(View.VISIBLE);
            // Grows the failure view's height from 0 to 52dp over 200ms by rewriting its
            // RelativeLayout params each frame. The cast needs its parent to be a RelativeLayout.
            ValueAnimator valueAnimator = ValueAnimator.ofInt(0, Utility.dip2px(getContext(), 52));
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int value = (int) animation.getAnimatedValue();
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) pubFailedView.getLayoutParams();
                    layoutParams.height = value;
                    pubFailedView.requestLayout();
                }
            });

            valueAnimator.setDuration(200);
            valueAnimator.start();

            // Hides the view after 10 seconds. Its height stays 52dp until showPubFailed(false)
            // sets it back to 0.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    pubFailedView.setVisibility(View.GONE);
                }
            }, 10000);
        }else{
            // Collapses by height only; visibility is left as it is.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) pubFailedView.getLayoutParams();
            layoutParams.height = 0;
            pubFailedView.requestLayout();
        }
    }

    public void showPubSuccess(){
        // This slides the banner down 77dp over 300ms. One second after it ends, a second
        // animation runs translationY from 77dp back to 0.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(pubSuccessView,"translationY",new float[]{0.0f,Utility.dip2px(getContext(),77)});
        objectAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The delayed run can fire after the fragment is detached, so it stops
                        // before dip2px needs a context.
                        if (getContext() == null) return;
                        ObjectAnimator re = ObjectAnimator.ofFloat(pubSuccessView,"translationY",new float[]{Utility.dip2px(getContext(),77),0.0f});
                        re.start();
                    }
                }, 1000);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        objectAnimator.setDuration(300);
        objectAnimator.start();
    }


    @Override
    protected BaseAdapter getListAdapter() {
        // Created once and reused across refreshes. The 0 sets showForumName, which getView reads
        // only with the my_reply flag; the flag stays null here, so it has no effect.
        if (adapter == null) {
            adapter = new ForumListAdapterv3(0);
        }
        return adapter;
    }

    @Override
    protected void invokeListWebAPI() {
        // The banner is reloaded only when loading page 1.
        if (mPage == 1) {
            loadForumTopParts();
        }
        // Shows the page-1 list saved from the last load before the network reply.
        // getCachedForumList parses the stored JSON again on each of its two calls here.
        if (mPage == 1 && !Utility.isEmpty(getCachedForumList())) {
            adapter.appendData(getCachedForumList());
            adapter.notifyDataSetChanged();
        }
        WebApi.getForumList(mPage, getListResponseCallback());
    }

    private List<ForumEntityv.ForumBean> getCachedForumList() {
        List<ForumEntityv.ForumBean> result = null;
        // Reads the raw page-1 JSON saved by getListJsonParserResult; an empty value means nothing
        // is cached.
        String homeFirstPageForum = (String) SharePrefrenceUtil.getInstance().read("home_first_page_forum", "");
        if (!TextUtils.isEmpty(homeFirstPageForum)) {
            // A parse failure is printed and null is returned, the same as no cache.
            try {
                ForumEntityv forumEntityv = Utility.getGson().fromJson(homeFirstPageForum, ForumEntityv.class);
                result = forumEntityv.data;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    @Override
    protected SimpleResult getListJsonParserResult(String json) {
        if (mPage == 1) {
            // Saved before parsing, so the raw text is stored even if fromJson below throws.
            SharePrefrenceUtil.getInstance().keep("home_first_page_forum", json);
        }
        ForumEntityv forumEntityv = Utility.getGson().fromJson(json, ForumEntityv.class);
        return forumEntityv;
    }

    @Override
    protected boolean parseHasListData(SimpleResult result) {
        ForumEntityv forumEntityv = (ForumEntityv) result;
        boolean hasData = false;
        // Null and empty data both count as no data.
        if (forumEntityv.data != null && !forumEntityv.data.isEmpty()) {
            hasData = true;
        }
        return hasData;
    }

    @Override
    protected List<?> parseListData(SimpleResult result) {
        ForumEntityv forumEntityv = (ForumEntityv) result;
        return forumEntityv.data;
    }

    /**
     * 论坛 顶部列表加载功能
     */
    private void loadForumTopParts() {
        WebApi.getForumTopParts(MyApplication.userInfo.getUid(), new MyCallBack() {
            @Override
            public void onSuccess(String response) {
                // Only a response that processResult accepts is parsed.
                boolean successs = processResult(response, getContext(), true);
                if (successs) {
                    //这里解析下数据
                    forumPlateEntity = Utility.getGson().fromJson(response,ForumPlateEntity.class);
                    Debug.i(getLogTag(),"ForumPlateEntity=" + forumPlateEntity.data.size());
                    List<ForumPlateEntity.DataBean> data = new ArrayList<>();
                    // Copies the plates into a new list before handing them to the banner.
                    data.addAll(forumPlateEntity.data);
                    if (data.size()  < 5) {
                    }
                    Debug.i(getLogTag(),"ForumPlateEntity  data = " + data.size());
                    bannerView.setData(data);
                }
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                // Because forumPlateEntity keeps the last success, the banner stays visible after
                // a later failed request. It is hidden only when no load has ever succeeded and it
                // holds no data.
                if(forumPlateEntity==null){
                    if(Utility.isEmpty(bannerView.getData())){
                        bannerView.setVisibility(View.GONE);
                    }
                }else{
                    bannerView.setVisibility(View.VISIBLE);
                }
            }
        });
    }



    @Override
    protected String getEmptyText() {
        return getResources().getString(R.string.no_data);
    }

    @Override
    public int getEmptyImageResourceId() {
        return -1;
    }

    @Override
    public String getListNoMoreDataMsg() {
        return getResources().getString(R.string.no_more_data_common);
    }
}
