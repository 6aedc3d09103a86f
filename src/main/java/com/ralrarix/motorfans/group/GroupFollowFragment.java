/*
 * Shows the signed-in user's followed-moments feed under a header that holds a banner, a
 * seven-image hot-moments grid and three short-topic slots. On page 1, invokeListWebAPI reloads
 * the header sections, shows the cached page-1 response before the first network load, and asks
 * the shared people-recommendation source to refresh; the moments request then returns through
 * getListResponseCallback. That callback appends the moments, places the recommended-people entry,
 * fetches one recommended topic and advances mPage. EventBus handlers edit the adapter's list in
 * place for follow changes, likes and publish progress, and reload from page 1 on user change or a
 * successful publish. The publish button goes to the camera or the gallery, and the result comes
 * back through onActivityResult to the quick-publish screen.
 */
package com.ralrarix.motorfans.group;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.zenderen.android.util.GsonUtil;
import com.zenderen.android.util.OrangeToast;
import com.zenderen.android.util.ScreenUtil;
import com.google.gson.Gson;
import com.ralrarix.motorfans.MyApplication;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.glide.GlideApp;
import com.ralrarix.motorfans.common.ui.ptr.NewBasePtrLoadMoreListFragment;
import com.ralrarix.motorfans.common.ui.selectimg.FileUtils;
import com.ralrarix.motorfans.common.ui.selectimg.SelectImageActivity;
import com.ralrarix.motorfans.common.utils.BuriedPointUtil;
import com.ralrarix.motorfans.common.utils.Debug;
import com.ralrarix.motorfans.common.utils.DialogUtils;
import com.ralrarix.motorfans.common.utils.SharePrefrenceUtil;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.config.GlideUrlFactory;
import com.ralrarix.motorfans.draft.DraftActivity;
import com.ralrarix.motorfans.edit.QuickPublishActivity;
import com.ralrarix.motorfans.edit.po.MotionPublishData;
import com.ralrarix.motorfans.entity.Auther;
import com.ralrarix.motorfans.entity.HomeListBannerEntity;
import com.ralrarix.motorfans.entity.MotionEntity;
import com.ralrarix.motorfans.entity.SimpleResult;
import com.ralrarix.motorfans.entity.shorttopic.FollowMomentEntity;
import com.ralrarix.motorfans.entity.shorttopic.ShortTopicEntity;
import com.ralrarix.motorfans.entity.shorttopic.ShortTopicPeopleRecEntity;
import com.ralrarix.motorfans.event.MotionLikeEvent;
import com.ralrarix.motorfans.event.MotionOperationEvent;
import com.ralrarix.motorfans.event.PubProgressEntity;
import com.ralrarix.motorfans.event.PublishMomentEntity;
import com.ralrarix.motorfans.event.travel.FollowPeopleEvent;
import com.ralrarix.motorfans.http.MyCallBack;
import com.ralrarix.motorfans.http.WebApi;
import com.ralrarix.motorfans.login.LoginActivity;
import com.ralrarix.motorfans.modules.home.bean.TempMomentEntity;
import com.ralrarix.motorfans.modules.home.moment.HomeMomentTagListActivity;
import com.ralrarix.motorfans.moment.entity.ShortTempEntity;
import com.ralrarix.motorfans.util.Check;
import com.ralrarix.motorfans.util.IntentUtil;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GroupFollowFragment extends NewBasePtrLoadMoreListFragment implements View.OnClickListener {
    /**
     * The two request codes tell onActivityResult whether a camera capture or a gallery pick is
     * returning.
     */
    private static final int REQUEST_CAPTURE_IMAGE = 100;
    private static final int REQUEST_SELECT_IMAGE = 101;
    /**
     * Temporary file created by openCamera and read when REQUEST_CAPTURE_IMAGE returns; if the
     * capture is cancelled and the file exists, it is deleted.
     */
    private File photoFile;

    /**
     * Created lazily in getListAdapter. Its data list is changed in place by the event handlers
     * and insertion routines, and each change is followed by notifyDataSetChanged.
     */
    MyFollowMomentAdapter adapter;
    @BindView(R.id.id_pb_progress)
    ProgressBar mPubProgress;
    @BindView(R.id.layout_failed)
    View mViewFailed;
    @BindView(R.id.tv_orange_toast)
    TextView mTextFailed;
    /**
     * Created in onCreate; it hides the publish-failure banner after a delay.
     */
    private Handler handler2;

    /**
     * Uid captured in onCreate. checkUserChanged compares it with the current login on each resume
     * and reloads the list when they differ.
     */
    private int currentUid;

    private View headerView;
    private Banner banner;
    private LinearLayout shortTopicLayout;
    private ImageView shortTopicOneImage;
    private ImageView shortTopicTwoImage;
    private ImageView shortTopicThreeImage;
    private TextView shortTopicOneName;
    private TextView shortTopicTwoName;
    private TextView shortTopicThreeName;
    private LinearLayout hotMomentLayout;
    private ImageView hotImageOne;
    private ImageView hotImageTwo;
    private ImageView hotImageThree;
    private ImageView hotImageFour;
    private ImageView hotImageFive;
    private ImageView hotImageSix;
    private ImageView hotImageSeven;
    private LinearLayout shortTopicOneLayout;
    private LinearLayout shortTopicTwoLayout;
    private LinearLayout shortTopicThreeLayout;
    private LinearLayout shortTopicFourLayout;
    private TextView shortTopicOneTag;
    private TextView shortTopicTwoTag;
    private TextView shortTopicThreeTag;
    /**
     * Holds the latest short-topic response. showShortTopic reads it, and taps on the hot images
     * pass it on.
     */
    private ShortTopicEntity shortTopicEntity;
    final String version = "1.3.0";
    /**
     * Resolves to "GroupFollowFragment1.3.0". Each successful page-1 response is stored under this
     * key and read back before the first network load, so a different version string makes an
     * older cached response unreachable.
     */
    final String cacheKey = "GroupFollowFragment" + version;

    public static GroupFollowFragment newInstance(){
        return new GroupFollowFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The @BindView fields must be bound to this layout before any event handler touches the
        // progress bar or the failure banner.
        View view = inflater.inflate(R.layout.fragment_home_focus, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // onDestroyView unregisters, so a recreated view registers again here. The check skips
        // this when the registration made in onCreate is still active.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Every header tap target is routed to onClick, which tells them apart by view id.
        view.findViewById(R.id.id_travel_into_p).setOnClickListener(this);
        shortTopicOneLayout = (LinearLayout) view.findViewById(R.id.ll_short_topic_one);
        shortTopicOneLayout.setOnClickListener(this);
        shortTopicTwoLayout = (LinearLayout) view.findViewById(R.id.ll_short_topic_two);
        shortTopicTwoLayout.setOnClickListener(this);
        shortTopicThreeLayout = (LinearLayout) view.findViewById(R.id.ll_short_topic_three);
        shortTopicThreeLayout.setOnClickListener(this);
        shortTopicFourLayout = (LinearLayout) view.findViewById(R.id.ll_short_topic_four);
        shortTopicFourLayout.setOnClickListener(this);
        view.findViewById(R.id.iv_hot_img_one).setOnClickListener(this);
        view.findViewById(R.id.iv_hot_img_two).setOnClickListener(this);
        view.findViewById(R.id.iv_hot_img_three).setOnClickListener(this);
        view.findViewById(R.id.iv_hot_img_four).setOnClickListener(this);
        view.findViewById(R.id.iv_hot_img_five).setOnClickListener(this);
        view.findViewById(R.id.iv_hot_img_six).setOnClickListener(this);
        view.findViewById(R.id.iv_hot_img_seven).setOnClickListener(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        currentUid = MyApplication.userInfo.getUid();
        handler2 = new Handler();
        EventBus.getDefault().register(this);
    }

    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SELECT_IMAGE) {
            if (resultCode == Activity.RESULT_OK && data != null && data.getStringArrayListExtra("k_p") != null) {
                goToPublishMoments(data.getStringArrayListExtra("k_p"));
            }
        } else if (requestCode == REQUEST_CAPTURE_IMAGE) {
            // A successful capture is first added to the device gallery, and its path is then
            // wrapped in a one-item list for publishing.
            if (resultCode == Activity.RESULT_OK) {
                if (photoFile != null) {
                    Utility.updateImage2DCIM(getActivity(), photoFile);
                    ArrayList<String> photos = new ArrayList<>();
                    photos.add(photoFile.getAbsolutePath());
                    goToPublishMoments(photos);
                }
            } else {
                // On a cancelled or failed capture, the empty temporary file is removed.
                if (photoFile != null && photoFile.exists()) photoFile.delete();
            }
        }
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        // Balances the registration made in onViewCreated, so that events are not delivered to a
        // view that has been torn down.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowPeopleEvent(FollowPeopleEvent peopleEvent){
        // An author id of 0 is a request to rebuild the recommended-people entry. This only
        // happens after the first moments load and when no load is running, so the list is not
        // replaced midway.
        if( peopleEvent.getAuthorId() == 0 ){ // 刷新推荐选择项
            if ( !mIsLoadingList && hasLoadedMoments){   // 不在网络加载中
                if( insertPeopleRecommend() ){
                    adapter.notifyDataSetChanged();
                }
            }

        }else {
            // For a real author id, every moment by that author and every recommended person with
            // that id takes the new follow type. The update is skipped during a load because the
            // list is about to be replaced.
            if (mIsLoadingList) {
                return;
            }

            boolean needUpdate = false;
            List<Object> dataList = adapter.getData();
            if (!Check.isListNullOrEmpty(dataList)) {
                for (Object object : dataList) {
                    if (object instanceof MotionEntity) {
                        MotionEntity motionEntity = (MotionEntity) object;
                        if (motionEntity.autherid == peopleEvent.getAuthorId()) {
                            motionEntity.followType = peopleEvent.getFollowType();
                            needUpdate = true;
                        }
                    } else if (object instanceof ShortTopicPeopleRecEntity) {
                        ShortTopicPeopleRecEntity recEntity = (ShortTopicPeopleRecEntity) object;
                        if (!Check.isListNullOrEmpty(recEntity.data)) {
                            for (ShortTopicPeopleRecEntity.People people : recEntity.data) {
                                if (people.followId == peopleEvent.getAuthorId()) {
                                    people.followType = peopleEvent.getFollowType();
                                    needUpdate = true;
                                }
                            }
                        }
                    }
                }

            }
            if (needUpdate) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMotionOperationEvent(MotionOperationEvent operationEvent){
        // A false operation flag reloads the whole list from page 1.
        if ( !operationEvent.getOperation() ){
            userChange();
        }
    }

    /**
     * Runs on each resume. A login or logout since the last check changes the uid, and the reload
     * then fetches the new user's feed.
     */
    private void checkUserChanged() {
        if (currentUid != MyApplication.userInfo.getUid()) {
            currentUid = MyApplication.userInfo.getUid();
            userChange();
        }
    }

    /**
     * With more than 10 items, scans the first 15 for the first RecommendTopic and moves it to
     * index 9; later occurrences, and any beyond index 14, stay where they are. Example: a topic
     * found at index 12 is removed and reinserted at 9. One found at 8 is removed, which shifts
     * the old index 9 down to 8, and is then added at 9.
     */
    private void moveRecommendTopicUp(){
        List<Object> dataList = adapter.getData();
        if (dataList.size() > 10) {
            int maxCheckCount = Math.min(dataList.size(), 15);
            for (int i = 0; i < maxCheckCount; i++) {
                Object object = dataList.get(i);
                if (object instanceof FollowMomentEntity.RecommendTopic) {
                    if( i==9 ) {
                        break;
                    }else {
                        dataList.add(9, dataList.remove(i));
                    }
                    break;
                }
            }
        }
    }

    // 返回数据是否有变动
    private boolean insertPeopleRecommend(){
        // Runs only when the adapter exists, the shared recommendation source has finished
        // refreshing and has a result. An existing entry is removed and reinserted at the same
        // index if the new data is non-empty, so it is either replaced or dropped. Both cases
        // return true.
        if ( adapter!=null && !GroupPeopleRecommend.getInstance().getRefreshing() && GroupPeopleRecommend.getInstance().getRecPeople()!=null){
            List<Object> dataList = adapter.getData();
            if ( dataList!=null ) {
                if (dataList.size() > 0) {
                    for (int i = 0; i < dataList.size(); i++) {
                        Object o = dataList.get(i);
                        if (o instanceof ShortTopicPeopleRecEntity) {
                            dataList.remove(i);
                            if (!Check.isListNullOrEmpty(GroupPeopleRecommend.getInstance().getRecPeople().data)) {
                                dataList.add(i, GroupPeopleRecommend.getInstance().getRecPeople());
                            }
                            return true;
                        }
                    }
                    // A new entry goes to index 4 when the list has at least 5 items, otherwise to
                    // index 0. Example: 20 moments put it in the fifth row; 3 moments put it
                    // first.
                    if (!Check.isListNullOrEmpty(GroupPeopleRecommend.getInstance().getRecPeople().data)) {
                        if (dataList.size() < 5) {
                            dataList.add(0, GroupPeopleRecommend.getInstance().getRecPeople());
                        } else {
                            dataList.add(4, GroupPeopleRecommend.getInstance().getRecPeople());
                        }
                        return true;
                    }
                    return false;
                } else {
                    // On an empty list, the entry becomes the only item.
                    if (!Check.isListNullOrEmpty(GroupPeopleRecommend.getInstance().getRecPeople().data)) {
                        dataList.add(GroupPeopleRecommend.getInstance().getRecPeople());
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMotionLikeEvent(MotionLikeEvent event){
        // Events are ignored while the list is empty or no user is logged in (uid 0).
        if ( adapter == null || adapter.getData()==null || adapter.getData().size() ==0 ) {
            return; // 不接收事件
        }
        if (MyApplication.userInfo.getUid() == 0) {
            return;
        }

        for ( Object object : mAdapterAction.getData() ){
            if ( object instanceof MotionEntity){
                MotionEntity entity = ((MotionEntity) object);
                // Moments are matched by id, so every copy of the liked moment in the list is
                // updated.
                if (entity.id == event.motionId) {
                    if ( event.isLike ){
                        // 点赞
                        Auther auther = new Auther();
                        auther.autherid = MyApplication.userInfo.getUid();
                        auther.autherimg = MyApplication.userInfo.getAvatar();
                        // The praise flag guards against counting a repeated like event twice. A
                        // like prepends the current user's avatar entry and adds one to the count.
                        if (( (MotionEntity) object).praise == 0) {
                            ((MotionEntity) object).praise = 1;
                            ((MotionEntity) object).praisecnt += 1;
                            ((MotionEntity) object).authers.add(0, auther);
                            adapter.notifyDataSetChanged();
                        }
                    }
                    else {
                        // 取消点赞
                        Iterator<Auther> iterator = ((MotionEntity) object).authers.iterator();
                        while (iterator.hasNext()) {
                            if (iterator.next().autherid == MyApplication.userInfo.getUid()) {
                                ((MotionEntity) object).praise = 0;
                                ((MotionEntity) object).praisecnt -= 1;
                                iterator.remove();
                                adapter.notifyDataSetChanged();
                                break;
                            }
                        }
                    }

                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPubProgressEntity(PubProgressEntity entity) {
        // Only type-0 progress is shown. Reaching 100 hides the bar again.
        if (entity.type == 0) {
            mPubProgress.setVisibility(View.VISIBLE);
            mPubProgress.setProgress(entity.currentProgress);
            if (entity.currentProgress == 100) {
                mPubProgress.setVisibility(View.GONE);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPublishMomentEntity(final PublishMomentEntity entity) {
        // Results that arrive while the fragment is stopped are dropped. A success reloads the
        // feed from page 1.
        if (!isStopped) {
            mPubProgress.setVisibility(View.GONE);
            if (entity.publishSuccess) {
                publishMomentSuccess();
                OrangeToast.showToast("动态发布成功！");
            } else {
                mViewFailed.setVisibility(View.VISIBLE);
                // An empty message falls back to a fixed failure text; otherwise ">>" is appended
                // to hint that the banner can be tapped.
                mTextFailed.setText(TextUtils.isEmpty(entity.msg) ? "动态发布失败" : entity.msg + " >>");
                mViewFailed.setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        mViewFailed.setVisibility(View.GONE);
                        // Tapping the banner opens the drafts screen for a logged-in user, or the
                        // login screen otherwise.
                        if (MyApplication.userInfo.getUid() > 0) {
                            DraftActivity.startActivity(getContext());
                        } else {
                            Intent intent =new Intent(getContext(), LoginActivity.class);
                            startActivity(intent);
                        }

                    }
                });
                // The banner hides itself after 10 * 1000 ms, which is 10 seconds.
                handler2.postDelayed(new Runnable() {
                    @Override public void run() {
                        mViewFailed.setVisibility(View.GONE);
                    }
                }, 10 * 1000);
                handler2.postDelayed(new Runnable() {
                    @Override public void run() {
                        mViewFailed.setVisibility(View.GONE);
                    }
                }, 10 * 1000);
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        Debug.i( "xxx", "GroupFollowFragment onHiddenChanged: "+ hidden);
        super.onHiddenChanged(hidden);
    }

    @Override public void setUserVisibleHint(boolean isVisibleToUser) {
        Debug.i( "xxx", "GroupFollowFragment setUserVisibleHint: "+ isVisibleToUser);
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override public void onResume() {
        // Cleared before super.onResume so publish results are accepted again as soon as the
        // fragment resumes.
        isStopped = false;
        super.onResume();
        Debug.i( "xxx", "GroupFollowFragment onResume");
        checkUserChanged();
    }

    /**
     * Set in onStop and cleared in onResume; onPublishMomentEntity checks it.
     */
    private boolean isStopped = false;
    @Override public void onStop() {
        isStopped = true;
        super.onStop();
    }

    @Override protected BaseAdapter getListAdapter() {
        // Created once, so repeated calls from the base class share the one list that the handlers
        // edit.
        if( adapter == null ){
            adapter = new MyFollowMomentAdapter();
        }

        return adapter;
    }

    // 首次加载进入
    boolean hasLoadedMoments;
    /**
     * A response with fewer than 20 moments is taken to be the last page.
     */
    private final int pageSize = 20;

    @Override protected void invokeListWebAPI() {
        // With no activity attached, the fragment stops listening for events and makes no request.
        if (getActivity() == null) {
            EventBus.getDefault().unregister(this);
        } else {
            // Page 1 is a full refresh, so the banner, hot moments and short topics are fetched
            // again each time.
            if (mPage == 1) {
                loadBanner();
                loadHotMoments();
                loadShortTopics();
                // Before the first network load completes, the cached page-1 response fills the
                // list. Parse errors in the cache are only logged.
                if (!hasLoadedMoments) {
                    String response = (String) SharePrefrenceUtil.getInstance().read(cacheKey, "");
                    if (!TextUtils.isEmpty(response)) {
                        FollowMomentEntity target;
                        try {
                            target = new Gson().fromJson(response, FollowMomentEntity.class);
                            if (!Check.isListNullOrEmpty(target.data)) {
                                mAdapterAction.clearData();
                                mAdapterAction.appendData(target.data);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                // Asks the shared recommendation source to refresh. insertPeopleRecommend skips
                // its work while the source reports that it is refreshing.
                GroupPeopleRecommend.getInstance().refreshGroupPeople(true);
            }

            // Page 1 is requested with id -1 and an empty dateline.
            int lastId = -1;
            String dateLine = "";

            if (mPage > 1) {
                List<Object> dataList = adapter.getData();
                if (!Check.isListNullOrEmpty(dataList)) {
                    try {
                        // 从末尾向前查找最后一条非热门动态
                        for (int i = dataList.size()-1; i >= 0; i-- ){
                            Object object = dataList.get(i);
                            if( object instanceof MotionEntity) {
                                MotionEntity motionEntity = (MotionEntity) object;
                                if (motionEntity.hot == 0) {
                                    lastId = motionEntity.id;
                                    dateLine = motionEntity.dateline + "";
                                    break;
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            WebApi.getMomentV50(mPage, "3", false, lastId, dateLine, "1", "", getListResponseCallback());
        }
    }

    @Override protected void initListAdapter() {
        // The header is inflated with no parent and attached to the list before the base class's
        // own adapter setup runs.
        headerView = LayoutInflater.from(getContext()).inflate(R.layout.app_head_focus, null);
        banner = (Banner) headerView.findViewById(R.id.fragment_banner);
        shortTopicLayout = (LinearLayout) headerView.findViewById(R.id.ll_short_topic);
        shortTopicOneImage = (ImageView) headerView.findViewById(R.id.iv_short_topic_one);
        shortTopicOneName = (TextView) headerView.findViewById(R.id.tv_short_topic_one);
        shortTopicTwoImage = (ImageView) headerView.findViewById(R.id.iv_short_topic_two);
        shortTopicTwoName = (TextView) headerView.findViewById(R.id.tv_short_topic_two);
        shortTopicThreeImage = (ImageView) headerView.findViewById(R.id.iv_short_topic_three);
        shortTopicThreeName = (TextView) headerView.findViewById(R.id.tv_short_topic_three);
        hotMomentLayout = (LinearLayout) headerView.findViewById(R.id.ll_hot_moment);
        hotImageOne = (ImageView) headerView.findViewById(R.id.iv_hot_img_one);
        hotImageTwo = (ImageView) headerView.findViewById(R.id.iv_hot_img_two);
        hotImageThree = (ImageView) headerView.findViewById(R.id.iv_hot_img_three);
        hotImageFour = (ImageView) headerView.findViewById(R.id.iv_hot_img_four);
        hotImageFive = (ImageView) headerView.findViewById(R.id.iv_hot_img_five);
        hotImageSix = (ImageView) headerView.findViewById(R.id.iv_hot_img_six);
        hotImageSeven = (ImageView) headerView.findViewById(R.id.iv_hot_img_seven);
        shortTopicOneTag = (TextView) headerView.findViewById(R.id.tv_short_topic_one_tag);
        shortTopicTwoTag = (TextView) headerView.findViewById(R.id.tv_short_topic_two_tag);
        shortTopicThreeTag = (TextView) headerView.findViewById(R.id.tv_short_topic_three_tag);

        mListView.addHeaderView(headerView);

        super.initListAdapter();

    }



    @Override protected MyCallBack getListResponseCallback() {
        return new MyCallBack() {
            @Override
            public void onSuccess(String response) {
                Debug.i("test", "getFollow resp: " + response);
                // Responses that arrive after the fragment is detached are ignored.
                if (isDetached()) {
                    return;
                }
                if (processResult(response, getActivity(), false)) {
                    List<Object> objectList = new ArrayList<>();
                    FollowMomentEntity target = new Gson().fromJson(response, FollowMomentEntity.class);
                    List<MotionEntity> motionEntityList = target.data;
                    if (!Check.isListNullOrEmpty(motionEntityList)) {
                        for (MotionEntity motionEntity : motionEntityList) {
                            objectList.add(motionEntity);
                        }
                    }

                    // Example: 20 moments give hasMore true; 13 moments, or a missing list, give
                    // false.
                    boolean hasMore = !(motionEntityList == null || motionEntityList.size() < pageSize);

                    // A page-1 success clears the old items and stores the raw response as the
                    // cache that invokeListWebAPI reads on the next cold start.
                    if (mPage == 1) {
                        adapter.clearData();
                        SharePrefrenceUtil.getInstance().keep(cacheKey, response);
                    }

                    if (!Check.isListNullOrEmpty(objectList)) {
                        // Only appends; the list is redrawn once, after all insertions below.
                        adapter.addDataOnly(objectList);
                    }


                    // After new moments are appended, the recommended-people entry is placed
                    // again. If that changed the list, the recommended topic is moved back to
                    // index 9.
                    if (insertPeopleRecommend()) {
                        moveRecommendTopicUp();
                    }


                    hasLoadedMoments = true;

                    if (mPage == 1) {
                        // The recommended topic is fetched for page 1 only and is inserted later,
                        // when its own response arrives.
                        loadRecommendTopic();
                    }

                    // The page number advances only on success, so a failed page is retried with
                    // the same number.
                    mPage++;

                    onListDataRequestSuccess();

                    adapter.notifyDataSetChanged();

                    // Reports to the load-more footer whether the list is empty and whether more
                    // pages exist.
                    mLoadMoreContainer.loadMoreFinish(mListAdapter.isEmpty(), hasMore);

                } else {
                    try {
                        // On a rejected response, the server message is shown if the body parses.
                        // If the parse yields null, no failure is reported; if it throws, a
                        // generic network error is shown instead.
                        SimpleResult simpleResult = Utility.getGson().fromJson(response, SimpleResult.class);
                        if (simpleResult != null) {
                            onListDataRequestFailure(2, simpleResult.getMessage());
                        }
                    } catch (Exception e) {
                        onListDataRequestFailure(2, getActivity().getString(R.string.network_error_try_again));
                    }
                }
            }

            @Override
            public void onError(int errorState, String errorMessage) {
                if (isDetached()) {
                    // Logs and does nothing once the fragment is detached, because the failure
                    // handling needs the attached views.
                    Debug.i(GroupFollowFragment.this.getLogTag(), getClass()
                            .getSimpleName() + " has detached to activity, do nothing");
                    return;
                }

                onListDataRequestFailure(errorState, errorMessage);
            }
        };
    }

    /**
     * Returns null because the custom callback above parses the response itself.
     */
    @Override protected SimpleResult getListJsonParserResult(String responseBody) {
        return null;
    }

    protected void onListDataRequestSuccess() {
        // Clears the loading flag that the event handlers check, ends pull-to-refresh when
        // refreshComplete() allows, and marks the list as needing data.
        mIsLoadingList = false;
        if (mPtrFrameLayout.isRefreshing() && refreshComplete()) {
            mPtrFrameLayout.refreshComplete();
        }
        mNeedLoadData = true;
    }

    @Override protected boolean parseHasListData(SimpleResult result) {
        // Returns false because parsing happens in the custom callback.
        return false;
    }

    @Override protected List<?> parseListData(SimpleResult result) {
        return null;
    }

    @Override protected boolean isInViewPager() {
        return true;
    }

    public void userChange() {
        // Reloads the list from page 1 through the base class.
        loadListData(true);
    }

    public void publishMomentSuccess() {
        loadListData(true);
    }

    private void loadBanner() {
        // Fetches banners. Only a non-empty list shows the banner; its picture URLs feed the
        // carousel and a tap opens the matching entry's link. A network error hides the banner.
        WebApi.getHomeBanner(4, new MyCallBack(){
            @Override public void onSuccess(String response) {
                if (processResult(response, getContext(), true)) {
                    HomeListBannerEntity bean = Utility.getGson().fromJson(response, HomeListBannerEntity.class);
                    final List<HomeListBannerEntity.Banner> banners = new ArrayList<>();
                    if (!Utility.isEmpty(bean.data)) {
                        banner.setVisibility(View.VISIBLE);
                        banners.addAll(bean.data);
                        List<String> images = new ArrayList<>();
                        for (int i = 0; i < banners.size(); i++) {
                            images.add(banners.get(i).pic);
                        }

                        banner.setBannerStyle(1);
                        banner.setIndicatorGravity(7);
                        banner.setImages(images);
                        banner.setImageLoader(new ImageLoader() {
                            @Override
                            public void displayImage(android.content.Context context, Object path, android.widget.ImageView imageView) {
                                loadBannerImage(context, path, imageView);
                            }

                            public void loadBannerImage(Context context, Object url, ImageView imageView){
                                // Loads the webp variant of each URL, center-cropped with 16-pixel
                                // rounded corners, but only when the context can still load
                                // images.
                                if(com.ralrarix.motorfans.common.utils.ImageLoader.Preconditions.canLoad(context)){
                                    GlideApp
                                            .with(context)
                                            .load(GlideUrlFactory.webp(url.toString()))
                                            .transforms(new CenterCrop(), new RoundedCorners(16))
                                            .placeholder(R.mipmap.article_details)
                                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                                            .into(imageView);
                                }
                            }

                            @Override
                            public ImageView createImageView(Context context) {
                                return new ImageView(context);
                            }
                        });

                        banner.setOnBannerListener(new OnBannerListener() {
                            @Override
                            public void OnBannerClick(int position) {
                                // The position indexes the same list the image URLs came from, so
                                // a tap opens the banner whose picture it is.
                                HomeListBannerEntity.Banner bannerData = banners.get(position);
                                BuriedPointUtil.upData(100004, MyApplication.userInfo.getUid(), bannerData.id + "", "");
                                IntentUtil.toIntent(getContext(), bannerData.link, bannerData.type);
                            }
                        });
                        // Each slide stays for 8 * 1000 ms, which is 8 seconds.
                        banner.setDelayTime(8 * 1000);
                        banner.start();
                    }
                }
            }

            @Override public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                banner.setVisibility(View.GONE);
            }
        });
    }

    private void loadRecommendTopic() {
        // Uses the first returned topic only. It is inserted at index 8 when the list has more
        // than 10 items, otherwise appended. Example: with 20 items it becomes the ninth row.
        WebApi.getHotTopicV150(1, 1, 4, new MyCallBack() {
            @Override
            public void onSuccess(String response) {
                if (processResult(response, getContext(), false)) {
                    ShortTempEntity bean = GsonUtil.fromJson(response, ShortTempEntity.class);
                    if (!Check.isListNullOrEmpty(bean.data)) {
                        FollowMomentEntity.RecommendTopic recommendTopic = BeanUtil.copyShortTopic2Recommend(bean.data.get(0));
                        if (recommendTopic != null) {
                            if (adapter.getData().size() > 10) {
                                adapter.getData().add(8, recommendTopic);
                            } else {
                                adapter.getData().add(recommendTopic);
                            }
                            adapter.notifyDataSetChanged();

                        }
                    }
                }
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
            }
        });
    }

    private void loadHotMoments() {
        WebApi.getMomentJingHuaList(new MyCallBack() {
            @Override
            public void onSuccess(String response) {
                if (processResult(response, getContext(), true)) {
                    TempMomentEntity bean = Utility.getGson().fromJson(response, TempMomentEntity.class);
                    // The grid is shown only when exactly 7 hot moments arrive; any other count
                    // hides it. The first image of each moment is used.
                    if (bean == null || bean.data.isEmpty() || bean.data.size() != 7) {
                        hotMomentLayout.setVisibility(View.GONE);
                    } else {
                        // First row: four squares, each a quarter of the screen width minus 37 dp.
                        // Example: 1080 px at density 3 gives (1080 - 111) / 4 = 242 px. Images
                        // two to four share one params object with a 3 dp left margin.
                        int w = ScreenUtil.getScreenWidth(getContext()) - Utility.dip2px(37);
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(w / 4, w / 4);
                        hotImageOne.setLayoutParams(layoutParams);
                        com.ralrarix.motorfans.common.utils.ImageLoader.Factory.with(getContext()).loadImg(hotImageOne, bean.data.get(0).image.get(0).imgOrgUrl, R.drawable.article_list);
                        layoutParams = new LinearLayout.LayoutParams(w / 4, w / 4);
                        layoutParams.setMargins(Utility.dip2px(3), 0, 0, 0);
                        hotImageTwo.setLayoutParams(layoutParams);
                        com.ralrarix.motorfans.common.utils.ImageLoader.Factory.with(getContext()).loadImg(hotImageTwo, bean.data.get(1).image.get(0).imgOrgUrl, R.drawable.article_list);
                        hotImageThree.setLayoutParams(layoutParams);
                        com.ralrarix.motorfans.common.utils.ImageLoader.Factory.with(getContext()).loadImg(hotImageThree, bean.data.get(2).image.get(0).imgOrgUrl, R.drawable.article_list);
                        hotImageFour.setLayoutParams(layoutParams);
                        com.ralrarix.motorfans.common.utils.ImageLoader.Factory.with(getContext()).loadImg(hotImageFour, bean.data.get(3).image.get(0).imgOrgUrl, R.drawable.article_list);
                        // Second row: three squares, each a third of the screen width minus 34 dp.
                        // Example: (1080 - 102) / 3 = 326 px. Images six and seven get the 3 dp
                        // left margin.
                        int w2 = ScreenUtil.getScreenWidth(getContext()) - Utility.dip2px(34);
                        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(w2 / 3, w2 / 3);
                        hotImageFive.setLayoutParams(layoutParams2);
                        com.ralrarix.motorfans.common.utils.ImageLoader.Factory.with(getContext()).loadImg(hotImageFive, bean.data.get(4).image.get(0).imgOrgUrl, R.drawable.article_list);
                        layoutParams2 = new LinearLayout.LayoutParams(w2 / 3, w2 / 3);
                        layoutParams2.setMargins(Utility.dip2px(3), 0, 0, 0);
                        hotImageSix.setLayoutParams(layoutParams2);
                        com.ralrarix.motorfans.common.utils.ImageLoader.Factory.with(getContext()).loadImg(hotImageSix, bean.data.get(5).image.get(0).imgOrgUrl, R.drawable.article_list);
                        hotImageSeven.setLayoutParams(layoutParams2);
                        com.ralrarix.motorfans.common.utils.ImageLoader.Factory.with(getContext()).loadImg(hotImageSeven, bean.data.get(6).image.get(0).imgOrgUrl, R.drawable.article_list);
                        hotMomentLayout.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    private void loadShortTopics() {
        WebApi.getHotShortTopicList(1, 3, new MyCallBack() {
            @Override
            public void onSuccess(String response) {
                // Fills the three slots from entries 0 to 2, the three requested. An empty list
                // hides the section; a slot past a shorter list's end is left blank.
                if (analyzeResult(response, "", false)) {
                    shortTopicEntity = new Gson().fromJson(response, ShortTopicEntity.class);
                    if (!Check.isListNullOrEmpty(shortTopicEntity.data)) {
                        showShortTopic(0, shortTopicOneLayout, shortTopicOneImage, shortTopicOneTag, shortTopicOneName);
                        showShortTopic(1, shortTopicTwoLayout, shortTopicTwoImage, shortTopicTwoTag, shortTopicTwoName);
                        showShortTopic(2, shortTopicThreeLayout, shortTopicThreeImage, shortTopicThreeTag, shortTopicThreeName);

                        shortTopicLayout.setVisibility(View.VISIBLE);
                    } else {
                        shortTopicLayout.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * Fills one short-topic slot from entry index. A slot past the list's end is made invisible
     * and loses its tag, so a tap on it does nothing.
     */
    private void showShortTopic(int index, LinearLayout layout, ImageView image, TextView tag, TextView name) {
        if (index >= shortTopicEntity.data.size()) {
            layout.setVisibility(View.INVISIBLE);
            layout.setTag(null);
            return;
        }
        ShortTopicEntity.ShortTopic topic = shortTopicEntity.data.get(index);
        layout.setVisibility(View.VISIBLE);
        // A topic without a logo shows the default background with the first character of its
        // title as the tag, so "Ride" shows "R". A topic with a logo clears the tag text.
        if (TextUtils.isEmpty(topic.logo)) {
            image.setImageResource(R.mipmap.s_topic_icon_bg);
            tag.setText(topic.title.substring(0, 1));
        } else {
            tag.setText("");
            GlideApp.with(getContext())
                    .load(GlideUrlFactory.webp(topic.logo))
                    .transforms(new CenterCrop(), new RoundedCorners(16))
                    .placeholder(R.mipmap.article_details)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(image);
        }
        // The title is wrapped in '#' marks, so "Ride" becomes "#Ride#".
        name.setText("#" + topic.title + "#");
        // The tag is read back in onClick to open the matching topic.
        layout.setTag(topic);
    }

    @Override public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_short_topic_one:
            case R.id.ll_short_topic_two:
            case R.id.ll_short_topic_three:
                // Short-topic slots open the topic named by the tag that showShortTopic stored. An
                // empty slot has a null tag, so tapping it does nothing.
                ShortTopicEntity.ShortTopic shortTopic = (ShortTopicEntity.ShortTopic) v.getTag();
                if (shortTopic != null) {
                    ShortTopicDetailActivity.startActivity(getContext(), shortTopic.title);
                }
                break;
            case R.id.ll_short_topic_four:
                //埋点--进入话题广场个数
                BuriedPointUtil.upData(301003, MyApplication.userInfo.getUid(), "", "");
                HotShortTopicListActivity.startActivity(getContext());
                break;
            case R.id.iv_hot_img_one:
            case R.id.iv_hot_img_two:
            case R.id.iv_hot_img_three:
            case R.id.iv_hot_img_four:
            case R.id.iv_hot_img_five:
            case R.id.iv_hot_img_six:
            case R.id.iv_hot_img_seven:
                // Every hot image opens the same tag list and passes whatever the latest
                // short-topic load stored.
                HomeMomentTagListActivity.actionStart(getContext(), shortTopicEntity);
                break;
            case R.id.id_travel_into_p:
                //埋点
                BuriedPointUtil.upData(302001);
                // Publishing requires login; otherwise the login screen opens first.
                if(!Utility.checkHasLogin() ){
                    Utility.startLogin( getContext());
                }else {
                    showPublishDialog();
                }
                break;
            default:
        }
    }


    private void showPublishDialog() {
        // The first button opens the camera and the second opens the gallery picker.
        DialogUtils.getForumMoreDialogAndEdit(getContext(), new DialogUtils.OnForumMoreAndEditClickListener() {
            @Override public void onClickRepot() {
                openCamera();
            }

            @Override public void onClickEdit() {
                chooseImage();
            }
        }, "拍照", "相册选择", true).show();
    }

    private void openCamera() {
        // Nothing happens unless the camera can be used. With no app that can handle the capture
        // intent, a no-camera toast is shown.
        if (Check.cameraIsCanUse()) {
            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            if (takePictureIntent.resolveActivity(getActivity().getPackageManager()) != null) {
                // The capture writes into this temporary jpg through EXTRA_OUTPUT, and
                // onActivityResult reads it back under REQUEST_CAPTURE_IMAGE.
                photoFile = FileUtils.createTmpImageFile(getActivity(), "jpg");
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
                startActivityForResult(takePictureIntent, REQUEST_CAPTURE_IMAGE);
            }else{
                OrangeToast.showToast(R.string.msg_no_camera);// 提示无相机
            }
        }
    }

    public void chooseImage() {
        // The picked paths return to onActivityResult under REQUEST_SELECT_IMAGE in the "k_p"
        // extra.
        SelectImageActivity.startActivityForResult(this, 9, false, REQUEST_SELECT_IMAGE);
    }

    public void goToPublishMoments(ArrayList<String> pics) {
        // Login is checked again because the camera and gallery results both arrive here after
        // leaving the app, and the login state may have changed in the meantime.
        if( !Utility.checkHasLogin() ){
            Utility.startLogin(getContext());
        }else {
            // Opens the publisher with empty text and the chosen image paths.
            QuickPublishActivity.newMotionPublish(getContext(), new MotionPublishData("", pics));
        }
    }

}
