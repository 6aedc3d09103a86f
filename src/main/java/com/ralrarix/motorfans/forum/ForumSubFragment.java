/*
 * Shows one forum section: three tabbed list fragments for the section id taken from the
 * arguments, a publish button, and a subscribe toggle. The fragment is registered with EventBus
 * from onCreate to onDestroy, so the publishing service's PubProgressEntity and
 * PublishArticleEntity events drive a progress bar, a failure banner that opens the drafts screen,
 * and a sliding success banner. Subscription state is loaded when the view is created, toggled by
 * scribeParts, and passed to the hosting ForumSubPageActivity. readArguments runs in onCreate so
 * that fid is set before onViewCreated uses it.
 */
package com.ralrarix.motorfans.forum;

import android.animation.ValueAnimator;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrarix.motorfans.BaseFragment;
import com.ralrarix.motorfans.MyApplication;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.ui.MyPagerSlidingTabStrip;
import com.ralrarix.motorfans.common.ui.adapter.GeneralFragmentPagerAdapter;
import com.ralrarix.motorfans.common.utils.BuriedPointUtil;
import com.ralrarix.motorfans.common.utils.Debug;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.draft.DraftActivity;
import com.ralrarix.motorfans.entity.ForumScribeEntity;
import com.ralrarix.motorfans.event.PubProgressEntity;
import com.ralrarix.motorfans.event.PublishArticleEntity;
import com.ralrarix.motorfans.http.MyCallBack;
import com.ralrarix.motorfans.http.WebApi;
import com.ralrarix.motorfans.publish.PublishBBSActivityV135;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ForumSubFragment extends BaseFragment {

    /**
     * The order must match the order of the fragments added in initViewPager: reply, publish,
     * digest.
     */
    private static final String[]  TAB_TITLES   = {"最新回复", "最新发布", "精华帖"};

    public static final  String FORUM_REPLY   = "reply";
    public static final  String FORUM_PUBLISH = "publish";
    public static final  String FORUM_DIGEST  = "digest";

    private ForumSubFragment.PagerHolder           pagerHolder = new PagerHolder();
    private GeneralFragmentPagerAdapter pagerAdapter;

    /**
     * True when the server reports data == 1. It flips after each successful toggle and decides
     * whether scribeParts sends "cancel" or "collect".
     */
    private boolean subscribed;
    /**
     * Blocks overlapping toggle requests. It is cleared in the request's onAfter, or at once when
     * no request can be sent.
     */
    boolean submitting;

    private String fid;
    private String title;

    private View pubFailedView;
    private View pubSuccessView;
    private ProgressBar progressBar;

    private TextView errorInfoView;

    public static ForumSubFragment newInstance() {
        return new ForumSubFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        readArguments();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Only events without a title are handled here. Success collapses any failure banner and
     * slides in the success banner, and failure sets the error text and expands the failure
     * banner.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPublishArticleEntity(PublishArticleEntity publishArticleEntity) {
        if (TextUtils.isEmpty(publishArticleEntity.title)) {
            if (publishArticleEntity.releaseSuccess) {
                showPubFailed(false);
                showPubSuccess();
            } else {
                errorInfoView.setText(publishArticleEntity.strError);
                showPubFailed(true);
            }
        }
    }

    /**
     * Only type 1 progress is shown. Intermediate steps such as 25, 50 and 75 update the bar, and
     * 100 hides it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPubProgressEntity(PubProgressEntity pubProgressEntity) {
        if (pubProgressEntity.type == 1) {
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setProgress(pubProgressEntity.currentProgress);
            if (pubProgressEntity.currentProgress == 100) {
                progressBar.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Without arguments, fid and title stay null.
     */
    private void readArguments() {
        Bundle args = getArguments();
        if (args != null) {
            fid = args.getString("fid");
            title = args.getString("TITLE");
        }
        Debug.l(getLogTag(), "fid=" + fid);
    }
    public String getFid() {
        return fid;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_forum_sub, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
        initViewPager();
        loadScribeState();

        // For these two section ids the publish button is hidden and gets no click handler. The
        // return skips only the handler setup, because the tabs and subscription state are already
        // set up above.
        if (fid.equals("138") || fid.equals("155")) {
            view.findViewById(R.id.id_pub).setVisibility(View.GONE);
            return;
        }
        view.findViewById(R.id.id_pub).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both analytics calls run before the login check, so a tap is recorded even for
                // users who are not logged in. The map's time value is the current time formatted
                // as yyyy-MM-dd HH:mm:ss.
                BuriedPointUtil.upData(204001, MyApplication.userInfo.getUid(),"","");
                HashMap<String, String> map = new HashMap<String, String>();
                final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String time=System.currentTimeMillis()+"";
                map.put("时间", sdf.format(new Date(Long.parseLong(time))));
                MobclickAgent.onEvent(getActivity(), "bankuai_fatie", map);
                // A user who is not logged in is sent to login. Otherwise the publish screen opens
                // with this section's fid and title.
                if (!Utility.checkHasLogin()) {
                    Utility.startLogin(ForumSubFragment.this.getContext());
                } else {
                    PublishBBSActivityV135.actionStart(ForumSubFragment.this.getContext(), fid,
                            title);
                }
            }
        });
    }

    private void bindViews(View root){
        errorInfoView = (TextView) root.findViewById(R.id.tv_error_info);
        pagerHolder.tabStrip = (MyPagerSlidingTabStrip) root.findViewById(R.id.pager_tab_strip);
        pagerHolder.viewPager = (ViewPager) root.findViewById(R.id.view_pager);

        // getView() already returns the same root during onViewCreated, so these lookups find
        // views in the same layout as the ones above.
        pubFailedView = getView().findViewById(R.id.id_pub_failed);
        // Tapping the failure banner collapses it and opens the drafts screen, where the failed
        // post was saved.
        pubFailedView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                showPubFailed(false);
                DraftActivity.startActivity(getContext());
            }
        });
        pubSuccessView = getView().findViewById(R.id.id_pub_success);
        progressBar = (ProgressBar) getView().findViewById(R.id.id_pb_progress);
        // A maximum of 100 makes the progress values in PubProgressEntity act as direct
        // percentages.
        progressBar.setMax(100);
    }

    /**
     * Showing hides the progress bar, grows the banner height from 0 to 52dp over 200 ms, and
     * schedules a collapse after 10 s. Hiding sets the height to 0 at once, with no animation.
     */
    public void showPubFailed(final boolean show) {
        if (show) {
            progressBar.setVisibility(View.GONE);
            ValueAnimator valueAnimator = ValueAnimator.ofInt(0,
                    Utility.dip2px(getContext(), 52));
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override public void onAnimationUpdate(ValueAnimator animation) {
                    int value = (int) animation.getAnimatedValue();
                    RelativeLayout.LayoutParams layoutParams =
                            (RelativeLayout.LayoutParams) pubFailedView.getLayoutParams();
                    layoutParams.height = value;
                    pubFailedView.requestLayout();
                }
            });
            valueAnimator.setDuration(200);
            valueAnimator.start();
            // The collapse is posted on the banner view, so it runs on the main thread 10 000 ms
            // later.
            pubFailedView.postDelayed(new Runnable() {
                @Override public void run() {
                    showPubFailed(false);
                }
            }, 10000);
        } else {
            RelativeLayout.LayoutParams failedLayoutParams =
                    (RelativeLayout.LayoutParams) pubFailedView.getLayoutParams();
            failedLayoutParams.height = 0;
            pubFailedView.requestLayout();
        }
    }

    /**
     * Slides the success banner 77dp down in 300 ms, then after 1 s animates translation from 77dp
     * back to 0.
     */
    public void showPubSuccess() {
        ObjectAnimator animator = ObjectAnimator.ofFloat(pubSuccessView, "translationY",
                0, Utility.dip2px(getContext(), 77));
        animator.addListener(new Animator.AnimatorListener() {
            @Override public void onAnimationStart(Animator animation) {
            }

            @Override public void onAnimationEnd(Animator animation) {
                // The slide back waits 1 s after the slide in ends. The check skips it once the
                // fragment is detached, since dip2px needs a context.
                new Handler().postDelayed(new Runnable() {
                    @Override public void run() {
                        if (getContext() == null) {
                            return;
                        }
                        ObjectAnimator dismissAnimator = ObjectAnimator.ofFloat(pubSuccessView,
                                "translationY", Utility.dip2px(getContext(), 77), 0);
                        dismissAnimator.start();
                    }
                }, 1000);
            }

            @Override public void onAnimationCancel(Animator animation) {

            }

            @Override public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.setDuration(300);
        animator.start();
    }

    /**
     * Each tab is a ForumSubListFragment for the same fid with its own sort key. The offscreen
     * limit equals the page count, 3, so all tabs stay alive when the user switches between them.
     */
    private void initViewPager() {
        List fragmentList =new ArrayList<>();
        List<String> titleList = Arrays.asList(TAB_TITLES);
        fragmentList.add(ForumSubListFragment.newInstance(fid, FORUM_REPLY));
        fragmentList.add(ForumSubListFragment.newInstance(fid, FORUM_PUBLISH));
        fragmentList.add(ForumSubListFragment.newInstance(fid, FORUM_DIGEST));
        this.pagerAdapter = new GeneralFragmentPagerAdapter(getChildFragmentManager(),
                fragmentList, titleList);
        pagerHolder.viewPager.setAdapter(pagerAdapter);
        pagerHolder.viewPager.setOffscreenPageLimit(pagerAdapter.getCount());
        pagerHolder.tabStrip.setViewPager(pagerHolder.viewPager);
    }

    /**
     * Runs only for a logged-in user (uid above 0) with a non-empty fid. The result is applied
     * only while the fragment is added, and the host activity must be a ForumSubPageActivity for
     * the cast to succeed.
     */
    private void loadScribeState() {
        if (MyApplication.userInfo.getUid() > 0 && !TextUtils.isEmpty(fid)) {
            WebApi.getForumScribe(MyApplication.userInfo.getUid(), fid, new MyCallBack() {
                @Override
                public void onSuccess(String response) {
                    if (processResult(response, getContext(), true)) {
                        ForumScribeEntity entity =
                                Utility.getGson().fromJson(response, ForumScribeEntity.class);
                        if (isAdded()) {
                            subscribed = entity.data == 1;
                            ((ForumSubPageActivity) getActivity())
                                    .setScribeState(subscribed);
                        }

                        Debug.i(getLogTag(), "ForumScribeEntity=" + entity.data);
                    }
                }
            });
        }
    }

    /**
     * Sends "cancel" when subscribed and "collect" otherwise, showing a loading dialog meanwhile.
     * The local state flips only after a successful response while the fragment is still added.
     * For example, subscribed true sends "cancel", and on success subscribed becomes false and the
     * activity is told.
     */
    public void scribeParts() {
        if (!submitting) {
            submitting = true;

            showLoadingDialog();
            if (MyApplication.userInfo.getUid() > 0 && !TextUtils.isEmpty(fid)) {
                String action = subscribed ? "cancel" : "collect";
                WebApi.collectForumParts(MyApplication.userInfo.getUid(), action, fid, "fid", new MyCallBack() {
                    @Override public void onSuccess(String response) {
                        if (processResult(response, getContext(), true) && isAdded()) {
                            subscribed = !subscribed;
                            ((ForumSubPageActivity) getActivity())
                                    .setScribeState(subscribed);
                        }
                    }

                    @Override public void onAfter(int id) {
                        super.onAfter(id);
                        submitting = false;
                        hideLoadingDialog();
                    }
                });
            } else {
                // With no logged-in user or no fid, the flag and the dialog are undone at once, so
                // the next tap can try again.
                submitting = false;
                hideLoadingDialog();
            }
        }
    }

    /**
     * A static holder for the tab strip and pager bound in bindViews, so it keeps no reference to
     * the fragment.
     */
    private static class PagerHolder{
        MyPagerSlidingTabStrip tabStrip;
        ViewPager              viewPager;
    }
}
