/*
 * Shows the daily sign-in and energy screen and acts as the view side of EnergySignPresenter
 * through the EnergySignContract.View callbacks. initView creates the presenter and builds one
 * vertical list whose header holds the month, seven day cards, energy count, rank line, weekly
 * gift button, game grid and activity banner, with the task rows below. Data flows one way: the
 * presenter calls back into setSignData, setEnergyTask, setGameList, setActivityBanner and the
 * refresh methods, while card, gift and supplement taps are passed to the presenter. presenter is
 * assigned only in initPresenter, called from initView, so it must exist before onCreate calls
 * prepare.
 */
package com.ralrarix.motorfans.mine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.zenderen.android.framework.CommonActivity;
import com.zenderen.base.HeaderFooterAdapter;
import com.zenderen.base.RecyclerViewItemClickSupport;
import com.ralrarix.motorfans.GridSpaceItemDecoration;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.glide.GlideApp;
import com.ralrarix.motorfans.common.utils.DateUtils;
import com.ralrarix.motorfans.common.utils.DisplayUtils;
import com.ralrarix.motorfans.config.GlideUrlFactory;
import com.ralrarix.motorfans.entity.MotorActEntity;
import com.ralrarix.motorfans.entity.energy.EnergyEntity;
import com.ralrarix.motorfans.entity.energy.SignEntity;
import com.ralrarix.motorfans.home.WebActivity;
import com.ralrarix.motorfans.mine.adapter.EnergyTaskAdapter;
import com.ralrarix.motorfans.mine.adapter.GameAdapter;
import com.ralrarix.motorfans.mine.mvp.EnergySignContract;
import com.ralrarix.motorfans.mine.mvp.EnergySignPresenter;
import com.ralrarix.motorfans.mine.view.SignCardView;
import com.ralrarix.motorfans.modules.home.center.bean.BannerEntity;
import com.ralrarix.motorfans.modules.log.MotorLogManager;
import com.ralrarix.motorfans.util.Check;
import com.ralrarix.motorfans.util.Transformation;
import com.ralrarix.motorfans.view.HaettenTextView;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class EnergySignActivity extends CommonActivity implements EnergySignContract.View {

    /**
     * These two views come from the activity layout by ButterKnife binding, while the other view
     * fields are looked up in createHeaderView from the header layout.
     */
    @BindView(R.id.recycler) RecyclerView mRecyclerView;
    @BindView(R.id.tv_supple_count) TextView mTextSuppleCardCount;

    TextView monthView,signInfoView,rankView;
    /**
     * Seven cards in the order card_1 to card_7, so the card for a 1-based day index n is at index
     * n - 1.
     */
    List<SignCardView> signCards;
    HaettenTextView energyCountView;
    TextView energyDetailView;
    TextView refreshRuleView;
    View bannerView;
    Banner banner;
    ImageButton giftButton;
    RecyclerView gameRecycler;

    EnergySignPresenter presenter;

    EnergyTaskAdapter taskAdapter;
    HeaderFooterAdapter headerAdapter;
    GameAdapter gameAdapter;

    /**
     * FLAG_ACTIVITY_CLEAR_TOP means that if this screen already exists in the task, the activities
     * above it are closed instead of a second copy being stacked.
     */
    public static void newInstanceForResult(Activity activity, int requestCode){
        Intent intent = new Intent(activity,EnergySignActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivityForResult(intent,requestCode);
    }

    public static void newInstance(Context context){
        Intent intent = new Intent(context,EnergySignActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // presenter was set during super.onCreate through initView, so it is ready here to start
        // loading data.
        presenter.prepare();
        MotorLogManager.getInstance().updateLog("P_50127");
    }

    @Override
    protected void onDestroy() {
        // The presenter is released before the activity's own teardown.
        presenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void actionFinish() {
        // A close requested by the presenter goes through normal back handling.
        onBackPressed();
    }

    @Override
    protected int setContentViewId() {
        return R.layout.activity_energy_sign;
    }

    @Override
    protected void initView() {
        // The presenter is created first because EnergyTaskAdapter is built with it.
        initPresenter();
        LinearLayoutManager layoutManager=new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        taskAdapter = new EnergyTaskAdapter(presenter);
        // HeaderFooterAdapter wraps the task adapter so the header view sits above the task rows;
        // this wrapper is what the RecyclerView holds, so changes are announced through it.
        headerAdapter = new HeaderFooterAdapter(taskAdapter);
        View view = createHeaderView();
        headerAdapter.addHeaderView(view);
        mRecyclerView.setAdapter(headerAdapter);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initListener() {
        energyDetailView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MotorLogManager.getInstance().updateLog("A_501270368");
                // Opens the energy record page and passes the explanation page link as its second
                // address.
                WebActivity.startSelf(getContext(),"https://wap.jddmoto.com/energy/energy-record",
                        getString(R.string.mf_title_energy_record),"https://wap.jddmoto.com/energy/energy-explain");
            }
        });
        giftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onGiftClick();
            }
        });
        RecyclerViewItemClickSupport.
                addTo(gameRecycler).
                setOnItemClickListener(new RecyclerViewItemClickSupport.OnItemClickListener() {
                    @Override
                    public void onItemClicked(RecyclerView recyclerView, int pos, View v) {
                        // Logs the item link, then opens it; for the travel_detail type the
                        // related id is passed as the last argument, and otherwise the subject.
                        BannerEntity entity = gameAdapter.getItem(pos);
                        MotorLogManager.getInstance().updateLog(
                                "A_501270589",
                                new String[]{"id","type"},
                                new String[]{entity.getLink(),"banner_detail"});
                        Transformation.jumpBannerNextPage(getContext(),entity.getType(),entity.getLink(),
                                entity.getType().equals("travel_detail")?String.valueOf(entity.getRelatedid()):entity.getSubject());
                    }
                });

    }

    @Override
    public void initPresenter(){
        presenter = new EnergySignPresenter(this);
    }

    @OnClick(R.id.id_back)
    void onBackIconClick(){
        // Calls the superclass back handling directly.
        super.onBackPressed();
    }

    @OnClick(R.id.tv_supple)
    void onSignSupplementClick(){
        presenter.onSuppleClick();
    }

    @OnClick(R.id.tv_explain)
    void onExplainClick(){
        MotorLogManager.getInstance().updateLog("A_501270371");
        WebActivity.startActivity(this,"https://wap.jddmoto.com/energy/energy-explain",
                getString(R.string.mf_title_energy_explain));
    }
    /**
     * Builds the list header and caches its views in fields, so every header-dependent callback
     * needs this to have run first.
     */
    private View createHeaderView(){
        signCards = new ArrayList<>();
        //header
        View view = LayoutInflater.from(this).inflate(R.layout.header_energy_sign,null);
        monthView = view.findViewById(R.id.tv_month);
        signInfoView = view.findViewById(R.id.tv_sign_info);
        gameRecycler = view.findViewById(R.id.recycler_game);
        // The game grid does not scroll by itself, so scrolling is left to the outer list.
        gameRecycler.setNestedScrollingEnabled(false);
        gameRecycler.setLayoutFrozen(true);
        mRecyclerView.setFocusable(false);
        mRecyclerView.setFocusableInTouchMode(false);
        energyCountView = view.findViewById(R.id.tv_energy_count);
        energyDetailView = view.findViewById(R.id.tv_energy_detail);
        refreshRuleView = view.findViewById(R.id.tv_refresh_rule);
        bannerView = view.findViewById(R.id.view_banner);
        banner = view.findViewById(R.id.banner);
        rankView = view.findViewById(R.id.tv_rank);
        //card
        signCards.add((SignCardView) view.findViewById(R.id.card_1));
        signCards.add((SignCardView) view.findViewById(R.id.card_2));
        signCards.add((SignCardView) view.findViewById(R.id.card_3));
        signCards.add((SignCardView) view.findViewById(R.id.card_4));
        signCards.add((SignCardView) view.findViewById(R.id.card_5));
        signCards.add((SignCardView) view.findViewById(R.id.card_6));
        signCards.add((SignCardView) view.findViewById(R.id.card_7));
        giftButton = view.findViewById(R.id.btn_gift);
        return view;
    }

    @Override
    public void setSignData(SignEntity sign){
        monthView.setText(sign.monthZh);
        signInfoView.setText(sign.descrDetail);
        mTextSuppleCardCount.setText(String.valueOf(sign.suplTimes));
        refreshSignDays(sign.contSignDays,sign.rankPercent);
        // Each day entry goes to the card at the same index, so the list must hold no more than
        // the seven cards.
        for(int i=0;i<sign.dailySignInfoList.size();i++){
            final SignCardView card = signCards.get(i);
            card.updateData(sign.dailySignInfoList.get(i));
            card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The card's bound data is read at tap time, so the tap reports whatever the
                    // card currently shows.
                    presenter.onSignCardClick(card.getBindData());
                }
            });
        }
        refreshWeekGift(sign.secretPrizeStatus);
    }

    @Override
    public void setEnergyTask(final EnergyEntity energyTask){
        refreshRuleView.setText(energyTask.refreshRule);
        // A null or empty task list keeps the rows already shown; a non-empty one replaces them
        // all.
        if(!Check.isListNullOrEmpty(energyTask.tasks)){
            taskAdapter.replaceAll(energyTask.tasks);
            headerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void headerAdapterNotifyChanged() {
        // May be called before initView has built the adapter, so a null adapter is ignored.
        if(headerAdapter != null)
        headerAdapter.notifyDataSetChanged();
    }

    @Override
    public void setEnergyCount(String strCount) {
        energyCountView.setText(strCount);
    }

    @Override
    public void addEnergy(int energy) {
        // Strips thousands separators, adds the gain and reformats, for example "1,250" plus 30
        // parses as 1250 and becomes 1280 before formatting; text that is not digits and commas
        // throws NumberFormatException.
        String energyCount = energyCountView.getText().toString().replaceAll(",","");
        int count = Integer.valueOf(energyCount);
        count = count + energy;
        String strCount = Transformation.getPriceStr(count);
        energyCountView.setText(strCount);
    }

    @Override
    public void setGameList(List<BannerEntity> game){
        gameRecycler.setVisibility(View.VISIBLE);
        // The two-column grid, adapter and 5 dp spacing are set up only on the first call; later
        // calls only replace the items, so the spacing is not added twice.
        if(gameAdapter == null){
            GridLayoutManager layoutManager = new GridLayoutManager(this,2);
            gameRecycler.setLayoutManager(layoutManager);
            gameAdapter = new GameAdapter();
            gameRecycler.setAdapter(gameAdapter);
            gameRecycler.addItemDecoration(new GridSpaceItemDecoration(DisplayUtils.convertDpToPx(context,5.0F)));
        }
        gameAdapter.replaceAll(game);
    }

    @Override
    public void setActivityBanner(final List<MotorActEntity> banners){
        bannerView.setVisibility(View.VISIBLE);
        List<String> titles = new ArrayList<>();
        List<String> images = new ArrayList<>();
        for(MotorActEntity act:banners){
            String title;
            // status is a numeric string: 1 shows as in progress, 3 as ended, and any other value
            // as a start time from beginTime; a non-numeric value throws NumberFormatException.
            switch (Integer.valueOf(act.status)){
                case 1:
                    title = "进行中";
                    break;
                case 3:
                    title = "已结束";
                    break;
                default:
                    String time = DateUtils.getFormatDateDiffYear(Long.valueOf(act.beginTime));
                    title = "将于"+time+"开始";
                    break;
            }
            titles.add(title);
            images.add(act.img);
        }
        // 5: circle indicator with the title inside
        banner.setBannerStyle(5);
        banner.setImages(images);
        banner.setBannerTitles(titles);
        banner.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, View imageView) {
                // Images load only when the helper says the context can still be used.
                if (com.ralrarix.motorfans.common.utils.ImageLoader.Preconditions.canLoad(context)) {
                    // Loads the WebP form of the image address, center-cropped with 16 px rounded
                    // corners and cached on disk in all forms.
                    GlideApp.with(context).load(GlideUrlFactory.webp(path.toString()))
                            .transforms(new CenterCrop(), new RoundedCorners(16))
                            .placeholder(R.mipmap.article_details)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into((ImageView) imageView);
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
                MotorActEntity entity = banners.get(position);
                MotorLogManager.getInstance().updateLog(
                        "A_501270372",
                        new String[]{"id","type"},
                        new String[]{entity.activityId,"activity"});
                // Activity and link banners open by their link, and other types open by their
                // related id.
                if(entity.type.equals("activity") || entity.type.equals("link")){
                    Transformation.jumpBannerNextPage(EnergySignActivity.this,entity.type,entity.link,entity.activityName);
                }else{
                    Transformation.jumpBannerNextPage(EnergySignActivity.this,entity.type,entity.relatedId,entity.activityName);
                }
            }
        });
        // Each slide stays for 8000 ms before the banner moves on.
        banner.setDelayTime(8000);
        banner.start();
    }

    @Override
    public void refreshSignDays(int days,String rank) {
        // Colors the day count from the character after the first marker string up to the end
        // marker; if either marker is missing from the formatted text, indexOf returns -1 and
        // setSpan rejects the range.
        String text = String.format(getString(R.string.mf_sign_rank),days);
        SpannableString s = new SpannableString(text);
        s.setSpan(
                new ForegroundColorSpan(ContextCompat.getColor(this,R.color.cff8400)),
                text.indexOf(getString(R.string.mf_sign_rank_first))+1,
                text.indexOf(getString(R.string.mf_sign_rank_end)),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        rankView.setText(s);
    }

    @Override
    public void refreshWeekGift(int status) {
        // The gift can be claimed only when its status is 0; any other status disables the button.
        giftButton.setEnabled(status == 0);
    }

    @Override
    public void onSignSuccess(SignEntity.SignCard card) {
        // dayIndex is 1-based, so day 1 maps to the first card at index 0.
        SignCardView cardView = signCards.get(card.dayIndex-1);
        cardView.notifySignDataChanged();
    }

    @Override
    public void refreshSuppleCount(int surplusCount) {
        mTextSuppleCardCount.setText(String.valueOf(surplusCount));
    }

}
