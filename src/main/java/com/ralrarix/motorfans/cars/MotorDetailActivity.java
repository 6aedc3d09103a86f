/*
 * Shows one vehicle model's detail screen: it reads the model id and picture from the launching
 * Intent, asks MotorDetailPresenter for base info, favorite state and score labels, and fills the
 * views as the presenter calls back through MotorDetailContract.View. The arrival of base info
 * stores motorDetail, enables the compare button, refills the two config sticker views and starts
 * the recommendation query. Below that, a paged list of user posts is fetched directly through
 * WebApi; the next page is requested when the outer NestedScrollView reaches its bottom, guarded
 * by the loading and noMoreData flags. pageNo and the last loaded item's id and dateline act as
 * the paging cursor. EventBus subscribers, registered in onStart and unregistered in onDestroy,
 * keep publish progress, likes and follow states in step with the rest of the app.
 */
package com.ralrarix.motorfans.cars;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.Unbinder;

import com.zenderen.android.framework.CommonActivity;
import com.zenderen.android.log.L;
import com.zenderen.android.ui.StateView;
import com.zenderen.android.util.CommonUtil;
import com.zenderen.base.LoadMoreSupport;
import com.ralrarix.motorfans.MTMainActivity;
import com.ralrarix.motorfans.MyApplication;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.cars.adapter.MoyoushuoAdapter;
import com.ralrarix.motorfans.cars.mvp.MotorDetailContract;
import com.ralrarix.motorfans.cars.mvp.MotorDetailPresenter;
import com.ralrarix.motorfans.cars.view.MotorDetailStickerView;
import com.ralrarix.motorfans.cars.vo.MotorTagLabel;
import com.ralrarix.motorfans.common.base.adapter.RvAdapter;
import com.ralrarix.motorfans.common.base.adapter.data.DataSet;
import com.ralrarix.motorfans.common.ui.OrangeToast;
import com.ralrarix.motorfans.common.ui.share.More;
import com.ralrarix.motorfans.common.ui.widget.AutoFlowLayout;
import com.ralrarix.motorfans.common.utils.ActivityCollector;
import com.ralrarix.motorfans.common.utils.DisplayUtils;
import com.ralrarix.motorfans.common.utils.ImageLoader;
import com.ralrarix.motorfans.common.utils.SharePrefrenceUtil;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.edit.QuickPublishActivity;
import com.ralrarix.motorfans.edit.po.MotorPublishData;
import com.ralrarix.motorfans.edit.po.PublishResultEvent;
import com.ralrarix.motorfans.entity.Auther;
import com.ralrarix.motorfans.entity.CarBriefDetail;
import com.ralrarix.motorfans.entity.GroupMotionEntity;
import com.ralrarix.motorfans.entity.MotionEntity;
import com.ralrarix.motorfans.entity.SimpleResult;
import com.ralrarix.motorfans.entity.base.ItemEntity;
import com.ralrarix.motorfans.entity.car.PraiseLabelEntity;
import com.ralrarix.motorfans.event.MotionLikeEvent;
import com.ralrarix.motorfans.event.PubProgressEntity;
import com.ralrarix.motorfans.event.PublishMomentEntity;
import com.ralrarix.motorfans.event.travel.FollowPeopleEvent;
import com.ralrarix.motorfans.home.WebActivity;
import com.ralrarix.motorfans.http.MyCallBack;
import com.ralrarix.motorfans.http.WebApi;
import com.ralrarix.motorfans.modules.carbarn.compare.pool.CarCompareCandidatesActivity;
import com.ralrarix.motorfans.modules.carbarn.compare.result.entity.CarDetailEntity;
import com.ralrarix.motorfans.search.essay.EssayItemEntityDVRelation;
import com.ralrarix.motorfans.util.Check;
import com.ralrarix.motorfans.util.Transformation;
import com.ralrarix.motorfans.view.FollowView;
import com.ralrarix.motorfans.view.RatingStarView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Function:车型详情页面
 */

public class MotorDetailActivity extends CommonActivity implements CarEvent, MotorDetailContract.View {

    /**
     * Created once in initPresenter with this activity as its view and released in onDestroy; call
     * sites check it for null before use.
     */
    MotorDetailPresenter presenter;

    /**
     * Intent extra keys written by Starter.start and read back in initView; both sides must use
     * the same constants.
     */
    private static final String EXTRA_ID = "args_id";
    private static final String EXTRA_PIC = "args_pic";

    @BindView(R.id.img_motor)
    ImageView imgMotor;
    @BindView(R.id.id_title)
    TextView idTitle;
    @BindView(R.id.id_right_title)
    TextView toolbarRightTitle;
    @BindView(R.id.id_right)
    ImageView imgMore;
    @BindView(R.id.id_title_img)
    ImageView idTitleImg;
    @BindView(R.id.btn_reset)
    TextView btnReset;
    @BindView(R.id.iv_share)
    ImageView iv_share;
    @BindView(R.id.tv_comment)
    TextView tv_comment;
    @BindView(R.id.right)
    LinearLayout right;
    @BindView(R.id.id_back)
    ImageView imgBack;

    @BindView(R.id.line)
    View line;
    @BindView(R.id.layout_toolbar)
    RelativeLayout layoutToolbar;

    @BindView(R.id.id_pb_progress)
    ProgressBar mPubProgress;

    @BindView(R.id.text_pic_num)
    TextView textPicNum;

    @BindView(R.id.ratingStarView)
    RatingStarView ratingStarView;

    @BindView(R.id.layout_autoflow)
    AutoFlowLayout layoutAutoflow;

    @BindView(R.id.text_title)
    TextView textTitle;
    @BindView(R.id.text_tag_status)
    TextView textTagStatus;
    @BindView(R.id.text_tag)
    TextView textTag;
    @BindView(R.id.text_price)
    TextView textPrice;
    @BindView(R.id.text_price_desc)
    TextView textPriceDesc;

    @BindView(R.id.text_appraise)
    TextView textAppraise;
    @BindView(R.id.text_follow)
    FollowView textFollow;

    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    /**
     * In-page config strip that scrolls with the content; layoutConfigFixed is a second copy that
     * updateStickerVisibility shows under the toolbar once this one scrolls up behind it.
     */
    @BindView(R.id.layout_config)
    MotorDetailStickerView layoutConfig;
    @BindView(R.id.layout_config_fixed)
    MotorDetailStickerView layoutConfigFixed;

    //------------------------------- 摩友说 --------------------------------------
    @BindView(R.id.layout_moyoushuo)
    LinearLayout layoutMoyoushuo;
    @BindView(R.id.stateView_moyoushuo)
    FrameLayout frameLayoutMoyoushuo;
    @BindView(R.id.rv_moyoushuo)
    RecyclerView rvMoyoushuo;
    /**
     * Adapter for the user post list; it is wrapped by loadMoreSupport, and that wrapper is what
     * the RecyclerView actually displays.
     */
    MoyoushuoAdapter moyoushuoAdapter;
    StateView stateView;
    LoadMoreSupport loadMoreSupport;
    /**
     * True while a scroll-triggered page request is in flight; onSuccess and onError both clear it
     * so the next bottom reach can request again.
     */
    private boolean loading;
    /**
     * Set once a short or empty later page arrives; it stops scroll-triggered loads until a
     * successful publish resets it.
     */
    private boolean noMoreData;
    /**
     * One-based page number for the next request; it only grows after a page of 20 or more items,
     * so a short last page is never skipped.
     */
    int pageNo=1;
    // -------------------------------- 推荐车型 -------------------------------------
    @BindView(R.id.rv_recommend)
    RecyclerView rvRecommend;
    @BindView(R.id.layout_recommend_info)
    LinearLayout layoutRecommendInfo;
    /**
     * Backs recommendAdapter; each non-empty result from onGetRecommendList is appended to it.
     */
    private DataSet.ListDataSet recommendDataSet;
    private RvAdapter recommendAdapter;

    /**
     * Kept as a string from the Intent; every presenter call receives it, and it is parsed to int
     * for the photo gallery and the recommendation query.
     */
    String motorId;//车型id
    String motorPic;

    /**
     * Stays null until showMotorBaseInfo runs; click handlers that need it check it first, so taps
     * before loading finishes do nothing beyond reporting the event.
     */
    CarDetailEntity motorDetail;

    Unbinder unbinder;

    @Override
    protected int setContentViewId() {
        return R.layout.activity_motor_detail;
    }

    @Override
    protected void initView() {
        // The presenter must exist before the listeners are wired and before initData issues its
        // requests.
        initPresenter();
        // The extras are read before the toolbar and list setup because those listeners and the
        // first post list request all use motorId.
        if (getIntent() != null) {
            motorId = getIntent().getStringExtra(EXTRA_ID);
            motorPic = getIntent().getStringExtra(EXTRA_PIC);
        }
        initToolbar();
        // motorDetail is still null at this point, so both sticker views get null data now and are
        // filled again from showMotorBaseInfo.
        refreshStickerViews();
        initListener();
        initRecommendList();
        // Besides building the list views, this also sends the request for the first page of
        // posts.
        initMoyoushuoView();

    }


    @Override
    protected void initData(Bundle savedInstanceState) {
        if (presenter != null) {
            // Passes an event code and the id to the presenter, then starts three independent
            // requests whose results arrive through showMotorBaseInfo, isMyFavorite and
            // onGetMotorScoreLabels.
            presenter.updateEvent("P_40072",motorId);
            presenter.getMotorBaseInfo(motorId);
            presenter.isFavorite(motorId);
            presenter.getMotorScoreLabels(motorId);
        }
    }

    private void refreshStickerViews() {
        // The pinned copy starts hidden and only appears once scrolling moves the in-page strip
        // under the toolbar.
        layoutConfigFixed.setVisibility(View.GONE);
        layoutConfigFixed.setNoMargin();
        layoutConfigFixed.setBackground(R.drawable.bg_26262a_radius_4);
        if (layoutConfigFixed != null) {
            layoutConfigFixed.setData(motorDetail);
        }

        if (layoutConfig != null) {
            layoutConfig.setData(motorDetail);
        }
    }

    private void initMoyoushuoView() {
        // Each guard makes the setup happen only once, so calling this again after a successful
        // publish reuses the StateView, adapter and RecyclerView and only repeats the list
        // request.
        if (stateView == null) {
            stateView = StateView.bind(frameLayoutMoyoushuo);
        }
        if (moyoushuoAdapter == null) {
            moyoushuoAdapter = new MoyoushuoAdapter();
            // LoadMoreSupport wraps the adapter, and its footer states (loading, no more, ended)
            // are driven from loadMoyoushuoList and the scroll listener.
            loadMoreSupport = LoadMoreSupport.attachedTo(rvMoyoushuo).withAdapter(moyoushuoAdapter);
            LinearLayoutManager manager=new LinearLayoutManager(context);
            manager.setSmoothScrollbarEnabled(true);
            manager.setAutoMeasureEnabled(true);
            rvMoyoushuo.setLayoutManager(manager);

            DividerItemDecoration decoration=new DividerItemDecoration(context,DividerItemDecoration.VERTICAL);
            decoration.setDrawable(ContextCompat.getDrawable(context,R.drawable.general_divider_1));
            rvMoyoushuo.addItemDecoration(decoration);

            rvMoyoushuo.setAdapter(loadMoreSupport.getAdapter());
            rvMoyoushuo.setHasFixedSize(true);
            // Nested scrolling is off so the list moves with the outer NestedScrollView; paging is
            // therefore triggered by that scroll view's listener rather than by the RecyclerView
            // itself.
            rvMoyoushuo.setNestedScrollingEnabled(false);
        }

        loadMoyoushuoList();
    }

    private void loadMoyoushuoList() {
        // The first page sends -1 and an empty time as its cursor; later pages send the last
        // loaded item's id and dateline. For example, after a first page of 20 posts, page 2 sends
        // the 20th post's id and time. The adapter is never empty here when pageNo exceeds 1,
        // because pageNo only grows after a page with items.
        int lastId=-1;
        String lastTime="";
        if (pageNo>1) {
            lastId=moyoushuoAdapter.getData().get(moyoushuoAdapter.getData().size()-1).id;
            lastTime=moyoushuoAdapter.getData().get(moyoushuoAdapter.getData().size()-1).dateline+"";
        }
        WebApi.getMoyoushuoList(pageNo,motorId,"3",false,lastId,"3","",lastTime,new MyCallBack() {
            // Set from the parsed response and used to choose between the empty-result branch and
            // the append branch.
            boolean hasData;
            @Override
            public void onSuccess(String response) {
                // The flag is cleared before parsing, so even a response that processResult
                // rejects still lets the next scroll retry.
                loading=false;
                if (processResult(response, context, false)) {
                    final SimpleResult result = Utility.getGson().fromJson(response, GroupMotionEntity.class);
                    hasData = parseHasListData(result);

                    if (!hasData) {
                        // An empty first page shows the empty-state view with its message; an
                        // empty later page means the end of the list was reached exactly, so the
                        // footer switches to no more.
                        if (pageNo == 1) {
                            if (stateView!=null) {
                                stateView.setEmptyViewStyle("还没有新的摩友说哦，快来参与吧！",R.drawable.qsy_no_drafts);
                                stateView.showEmpty();
                            }

                        } else {
                            if (stateView!=null) {
                                stateView.showContent();
                            }
                            noMoreData = true;
                            loadMoreSupport.setNoMore();
                            rvMoyoushuo.getAdapter().notifyDataSetChanged();
                        }
                    } else {
                        if (layoutMoyoushuo!=null) {
                            layoutMoyoushuo.setVisibility(View.VISIBLE);
                        }
                        // Page 1 clears earlier items, so the reload after a publish replaces the
                        // list instead of appending duplicates.
                        if (pageNo == 1) {
                            moyoushuoAdapter.clearAll();
                        }

                        if (hasData) {
                            List<MotionEntity> list = parseListData(result);
                            if (stateView!=null) {
                                stateView.showContent();
                            }
                            List<MotionEntity> list1 = new ArrayList<>();
                            // Each post whose followType is 2 gets its follow button shown, and
                            // its link is cleared before it is added to the adapter.
                            for (MotionEntity entity : list) {
                                if (entity.followType==2) {
                                    entity.showFollow=true;
                                }
                                entity.link=null;
                                list1.add(entity);
                            }
                            // A page with fewer than 20 items is treated as the last one. For
                            // example, 13 items are appended, noMoreData is set and pageNo stays
                            // put; with 20 items the footer ends its loading state and pageNo
                            // moves on.
                            if (!Check.isListNullOrEmpty(list) && list.size() < 20) {
                                noMoreData = true;

                                moyoushuoAdapter.addAll(list1);
                                loadMoreSupport.setNoMore();
                                if (rvMoyoushuo!=null&&rvMoyoushuo.getAdapter()!=null) {
                                    rvMoyoushuo.getAdapter().notifyDataSetChanged();
                                }

                            } else {
                                moyoushuoAdapter.addAll(list1);
                                loadMoreSupport.endLoadMore();
                                pageNo++;
                            }
                        }
                    }
                }
            }

            @Override
            public void onError(int errorState, String errorMsg) {
                loading=false;
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
            }
        });
    }

    protected boolean parseHasListData(SimpleResult result) {
        // The response was parsed as GroupMotionEntity, so this cast holds; null or empty data
        // counts as no data.
        GroupMotionEntity entity = (GroupMotionEntity) result;
        return entity.data != null && !entity.data.isEmpty();
    }

    protected List<MotionEntity> parseListData(SimpleResult result) {
        // Returns the same list object held by the parsed result; the caller copies the entries
        // into a new list after adjusting them.
        return ((GroupMotionEntity)result).data;

    }

    @Override
    public void initToolbar() {
        // Hides the toolbar divider and switches the back arrow to the white icon.
        line.setVisibility(View.GONE);
        imgBack.setImageResource(R.mipmap.ic_back_w);

        tv_comment.setVisibility(View.VISIBLE);

        //toolbar
        imgBack.setVisibility(View.VISIBLE);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the event before finishing, so it is sent even though the activity
                // closes right after.
                presenter.updateEvent("A_400720128",motorId);
                finish();
            }
        });

        toolbarRightTitle.setVisibility(View.VISIBLE);
        toolbarRightTitle.setBackgroundResource(R.drawable.bg_btn_car_dealers);
        toolbarRightTitle.setTextColor(ContextCompat.getColor(this,R.color.ffa727_to_ff8400));
        toolbarRightTitle.setText(getString(R.string.motor_detail_btn_diff));
        // Compare stays disabled until showMotorBaseInfo enables it, because navigate2ComparePage
        // builds its argument from motorDetail.
        toolbarRightTitle.setEnabled(false);
        toolbarRightTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (presenter != null) {
                    presenter.updateEvent("A_400720130",motorId);
                }
                if (motorDetail != null) {
                    navigate2ComparePage();
                }
            }
        });

        imgMore.setVisibility(View.VISIBLE);
        imgMore.setImageResource(R.drawable.icon_more);
        // The toolbar more button opens the share sheet with the extra brand action, while
        // iv_share opens it without.
        imgMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //分享
                showShareDialog(true);
            }
        });

    }

    private void showShareDialog(boolean showBrand) {
        if (motorDetail != null) {
            // When brand info is missing the brand name becomes an empty string, so the title and
            // content are built without a brand.
            String brandName = motorDetail.getBrandInfo() == null ? "" : motorDetail.getBrandInfo().getBrandName();
            String title = TextUtils.concat(brandName, motorDetail.getGoodName(), "的详情介绍——来源于摩托迷").toString();
            // The content joins brand, name and price, and appends the vehicle type only when attr
            // is present.
            String content = TextUtils.concat("这辆", brandName, motorDetail.getGoodName(), "售价", motorDetail.getGoodPrice() + "", "元，是一款"+(motorDetail.getAttr() == null ? "" : motorDetail.getAttr().getGoodType())).toString();
            // The share link is built from motorId with a share flag, and the model's main picture
            // is used as the share image.
            More more = More.of(new More.ShareConfig(title, content, motorDetail.getGoodPic(), "https://wap.vehiclehub.example/vehicle-details/" + motorId + "?share=true"));
            if (showBrand) {
                more.addAction(new More.ActionConfig(R.drawable.icon_brand, "查看品牌", new More.ActionClickListener() {
                    @Override
                    public void onClick() {
                        if (presenter != null) {
                            presenter.updateEvent("A_400720146",motorId);
                        }
                        if (motorDetail.getBrandInfo() != null) {
                            try {
                                int id = motorDetail.getBrandInfo().getBrandId();
                                // Only a positive brand id opens the brand story page; any
                                // exception here is printed and swallowed, so a bad brand record
                                // does not crash the tap.
                                if (id > 0) {
                                    WebActivity.startActivity(context, "https://wap.vehiclehub.example/brand-story/" + id, "品牌故事");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }));
            }
            more.show(this);
        }
    }

    @Override
    public void initPresenter() {
        if (presenter == null) {
            presenter = new MotorDetailPresenter(this);
        }
    }

    @Override
    public void initListener() {

        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            // Both heights are measured once when the listener is created; the toolbar height is a
            // fixed 44dp converted to pixels.
            final int statusBarHeight = DisplayUtils.getStatusBarHeight(context);
            final int toolbarHeight = DisplayUtils.convertDpToPx(context, 44);
            int scrollOffset;

            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Runs on every scroll event so the pinned config copy appears or hides as soon as
                // the in-page strip crosses the toolbar edge.
                updateStickerVisibility(statusBarHeight, toolbarHeight);

                // 滑到底部时加载下一页摩友说
                if(!scrollView.canScrollVertically(1)){
                    // canScrollVertically(1) is false only when the view cannot scroll further
                    // down; the two flags keep to one request in flight and none after the last
                    // page.
                    L.d("bottom", "canScrollVertically bottom!!");
                    if (!noMoreData&&!loading) {
                        loading=true;
                        loadMoreSupport.showLoading();
                        loadMoyoushuoList();
                    }
                }
            }
        });

        textFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Following or unfollowing needs a login; the button's state changes only after
                // the presenter reports success through addMyFavoriteSuccess or
                // removeMyFavoriteSuccess. Any other status does nothing.
                if (textFollow.getStatus() == FollowView.FOLLOWED) {
                    if (Utility.checkHasLogin()) {
                        if (presenter != null) {
                            presenter.updateEvent("A_400720133",motorId);
                            presenter.removeMyFavorite(motorId);
                        }
                    } else {
                        Utility.startLogin(context);
                    }

                } else if (textFollow.getStatus() == FollowView.UNFOLLOW) {

                    if (Utility.checkHasLogin()) {
                        if (presenter != null) {
                            presenter.updateEvent("A_400720132",motorId);
                            presenter.addMyFavorite(motorId);
                        }
                    } else {
                        Utility.startLogin(context);
                    }
                }
            }
        });

        textAppraise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (presenter != null) {
                    presenter.updateEvent("A_400720138",motorId);
                }
                if (motorDetail != null) {
                    // Builds the header for the rating page from motorDetail, using -1 and an
                    // empty name when brand info is missing; request code 0 is what
                    // onActivityResult matches to reload the labels.
                    PraiseLabelEntity.CarHead head = new PraiseLabelEntity.CarHead();
                    head.brandId = motorDetail.getBrandInfo() == null ? -1 : motorDetail.getBrandInfo().getBrandId();
                    head.brandName = motorDetail.getBrandInfo() == null ? "" : motorDetail.getBrandInfo().getBrandName();
                    head.goodPic = motorDetail.getGoodPic();
                    head.id = motorDetail.getGoodId();
                    head.isOnSale = motorDetail.isOnSale();
                    head.name = motorDetail.getGoodName();
                    head.price = motorDetail.getGoodPrice() + "";

                    CarPraiseActivity.startSelfForResult(MotorDetailActivity.this.context, Utility.toJson(head), 0);
                }
            }
        });

        imgMotor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (presenter != null) {
                    presenter.updateEvent("A_400720131",motorId);
                }
                if (motorDetail != null) {
                    //导航至车型图库
                    String title = getMotorName();

                    // Integer.valueOf throws NumberFormatException if motorId is not numeric.
                    MotorPhotosActivity.newInstance(context, Integer.valueOf(motorId), title);
                }
            }
        });

        tv_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (presenter != null) {
                    presenter.updateEvent("A_400720143",motorId);
                }
                // A guest is sent to login first; a logged-in user reaches the quick publish page
                // only once motorDetail has loaded.
                if (!Utility.checkHasLogin()) {
                    Utility.startLogin(context);
                } else if (motorDetail != null) {
                    String title = getMotorName();
                    QuickPublishActivity.newMotorPublish(context,new MotorPublishData(title,motorId,motorDetail.goodPic));
                }
            }
        });

        iv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (presenter != null) {
                    presenter.updateEvent("A_400720144",motorId);
                }
                showShareDialog(false);
            }
        });
    }

    @NonNull
    private String getMotorName() {
        // Callers check motorDetail for null before calling this.
        return motorDetail.getMotorName();
    }

    /**
     * Compares the in-page strip's top, in window coordinates, with the toolbar's bottom edge
     * (status bar plus toolbar). For example, with a 72px status bar and a 132px toolbar the
     * threshold is 204: a top at 180 shows the pinned copy and a top at 300 hides it. The isShown
     * checks skip visibility changes that are already in effect.
     */
    private void updateStickerVisibility(int statusBarHeight, int toolbarHeight) {
        if (layoutConfig != null) {
            int[] loc = new int[2];
            layoutConfig.getLocationInWindow(loc);
            if (loc[1] <= statusBarHeight + toolbarHeight && !layoutConfigFixed.isShown()) {
                layoutConfigFixed.setVisibility(View.VISIBLE);
            } else if (loc[1] > statusBarHeight + toolbarHeight && layoutConfigFixed.isShown()) {
                layoutConfigFixed.setVisibility(View.GONE);
            }
        }
    }

    private void initRecommendList() {
        // Same setup as the post list: it scrolls with the outer NestedScrollView and has no
        // paging of its own.
        LinearLayoutManager manager=new LinearLayoutManager(context);
        manager.setSmoothScrollbarEnabled(true);
        manager.setAutoMeasureEnabled(true);
        rvRecommend.setLayoutManager(manager);
        rvRecommend.setHasFixedSize(true);
        rvRecommend.setNestedScrollingEnabled(false);
        recommendDataSet = new DataSet.ListDataSet();
        // The registered relation tells the data set how to bind recommended items to item views.
        recommendDataSet.registerDVRelation(new EssayItemEntityDVRelation(getContext()));
        recommendAdapter = new RvAdapter(recommendDataSet);
        rvRecommend.setAdapter(recommendAdapter);

        DividerItemDecoration decoration=new DividerItemDecoration(context,DividerItemDecoration.VERTICAL);
        decoration.setDrawable(ContextCompat.getDrawable(context,R.drawable.listview_divider));
        rvRecommend.addItemDecoration(decoration);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 0, used when starting the rating page, is handled; a successful return
        // reloads the score and labels.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 0:
                    if (presenter != null) {
                        presenter.getMotorScoreLabels(motorId);
                    }
                    break;
            }
        }
    }

    public static class Starter {
        public static void start(Context context, String title, String motorId, String motorPic) {
            Intent starter = new Intent(context, MotorDetailActivity.class);
            starter.putExtra(EXTRA_ID, motorId);
            starter.putExtra(EXTRA_PIC, motorPic);
            // The Intent is only started when something resolves it, so a missing target does not
            // throw.
            if (starter.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(starter);
            }
        }
    }


    /**
     * 发布进度更新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPubProgressEntity(PubProgressEntity pubProgressEntity) {
        // Only type 0 events move the bar; reaching 100 hides it again.
        if (pubProgressEntity.type == 0) {
            mPubProgress.setVisibility(View.VISIBLE);
            mPubProgress.setProgress(pubProgressEntity.currentProgress);
            if (pubProgressEntity.currentProgress == 100) {  //直到上传完成
                mPubProgress.setVisibility(View.GONE);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPublishMomentEntity(PublishMomentEntity entity) {
        // The bar is hidden whatever the outcome. On success the paging state is reset to page 1,
        // and initMoyoushuoView reuses the existing views and reloads the first page, which clears
        // the old items.
        mPubProgress.setVisibility(View.GONE);
        if (entity.publishSuccess) {
            OrangeToast.showToast("动态发布成功！");
            pageNo=1;
            noMoreData=false;
            if (loadMoreSupport != null) {
                loadMoreSupport.reset();
            }
            initMoyoushuoView();
        } else {
            OrangeToast.showToast("动态发布失败！");
        }

    }

    @Override
    protected void onDestroy() {
        // Matches the registration done in onStart.
        EventBus.getDefault().unregister(this);

        if (unbinder != null) {
            unbinder.unbind();
        }
        if (presenter != null) {
            presenter.onDestroy();
        }

        // When ActivityCollector reports no MTMainActivity, the main activity is started before
        // this one finishes, so the main screen is launched again.
        if (ActivityCollector.isActivityExist(MTMainActivity.class)) {
            finish();
        } else {
            // 如果栈中无MTMainActivity，则重新启动MTMainActivity
            Intent intent = new Intent(this, MTMainActivity.class);
            startActivity(intent);
            finish();
        }
        super.onDestroy();
    }

    @SuppressLint("StringFormatInvalid")
    @Override
    public void showMotorBaseInfo(CarDetailEntity data) {
        if (data != null) {
            // Stored first, since the click handlers and the recommendation query read it.
            this.motorDetail = data;

            if (presenter != null) {
                // The recommendation query needs fid from the loaded detail, so it can only start
                // here; motorId is converted with CommonUtil.toInt.
                presenter.queryRecommendation(CommonUtil.toInt(motorId), motorDetail.fid+"");
            }

            //车型信息获取成功后启用对比按钮
            if (toolbarRightTitle != null) {
                toolbarRightTitle.setEnabled(true);
            }

            // This second refresh fills the sticker views with real data, replacing the null set
            // during initView.
            refreshStickerViews();
            if (imgMotor != null) {
                //车型主图
                ImageLoader.Factory.with(this).loadImg(imgMotor, data.getGoodPic(), -1);
            }
            //车名
            if (textTitle != null) {
                textTitle.setText(TextUtils.concat(Utility.isNull(data.getBrandInfo() == null ? "" : data.getBrandInfo().getBrandName()), " ", data.getGoodName()));
            }

            //车型销售状态
            if (textTagStatus != null) {
                // The sale status tag is only visible for models that are not on sale.
                textTagStatus.setVisibility(data.isOnSale() ? View.GONE : View.VISIBLE);
                textTagStatus.setText(data.getSaleStatus());
            }

            //动力形式显示
            if (data.getAttr() != null) {
                // An empty cylinder value hides and clears the tag; when attr itself is null the
                // tag is left untouched.
                if (TextUtils.isEmpty(data.getAttr().getGoodCylinder())) {

                    //如果为空不显示
                    if (textTag != null) {
                        textTag.setVisibility(View.GONE);
                        textTag.setText(null);
                    }

                } else {
                    //如果不为空则显示
                    if (textTag != null) {
                        textTag.setVisibility(View.VISIBLE);
                        textTag.setText(data.getAttr().getGoodCylinder());
                    }

                }
            }

            //显示价格说明
            textPriceDesc.setVisibility(View.VISIBLE);

            //价格没有的时候显示待定价
            if (data.getGoodPrice() <= 0) {
                if (textPrice != null) {
                    textPrice.setText(getString(R.string.motor_base_info_no_price));
                }
            } else {
                if (textPrice != null) {
                    //价格显示处理大小
                    String priceStr = getString(R.string.motor_base_info_price, Transformation.getPriceStr(data.getGoodPrice()));

                    // Everything from index 1 to the end is drawn at 1.5 times size while the
                    // first character keeps its normal size; for a 10-character string, characters
                    // 1 to 9 are enlarged.
                    SpannableString spannableString = new SpannableString(priceStr);
                    RelativeSizeSpan relativeSizeSpan = new RelativeSizeSpan(1.5f);
                    spannableString.setSpan(relativeSizeSpan, 1, priceStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                    textPrice.setText(spannableString);
                }
            }

            //车型图集个数
            if (textPicNum != null) {
                // Zero or fewer images falls back to the no-price string resource; otherwise the
                // count fills the total pictures format.
                textPicNum.setText(data.getTotalImgs() <= 0 ? getString(R.string.motor_base_info_no_price) : getString(R.string.motor_base_info_total_pics, data.getTotalImgs()));
            }
        }
    }


    @Override
    public void isMyFavorite(boolean isFavorite) {
        // Sets the follow button's starting state from the presenter's favorite check.
        if (textFollow != null) {
            if (isFavorite) {
                textFollow.setStatus(FollowView.FOLLOWED);
            } else {
                textFollow.setStatus(FollowView.UNFOLLOW);
            }
        }
    }

    @Override
    public void addMyFavoriteSuccess() {
        if (textFollow != null) {
            // The toast and the stored refresh flag are only set when the follow view is still
            // bound.
            textFollow.setStatus(FollowView.FOLLOWED);
            OrangeToast.showToast("关注成功");
            //标记列表需要刷新
            SharePrefrenceUtil.getInstance().keep("refresh",true);
        }
    }

    @Override
    public void removeMyFavoriteSuccess() {
        if (textFollow != null) {
            textFollow.setStatus(FollowView.UNFOLLOW);
            OrangeToast.showToast("已取消关注");
            //标记列表需要刷新
            SharePrefrenceUtil.getInstance().keep("refresh",true);
        }
    }

    /**
     * 摩友说关注刷新广播！
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowPeopleEvent(FollowPeopleEvent followPeopleEvent) {
        // Every post by the event's author gets the new followType, and its row is redrawn at the
        // index of its first equal element in the list.
        List<MotionEntity> motionEntityList = moyoushuoAdapter.getData();
        for (MotionEntity motionEntity :
                motionEntityList) {
            if (motionEntity.autherid == followPeopleEvent.getAuthorId()) {
                motionEntity.followType = followPeopleEvent.getFollowType();
                int index = motionEntityList.indexOf(motionEntity);
                moyoushuoAdapter.notifyItemChanged(index);
            }
        }
    }

    /**
     * 监听动态的点赞
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMotionLikeEvent(MotionLikeEvent eventInfo) {
        // Returns early before anything is loaded.
        if (moyoushuoAdapter == null || moyoushuoAdapter.getData() == null || moyoushuoAdapter.getData().size() == 0) {
            return;
        }
        //点赞动作
        if (MyApplication.userInfo.getUid() != 0) {
            for (Object motionEntity :
                    moyoushuoAdapter.getData()) {

                if (motionEntity instanceof MotionEntity) {
                    if (((MotionEntity) motionEntity).id == eventInfo.motionId) {
                        if (eventInfo.isLike) {

                            // A like is applied only when praise is 0, so a repeated like event
                            // does not count twice. It sets praise, adds one to praisecnt and puts
                            // the current user first in authers.
                            if (((MotionEntity) motionEntity).praise==0) {

                                Auther auther = new Auther();
                                auther.autherid = MyApplication.userInfo.getUid();
                                auther.autherimg = MyApplication.userInfo.getAvatar();

                                ((MotionEntity) motionEntity).praise = 1;
                                ((MotionEntity) motionEntity).praisecnt++;
                                ((MotionEntity) motionEntity).authers.add(0, auther);
                                moyoushuoAdapter.notifyDataSetChanged();
                            }
                        } else {
                            // An unlike removes the first author entry matching the current uid,
                            // lowers praisecnt and resets praise; if no entry matches, the post is
                            // left unchanged.
                            Iterator<Auther> iterator = ((MotionEntity) motionEntity).authers.iterator();
                            while (iterator.hasNext()) {
                                if (iterator.next().autherid == MyApplication.userInfo.getUid()) {

                                    ((MotionEntity) motionEntity).praise = 0;
                                    ((MotionEntity) motionEntity).praisecnt--;
                                    iterator.remove();
                                    moyoushuoAdapter.notifyDataSetChanged();
                                    break;
                                }
                            }
                        }

                    }
                }
            }
        }
    }

    @Override
    public void onGetMotorScoreLabels(List<MotorTagLabel> labels,double score) {
        if (layoutAutoflow != null) {
            if (ratingStarView != null) {
                ratingStarView.setScore(score);
            }
            if (!Check.isListNullOrEmpty(labels)) {
                layoutAutoflow.setVisibility(View.VISIBLE);

                // Old labels are removed first, so the reload after returning from the rating page
                // replaces them instead of stacking them.
                layoutAutoflow.removeAllViews();

                for (int i = 0; i < labels.size(); i++) {
                    // The loop breaks once i passes 5, so only indices 0 to 5 are used. Null
                    // entries are skipped but still use up a slot; for example, 8 labels with
                    // index 2 null show five.
                    if(i>5){
                        break;
                    }
                    MotorTagLabel label = labels.get(i);
                    if(label==null){
                        continue;
                    }
                    // 创建一个TextView，并且赋值
                    TextView member_mysay = (TextView) LayoutInflater.from(context).inflate(R.layout.textview_layout, null);
                    // Labels marked tag get the selected background and color state list; the
                    // others get the unselected pair.
                    if (label.tag) {
                        member_mysay.setBackgroundResource(R.drawable.bg_car_praise_true);
                        member_mysay.setTextColor(ContextCompat.getColorStateList(member_mysay.getContext(), R.color.color_car_praise_true));
                        member_mysay.setSelected(true);
                    } else {
                        member_mysay.setBackgroundResource(R.drawable.bg_car_praise_false);
                        member_mysay.setTextColor(ContextCompat.getColorStateList(member_mysay.getContext(), R.color.color_car_praise_false));
                        member_mysay.setSelected(false);
                    }
                    member_mysay.setText(label.labelName);
                    ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // Margins are 5 raw pixels on each side, not converted from dp.
                    layoutParams.leftMargin = 5;
                    layoutParams.rightMargin = 5;
                    layoutParams.topMargin = 5;
                    layoutParams.bottomMargin = 5;
                    // 将该textview添加进去
                    layoutAutoflow.addView(member_mysay, layoutParams);
                }
            } else {
                layoutAutoflow.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onGetRecommendList(List<ItemEntity> recommendList) {
        // An empty or null list hides the whole recommendation section.
        if (!Check.isListNullOrEmpty(recommendList)) {
            if (layoutRecommendInfo != null) {
                layoutRecommendInfo.setVisibility(View.VISIBLE);
            }
            recommendDataSet.appendData(recommendList);
        } else {
            if (layoutRecommendInfo != null) {
                layoutRecommendInfo.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void navigate2ComparePage() {
        // Only reached from the compare click after its motorDetail null check.
        CarCompareCandidatesActivity.Starter.start(this, CarBriefDetail.fromCarDetailEntity(motorDetail));
    }

    @Override
    protected void onStart() {
        // onStart runs each time the screen comes back to the foreground, so the check avoids
        // registering the same subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // For a logged-in user, all post rows are rebound on return so that per-user state in them
        // is redrawn.
        if (moyoushuoAdapter!=null&&Utility.checkHasLogin()) {
            moyoushuoAdapter.notifyDataSetChanged();
        }
        super.onStart();
    }

    @Subscribe
    public void onPublishResultEvent(PublishResultEvent publishResultEvent) {

        // Only successful events of type car_detail trigger a reload, which uses the current
        // pageNo and cursor.
        if (publishResultEvent != null && publishResultEvent.isSuccess() && "car_detail".equals(publishResultEvent.getType())) {
            //发布成功后重新加载摩友说
            loadMoyoushuoList();
        }

    }
}
