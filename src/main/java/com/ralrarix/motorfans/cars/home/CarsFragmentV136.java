/*
 * Shows a car browsing screen: a ListView of brands grouped under letter section headers, topped
 * by a header view that holds a banner, hot brands, recommended models, the signed-in user's saved
 * cars, and fixed type, price and displacement shortcut tiles. The fragment is the view half of
 * CarsHomeContract. loadData asks the presenter for every section, and the presenter answers
 * through the show* callbacks, which fill either the header widgets or the brand adapter. Brands
 * are read from cache first, and the network brand request is sent only from showCacheEnd. Login
 * state arrives through EventBus and setUserVisibleHint, and it decides whether the saved-cars
 * strip is fetched or hidden. Every tap is logged through logEvent before it opens a detail,
 * search, filter or web screen.
 */
package com.ralrarix.motorfans.cars.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.ralrarix.motorfans.BaseFragment;
import com.ralrarix.motorfans.MyApplication;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.cars.CarBrandDetailActivity;
import com.ralrarix.motorfans.cars.CarDetailActivity;
import com.ralrarix.motorfans.cars.MotorAgencyListActivity;
import com.ralrarix.motorfans.cars.MotorDetailActivity;
import com.ralrarix.motorfans.common.base.vo.PinYinOrderBean;
import com.ralrarix.motorfans.common.glide.GlideApp;
import com.ralrarix.motorfans.common.ui.widget.CustomerHorizonScrollview;
import com.ralrarix.motorfans.common.ui.widget.SideBar;
import com.ralrarix.motorfans.common.utils.ImageLoader;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.config.GlideUrlFactory;
import com.ralrarix.motorfans.entity.CarEntity;
import com.ralrarix.motorfans.entity.CarFilterEntity;
import com.ralrarix.motorfans.entity.HomeListBannerEntity;
import com.ralrarix.motorfans.event.LoginEvent;
import com.ralrarix.motorfans.home.WebActivity;
import com.ralrarix.motorfans.modules.carbarn.compare.brand.BrandsListAdapter;
import com.ralrarix.motorfans.modules.carbarn.compare.brand.entity.CarBrand;
import com.ralrarix.motorfans.modules.log.MotorLogManager;
import com.ralrarix.motorfans.search.CarSearchActivityV133;
import com.ralrarix.motorfans.util.Check;
import com.ralrarix.motorfans.util.IntentUtil;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 选车
 */
public class CarsFragmentV136 extends BaseFragment implements View.OnClickListener, CarsHomeContract.View {

    @BindView(R.id.listview)
    ListView mListView;

    /**
     * Loading placeholder. It is hidden once brand data or a failure arrives, and btnClickRefresh
     * shows it again.
     */
    @BindView(R.id.id_default_stroke_bg)
    LinearLayout loadingLL;

    /**
     * Failure view. showFailView shows it only when the brand adapter holds nothing, and tapping
     * it reloads through btnClickRefresh.
     */
    @BindView(R.id.empty_view)
    LinearLayout emptyLL;

    /**
     * Its letters come from presenter.generateAlphaBets in showAllCar, and touching a letter
     * scrolls the list to that section.
     */
    @BindView(R.id.sidebar)
    SideBar mSideBar;

    @BindView(R.id.id_right)
    ImageView rightIV;

    @BindView(R.id.id_right_title)
    TextView rightTitleTV;

    @BindView(R.id.id_title)
    TextView titleTV;

    /**
     * Header inflated in initViews. The widget fields below are looked up inside it, so they stay
     * null until onViewCreated has run.
     */
    private View headView;

    /**
     * Horizontal strips for saved cars, hot brands and recommended models. Each strip is cleared
     * before it is refilled.
     */
    private CustomerHorizonScrollview collectionView;
    private CustomerHorizonScrollview brandView;
    private CustomerHorizonScrollview recommendView;

    private LinearLayout myCollectionLL;

    private Banner banner;

    /**
     * The three configurable label tiles. showCarFilter stores a ConfBean in each tile's tag, and
     * onClick reads it back.
     */
    private TextView ccTV;
    private TextView cc1TV;
    private TextView cc2TV;

    private CarsHomeContract.Presenter presenter;
    /**
     * Only onLoginEvent sets this to true. It starts false, so setUserVisibleHint fetches no saved
     * cars until a login event has been received.
     */
    private boolean loggedIn = false;

    /**
     * Created empty in onCreate so it exists before the list is attached. showAllCar replaces its
     * rows with grouped data that includes section header rows, so adapter indices count those
     * headers too.
     */
    private BrandsListAdapter brandsAdapter;

    public static CarsFragmentV136 newInstance() {

        return new CarsFragmentV136();
    }

    /**
     * Runs on the main thread because it changes view visibility. A login only raises the flag,
     * and the saved-cars fetch happens later in setUserVisibleHint. A logout hides the saved-cars
     * header and strip at once.
     */
    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginEvent e) {
        if (e.hasLogin) {
            loggedIn = true;
        } else {
            loggedIn = false;
            myCollectionLL.setVisibility(View.GONE);
            collectionView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * This can be called before the view exists, hence the null check on myCollectionLL. With a
     * positive uid, a visible tab and the login flag set, it fetches saved cars only if the
     * section is not yet visible, so coming back to the tab does not request again. With a uid of
     * zero or less it clears the flag and hides the section. The page event is logged every time
     * the fragment becomes visible, whatever the view state.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {

        if (myCollectionLL != null) {
            if (MyApplication.userInfo.getUid() > 0) {
                if (loggedIn && isVisibleToUser) {
                    // only request when the collection section is not shown yet
                    if (myCollectionLL.getVisibility() != View.VISIBLE) {
                        presenter.httpGetMyCarList();
                    }
                }
            } else {
                loggedIn = false;
                myCollectionLL.setVisibility(View.GONE);
                collectionView.setVisibility(View.GONE);

            }
        }

        if (isVisibleToUser) {
            logEvent("P_40069", null, null);
        }
        super.setUserVisibleHint(isVisibleToUser);

    }

    /**
     * Only inflates and binds here. All list setup waits for onViewCreated.
     */
    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_cars, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    /**
     * Presenter and adapter are built before any view exists. EventBus registration lasts until
     * onDestroy, so it spans any recreation of the view.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new CarsHomePresenter();
        presenter.bindView(this);
        brandsAdapter = new BrandsListAdapter(new ArrayList<PinYinOrderBean<CarBrand>>(), getContext());
        EventBus.getDefault().register(this);
    }

    /**
     * Order matters here. loadData's callbacks write into the header widgets and the adapter that
     * initViews sets up, so initViews must run before loadData.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        bindListeners();
        loadData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Swaps the failure view for the loading view and reruns every request, including the cache
     * read.
     */
    @OnClick({R.id.empty_view})
    public void btnClickRefresh() {
        loadingLL.setVisibility(View.VISIBLE);
        emptyLL.setVisibility(View.GONE);
        loadData();
    }

    @OnClick({R.id.id_right_title})
    public void btnClickRightTitle() {
        logEvent("A_400690100", null, null);
        MotorAgencyListActivity.newInstance(getContext());
    }

    @OnClick({R.id.id_search})
    public void btnSearch() {
        logEvent("A_400690101", null, null);
        startActivity(new Intent(getActivity(), CarSearchActivityV133.class));
    }

    /**
     * Sets up the title bar, then builds the footer and header and attaches both to mListView
     * before setAdapter, which ListView required on older platform versions.
     */
    private void initViews() {
        titleTV.setText("选车");

        rightTitleTV.setVisibility(View.VISIBLE);
        rightTitleTV.setBackgroundResource(R.drawable.bg_btn_car_dealers);
        rightTitleTV.setTextColor(ContextCompat.getColor(getContext(), R.color.ffa727_to_ff8400));
        rightTitleTV.setText(getContext().getString(R.string.carbarn_btn_cardealers));

        rightIV.setVisibility(View.VISIBLE);
        rightIV.setImageResource(R.drawable.nav_icon_search);

        // Footer row inflated without a parent. Its link starts the login flow when no user is
        // signed in, and otherwise opens a fixed web page in WebActivity.
        View viewXY = LayoutInflater.from(getContext()).inflate(R.layout.aac, null);

        TextView tv_sq = viewXY.findViewById(R.id.list_v_sq);
        tv_sq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                logEvent("A_400690111", null, null);
                if (!Utility.checkHasLogin()) {
                    Utility.startLogin(getContext());
                } else {
                    WebActivity.startActivity(getContext(), "https://shop.example/merchant", "商家入驻申请");
                }
            }
        });

        mListView.addFooterView(viewXY);

        headView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_cars_headview_v136, null);

        collectionView = headView.findViewById(R.id.id_collection_view);
        brandView = headView.findViewById(R.id.id_brand_view);
        recommendView = headView.findViewById(R.id.id_recommend_view);
        banner = headView.findViewById(R.id.fragment_banner_home);
        ccTV = headView.findViewById(R.id.tv_cc);
        cc1TV = headView.findViewById(R.id.tv_cc1);
        cc2TV = headView.findViewById(R.id.tv_cc2);
        myCollectionLL = headView.findViewById(R.id.id_my_collection);

        // The type, price, displacement, label and more tiles all route to onClick, which
        // dispatches on the view id.
        headView.findViewById(R.id.tv_titel_new).setOnClickListener(this);
        headView.findViewById(R.id.tv_titel_qk).setOnClickListener(this);
        headView.findViewById(R.id.tv_titel_wl).setOnClickListener(this);
        headView.findViewById(R.id.tv_titel_tb).setOnClickListener(this);
        headView.findViewById(R.id.tv_titel_dd).setOnClickListener(this);

        headView.findViewById(R.id.tv_price1).setOnClickListener(this);
        headView.findViewById(R.id.tv_price2).setOnClickListener(this);
        headView.findViewById(R.id.tv_price3).setOnClickListener(this);
        headView.findViewById(R.id.tv_price4).setOnClickListener(this);
        headView.findViewById(R.id.tv_cc).setOnClickListener(this);
        headView.findViewById(R.id.tv_cc1).setOnClickListener(this);
        headView.findViewById(R.id.tv_cc2).setOnClickListener(this);
        headView.findViewById(R.id.tv_tj_more).setOnClickListener(this);

        // Adding the header shifts every ListView position by getHeaderViewsCount, which both
        // listeners in bindListeners add back or subtract.
        mListView.addHeaderView(headView);
        mListView.setAdapter(brandsAdapter);
    }

    private void bindListeners() {

        mSideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                logEvent("A_400690109", null, null);
                // getPositionForSelection gives an index into the adapter's data, or -1 when no
                // section matches. The header count is added because ListView positions include
                // the header, e.g. data index 5 with one header selects row 6.
                int position = brandsAdapter.getPositionForSelection(s);
                if (position != -1) {
                    mListView.setSelection(position + mListView.getHeaderViewsCount());
                }
            }
        });

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Converts a ListView position to an adapter index, e.g. row 3 with one header
                // gives index 2. Index 0 is skipped because groupBySection always puts a section
                // header first, and indices at or past getCount, such as the footer, are skipped
                // as well.
                int indexPic = position - mListView.getHeaderViewsCount();
                if (indexPic > 0 && indexPic < brandsAdapter.getCount()) {
                    @SuppressWarnings("unchecked")
                    PinYinOrderBean<CarBrand> pinYinOrderBean = brandsAdapter.getItem(indexPic);
                    CarBrand carBrand = pinYinOrderBean.getBean();
                    // Section header rows are built with a null bean, so this check makes taps on
                    // later headers do nothing.
                    if (carBrand != null) {
                        logEvent("A_400690110",
                                new String[]{"id", "type"},
                                new String[]{String.valueOf(carBrand.getBrandId()), "brand_detail"});
                        Intent intent = new Intent(getActivity(), CarBrandDetailActivity.class);
                        intent.putExtra("type", 2);
                        intent.putExtra("brandId", carBrand.getBrandId() + "");
                        intent.putExtra("title", carBrand.getBrandName());
                        startActivity(intent);
                    }
                }
            }
        });
    }

    /**
     * Reveals the list and side bar first, even if the data then turns out to be empty.
     */
    @Override
    public void showAllCar(List<CarBrand> list) {
        emptyLL.setVisibility(View.GONE);
        loadingLL.setVisibility(View.GONE);
        mListView.setVisibility(View.VISIBLE);
        mSideBar.setVisibility(View.VISIBLE);

        mSideBar.SetAz(presenter.generateAlphaBets(list));

        List<CarBrand> sourceList = list;
        List<PinYinOrderBean<CarBrand>> pinYinOrderBeanList = CarBrand.wrap2PinYinOrderBeans(sourceList);

        // When the wrap is empty the adapter keeps its previous rows, so brands already on screen
        // stay visible.
        if (Check.isListNullOrEmpty(pinYinOrderBeanList)) {
            return;
        }

        // Sorting must come before grouping. groupBySection only compares each item with the row
        // before it, so equal tokens have to be adjacent.
        PinYinOrderBean.sort(pinYinOrderBeanList);

        List<PinYinOrderBean<CarBrand>> groupedData;
        groupedData = groupBySection(pinYinOrderBeanList);

        brandsAdapter.updateData(groupedData);
    }

    /**
     * Ignores empty input and calls that arrive without a context. The strip is cleared first so
     * repeated deliveries replace its items instead of appending to them.
     */
    @Override
    public void showBrandView(List<CarBrand> list) {

        if (list == null || list.size() == 0 || getContext() == null) return;
        brandView.clearAllView();
        brandView.setVisibility(View.VISIBLE);

        for (int i = 0; i < list.size(); i++) {

            View itemView = LayoutInflater.from(getContext()).inflate(R.layout.textivew_brand, null);
            TextView text = itemView.findViewById(R.id.id_text);
            ImageView imageView = itemView.findViewById(R.id.id_avatar);
            text.setText(list.get(i).getBrandName());
            // Each item carries its CarBrand in its tag, and the click handler reads it back from
            // the clicked view rather than from the loop.
            itemView.setTag(list.get(i));
            ImageLoader.Factory.with(getContext()).loadImg(imageView, list.get(i).getBrandLogo(), R.mipmap.car_bg);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    logEvent("A_400690107",
                            new String[]{"id", "type"},
                            new String[]{String.valueOf(((CarBrand) view.getTag()).getBrandId()), "brand_detail"});
                    // Starting an activity from the application context, outside any task,
                    // requires FLAG_ACTIVITY_NEW_TASK.
                    Intent intent = new Intent(MyApplication.getInstance(), CarBrandDetailActivity.class);
                    intent.putExtra("type", 2);
                    intent.putExtra("brandId", "" + ((CarBrand) view.getTag()).getBrandId());
                    intent.putExtra("title", "" + ((CarBrand) view.getTag()).getBrandName());
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    MyApplication.getInstance().startActivity(intent);
                }
            });
            brandView.addItemView(itemView);

        }

    }

    /**
     * Same guards and clear-then-fill pattern as showBrandView. Each label is the brand name and
     * the model name joined by a space.
     */
    @Override
    public void showRecommendView(List<CarEntity> list) {

        if (getContext() == null) return;
        if (Check.isListNullOrEmpty(list)) return;
        recommendView.clearAllView();
        recommendView.setVisibility(View.VISIBLE);

        for (int i = 0; i < list.size(); i++) {
            View itemView = LayoutInflater.from(getContext()).inflate(R.layout.official_brand, null);
            TextView text = itemView.findViewById(R.id.id_text);
            text.setText(list.get(i).getBrandName() + " " + list.get(i).getGoodName());
            ImageView imageView = itemView.findViewById(R.id.id_avatar);
            ImageLoader.Factory.with(getContext()).loadImg(imageView, list.get(i).getGoodPic(), R.mipmap.car_bg);
            itemView.setTag(list.get(i));
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Log.i("car", "推荐车型····" + view.getTag().toString());
                    String goodId = "" + ((CarEntity) view.getTag()).getGoodId();
                    logEvent("A_400690108",
                            new String[]{"id", "type"},
                            new String[]{goodId, "car_detail"});

                    // Unlike the brand strip, this starts the detail screen with the fragment's
                    // context at click time.
                    MotorDetailActivity.Starter.start(getContext(),
                            ((CarEntity) view.getTag()).getGoodName(),
                            "" + ((CarEntity) view.getTag()).getGoodId(),
                            ((CarEntity) view.getTag()).getGoodPic());
                }
            });
            recommendView.addItemView(itemView);

        }

    }

    /**
     * The pic URLs are collected in the same order as entity.data, so the click position indexes
     * entity.data directly.
     */
    @Override
    public void showBanner(final HomeListBannerEntity entity) {

        if (entity.data == null || entity.data.size() == 0) return;
        banner.setVisibility(View.VISIBLE);
        List<String> url = new ArrayList<>();
        // This loop variable shadows the banner field. Inside the loop, banner is one data entry,
        // not the widget.
        for (HomeListBannerEntity.Banner banner : entity.data) {
            url.add(banner.pic);
        }
        banner.setBannerStyle(1);
        banner.setIndicatorGravity(6);
        banner.setImages(url);
        // Each page loads through Glide only when ImageLoader.Preconditions allows it for the
        // context. The URL is converted by GlideUrlFactory.webp, the image is center-cropped with
        // 16-pixel rounded corners, a placeholder shows while loading, and both source and
        // transformed images are cached on disk.
        banner.setImageLoader(new com.youth.banner.loader.ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, View imageView) {
                loadImage(context, path, ((ImageView) imageView));
            }

            public void loadImage(Context context, Object src, ImageView target) {
                if (ImageLoader.Preconditions.canLoad(context)) {
                    GlideApp.with(context)
                            .load(GlideUrlFactory.webp(src.toString()))
                            .transforms(new CenterCrop(), new RoundedCorners(16))
                            .placeholder(R.mipmap.article_details)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(target);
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
                // Another local named banner that shadows the field. Here it is the tapped data
                // entry, and its link and type decide where IntentUtil navigates.
                HomeListBannerEntity.Banner banner = entity.data.get(position);

                logEvent("A_400690105",
                        new String[]{"id", "type"},
                        new String[]{String.valueOf(banner.link), "banner_detail"});

                IntentUtil.toIntent(getContext(), banner.link, banner.type);

            }
        });
        // Autoplay delay between pages, in milliseconds.
        banner.setDelayTime(8000);
        banner.start();
        banner.setVisibility(View.VISIBLE);

    }

    /**
     * Copies the returned labels and fills only the first three tiles, in order. Extra labels are
     * dropped. With fewer than three labels, the remaining tiles keep their earlier text and a
     * null tag.
     */
    @Override
    public void showCarFilter(CarFilterEntity carFilterEntity) {

        if (carFilterEntity == null) return;
        List<TextView> textViewList;
        textViewList = Arrays.asList(ccTV, cc1TV, cc2TV);
        List<CarFilterEntity.ConfBean> list = new ArrayList<>();

        list.addAll(carFilterEntity.getConf());
        for (int i = 0; i < list.size(); i++) {
            if (i < textViewList.size()) {
                textViewList.get(i).setText(list.get(i).getLabelName());
                textViewList.get(i).setTag(list.get(i));
            }
        }

    }

    /**
     * The section becomes visible only when there is at least one car, and that visibility is what
     * setUserVisibleHint checks to avoid fetching again.
     */
    @Override
    public void showMyListCar(List<CarEntity> s) {
        if (getContext() == null || s == null || s.size() == 0) return;
        myCollectionLL.setVisibility(View.VISIBLE);
        collectionView.setVisibility(View.VISIBLE);
        collectionView.clearAllView();
        for (int i = 0; i < s.size(); i++) {
            View itemView = LayoutInflater.from(getContext()).inflate(R.layout.official_brand, null);
            TextView text = itemView.findViewById(R.id.id_text);
            ImageView imageView = itemView.findViewById(R.id.id_avatar);
            text.setText(s.get(i).getBrandName() + " " + s.get(i).getGoodName());
            itemView.setTag(s.get(i));
            ImageLoader.Factory.with(getContext()).loadImg(imageView, s.get(i).getGoodPic(), R.mipmap.car_bg);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String goodId = "" + ((CarEntity) view.getTag()).getGoodId();
                    logEvent("A_400690106",
                            new String[]{"id", "type"},
                            new String[]{goodId, "car_detail"});

                    MotorDetailActivity.Starter.start(getContext(),
                            ((CarEntity) view.getTag()).getGoodName(),
                            "" + ((CarEntity) view.getTag()).getGoodId(),
                            ((CarEntity) view.getTag()).getGoodPic());
                }
            });
            collectionView.addItemView(itemView);
        }

    }

    /**
     * Replaces the list with the failure view only when no brands are shown. A failed refresh
     * after cached data has arrived leaves the cached list in place.
     */
    @Override
    public void showFailView() {
        if (brandsAdapter.getCount() == 0) {
            mListView.setVisibility(View.GONE);
            loadingLL.setVisibility(View.GONE);
            emptyLL.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Cached brands are rendered first, and then showCacheEnd sends the network brand request, so
     * that request goes out only after the cached list is on screen.
     */
    @Override
    public void showAllCarFromCache(List<CarBrand> sourceList) {
        showAllCar(sourceList);
        showCacheEnd();
    }

    @Override
    public void finish() {

    }

    /**
     * This is the only place in the fragment that requests the brand list from the network.
     * loadData only reads the cache, so the network brand request depends on this callback.
     */
    @Override
    public void showCacheEnd() {
        presenter.httpGetBrandList();
    }

    /**
     * Inserts a section header item (type 1) before each new section token.
     */
    private List<PinYinOrderBean<CarBrand>> groupBySection(List<PinYinOrderBean<CarBrand>> list) {
        // Example: sorted tokens A, A, B give [header A, A1, A2, header B, B1]. Each item is
        // compared with the last row added, which is either a brand of the current section or its
        // header, and both carry the same token as a string. Empty input returns null, but
        // showAllCar returns early before calling this with an empty list.
        List<PinYinOrderBean<CarBrand>> result = null;
        for (PinYinOrderBean<CarBrand> carBrand : list) {
            if (result == null) {
                result = new ArrayList<>();

                // Header rows have a null bean and type 1. The item click handler skips them
                // because of the null bean.
                PinYinOrderBean t = new PinYinOrderBean<>(null);
                t.setSectionToken(String.valueOf(carBrand.getSectionToken()));
                t.setType(1);
                result.add(t);
                result.add(carBrand);
            } else {
                String token = String.valueOf(carBrand.getSectionToken());
                if (!result.get(result.size() - 1).getSectionToken().equals(token)) {
                    PinYinOrderBean t = new PinYinOrderBean<>(null);
                    t.setSectionToken(String.valueOf(carBrand.getSectionToken()));
                    t.setType(1);
                    result.add(t);
                }
                result.add(carBrand);
            }
        }
        return result;
    }

    /**
     * Sends all section requests together. The brand list is only read from cache here, and saved
     * cars are requested only when a token exists.
     */
    private void loadData() {
        presenter.fetchAllCarFromCache();
        presenter.httpGetBanner(getContext());
        presenter.httpGetHotBrandList();
        presenter.httpGetRecommendList();
        presenter.httpGetCarFilter();
        if (MyApplication.userInfo.getToken() != null) {
            presenter.httpGetMyCarList();
        }

    }

    /**
     * Every branch logs first and then opens CarDetailActivity with filter extras: goodType for
     * the type tiles, a min and max price plus a display label for the price tiles, goodVolume
     * with an empty goodType for the displacement tiles, and a label id and name for the
     * configurable tiles.
     */
    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.tv_titel_new:
                logEvent("A_400690295",
                        new String[]{"tag"},
                        new String[]{"新车"});
                Intent intent2 = new Intent(getActivity(), CarDetailActivity.class);
                intent2.putExtra("title", "新车");
                intent2.putExtra("goodType", "7");
                startActivity(intent2);
                break;
            case R.id.tv_titel_qk:
                logEvent("A_400690102",
                        new String[]{"tag"},
                        new String[]{"跨骑"});
                Intent intent3 = new Intent(getActivity(), CarDetailActivity.class);
                intent3.putExtra("goodType", "1");
                startActivity(intent3);
                break;
            case R.id.tv_titel_wl:
                logEvent("A_400690102",
                        new String[]{"tag"},
                        new String[]{"弯梁"});
                Intent intent4 = new Intent(getActivity(), CarDetailActivity.class);
                intent4.putExtra("goodType", "2");
                startActivity(intent4);
                break;
            case R.id.tv_titel_tb:
                logEvent("A_400690102",
                        new String[]{"tag"},
                        new String[]{"踏板"});
                Intent intent5 = new Intent(getActivity(), CarDetailActivity.class);
                intent5.putExtra("goodType", "3");
                startActivity(intent5);
                break;
            case R.id.tv_titel_dd:
                logEvent("A_400690102",
                        new String[]{"tag"},
                        new String[]{"电动"});
                Intent intent = new Intent(getActivity(), CarDetailActivity.class);
                intent.putExtra("goodType", "6");
                startActivity(intent);
                break;
            case R.id.tv_price1:
                logEvent("A_400690102",
                        new String[]{"tag"},
                        new String[]{"1-3万"});
                Intent intent6 = new Intent(getActivity(), CarDetailActivity.class);
                intent6.putExtra("goodMinPrice", "10000");
                intent6.putExtra("goodMaxPrice", "30000");
                intent6.putExtra("goodPrice", "1-3万");
                startActivity(intent6);
                break;
            case R.id.tv_price2:
                logEvent("A_400690102",
                        new String[]{"tag"},
                        new String[]{"3-4万"});
                Intent intent7 = new Intent(getActivity(), CarDetailActivity.class);
                intent7.putExtra("goodMinPrice", "30000");
                intent7.putExtra("goodMaxPrice", "40000");
                intent7.putExtra("goodPrice", "3-4万");
                startActivity(intent7);
                break;
            case R.id.tv_price3:
                logEvent("A_400690102",
                        new String[]{"tag"},
                        new String[]{"125-250cc"});
                Intent intent8 = new Intent(getActivity(), CarDetailActivity.class);
                intent8.putExtra("goodType", "");
                intent8.putExtra("goodVolume", "125-250");
                startActivity(intent8);
                break;
            case R.id.tv_price4:
                logEvent("A_400690102",
                        new String[]{"tag"},
                        new String[]{"250-400cc"});
                Intent intent9 = new Intent(getActivity(), CarDetailActivity.class);
                intent9.putExtra("goodType", "");
                intent9.putExtra("goodVolume", "250-400");
                startActivity(intent9);
                break;
            case R.id.tv_cc:
                logEvent("A_400690103",
                        new String[]{"tag"},
                        new String[]{ccTV.getText().toString()});
                Intent intent10 = new Intent(getActivity(), CarDetailActivity.class);
                // The tag stays null until showCarFilter has filled this tile. In that case the
                // tap is still logged, but nothing opens.
                CarFilterEntity.ConfBean confBean = (CarFilterEntity.ConfBean) ccTV.getTag();
                if (confBean != null) {
                    intent10.putExtra("label", confBean.getLabelId());
                    intent10.putExtra("labelname", confBean.getLabelName());
                    startActivity(intent10);
                }
                break;
            case R.id.tv_cc1:
                logEvent("A_400690103",
                        new String[]{"tag"},
                        new String[]{cc1TV.getText().toString()});
                Intent intent11 = new Intent(getActivity(), CarDetailActivity.class);
                CarFilterEntity.ConfBean confBean1 = (CarFilterEntity.ConfBean) cc1TV.getTag();
                if (confBean1 != null) {
                    intent11.putExtra("label", confBean1.getLabelId());
                    intent11.putExtra("labelname", confBean1.getLabelName());
                    startActivity(intent11);
                }
                break;
            case R.id.tv_cc2:
                logEvent("A_400690103",
                        new String[]{"tag"},
                        new String[]{cc2TV.getText().toString()});
                Intent intent12 = new Intent(getActivity(), CarDetailActivity.class);
                CarFilterEntity.ConfBean confBean2 = (CarFilterEntity.ConfBean) cc2TV.getTag();
                if (confBean2 != null) {
                    intent12.putExtra("label", confBean2.getLabelId());
                    intent12.putExtra("labelname", confBean2.getLabelName());
                    startActivity(intent12);
                }
                break;
            // Passes every filter as empty plus the more marker, so the detail screen receives no
            // type, volume or price bounds.
            case R.id.tv_tj_more:
                logEvent("A_400690104", null, null);
                Intent intent13 = new Intent(getActivity(), CarDetailActivity.class);
                intent13.putExtra("goodType", "");
                intent13.putExtra("goodVolume", "");
                intent13.putExtra("goodMinPrice", "");
                intent13.putExtra("goodMaxPrice", "");
                intent13.putExtra("more", "more");
                startActivity(intent13);
                break;
            default:
                break;
        }
    }

    /**
     * Forwards to MotorLogManager. keys and values are parallel arrays, or both null when the
     * event has no parameters.
     */
    private void logEvent(@EventConfig.EventMarker String eventName, String[] keys, String[] values) {

        MotorLogManager.getInstance().updateLog(eventName, keys, values);
    }
}
