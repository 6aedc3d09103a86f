/*
 * Drives a screen that filters and lists vehicle models. Tabs open dropdown popups for sort order,
 * displacement, price and brand, and each choice updates the string filter fields, shows or
 * updates a removable tag in a horizontal strip, and asks for page 1 again. Initial filters come
 * from the fragment arguments in onCreate and become flags, which onViewCreated replays by
 * checking and clicking the matching radio buttons once each popup exists. invokeListWebAPI sends
 * the paged list request with the current fields, then packs them into a CarSearchEntity and
 * requests a match count that is written into the host activity's title; resetPare applies a whole
 * CarSearchEntity back onto the fields and tags, and rest clears everything. Tags are keyed by an
 * integer view tag: 1 type, 2 displacement, 3 price, 4 order, 5 brand, 6 cooling, 7 cylinder, 8
 * on-sale, 99 label.
 */
package com.ralrarix.motorfans.cars;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindColor;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.ui.CustomToast;
import com.ralrarix.motorfans.common.ui.OrangeToast;
import com.ralrarix.motorfans.common.ui.ptr.NewBasePtrLoadMoreListFragment;
import com.ralrarix.motorfans.common.ui.widget.CarTypeWithCloseView;
import com.ralrarix.motorfans.common.ui.widget.CustomerHorizonScrollview;
import com.ralrarix.motorfans.common.ui.widget.SideBar;
import com.ralrarix.motorfans.common.utils.Debug;
import com.ralrarix.motorfans.common.utils.ImageLoader;
import com.ralrarix.motorfans.common.utils.PinyinComparator;
import com.ralrarix.motorfans.common.utils.SharePrefrenceUtil;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.entity.CarBriefDetail;
import com.ralrarix.motorfans.entity.CarEntity;
import com.ralrarix.motorfans.entity.CarMoreSubEntity;
import com.ralrarix.motorfans.entity.CarSearchEntity;
import com.ralrarix.motorfans.entity.SimpleResult;
import com.ralrarix.motorfans.http.MyCallBack;
import com.ralrarix.motorfans.http.WebApi;
import com.ralrarix.motorfans.modules.log.MotorLogManager;
import com.ralrarix.motorfans.view.FloatEditText;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The paged pull-to-refresh base class owns mPage, the list adapter and the load-more container,
 * and this class supplies the request, the parser and the response callback. It is also the click
 * listener for every preset radio button in the popups, so onClick dispatches on the view id.
 */
public class CarSelectListFragment extends NewBasePtrLoadMoreListFragment implements View.OnClickListener, CarEvent {

    /**
     * Sentinel for "nothing chosen", used for labelId and for both recorded button ids. A label
     * tag of type 99 is shown in onViewCreated only when labelId differs from it.
     */
    private static final int NO_ID = -1;

    /**
     * Used only for the maximum-price log line in invokeListWebAPI.
     */
    private String logTag = "JDD@CarBriefDetail";
    @BindColor(R.color.primary_bg_dark) int popWinBg;   // PopupWindow背景色
    private CheckedTextView typeTab;                    // 排序标签
    private CheckedTextView displacementTab;            // 排量标签
    private CheckedTextView brandTab;                   // 品牌标签
    private CheckedTextView priceTab;                   // 价格标签
    private CheckedTextView unusedTab;
    private PopupWindow orderPopup;                     // 推荐，排序选择PopupWindow
    private PopupWindow volumePopup;                    // 排量PopupWindow
    private PopupWindow pricePopup;                     // 价格PopupWindow
    private PopupWindow brandPopup;                     // 品牌PopupWindow
    private int screenWidth;                            // 屏幕宽度
    private int screenHeight;                           // 屏幕高度
    private HorizontalScrollView selectedScroll;        // 排量,价格,推荐,品牌滚动条布局
    private LinearLayout selectedContainer;             // 筛选条布局
    /**
     * Every tab shows this view when it opens its popup, and every popup's dismiss listener hides
     * it again.
     */
    private View maskView;                     // 遮罩布局
    private LinearLayout titleLayout;
    private View moreView;

    // 菜单
    private RadioGroup orderGroup;                      // 推荐度排序Menu
    private RadioButton orderRb1;                       // 推荐度排序
    private RadioButton orderRb2;                       // 价格排序
    private RadioButton orderRb3;                       // 价格排序

    private RadioGroup volumeGroup1;                    // 选项集合
    private RadioGroup volumeGroup2;                    // 选项集合

    private RadioButton volumeRb1;                      // 排量
    private RadioButton volumeRb2;                      // 排量
    private RadioButton volumeRb3;                      // 排量
    private RadioButton volumeRb4;                      // 排量
    private RadioButton volumeRb5;                      // 排量
    private RadioButton volumeRb6;                      // 排量

    private RadioGroup priceGroup1;
    private RadioGroup priceGroup2;
    private RadioGroup priceGroup3;
    private RadioGroup priceGroup4;
    private RadioButton priceRb1;
    private RadioButton priceRb2;
    private RadioButton priceRb3;
    private RadioButton priceRb4;
    private RadioButton priceRb5;
    private RadioButton priceRb6;
    private RadioButton priceRb7;
    private RadioButton priceRb8;
    private RadioButton priceRb9;

    private ListView brandListView;
    private CarsListAdapter carsListAdapter;
    /**
     * Flat list of brand copies built from the cached all-brand JSON. The CarsListAdapter is
     * constructed with it, and loadAllBrands appends to it and sorts it in place.
     */
    List<CarEntity> brandEntities = new ArrayList<>();
    /**
     * Section letters handed to the side bar, in the order each letter first appears in the cache,
     * with a final "#".
     */
    public String[] A_Z;
    /**
     * After loadAllBrands this holds the same sorted list, section header rows included, that the
     * adapter shows. A click position minus the list's header count therefore indexes it directly.
     */
    private ArrayList<CarEntity> allBrands;
    /**
     * Parsed from the "CAR_HOT" preference. It stays null when the cached string is empty, and
     * then no hot-brand header is added.
     */
    private ArrayList<CarEntity> hotBrands;
    SideBar sideBar;
    /**
     * Comma-joined letters built up by loadAllBrands before they are split into A_Z. Whether a
     * letter is already present is tested with contains on this string.
     */
    private String sectionLetters = "";

    private Button confirmButton;                       // 确定按钮
    private FloatEditText minPriceEdit;                 // 最小值输入框
    private FloatEditText maxPriceEdit;                 // 最大值输入框
    /**
     * Id of the preset price button currently in force, or NO_ID. A tapped id that equals it is
     * how a second tap deselects the button.
     */
    private int selectedPriceRbId = NO_ID;              // 选中的Rb的ID
    /**
     * The bounds use two units. A preset button stores yuan here, for example 30000. Typed input
     * makes validatePrice store the typed value in 万, or -1 when the edit is empty, and the
     * confirm handler reads them in 万.
     */
    float minPriceWan = 0;                           // 输入的小数
    float maxPriceWan = 0;                           // 输入的小数
    /**
     * Becomes true when either price edit gains focus, and makes validatePrice read the edits
     * instead of the preset bounds.
     */
    private Boolean isCustomPrice = false;
    /**
     * Set by every preset button. When isCustomPrice is false, validatePrice copies the preset
     * bounds if this is true and falls back to "0" and "0" if not.
     */
    private Boolean isPresetPrice = false;
    /**
     * Recorded displacement button, used the same way as selectedPriceRbId so that a second tap
     * clears the filter.
     */
    private int selectedVolumeRbId = NO_ID;             // 选中的Rb的ID
    /**
     * Set by the "5-6万" argument. No button matches that range, so initPricePopup copies the raw
     * min and max argument strings into the edits instead.
     */
    private boolean isPrice5To6;
    // 筛选条件
    private int orderBy = 1; // 排序
    private String goodType;                     // 车辆类型
    /**
     * Holds the displacement as "min-max" without "cc"; splitVolume derives volumeMin and
     * volumeMax from it.
     */
    private String goodVolume;                  // 排量
    private String volumeMin;                   // 排量最小值
    private String volumeMax;                   // 排量最大值
    /**
     * Read only in initArguments, to pick a preset flag. The clearing paths reset it to empty.
     */
    private String goodPrice;                   // 价格
    /**
     * Bounds are decimal yuan strings and are empty when unset. A maximum of "0" is read as no
     * upper bound by buildSearchEntity and invokeListWebAPI.
     */
    private String goodMinPrice;                //价格最小值
    private String goodMaxPrice;                //价格最大值
    private String labelName;                    // 标签名称
    /**
     * While this differs from NO_ID, a tag of type 99 shows labelName and the id is sent with both
     * requests.
     */
    private int labelId = NO_ID;                 // 标签
    /**
     * Cylinder and cooling filters are comma-separated digit codes such as "1,3". updateFilterTag
     * turns each digit into its own tag, and deleting one tag removes only its digit.
     */
    private String cylinderFilter = "";
    private String coolDownFilter = "";
    /**
     * Empty for any state, otherwise "1" or "0" as set by resetPare; deleting its tag empties it.
     */
    private String onSaleFilter = "";
    /**
     * Only a positive id counts as a brand filter in invokeListWebAPI and resetPare; 0 means none.
     */
    private int brandId;
    private String brandName;
    /**
     * Host activity cast in onAttach; it receives the title text and the count title.
     */
    private CarDetailActivity detailActivity;
    private CarAdapter carAdapter;
    /**
     * Preset flags decoded once from the arguments. applyPresetTypes, initVolumePopup and
     * initPricePopup replay them. Each displacement or price flag also suppresses the request in
     * its own button's handler while it stays true.
     */
    private boolean isTypeCross;
    private boolean isTypeBent;
    private boolean isTypeStep;
    private boolean isTypeElectric;
    private boolean isVolume400To800;
    private boolean isVolume800To1000;
    private boolean isVolumeOver1000;
    private boolean isVolume50To125;
    private boolean isVolume125To250;
    private boolean isVolume250To400;
    private boolean isPrice3To4;
    private boolean isPrice4To6;
    private boolean isPrice6To8;
    private boolean isPrice8To10;
    private boolean isPrice10To15;
    private boolean isPrice15To20;
    private boolean isPriceOver20;
    private boolean isVolumeCustom;
    private boolean isUnusedFlagA;
    private boolean isUnusedFlagB;
    private boolean isPrice0To1;
    private boolean isPrice1To3;
    /**
     * Rebuilt from the fields by buildSearchEntity before it goes to the count request or to the
     * more-filters screen. The count callback writes carCount into it.
     */
    private CarSearchEntity searchEntity = new CarSearchEntity();
    private RadioGroup unusedGroup;

    /**
     * Returns a fragment with no arguments. initArguments calls getArguments() without a null
     * check, so the caller must attach an arguments Bundle before onCreate.
     */
    public static CarSelectListFragment newInstance() {
        return new CarSelectListFragment();
    }

    /**
     * Any host that is not a CarDetailActivity fails here with ClassCastException. Because this
     * runs before onCreate, initArguments can already set the title for type "7".
     */
    @Override public void onAttach(Context context) {
        super.onAttach(context);
        detailActivity = (CarDetailActivity) context;
    }

    /**
     * Logs the page view, then decodes the arguments. No views exist yet, so only fields and flags
     * are set here and they are applied in onViewCreated.
     */
    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        logEvent("P_40074",null,null);
        initArguments();
    }

    /**
     * Every string argument defaults to empty, so goodType cannot be null later. Only exact
     * strings set a flag. For example, goodVolume "250-400" sets isVolume250To400 and splitVolume
     * then gives volumeMin "250" and volumeMax "400". An unlisted value sets no flag but is still
     * split.
     */
    private void initArguments() {
        goodType = getArguments().getString("goodType", "");
        goodVolume = getArguments().getString("goodVolume", "");
        goodPrice = getArguments().getString("goodPrice", "");
        goodMinPrice = getArguments().getString("goodMinPrice", "");
        goodMaxPrice = getArguments().getString("goodMaxPrice", "");
        labelName = getArguments().getString("labelname", "");
        labelId = getArguments().getInt("label", NO_ID);
        if (!TextUtils.isEmpty(goodType)) {
            // Type "7" sets no flag and only changes the activity title. onViewCreated hides the
            // tab row for it, and invokeListWebAPI treats it like no type.
            if ("7".equals(goodType)) {
                if (detailActivity != null) {
                    detailActivity.setTitle("新车");
                }
            } else if ("1".equals(goodType)) {
                isTypeCross = true;
            } else if ("2".equals(goodType)) {
                isTypeBent = true;
            } else if ("3".equals(goodType)) {
                isTypeStep = true;
            } else if ("6".equals(goodType)) {
                isTypeElectric = true;
            }
        }
        if (!TextUtils.isEmpty(goodVolume)) {
            if ("50-125".equals(goodVolume)) {
                isVolume50To125 = true;
            } else if ("125-250".equals(goodVolume)) {
                isVolume125To250 = true;
            } else if ("250-400".equals(goodVolume)) {
                isVolume250To400 = true;
            } else if ("400-800".equals(goodVolume)) {
                isVolume400To800 = true;
            } else if ("800-1000".equals(goodVolume)) {
                isVolume800To1000 = true;
            } else if ("more".equals(goodVolume)) {
                isVolumeOver1000 = true;
            }
            splitVolume();
        }
        if (!TextUtils.isEmpty(goodPrice)) {
            if ("0-1万".equals(goodPrice)) {
                isPrice0To1 = true;
            } else if ("1-3万".equals(goodPrice)) {
                isPrice1To3 = true;
            } else if ("3-4万".equals(goodPrice)) {
                isPrice3To4 = true;
            } else if ("4-6万".equals(goodPrice)) {
                isPrice4To6 = true;
            } else if ("6-8万".equals(goodPrice)) {
                isPrice6To8 = true;
            } else if ("8-10万".equals(goodPrice)) {
                isPrice8To10 = true;
            } else if ("10-15万".equals(goodPrice)) {
                isPrice10To15 = true;
            } else if ("15-20万".equals(goodPrice)) {
                isPrice15To20 = true;
            } else if ("20万".equals(goodMinPrice)) {
                isPriceOver20 = true;
            } else if ("5-6万".equals(goodPrice)) {
                isPrice5To6 = true;
            }
        }
    }

    /**
     * Splits only when the text holds a dash and yields exactly two pieces. "50-125" gives "50"
     * and "125", while text with no dash or with two dashes leaves the previous bounds untouched.
     */
    private void splitVolume() {
        // 排量分割
        if (goodVolume.contains("-")) {
            String[] s = goodVolume.split("-");
            if (s.length == 2) {
                volumeMin = s[0];
                volumeMax = s[1];
            }
        }
    }

    /**
     * Creates the adapter lazily and returns the same instance on every later call.
     */
    @Override protected BaseAdapter getListAdapter() {
        if (carAdapter == null) {
            carAdapter = new CarAdapter(getContext());
        }
        return carAdapter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_carselcect_detail, container, false);
    }

    /**
     * Replaces searchEntity with a fresh object, so any carCount written earlier is lost. Unset
     * numeric bounds become -1 and set ones are parsed; a non-numeric string throws
     * NumberFormatException here.
     */
    private void buildSearchEntity() {
        searchEntity = new CarSearchEntity();

        searchEntity.labelId = labelId;
        searchEntity.goodType = goodType;
        if (!TextUtils.isEmpty(volumeMin)) {
            searchEntity.goodMinVolume = Integer.parseInt(volumeMin);
        } else {
            searchEntity.goodMinVolume = -1;
        }
        if (volumeMax == null || volumeMax.equals("")) {
            searchEntity.goodMaxVolume = -1;
        } else {
            searchEntity.goodMaxVolume = Integer.parseInt(volumeMax);
        }


        if (goodMinPrice == null || goodMinPrice.equals("")) {
            searchEntity.goodMinPrice = -1;
        } else {
            searchEntity.goodMinPrice = Long.parseLong(goodMinPrice);
        }
        // 最高价为0时视为未设置
        if (goodMaxPrice != null && goodMaxPrice.equals("0")) {
            // Clearing the field, and not only the entity value, means later list requests also
            // send no upper bound.
            goodMaxPrice = null;
        }

        if (goodMaxPrice == null || goodMaxPrice.equals("")) {
            searchEntity.goodMaxPrice = -1;
        } else {
            searchEntity.goodMaxPrice = Long.parseLong(goodMaxPrice);
        }

        // Uses integer division of the yuan bounds, so 10000 and 30000 give "1-3万". With both
        // bounds unset, -1/10000 is 0 and the text becomes "0-0万".
        searchEntity.priceMin2Max = searchEntity.goodMinPrice / 10000 + "-" + searchEntity.goodMaxPrice / 10000 + "万";

        searchEntity.brandId = brandId;
        searchEntity.brandName = brandName;

        searchEntity.orderBy = orderBy;
        searchEntity.goodCylinder = cylinderFilter;
        searchEntity.goodCoolDown = coolDownFilter;
        searchEntity.isOnSale = onSaleFilter;
        Debug.i("test", searchEntity.toString());
    }

    /**
     * Drops a trailing ".0": 3.0f prints as "3.0" and becomes "3", while 2.5f stays "2.5".
     */
    private String formatPrice(float price) {
        String s = String.valueOf(price);
        if (s.endsWith("0")) {
            s = String.valueOf((int) price);
        }
        return s;
    }

    /**
     * Finds the tabs and wires their clicks, then builds the popups. The tab listeners refer to
     * the popups, which exist before any tab can be tapped because they are built later in this
     * same call.
     */
    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        maskView = view.findViewById(R.id.v_fold);

        screenWidth = Utility.getWindowsWidth(getActivity());
        screenHeight = Utility.getWindowsHeight(getActivity());
        titleLayout = (LinearLayout) getView().findViewById(R.id.title_lineae);
        // Type "7" hides the whole tab row; goodType is non-null here because initArguments
        // defaults it to empty.
        if (goodType.equals("7")) {
            titleLayout.setVisibility(View.GONE);
        } else {
            titleLayout.setVisibility(View.VISIBLE);
        }
        moreView = getView().findViewById(R.id.tv_more);
        // Builds the search entity from the current fields and starts the more-filters screen
        // through the activity with request code 100. The result therefore arrives in the
        // activity's onActivityResult, not in this fragment's.
        moreView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                logEvent("A_400740159",new String[]{"tag"},new String[]{"更多"});
                Intent intent = new Intent(getActivity(), CarMoreSelectActivity.class);
                buildSearchEntity();
                intent.putExtra("entity", searchEntity);
                getActivity().startActivityForResult(intent, 100);
            }
        });

        // 排序标签
        typeTab = (CheckedTextView) getView().findViewById(R.id.id_type);
        // Each tab marks itself checked, shows the mask, closes other popups, turns on touch for
        // its own popup, drops it below the tab row and then unchecks the other tabs.
        typeTab.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                logEvent("A_400740159",new String[]{"tag"},new String[]{"排序"});
                typeTab.setChecked(true);
                maskView.setVisibility(View.VISIBLE);
                volumePopup.dismiss();
                pricePopup.dismiss();
                orderPopup.setTouchable(true);
                orderPopup.showAsDropDown(titleLayout, 0, 0);
                priceTab.setChecked(false);
                displacementTab.setChecked(false);
                brandTab.setChecked(false);
            }
        });

        // 排量标签
        displacementTab = (CheckedTextView) getView().findViewById(R.id.id_displacement);
        displacementTab.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                logEvent("A_400740159",new String[]{"tag"},new String[]{"排量"});
                displacementTab.setChecked(true);
                maskView.setVisibility(View.VISIBLE);
                orderPopup.dismiss();
                pricePopup.dismiss();
                volumePopup.setTouchable(true);
                volumePopup.showAsDropDown(titleLayout, 0, 0);
                priceTab.setChecked(false);
                typeTab.setChecked(false);
                brandTab.setChecked(false);
            }
        });

        // 品牌标签
        brandTab = (CheckedTextView) getView().findViewById(R.id.tv_brand_arrow);
        brandTab.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                logEvent("A_400740159",new String[]{"tag"},new String[]{"品牌"});
                brandTab.setChecked(true);
                maskView.setVisibility(View.VISIBLE);
                brandPopup.setTouchable(true);
                brandPopup.showAsDropDown(titleLayout, 0, 0);
                priceTab.setChecked(false);
                typeTab.setChecked(false);
                displacementTab.setChecked(false);
            }
        });

        // 价格标签
        priceTab = (CheckedTextView) getView().findViewById(R.id.id_price);
        priceTab.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                logEvent("A_400740159",new String[]{"tag"},new String[]{"价格"});
                priceTab.setChecked(true);
                maskView.setVisibility(View.VISIBLE);
                orderPopup.dismiss();
                volumePopup.dismiss();
                pricePopup.setTouchable(true);
                pricePopup.showAsDropDown(titleLayout, 0, 0);
                brandTab.setChecked(false);
                typeTab.setChecked(false);
                displacementTab.setChecked(false);
                // Recomputes the confirm button state from the two edits, because preset buttons
                // or resetPare may have emptied or filled them while the popup was hidden.
                if (minPriceEdit != null && maxPriceEdit != null && confirmButton != null) {
                    if (TextUtils.isEmpty(minPriceEdit.getText().toString()) && TextUtils.isEmpty(
                            maxPriceEdit.getText().toString())) {
                        confirmButton.setEnabled(false);
                        confirmButton.setBackgroundResource(R.drawable.bg_pop_input_normal);
                        confirmButton.setTextColor(getResources().getColor(R.color.text_666666));
                    } else {
                        confirmButton.setEnabled(true);
                        confirmButton.setBackgroundResource(R.drawable.bg_pop_input_pressed);
                        confirmButton.setTextColor(getResources().getColor(R.color.bg_white));
                    }
                }
            }
        });

        // 分类显示
        selectedScroll = (HorizontalScrollView) getView().findViewById(R.id.layout_car_scroll);
        selectedContainer = (LinearLayout) getView().findViewById(R.id.layout_car_group);
        selectedContainer.setOrientation(LinearLayout.HORIZONTAL);
        // A label from the arguments becomes a type-99 tag before any popup exists; this works
        // because showFilterTag dismisses popups only for types 2 to 5. The init calls below must
        // keep their order. The volume and price popups replay presets with performClick, and
        // those handlers reach showFilterTag, which dismisses the popup being replayed.
        if (labelId != NO_ID) {
            showFilterTag(99, labelName);
        }
        // 初始化排序菜单
        initOrderPopup();
        // 初始化品牌菜单
        initBrandPopup();
        // 初始化外部传递的车型信息
        applyPresetTypes();
        // 初始化排量菜单
        initVolumePopup();
        // 初始化价格菜单
        initPricePopup();
    }

    /**
     * Turns the type flag into a type-1 tag and writes the matching code into goodType.
     * initArguments sets at most one of these flags, so at most one tag appears.
     */
    private void applyPresetTypes() {
        if (isTypeCross) {
            showFilterTag(1, "跨骑");
            goodType = "1";
        }
        if (isTypeBent) {
            showFilterTag(1, "弯梁");
            goodType = "2";
        }
        if (isTypeStep) {
            showFilterTag(1, "踏板");
            goodType = "3";
        }
        if (isTypeElectric) {
            showFilterTag(1, "电动");
            goodType = "6";
        }
    }

    // 初始化排量菜单
    private void initVolumePopup() {
        // Buttons 1 to 3 sit in volumeGroup1 and 4 to 6 in volumeGroup2. Each handler clears the
        // other group by hand to keep a single choice across both groups.
        View volumePopupView = LayoutInflater.from(getActivity()).inflate(R.layout.pop_displacement, null, false);
        volumeGroup1 = (RadioGroup) volumePopupView.findViewById(R.id.rg_volume_1);
        volumeGroup2 = (RadioGroup) volumePopupView.findViewById(R.id.rg_volume_2);
        volumeRb1 = (RadioButton) volumePopupView.findViewById(R.id.rb_volume_1);
        volumeRb2 = (RadioButton) volumePopupView.findViewById(R.id.rb_volume_2);
        volumeRb3 = (RadioButton) volumePopupView.findViewById(R.id.rb_volume_3);
        volumeRb4 = (RadioButton) volumePopupView.findViewById(R.id.rb_volume_4);
        volumeRb5 = (RadioButton) volumePopupView.findViewById(R.id.rb_volume_5);
        volumeRb6 = (RadioButton) volumePopupView.findViewById(R.id.rb_volume_6);
        volumeRb1.setOnClickListener(this);
        volumeRb2.setOnClickListener(this);
        volumeRb3.setOnClickListener(this);
        volumeRb4.setOnClickListener(this);
        volumeRb5.setOnClickListener(this);
        volumeRb6.setOnClickListener(this);
        // The last argument makes the popup focusable, so it takes touches and an outside tap
        // closes it. Touch stays off until a tab opens it.
        volumePopup = new PopupWindow(volumePopupView, screenWidth, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        volumePopup.setBackgroundDrawable(new ColorDrawable(popWinBg));
        volumePopup.setTouchable(false);
        // Every dismiss, including the one that showFilterTag triggers, turns touch off on the
        // three dropdown popups and hides the mask.
        volumePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override public void onDismiss() {
                orderPopup.setTouchable(false);
                volumePopup.setTouchable(false);
                pricePopup.setTouchable(false);
                maskView.setVisibility(View.GONE);
            }
        });
        // Replays a preset from the arguments. performClick runs onClick, which records the
        // button, splits the range and shows the tag. The request is skipped there because the
        // preset flag is still true, and volumePopup already exists for the dismiss inside
        // showFilterTag.
        if (isVolume50To125) {
            volumeRb1.setChecked(true);
            volumeRb1.performClick();
        }
        if (isVolume125To250) {
            volumeRb2.setChecked(true);
            volumeRb2.performClick();
        }
        if (isVolume250To400) {
            volumeRb3.setChecked(true);
            volumeRb3.performClick();
        }
        if (isVolume400To800) {
            volumeRb4.setChecked(true);
            volumeRb4.performClick();
        }
        if (isVolume800To1000) {
            volumeRb5.setChecked(true);
            volumeRb5.performClick();
        }
        if (isVolumeOver1000) {
            volumeRb6.setChecked(true);
            volumeRb6.performClick();
        }
    }

    /**
     * Builds the price popup with nine preset buttons, two typed bounds and a confirm button.
     * Presets and typed input exclude each other: tapping a preset empties the edits, and focusing
     * an edit clears every preset group.
     */
    private void initPricePopup() {
        // 填充价格筛选菜单布局
        View pricePopupView = LayoutInflater.from(getActivity()).inflate(R.layout.pop_price, null, false);
        priceGroup1 = (RadioGroup) pricePopupView.findViewById(R.id.rg1);
        priceGroup2 = (RadioGroup) pricePopupView.findViewById(R.id.rg2);
        priceGroup3 = (RadioGroup) pricePopupView.findViewById(R.id.rg3);
        priceGroup4 = (RadioGroup) pricePopupView.findViewById(R.id.rg4);
        priceRb1 = (RadioButton) pricePopupView.findViewById(R.id.rb1);
        priceRb2 = (RadioButton) pricePopupView.findViewById(R.id.rb2);
        priceRb3 = (RadioButton) pricePopupView.findViewById(R.id.rb3);
        priceRb4 = (RadioButton) pricePopupView.findViewById(R.id.rb4);
        priceRb5 = (RadioButton) pricePopupView.findViewById(R.id.rb5);
        priceRb6 = (RadioButton) pricePopupView.findViewById(R.id.rb6);
        priceRb7 = (RadioButton) pricePopupView.findViewById(R.id.rb7);
        priceRb8 = (RadioButton) pricePopupView.findViewById(R.id.rb8);
        priceRb9 = (RadioButton) pricePopupView.findViewById(R.id.rb9);
        confirmButton = (Button) pricePopupView.findViewById(R.id.id_confirm);
        // The button state is re-evaluated on every press, then the typed range is validated and
        // turned into a tag.
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                logEvent("A_400740161",new String[]{"tag"},new String[]{"确定"});
                if (TextUtils.isEmpty(minPriceEdit.getText().toString()) && TextUtils.isEmpty(
                        maxPriceEdit.getText().toString())) {
                    confirmButton.setEnabled(false);
                    confirmButton.setBackgroundResource(R.drawable.bg_pop_input_normal);
                    confirmButton.setTextColor(getResources().getColor(R.color.text_666666));
                } else {
                    confirmButton.setEnabled(true);
                    confirmButton.setBackgroundResource(R.drawable.bg_pop_input_pressed);
                    confirmButton.setTextColor(getResources().getColor(R.color.bg_white));
                }
                // 获取并验证价格合法性
                if (validatePrice()) {
                    // Min 3 with max empty gives "3万以上", min empty with max 5 gives "5万以下", and 3
                    // with 5 gives "3-5万". Min 0 with max empty, or both empty, leaves one side at
                    // -1 and matches no branch, so the toast shows and no request is sent.
                    if (minPriceWan > 0 && maxPriceWan < 0) {
                        showFilterTag(3, formatPrice(minPriceWan) + "万以上");
                    } else if (maxPriceWan > 0 && minPriceWan < 0) {
                        showFilterTag(3, formatPrice(maxPriceWan) + "万以下");
                    } else if (minPriceWan >= 0 && maxPriceWan >= 0) {
                        String minstr = formatPrice(minPriceWan);
                        String maxstr = formatPrice(maxPriceWan);
                        showFilterTag(3, minstr + "-" + maxstr + "万");
                    } else {
                        CustomToast.makeText(getActivity(), "最低价和最高价不能都为0", Toast.LENGTH_LONG).show();
                        return;
                    }
                    // A valid range restarts from page 1; validatePrice has already written
                    // goodMinPrice and goodMaxPrice in yuan.
                    mPage = 1;
                    invokeListWebAPI();
                }
            }
        });

        // All nine presets share this fragment's onClick, which tells them apart by view id.
        priceRb1.setOnClickListener(this);     // 0-1万
        priceRb2.setOnClickListener(this);     // 1-3万
        priceRb3.setOnClickListener(this);     // 3-4万
        priceRb4.setOnClickListener(this);     // 4-6万
        priceRb5.setOnClickListener(this);     // 6-8万
        priceRb6.setOnClickListener(this);     // 8-10万
        priceRb7.setOnClickListener(this);     // 10-15万
        priceRb8.setOnClickListener(this);     // 15-20万
        priceRb9.setOnClickListener(this);     // 20万以上
        // 最小和最大输入框
        minPriceEdit = (FloatEditText) pricePopupView.findViewById(R.id.et1);
        // Text in either edit enables the confirm button; when both are empty it is disabled and
        // greyed out.
        minPriceEdit.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override public void afterTextChanged(Editable editable) {
                if (!TextUtils.isEmpty(maxPriceEdit.getText().toString()) || !TextUtils.isEmpty(
                        minPriceEdit.getText().toString())) {
                    confirmButton.setEnabled(true);
                    confirmButton.setBackgroundResource(R.drawable.bg_pop_input_pressed);
                    confirmButton.setTextColor(getResources().getColor(R.color.bg_white));
                } else {
                    confirmButton.setEnabled(false);
                    confirmButton.setBackgroundResource(R.drawable.bg_pop_input_normal);
                    confirmButton.setTextColor(getResources().getColor(R.color.text_666666));
                }
            }
        });

        minPriceEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean flag = false;
                // Done hides the keyboard and stores the typed price in yuan, so 2.5 becomes
                // "25000", while a negative reading clears the bound. Returning true consumes the
                // action, and other actions fall through to default handling.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);//强制隐藏键盘
                    // Stores the typed price in the same units that validatePrice uses.
                    float typedMinPrice = minPriceEdit.getPrice();
                    goodMinPrice = typedMinPrice < 0 ? "" : String.valueOf((long) (typedMinPrice * 10000));
                    flag = true;
                }
                return flag;
            }
        });
        // Gaining focus switches to typed input. Every preset group is cleared and the recorded
        // preset is forgotten, so the next tap on a former preset selects it instead of
        // deselecting it.
        minPriceEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {   // 获得焦点处理
                    priceGroup1.clearCheck();
                    priceGroup2.clearCheck();
                    priceGroup3.clearCheck();
                    priceGroup4.clearCheck();
                    selectedPriceRbId = NO_ID;
                    isCustomPrice = true;
                }
            }
        });
        maxPriceEdit = (FloatEditText) pricePopupView.findViewById(R.id.et2);
        maxPriceEdit.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // Same rule as the minimum edit's watcher: either edit non-empty enables confirm.
            @Override public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(minPriceEdit.getText().toString())) {
                    confirmButton.setEnabled(true);
                    confirmButton.setBackgroundResource(R.drawable.bg_pop_input_pressed);
                    confirmButton.setTextColor(getResources().getColor(R.color.bg_white));
                } else if (!TextUtils.isEmpty(maxPriceEdit.getText().toString())) {

                    confirmButton.setEnabled(true);
                    confirmButton.setBackgroundResource(R.drawable.bg_pop_input_pressed);
                    confirmButton.setTextColor(getResources().getColor(R.color.bg_white));
                } else {
                    confirmButton.setEnabled(false);
                    confirmButton.setBackgroundResource(R.drawable.bg_pop_input_normal);
                    confirmButton.setTextColor(getResources().getColor(R.color.text_666666));
                }
            }
        });
        maxPriceEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {   // 获得焦点处理

                    priceGroup1.clearCheck();
                    priceGroup2.clearCheck();
                    priceGroup3.clearCheck();
                    priceGroup4.clearCheck();
                    // 清除圆点选择
                    selectedPriceRbId = NO_ID;
                    isCustomPrice = true;
                }
            }
        });
        // Mirrors the minimum edit's Done handling for the upper bound.
        maxPriceEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean flag = false;
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);//强制隐藏键盘
                    float typedMaxPrice = maxPriceEdit.getPrice();
                    goodMaxPrice = typedMaxPrice < 0 ? "" : String.valueOf((long) (typedMaxPrice * 10000));


                    flag = true;
                }
                return flag;
            }
        });

        // Built before the preset replay below, because each replayed click dismisses this popup
        // through showFilterTag.
        pricePopup = new PopupWindow(pricePopupView, screenWidth, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        pricePopup.setBackgroundDrawable(new ColorDrawable(popWinBg));
        pricePopup.setTouchable(false);
        pricePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override public void onDismiss() {
                orderPopup.setTouchable(false);
                volumePopup.setTouchable(false);
                pricePopup.setTouchable(false);
                maskView.setVisibility(View.GONE);
            }
        });
        // Replays a price preset the same way as displacement. Each onClick fills goodMinPrice and
        // goodMaxPrice from the preset yuan bounds and shows the tag, but skips the request while
        // its flag is still set.
        if (isPrice0To1) {
            priceRb1.setChecked(true);
            priceRb1.performClick();
        }
        if (isPrice1To3) {
            priceRb2.setChecked(true);
            priceRb2.performClick();
        }
        if (isPrice3To4) {
            priceRb3.setChecked(true);
            priceRb3.performClick();
        }
        if (isPrice4To6) {
            priceRb4.setChecked(true);
            priceRb4.performClick();
        }
        if (isPrice6To8) {
            priceRb5.setChecked(true);
            priceRb5.performClick();
        }
        if (isPrice8To10) {
            priceRb6.setChecked(true);
            priceRb6.performClick();
        }
        if (isPrice10To15) {
            priceRb7.setChecked(true);
            priceRb7.performClick();
        }
        if (isPrice15To20) {
            priceRb8.setChecked(true);
            priceRb8.performClick();
        }
        if (isPriceOver20) {
            priceRb9.setChecked(true);
            priceRb9.performClick();
        }
        // Setting the edit text fires their watchers, which enable the confirm button.
        if (isPrice5To6) {
            minPriceEdit.setText(goodMinPrice);
            maxPriceEdit.setText(goodMaxPrice);
        }
    }

    /**
     * Updates the host activity's visibility toggle, sends the list request for mPage with every
     * filter field, then rebuilds searchEntity and requests the match count. Only the host call is
     * skipped when the fragment has no activity; both requests are sent either way.
     */
    @Override protected void invokeListWebAPI() {
        if (getActivity() != null) {
            // The host view is hidden only when the type is empty or "7" and none of these hold:
            // min displacement, max or min price, positive brand, cooling or cylinder filter,
            // label. Any one of them makes it visible.
            if (TextUtils.isEmpty(goodType) || goodType.equals("7")) {
                if (!TextUtils.isEmpty(volumeMin)) {
                    ((CarDetailActivity) getActivity()).SetVis(View.VISIBLE);
                } else {
                    if ((TextUtils.isEmpty(goodMaxPrice))) {
                        if (!TextUtils.isEmpty(goodMinPrice)) {
                            ((CarDetailActivity) getActivity()).SetVis(View.VISIBLE);
                        } else {
                            if (brandId > 0) {
                                ((CarDetailActivity) getActivity()).SetVis(View.VISIBLE);
                            } else {
                                if (!TextUtils.isEmpty(coolDownFilter) || !TextUtils.isEmpty(cylinderFilter)) {
                                    ((CarDetailActivity) getActivity()).SetVis(View.VISIBLE);
                                } else {
                                    if (!(TextUtils.isEmpty(labelName) && labelId == NO_ID)) {
                                        ((CarDetailActivity) getActivity()).SetVis(View.VISIBLE);
                                    } else {
                                        ((CarDetailActivity) getActivity()).SetVis(View.GONE);
                                    }
                                }
                            }
                        }
                    } else {
                        ((CarDetailActivity) getActivity()).SetVis(View.VISIBLE);
                    }
                }
            } else {
                ((CarDetailActivity) getActivity()).SetVis(View.VISIBLE);
            }
        }
        // A maximum of "0", as stored by the over-20万 preset, becomes no upper bound before the
        // request.
        if (goodMaxPrice != null && goodMaxPrice.equals("0")) {
            goodMaxPrice = null;
        }
        Log.i(logTag, "API--goodMaxPrice" + goodMaxPrice);
        WebApi.getCarDeatilList(mPage, goodType, volumeMin, volumeMax, goodMinPrice, goodMaxPrice, orderBy, labelId,
                                brandId, cylinderFilter, coolDownFilter, onSaleFilter, getListResponseCallback());
        buildSearchEntity();
        // The count comes as a string under "data", and an empty string counts as 0. For example
        // "12" puts 12 into carCount, and the title receives "12" with the suffix. An empty
        // response skips the update, and a JSON parse error is only printed.
        WebApi.getCarFilterCount(searchEntity, new MyCallBack() {
            @Override public void onSuccess(String response) {
                boolean isJson = TextUtils.isEmpty(response);
                try {
                    if (!isJson) {
                        String s = (String) new JSONObject(response).get("data");
                        searchEntity.carCount = TextUtils.isEmpty(s) ? 0 : Integer.valueOf(s);

                        detailActivity.setTitleText(goodType, searchEntity.carCount + "", "款车型符合条件");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Lets the base class load further pages; the response callback advances mPage after each page
     * that has data.
     */
    @Override protected boolean enableLoadMoreFeature() {
        return true;
    }

    /**
     * The shared Gson instance parses the response into CarMoreSubEntity, and the two parse
     * methods below cast back to that type.
     */
    @Override protected SimpleResult getListJsonParserResult(String response) {
        return Utility.getGson().fromJson(response, CarMoreSubEntity.class);
    }

    /**
     * A null or empty data list counts as no data, which drives the empty view and stops paging.
     */
    @Override protected boolean parseHasListData(SimpleResult dataResult) {
        CarMoreSubEntity brief = (CarMoreSubEntity) dataResult;
        return brief.data != null && !brief.data.isEmpty();
    }

    @Override protected List<?> parseListData(SimpleResult dataResult) {
        return ((CarMoreSubEntity) dataResult).data;
    }

    /**
     * In typed mode it reads both edits and stores each bound in 万 and as a yuan string. It
     * rejects equal bounds such as 3 and 3, or a minimum above the maximum such as 5 and 3, with a
     * toast. These checks run only when both sides are set. Otherwise it copies the preset yuan
     * bounds, or "0" and "0" when no preset was chosen, and succeeds.
     */
    private boolean validatePrice() {
        boolean bool = true;
        if (isCustomPrice) {
            float minPrice = minPriceEdit.getPrice();
            Debug.i("test", "minPrice: " + minPrice);
            if (minPrice < 0) {
                minPriceWan = -1;
                goodMinPrice = "";
            } else {
                minPriceWan = minPrice;
                // The cast truncates after the multiply, so 2.5 becomes 25000.
                goodMinPrice = String.valueOf((long) (minPriceWan * 10000));
            }

            float maxPrice = maxPriceEdit.getPrice();
            Debug.i("test", "maxPrice: " + maxPrice);
            if (maxPrice < 0) {
                maxPriceWan = -1;
                goodMaxPrice = "";
            } else {
                maxPriceWan = maxPrice;
                goodMaxPrice = String.valueOf((long) (maxPriceWan * 10000));
            }
            if (!TextUtils.isEmpty(goodMinPrice) && !TextUtils.isEmpty(goodMaxPrice)) {
                if (minPriceWan == maxPriceWan) {
                    OrangeToast.showToast("输入价格区间错误，最小值应该比最大值小");
                    return false;
                } else if (minPriceWan > 0 || maxPriceWan > 0) {
                    if (minPriceWan > maxPriceWan) {
                        OrangeToast.showToast("输入价格区间错误，最小值应该比最大值小");
                        bool = false;
                    }
                }
            }
        } else {
            if (isPresetPrice) {
                // Preset bounds are already yuan, so only the cast is needed. 10000 and 30000
                // become "10000" and "30000", and the over-20万 maximum of 0 becomes "0", which
                // later means no upper bound.
                goodMinPrice = (long) minPriceWan + "";
                goodMaxPrice = (long) maxPriceWan + "";
            } else {
                goodMinPrice = "0";
                goodMaxPrice = "0";
            }
        }
        return bool;
    }

    /**
     * Each preset case follows one shape. A tap on the recorded button deselects it through
     * clearPriceFilter or clearVolumeFilter. Otherwise the button is recorded, the other groups
     * are cleared and the tag is shown. Then page 1 is requested unless that button's argument
     * flag is still true.
     */
    @Override public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rb1:   // 0-1万
                logEvent("A_400740161",new String[]{"tag"},new String[]{"0-1万"});
                // Focus leaves both edits so typed input is not left active while a preset is
                // chosen.
                maxPriceEdit.clearFocus();
                minPriceEdit.clearFocus();
                if (selectedPriceRbId == R.id.rb1) {
                    isPrice0To1 = false;
                    clearPriceFilter(priceGroup1, 3);
                } else {
                    selectedPriceRbId = R.id.rb1;
                    // 清空最大最小输入框
                    isCustomPrice = false;
                    // Both mode flags must be set before validatePrice, which then takes the
                    // preset branch and yields goodMinPrice "0" and goodMaxPrice "10000".
                    isPresetPrice = true;
                    priceGroup2.clearCheck();
                    priceGroup3.clearCheck();
                    priceGroup4.clearCheck();
                    minPriceWan = 0;
                    maxPriceWan = 10000;
                    // Emptying the edits fires their watchers, which disable the confirm button.
                    minPriceEdit.setText("");
                    maxPriceEdit.setText("");
                    if (validatePrice()) {
                        showFilterTag(3, priceRb1.getText().toString());
                    }
                }
                mPage = 1;
                // While the argument flag is true, the request is skipped, and the replay from
                // initPricePopup relies on this. Deselecting this button clears the flag first, so
                // that tap does send a request.
                if (!isPrice0To1) {
                    invokeListWebAPI();
                }
                break;
            case R.id.rb2:   // 1-3万
                logEvent("A_400740161",new String[]{"tag"},new String[]{"1-3万"});
                maxPriceEdit.clearFocus();
                minPriceEdit.clearFocus();

                if (selectedPriceRbId == R.id.rb2) {
                    isPrice1To3 = false;
                    clearPriceFilter(priceGroup1, 3);
                } else {
                    selectedPriceRbId = R.id.rb2; // 记录选中rb的id
                    // 清空最大最小输入框
                    // 清除圆点选择
                    isPresetPrice = true;
                    isCustomPrice = false;
                    minPriceWan = 10000;
                    maxPriceWan = 30000;
                    minPriceEdit.setText("");
                    maxPriceEdit.setText("");
                    priceGroup2.clearCheck();
                    priceGroup3.clearCheck();
                    priceGroup4.clearCheck();
                    if (validatePrice()) {
                        showFilterTag(3, priceRb2.getText().toString());
                    }
                }
                mPage = 1;
                if (!isPrice1To3) {

                    invokeListWebAPI();
                }


                break;
            case R.id.rb_volume_1:  //50-125CC
                logEvent("A_400740162",new String[]{"tag"},new String[]{"50-125cc"});
                // A second tap on the recorded button clears the displacement filter and its tag.
                // Otherwise the button text minus "cc" becomes goodVolume, for example "50-125cc"
                // becomes "50-125", and splitVolume sets the bounds from it.
                if (selectedVolumeRbId == R.id.rb_volume_1) {
                    isVolume50To125 = false;
                    clearVolumeFilter(volumeGroup1, 2);
                } else {
                    volumeRb1.setChecked(true);
                    selectedVolumeRbId = R.id.rb_volume_1;
                    volumeGroup2.clearCheck();
                    goodVolume = volumeRb1.getText().toString();
                    goodVolume = goodVolume.replaceAll("cc", "");
                    splitVolume();
                    showFilterTag(2, goodVolume);

                }
                mPage = 1;
                if (!isVolume50To125) {
                    invokeListWebAPI();
                }
                break;
            case R.id.rb_volume_2:  //125-250CC
                logEvent("A_400740162",new String[]{"tag"},new String[]{"125-250cc"});
                if (selectedVolumeRbId == R.id.rb_volume_2) {
                    isVolume125To250 = false;
                    clearVolumeFilter(volumeGroup1, 2);
                } else {
                    goodVolume = volumeRb2.getText().toString();
                    goodVolume = goodVolume.replaceAll("cc", "");
                    volumeRb2.setChecked(true);
                    selectedVolumeRbId = R.id.rb_volume_2;
                    volumeGroup2.clearCheck();
                    splitVolume();
                    showFilterTag(2, goodVolume);
                }
                mPage = 1;
                if (!isVolume125To250) {
                    invokeListWebAPI();
                }

                break;
            case R.id.rb_volume_3:  //250-400CC
                logEvent("A_400740162",new String[]{"tag"},new String[]{"250-400cc"});
                if (selectedVolumeRbId == R.id.rb_volume_3) {
                    isVolume250To400 = false;
                    clearVolumeFilter(volumeGroup1, 2);
                } else {

                    goodVolume = volumeRb3.getText().toString();
                    goodVolume = goodVolume.replaceAll("cc", "");
                    volumeRb3.setChecked(true);
                    selectedVolumeRbId = R.id.rb_volume_3;
                    volumeGroup2.clearCheck();
                    splitVolume();
                    showFilterTag(2, goodVolume);
                }
                mPage = 1;
                if (!isVolume250To400) {
                    invokeListWebAPI();
                }

                break;
            case R.id.rb_volume_4:  //400-800CC
                logEvent("A_400740162",new String[]{"tag"},new String[]{"400-800cc"});
                if (selectedVolumeRbId == R.id.rb_volume_4) {
                    isVolume400To800 = false;
                    clearVolumeFilter(volumeGroup2, 2);
                } else {
                    volumeRb4.setChecked(true);
                    selectedVolumeRbId = R.id.rb_volume_4;
                    volumeGroup1.clearCheck();
                    goodVolume = volumeRb4.getText().toString();
                    goodVolume = goodVolume.replaceAll("cc", "");
                    splitVolume();
                    showFilterTag(2, goodVolume);
                }
                mPage = 1;
                if (!isVolume400To800) {
                    invokeListWebAPI();
                }
                break;
            case R.id.rb_volume_5:  //800-1000CC
                logEvent("A_400740162",new String[]{"tag"},new String[]{"800-1000cc"});
                if (selectedVolumeRbId == R.id.rb_volume_5) {
                    isVolume800To1000 = false;
                    clearVolumeFilter(volumeGroup2, 2);
                } else {
                    volumeRb5.setChecked(true);
                    selectedVolumeRbId = R.id.rb_volume_5;
                    volumeGroup1.clearCheck();
                    goodVolume = volumeRb5.getText().toString();
                    goodVolume = goodVolume.replaceAll("cc", "");
                    splitVolume();
                    showFilterTag(2, goodVolume);
                }
                mPage = 1;
                if (!isVolume800To1000) {
                    invokeListWebAPI();
                }
                break;
            case R.id.rb_volume_6:  //1000CC以上
                logEvent("A_400740162",new String[]{"tag"},new String[]{"1000cc以上"});
                if (selectedVolumeRbId == R.id.rb_volume_6) {
                    isVolumeOver1000 = false;
                    clearVolumeFilter(volumeGroup2, 2);
                } else {
                    volumeRb6.setChecked(true);
                    selectedVolumeRbId = R.id.rb_volume_6;
                    volumeGroup1.clearCheck();
                    goodVolume = volumeRb6.getText().toString();
                    goodVolume = goodVolume.replaceAll("cc", "");
                    // This button's range has no dash to split, so the bounds are set directly: at
                    // least 1000 and no maximum.
                    volumeMin = "1000";
                    volumeMax = "";
                    showFilterTag(2, goodVolume);
                }
                mPage = 1;
                if (!isVolumeOver1000) {
                    invokeListWebAPI();
                }
                break;


            case R.id.rb_order_1:   // 关注度从高到低
                // An order choice only sets orderBy and closes the popup. showFilterTag returns
                // early for type 4, so order never gets a tag.
                orderBy = 1;
                showFilterTag(4, "关注度高");
                mPage = 1;
                logEvent("A_400740160",new String[]{"tag"},new String[]{"关注度高"});
                invokeListWebAPI();
                break;

            case R.id.rb_order_2:   // 价格从高到低
                orderBy = 2;
                showFilterTag(4, "价格高");
                mPage = 1;
                logEvent("A_400740160",new String[]{"tag"},new String[]{"价格高"});
                invokeListWebAPI();
                break;

            case R.id.rb_order_3:   // 价格从低到高
                orderBy = 3;
                showFilterTag(4, "价格低");
                logEvent("A_400740160",new String[]{"tag"},new String[]{"价格低"});
                mPage = 1;
                invokeListWebAPI();
                break;
            case R.id.rb3:   // 3-4万
                logEvent("A_400740161",new String[]{"tag"},new String[]{"3-4万"});
                maxPriceEdit.clearFocus();
                minPriceEdit.clearFocus();
                if (selectedPriceRbId == R.id.rb3) {
                    isPrice3To4 = false;
                    clearPriceFilter(priceGroup1, 3);
                } else {
                    priceRb3.setChecked(true);
                    selectedPriceRbId = R.id.rb3; // 记录选中rb的id
                    // 清空最大最小输入框
                    // 清除圆点选择
                    isPresetPrice = true;
                    isCustomPrice = false;
                    // Preset bounds in yuan, here 30000 to 40000, which validatePrice turns into
                    // strings.
                    minPriceWan = 30000;
                    maxPriceWan = 40000;
                    minPriceEdit.setText("");
                    maxPriceEdit.setText("");
                    priceGroup2.clearCheck();
                    priceGroup3.clearCheck();
                    priceGroup4.clearCheck();
                    if (validatePrice()) {
                        showFilterTag(3, priceRb3.getText().toString());
                    }
                }
                mPage = 1;
                if (!isPrice3To4) {

                    invokeListWebAPI();
                }


                break;
            case R.id.rb4:   // 4-6万
                logEvent("A_400740161",new String[]{"tag"},new String[]{"4-6万"});
                maxPriceEdit.clearFocus();
                minPriceEdit.clearFocus();
                if (selectedPriceRbId == R.id.rb4) {
                    isPrice4To6 = false;
                    clearPriceFilter(priceGroup1, 3);
                } else {
                    priceRb4.setChecked(true);
                    selectedPriceRbId = R.id.rb4; // 记录选中rb的id
                    // 清空最大最小输入框
                    // 清除圆点选择
                    isPresetPrice = true;
                    isCustomPrice = false;
                    minPriceWan = 40000;
                    maxPriceWan = 60000;
                    minPriceEdit.setText("");
                    maxPriceEdit.setText("");
                    priceGroup2.clearCheck();
                    priceGroup3.clearCheck();
                    priceGroup4.clearCheck();
                    if (validatePrice()) {
                        showFilterTag(3, priceRb4.getText().toString());
                    }
                }
                if (!isPrice4To6) {
                    mPage = 1;
                    invokeListWebAPI();
                }
                break;
            case R.id.rb5:   // 6-8万
                logEvent("A_400740161",new String[]{"tag"},new String[]{"6-8万"});
                maxPriceEdit.clearFocus();
                minPriceEdit.clearFocus();
                if (selectedPriceRbId == R.id.rb5) {
                    isPrice6To8 = false;
                    // Buttons 5 to 8 are cleared through priceGroup2, and selecting one of them
                    // clears groups 1, 3 and 4.
                    clearPriceFilter(priceGroup2, 3);
                } else {
                    priceRb5.setChecked(true);
                    selectedPriceRbId = R.id.rb5; // 记录选中rb的id
                    // 清空最大最小输入框
                    // 清除圆点选择
                    minPriceWan = 60000;
                    maxPriceWan = 80000;
                    minPriceEdit.setText("");
                    maxPriceEdit.setText("");
                    priceGroup1.clearCheck();
                    priceGroup3.clearCheck();
                    priceGroup4.clearCheck();
                    isCustomPrice = false;
                    isPresetPrice = true;
                    if (validatePrice()) {
                        showFilterTag(3, priceRb5.getText().toString());
                    }
                }
                mPage = 1;
                if (!isPrice6To8) {
                    invokeListWebAPI();
                }


                break;
            case R.id.rb6:   // 8-10万
                logEvent("A_400740161",new String[]{"tag"},new String[]{"8-10万"});
                maxPriceEdit.clearFocus();
                minPriceEdit.clearFocus();
                if (selectedPriceRbId == R.id.rb6) {
                    isPrice8To10 = false;
                    clearPriceFilter(priceGroup2, 3);
                } else {
                    priceRb6.setChecked(true);
                    selectedPriceRbId = R.id.rb6; // 记录选中rb的id
                    // 清空最大最小输入框
                    // 清除圆点选择

                    minPriceWan = 80000;
                    maxPriceWan = 100000;
                    isCustomPrice = false;
                    isPresetPrice = true;
                    minPriceEdit.setText("");
                    maxPriceEdit.setText("");
                    priceGroup1.clearCheck();
                    priceGroup3.clearCheck();
                    priceGroup4.clearCheck();
                    if (validatePrice()) {
                        showFilterTag(3, priceRb6.getText().toString());
                    }
                }
                mPage = 1;
                if (!isPrice8To10) {
                    invokeListWebAPI();
                }
                break;
            case R.id.rb7:   // 10-15万
                logEvent("A_400740161",new String[]{"tag"},new String[]{"10-15万"});
                maxPriceEdit.clearFocus();
                minPriceEdit.clearFocus();
                if (selectedPriceRbId == R.id.rb7) {
                    isPrice10To15 = false;
                    clearPriceFilter(priceGroup2, 3);
                } else {
                    priceRb7.setChecked(true);
                    selectedPriceRbId = R.id.rb7; // 记录选中rb的id
                    // 清空最大最小输入框
                    // 清除圆点选择

                    minPriceWan = 100000;
                    maxPriceWan = 150000;
                    isCustomPrice = false;
                    isPresetPrice = true;
                    minPriceEdit.setText("");
                    maxPriceEdit.setText("");
                    priceGroup1.clearCheck();
                    priceGroup3.clearCheck();
                    priceGroup4.clearCheck();
                    if (validatePrice()) {
                        showFilterTag(3, priceRb7.getText().toString());
                    }
                }
                mPage = 1;
                if (!isPrice10To15) {
                    invokeListWebAPI();
                }

                break;
            case R.id.rb8:   // 15-20万
                logEvent("A_400740161",new String[]{"tag"},new String[]{"15-20万"});
                maxPriceEdit.clearFocus();
                minPriceEdit.clearFocus();
                if (selectedPriceRbId == R.id.rb8) {
                    isPrice15To20 = false;
                    clearPriceFilter(priceGroup2, 3);
                } else {
                    priceRb8.setChecked(true);
                    selectedPriceRbId = R.id.rb8; // 记录选中rb的id
                    // 清空最大最小输入框
                    // 清除圆点选择

                    minPriceWan = 150000;
                    maxPriceWan = 200000;
                    isCustomPrice = false;
                    isPresetPrice = true;
                    minPriceEdit.setText("");
                    maxPriceEdit.setText("");
                    priceGroup1.clearCheck();
                    priceGroup3.clearCheck();
                    priceGroup4.clearCheck();
                    if (validatePrice()) {
                        showFilterTag(3, priceRb8.getText().toString());
                    }
                }
                mPage = 1;
                if (!isPrice15To20) {
                    invokeListWebAPI();
                }
                break;
            case R.id.rb9:   // 20万以上
                logEvent("A_400740161",new String[]{"tag"},new String[]{"20万以上"});
                maxPriceEdit.clearFocus();
                minPriceEdit.clearFocus();
                if (selectedPriceRbId == R.id.rb9) {
                    isPriceOver20 = false;
                    // Button 9 lives in priceGroup3, so that group is the one cleared on deselect.
                    clearPriceFilter(priceGroup3, 3);
                } else {
                    priceRb9.setChecked(true);
                    selectedPriceRbId = R.id.rb9; // 记录选中rb的id
                    // 清空最大最小输入框
                    // 清除圆点选择
                    minPriceWan = 200000;
                    // A maximum of 0 means open-ended. validatePrice turns it into "0", which
                    // buildSearchEntity and invokeListWebAPI treat as unset, so the request asks
                    // for 200000 yuan and above.
                    maxPriceWan = 0;
                    isCustomPrice = false;
                    isPresetPrice = true;
                    minPriceEdit.setText("");
                    maxPriceEdit.setText("");
                    priceGroup1.clearCheck();
                    priceGroup2.clearCheck();
                    priceGroup4.clearCheck();
                    if (validatePrice()) {
                        showFilterTag(3, priceRb9.getText().toString());
                    }
                }
                mPage = 1;
                if (!isPriceOver20) {
                    invokeListWebAPI();
                }
                break;
            default:
                break;
        }
    }

    // 清除价格筛选条件
    private void clearPriceFilter(RadioGroup pGroup, int priceType) {
        // Resets every price field and removes the first tag of the given type, hides the strip
        // when it empties, and closes the popup. It sends no request; the calling handler does
        // that after it returns.
        selectedPriceRbId = NO_ID;
        pGroup.clearCheck();
        mPage = 1;
        goodPrice = "";
        goodMaxPrice = "";
        goodMinPrice = "";
        maxPriceWan = 0;
        minPriceWan = 0;

        // Stops at the first tag of the type; removeFilterTags removes all of them.
        for (int i = 0; i < selectedContainer.getChildCount(); i++) {
            CarTypeWithCloseView child = (CarTypeWithCloseView) selectedContainer.getChildAt(i);
            int tag = (int) child.getTag();
            // 删除类型筛选条件
            if (tag == priceType) {
                selectedContainer.removeView(child);
                break;
            }
        }
        if (selectedContainer.getChildCount() == 0) {
            selectedScroll.setVisibility(View.GONE);
        }
        pricePopup.dismiss();
    }

    // 清除排量筛选条件
    private void clearVolumeFilter(RadioGroup vGroup, int type) {
        // Clears only the bounds that the requests read and the given group, then removes the
        // first displacement tag and closes the popup.
        selectedVolumeRbId = NO_ID;
        // 直接清空
        vGroup.clearCheck();
        mPage = 1;
        volumeMin = "";
        volumeMax = "";

        for (int i = 0; i < selectedContainer.getChildCount(); i++) {
            CarTypeWithCloseView child = (CarTypeWithCloseView) selectedContainer.getChildAt(i);
            int tag = (int) child.getTag();
            // 删除类型筛选条件
            if (tag == type) {
                selectedContainer.removeView(child);
                break;
            }
        }
        if (selectedContainer.getChildCount() == 0) {
            selectedScroll.setVisibility(View.GONE);
        }
        volumePopup.dismiss();
    }

    // 显示筛选标签
    private void showFilterTag(int type, String content) {
        // Closes the popup that produced the choice, then updates the first tag of the same type
        // in place or appends a new one. Type 4 stops after closing the popup.
        if (type == 5) {
            brandPopup.dismiss();
        } else if (type == 2) {
            volumePopup.dismiss();
        } else if (type == 3) {
            pricePopup.dismiss();
        } else if (type == 4) {
            orderPopup.dismiss();
            return;
        }
        // The strip is made visible before the search, so it shows whether the tag is new or
        // updated.
        selectedScroll.setVisibility(View.VISIBLE);
        boolean contains = false;

        // Every child of the strip is cast to CarTypeWithCloseView and its tag to int, so only
        // views added by this class may live there.
        for (int i = 0; i < selectedContainer.getChildCount(); i++) {
            CarTypeWithCloseView child = (CarTypeWithCloseView) selectedContainer.getChildAt(i);
            int tag = (int) child.getTag();

            // 更新类型筛选条件
            if (tag == type) {
                contains = true;
                child.setContent(content);
                break;
            }
        }
        // A new tag stores its type as its view tag, and the delete listener captures the same
        // type.
        if (!contains) {
            CarTypeWithCloseView child = new CarTypeWithCloseView(getActivity(), content);
            child.setTag(type);
            final int finalType = type;

            // The delete listener undoes only its own filter by clearing the matching fields and
            // groups and requesting page 1, then removes the tag and hides the strip when none
            // remain. Types 6, 7 and 8 are not handled here; their tags come from addView.
            child.setDeleteTypeListener(new CarTypeWithCloseView.DeleteTypeListener() {
                @Override public void deleteType(View view) {
                    if (finalType == 4) {
                        orderGroup.clearCheck();
                        mPage = 1;
                        // Removing the order resets it to 0, not to the initial 1.
                        orderBy = 0;
                        invokeListWebAPI();
                    } else if (finalType == 2) {
                        volumeGroup1.clearCheck();
                        volumeGroup2.clearCheck();
                        mPage = 1;
                        goodVolume = "";
                        volumeMax = "";
                        volumeMin = "";
                        invokeListWebAPI();
                    } else if (finalType == 3) {
                        // Forgetting the recorded preset means the next tap on that button selects
                        // it instead of deselecting it.
                        selectedPriceRbId = NO_ID;
                        priceGroup1.clearCheck();
                        priceGroup2.clearCheck();
                        priceGroup3.clearCheck();
                        priceGroup4.clearCheck();
                        mPage = 1;
                        goodPrice = "";
                        goodMaxPrice = "";
                        goodMinPrice = "";
                        invokeListWebAPI();
                    } else if (finalType == 1) {
                        mPage = 1;
                        goodType = "";
                        invokeListWebAPI();
                    } else if (finalType == 99) {
                        mPage = 1;
                        labelName = "";
                        labelId = NO_ID;
                        invokeListWebAPI();
                    } else if (finalType == 5) {
                        mPage = 1;
                        brandId = 0;
                        brandName = "";
                        invokeListWebAPI();
                    }
                    selectedContainer.removeView(view);
                    if (selectedContainer.getChildCount() == 0) {
                        selectedScroll.setVisibility(View.GONE);
                    }
                }
            });
            selectedContainer.addView(child);
        }
    }

    /**
     * Handles list responses for any page; a response that arrives after the fragment is detached
     * is ignored.
     */
    @Override protected MyCallBack getListResponseCallback() {
        return new MyCallBack() {
            boolean hasData;

            @Override public void onSuccess(String response) {
                Debug.i("test", "response = " + response);
                if (!isDetached()) {
                    // processResult decides success. A failure body is still parsed for its
                    // message, and if that parse throws, a generic network-error string is shown.
                    if (processResult(response, getActivity(), false)) {
                        SimpleResult dataResult = getListJsonParserResult(response);
                        hasData = parseHasListData(dataResult);
                        List<?> data = null;
                        // 第一页时清空已有数据
                        if (mPage == 1) {
                            // Page 1 replaces the list, so every filter change, each of which
                            // resets mPage to 1, drops the old rows before appending.
                            mAdapterAction.clearData();
                        }
                        onListDataRequestSuccess(hasData);
                        if (hasData) {
                            data = parseListData(dataResult);
                            // mPage advances only when a page had data, so the next load-more asks
                            // for the following page.
                            mPage += 1;
                            mAdapterAction.appendData(data);
                        }
                        // A full page counts as possibly having more: exactly DEFAULT_PAGE_LIMIT
                        // rows keeps load-more open, while a shorter page calls noMoreData.
                        boolean isHasMoreData = data != null && data.size() >= DEFAULT_PAGE_LIMIT;
                        // The single & evaluates both sides. The empty state is reported only when
                        // this page had no data and the adapter is empty as well.
                        mLoadMoreContainer.loadMoreFinish(!hasData & mListAdapter.isEmpty(), isHasMoreData);
                        if (!isHasMoreData) {
                            noMoreData();
                        }
                    } else {
                        try {
                            mAdapterAction.clearData();
                            SimpleResult dataResult = Utility.getGson().fromJson(response, SimpleResult.class);
                            if (dataResult != null) {
                                onListDataRequestFailure(2, dataResult.getMessage());
                            }
                        } catch (Exception e) {
                            onListDataRequestFailure(2, getActivity().getString(R.string.network_error_try_again));
                        }
                    }
                }
            }

            @Override public void onError(int errorState, String errorMsg) {
                if (!isDetached()) {
                    onListDataRequestFailure(errorState, errorMsg);
                }
            }

            // Runs after both success and error, so the base class can end its refresh or loading
            // state either way.
            @Override public void onAfter(int id) {
                super.onAfter(id);
                requestFinished();
            }
        };
    }

    @Override protected String getEmptyText() {
        return "没有搜索到内容，换个词试试";
    }

    @Override public int getEmptyImageResourceId() {
        return R.mipmap.qsy_no_drafts;
    }

    @Override public String getListNoMoreDataMsg() {
        return "没有更多车型数据了！";
    }

    /**
     * Holds two more CarBriefDetail entries, first and second, beside its inherited fields.
     */
    public static class CarDouble extends CarBriefDetail {
        CarBriefDetail first;
        CarBriefDetail second;
    }

    // 重置全部筛选条件并重新请求
    public void rest() {
        // Clears every filter, the tag strip, the price groups and both edits, then requests page
        // 1. Order goes to 0, as when its tag is deleted.
        selectedContainer.removeAllViews();
        selectedScroll.setVisibility(View.GONE);

        orderBy = 0;

        volumeGroup1.clearCheck();
        volumeGroup2.clearCheck();
        priceGroup1.clearCheck();
        priceGroup2.clearCheck();
        priceGroup3.clearCheck();
        priceGroup4.clearCheck();
        minPriceEdit.setText("");
        maxPriceEdit.setText("");

        goodType = "";
        goodVolume = "";
        volumeMin = "";
        volumeMax = "";
        goodMinPrice = "";
        goodMaxPrice = "";
        coolDownFilter = "";
        cylinderFilter = "";
        onSaleFilter = "";
        brandId = 0;
        brandName = "";
        labelId = NO_ID;
        labelName = "";

        mPage = 1;
        invokeListWebAPI();
    }

    // 初始化排序菜单
    private void initOrderPopup() {
        // 填充排序布局
        View orderPopupView = LayoutInflater.from(getActivity()).inflate(R.layout.pop_order, null, false);
        orderGroup = (RadioGroup) orderPopupView.findViewById(R.id.rg_order);
        orderRb1 = (RadioButton) orderPopupView.findViewById(R.id.rb_order_1);
        orderRb2 = (RadioButton) orderPopupView.findViewById(R.id.rb_order_2);
        orderRb3 = (RadioButton) orderPopupView.findViewById(R.id.rb_order_3);

        // The default order button is checked and clicked before its listener is attached, so it
        // only shows the default choice and fires no request; orderBy already starts at 1 to
        // match.
        orderRb1.setChecked(true);
        orderRb1.performClick();

        orderRb1.setOnClickListener(this);
        orderRb2.setOnClickListener(this);
        orderRb3.setOnClickListener(this);
        orderPopup = new PopupWindow(orderPopupView, screenWidth, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        orderPopup.setBackgroundDrawable(new ColorDrawable(popWinBg));
        orderPopup.setTouchable(false);
        orderPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override public void onDismiss() {
                orderPopup.setTouchable(false);
                volumePopup.setTouchable(false);
                pricePopup.setTouchable(false);
                maskView.setVisibility(View.GONE);
            }
        });
    }

    // 初始化品牌菜单
    private void initBrandPopup() {
        // 填充品牌菜单布局
        View brandPopupView = LayoutInflater.from(getActivity()).inflate(R.layout.pop_brand, null, false);
        // The header view holds a horizontal row of hot brands and is added to the brand list only
        // when that row has items.
        brandListView = (ListView) brandPopupView.findViewById(R.id.listview_brand);

        CarsFragmentHeadLayout head = (CarsFragmentHeadLayout) LayoutInflater.from(getContext())
                .inflate(R.layout.pop_cars_headview, null);
        CustomerHorizonScrollview mBrandView = (CustomerHorizonScrollview) head.findViewById(R.id.id_brand_view);

        sideBar = (SideBar) brandPopupView.findViewById(R.id.sidebar_brand);
        // 读取缓存的热门品牌
        String hotCar = (String) SharePrefrenceUtil.getInstance().read("CAR_HOT", "");
        // An empty cache string makes Gson return null, and then no hot row or header is added.
        Type type = new TypeToken<ArrayList<CarEntity>>() {
        }.getType();
        hotBrands = new Gson().fromJson(hotCar, type);
        if (hotBrands != null && !hotBrands.isEmpty()) {
            for (int i = 0; i < hotBrands.size(); i++) {
                View view = LayoutInflater.from(getContext()).inflate(R.layout.textivew_brand, null);
                TextView text = (TextView) view.findViewById(R.id.id_text);
                ImageView imageView = (ImageView) view.findViewById(R.id.id_avatar);
                text.setText(hotBrands.get(i).getBrandName());
                // The entity is stored on the item view, so the shared click listener reads the
                // brand from whichever view was tapped.
                view.setTag(hotBrands.get(i));
                ImageLoader.Factory.with(this).loadImg(imageView, hotBrands.get(i).getBrandLogo(), R.mipmap.car_bg);
                // Tapping a hot brand sets the brand filter, requests page 1 and shows a type-5
                // tag, which also closes the popup.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        brandId = ((CarEntity) v.getTag()).brandId;
                        brandName = ((CarEntity) v.getTag()).brandName;
                        mPage = 1;
                        logEvent("A_400740167",new String[]{"id", "type", "tag"},new String[]{String.valueOf(brandId),"brand_detail","条件选车"});
                        invokeListWebAPI();
                        showFilterTag(5, ((CarEntity) v.getTag()).brandName);
                    }
                });
                mBrandView.addItemView(view);
            }
            // The header exists only when there are hot brands, so list positions are offset by
            // getHeaderViewsCount rather than by a fixed 1.
            brandListView.addHeaderView(head);
        }
        carsListAdapter = new CarsListAdapter(brandEntities, getContext());
        brandListView.setAdapter(carsListAdapter);
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override public void onTouchingLetterChanged(String s) {

                //该字母首次出现的位置
                int position = carsListAdapter.getPositionForSelection(s);
                // -1 means no brand starts with the letter. Otherwise the header count is added so
                // the selection lands on the right row.
                if (position != -1) {
                    brandListView.setSelection(position + brandListView.getHeaderViewsCount());
                }
            }
        });

        brandListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // ListView positions include the header, so the header count is subtracted before
                // indexing allBrands.
                CarEntity entity = allBrands.get(position - brandListView.getHeaderViewsCount());
                // type 为 1 的是分区标题
                if (entity.type != 1) {
                    // Brand rows take the same path as hot brands, using the entity's name for the
                    // tag.
                    mPage = 1;
                    brandId = entity.brandId;
                    brandName = entity.name;
                    invokeListWebAPI();
                    showFilterTag(5, entity.name);
                }
            }
        });
        // Must run after setAdapter, because it pushes the sectioned list into carsListAdapter.
        loadAllBrands();
        // Four fifths of the screen height minus 100 pixels, so 1920 gives 1536 - 100 = 1436.
        int height = screenHeight * 4 / 5 - 100;
        brandPopup = new PopupWindow(brandPopupView, screenWidth, height, true);
        brandPopup.setBackgroundDrawable(new ColorDrawable(popWinBg));
        brandPopup.setTouchable(false);
        brandPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override public void onDismiss() {
                brandPopup.setTouchable(false);
                volumePopup.setTouchable(false);
                pricePopup.setTouchable(false);
                maskView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Copies name, letter, id and logo of each cached brand into brandEntities and gathers the
     * side-bar letters. It then sorts with PinyinComparator, assigns sections and inserts a header
     * row before each new section. sectionLetters and brandEntities are fields, so this method
     * adds to whatever they already hold.
     */
    private void loadAllBrands() {
        String country = (String) SharePrefrenceUtil.getInstance().read("CAR_ALL", "");
        Type countryLookupMap = new TypeToken<ArrayList<CarEntity>>() {}.getType();
        allBrands = new Gson().fromJson(country, countryLookupMap);
        if (allBrands == null) {
            allBrands = new ArrayList<>();
        }

        for (int x = 0; x < allBrands.size(); x++) {
            final CarEntity entity = new CarEntity();
            entity.name = allBrands.get(x).getBrandName();
            // The cached letter becomes the pinyin used for sorting and sectioning, so a brand's
            // section is that letter upper-cased.
            entity.pinyin = allBrands.get(x).aleph;
            entity.brandId = allBrands.get(x).getBrandId();
            entity.brandLogo = allBrands.get(x).getBrandLogo();
            brandEntities.add(entity);
            // Letters keep first-seen order and are checked with a substring test. Letters B, A, B
            // give "B,A,", and after the final "#" the array is [B, A, #].
            if (!sectionLetters.contains(allBrands.get(x).aleph)) {
                sectionLetters += allBrands.get(x).aleph + ",";
            }
        }
        sectionLetters += "#";
        A_Z = sectionLetters.split(",");
        sideBar.SetAz(A_Z);

        // sort the list
        Collections.sort(brandEntities, new PinyinComparator());
        assignSections(brandEntities);
        List<CarEntity> newBrands = null;
        // insert section headers into the brand list at the appropriate positions
        for (int i = 0; i < brandEntities.size(); ++i) {
            // Sorted sections A, A, B produce header A, a1, a2, header B, b1. A header is added
            // whenever the section differs from the last brand row appended.
            if (newBrands == null) {
                newBrands = new ArrayList<>();
                CarEntity entity = new CarEntity();
                entity.type = 1;
                entity.section = String.valueOf(brandEntities.get(i).section);
                newBrands.add(entity);
                newBrands.add(brandEntities.get(i));
                continue;
            }
            String sec = String.valueOf(brandEntities.get(i).section);
            if (!newBrands.get(newBrands.size() - 1).section.equals(sec)) {        //此分区为新分区
                CarEntity entity = new CarEntity();
                entity.type = 1;
                entity.section = sec;
                newBrands.add(entity);
            }
            newBrands.add(brandEntities.get(i));
        }
        // With no brands, newBrands stays null, allBrands stays empty and the adapter keeps its
        // initial list. Otherwise allBrands is replaced so click positions line up with the
        // adapter rows.
        if (newBrands != null) {
            allBrands.clear();
            allBrands.addAll(newBrands);
            carsListAdapter.updateData(newBrands);
        }
    }

    /**
     * 为每个品牌指定分区
     */
    private void assignSections(List<CarEntity> data) {
        // The section is the upper-cased first character of pinyin, so "bmw" gets "B"; anything
        // outside A to Z, such as a digit, goes to "#".
        for (int i = 0; i < data.size(); ++i) {
            CarEntity item = data.get(i);
            item.section = String.valueOf((item.pinyin.toUpperCase().charAt(0)));

            if (!item.section.matches("[A-Z]")) {        //如果遇到特殊字符，例如！，将其加入#分区
                item.section = "#";
            }
        }
    }

    /**
     * Applies every field of a CarSearchEntity, using the same -1 for unset bounds that
     * buildSearchEntity writes, then rebuilds the matching tags and button states and requests
     * page 1. Type "0" clears the type filter and its tag.
     */
    public void resetPare(CarSearchEntity carSearchEntity) {
        mPage = 1;

        if (carSearchEntity.goodType.equals("0")) {
            goodType = "";
            removeFilterTags(1);
            Log.i("entity", "dis---type" + goodType);
        } else {
            goodType = carSearchEntity.goodType;
            // A type tag is first ensured with showFilterTag, then relabelled by updateFilterTag
            // for the four known codes.
            showFilterTag(1, goodPrice);
            if ("1".equals(goodType)) {
                updateFilterTag(1, "跨骑");
            } else if ("2".equals(goodType)) {
                updateFilterTag(1, "弯梁");
            } else if ("3".equals(goodType)) {
                updateFilterTag(1, "踏板");
            } else if ("6".equals(goodType)) {
                updateFilterTag(1, "电动");
            }
            Log.i("entity", "add---type" + goodType);
        }
        if (carSearchEntity.goodMinVolume == -1 && carSearchEntity.goodMaxVolume == -1) {
            volumeMin = "";
            volumeGroup1.clearCheck();
            volumeGroup2.clearCheck();
            volumeMax = "";
            removeFilterTags(2);
            Log.i("entity", "dis---Volume");
        } else {
            volumeMin = carSearchEntity.goodMinVolume + "";
            volumeMax = carSearchEntity.goodMaxVolume + "";
            // A missing maximum shows the minimum plus "cc以上", so 1000 and -1 give "1000cc以上". A
            // full range such as 250 and 400 shows "250-400cc" and checks the matching preset
            // button.
            if (carSearchEntity.goodMaxVolume == -1) {
                volumeMax = "";
                updateFilterTag(2, carSearchEntity.goodMinVolume + "cc以上");
            } else {
                updateFilterTag(2, carSearchEntity.goodMinVolume + "-" + carSearchEntity.goodMaxVolume + "cc");
            }

            // 根据排量区间选中对应按钮
            // 清空单选选择或者多选选择
            volumeGroup1.clearCheck();
            volumeGroup2.clearCheck();
            if (carSearchEntity.goodMinVolume == 50 && carSearchEntity.goodMaxVolume == 125) {
                volumeRb1.setChecked(true);
            } else if (carSearchEntity.goodMinVolume == 125 && carSearchEntity.goodMaxVolume == 250) {
                volumeRb2.setChecked(true);
            } else if (carSearchEntity.goodMinVolume == 250 && carSearchEntity.goodMaxVolume == 400) {
                volumeRb3.setChecked(true);
            } else if (carSearchEntity.goodMinVolume == 400 && carSearchEntity.goodMaxVolume == 800) {
                volumeRb4.setChecked(true);
            } else if (carSearchEntity.goodMinVolume == 800 && carSearchEntity.goodMaxVolume == 1000) {
                volumeRb5.setChecked(true);
            } else if (carSearchEntity.goodMinVolume == 1000) {
                volumeRb6.setChecked(true);
            }
            Log.i("entity", "add---Volume");
        }

        // -1 on both bounds clears the price filter, its tag, the first three preset groups and
        // both edits.
        if (carSearchEntity.goodMinPrice == -1 && carSearchEntity.goodMaxPrice == -1) {
            goodMinPrice = "";
            goodMaxPrice = "";
            removeFilterTags(3);
            priceGroup1.clearCheck();
            priceGroup2.clearCheck();
            priceGroup3.clearCheck();
            minPriceEdit.setText("");
            maxPriceEdit.setText("");
            Log.i("entity", "dis---price");
        } else if (carSearchEntity.goodMinPrice != -1 && carSearchEntity.goodMaxPrice != -1) {
            // A maximum of -2 stands for the over-20万 preset. It restores the state the ninth
            // button's handler sets, with goodMinPrice "200000" and no maximum.
            if (carSearchEntity.goodMaxPrice == -2) { // 20万以上
                selectedPriceRbId = R.id.rb9; // 记录选中rb的id
                minPriceWan = 200000;
                maxPriceWan = 0;
                isCustomPrice = false;
                isPresetPrice = true;
                priceGroup4.clearCheck();
                goodMinPrice = "200000";
                goodMaxPrice = "";
                priceGroup1.clearCheck();
                priceGroup2.clearCheck();
                priceRb9.setChecked(true);
                minPriceEdit.setText("");
                maxPriceEdit.setText("");
                updateFilterTag(3, "20万以上");

                isCustomPrice = false;


            } else { // 其他情况显示为min-max
                // Prices in whole 万 are turned into a label that can be matched against the
                // presets. For example 10000 and 30000 give
                // "1" and "3", so "1-3万" checks priceRb2. A pair that matches no preset stays a
                // custom range and is filled into the edits.
                String minstr = carSearchEntity.goodMinPrice / 1000 + "";
                String maxstr = carSearchEntity.goodMaxPrice / 1000 + "";
                // Starts as typed input and switches to a preset only when both bounds are whole 万
                // and the pair matches a button label.
                isCustomPrice = true;
                if (carSearchEntity.goodMinPrice % 10000 == 0 && carSearchEntity.goodMaxPrice % 10000 == 0) {

                    minstr = carSearchEntity.goodMinPrice / 10000 + "";
                    maxstr = carSearchEntity.goodMaxPrice / 10000 + "";
                    String detailprice = minstr + "-" + maxstr + "万";
                    Debug.i("test", "price content == " + detailprice);
                    if ("0-1万".equals(detailprice)) {
                        isCustomPrice = false;
                        priceRb1.setChecked(true);
                    } else if ("1-3万".equals(detailprice)) {
                        isCustomPrice = false;
                        priceRb2.setChecked(true);
                    } else if ("3-4万".equals(detailprice)) {
                        isCustomPrice = false;
                        priceRb3.setChecked(true);
                    } else if ("4-6万".equals(detailprice)) {
                        isCustomPrice = false;
                        priceRb4.setChecked(true);
                    } else if ("6-8万".equals(detailprice)) {
                        isCustomPrice = false;
                        priceRb5.setChecked(true);
                    } else if ("10-15万".equals(detailprice)) {
                        isCustomPrice = false;
                        priceRb7.setChecked(true);
                    } else if ("15-20万".equals(detailprice)) {
                        isCustomPrice = false;
                        priceRb8.setChecked(true);
                    } else if ("8-10万".equals(detailprice)) {
                        isCustomPrice = false;
                        priceRb6.setChecked(true);
                    }
                }
                // For typed input the edits and the tag use formatPrice. 25000 and 45000 give
                // "2.5-4.5万", and 20000 with 50000, which match no button, give "2-5万".
                if (isCustomPrice) {
                    priceGroup1.clearCheck();
                    priceGroup2.clearCheck();
                    priceGroup3.clearCheck();
                    minstr = formatPrice(carSearchEntity.goodMinPrice / 10000.0F);
                    maxstr = formatPrice(carSearchEntity.goodMaxPrice / 10000.0F);
                    minPriceEdit.setText(minstr);
                    maxPriceEdit.setText(maxstr);
                    updateFilterTag(3, minstr + "-" + maxstr + "万");
                } else { // 清空输入框,显示标签
                    minPriceEdit.setText("");
                    maxPriceEdit.setText("");
                    updateFilterTag(3, minstr + "-" + maxstr + "万");
                }
                // The raw yuan values are kept as strings for the request.
                goodMinPrice = carSearchEntity.goodMinPrice + "";
                goodMaxPrice = carSearchEntity.goodMaxPrice + "";
            }
            Log.i("entity", "add---price");

        } else if (carSearchEntity.goodMinPrice > -1 && carSearchEntity.goodMaxPrice == -1) {
            // With only a minimum, the tag uses plain float text, so 30000 shows "3.0万以上" and the
            // minimum edit receives "3.0".
            goodMinPrice = carSearchEntity.goodMinPrice + "";
            goodMaxPrice = "";
            updateFilterTag(3, carSearchEntity.goodMinPrice / 10000.0F + "万以上");
            priceGroup1.clearCheck();
            priceGroup2.clearCheck();
            priceGroup3.clearCheck();
            minPriceWan = carSearchEntity.goodMinPrice / 10000.0F;
            maxPriceWan = 0;
            minPriceEdit.setText(minPriceWan + "");
            maxPriceEdit.setText("");
            Log.i("entity", "add---price");

        } else if (carSearchEntity.goodMinPrice == -1 && carSearchEntity.goodMaxPrice > -1) {
            // With only a maximum, 50000 shows "5.0万以下" and fills the maximum edit the same way.
            goodMinPrice = "";
            goodMaxPrice = carSearchEntity.goodMaxPrice + "";
            maxPriceWan = carSearchEntity.goodMaxPrice / 10000.0F;

            minPriceWan = 0;
            updateFilterTag(3, carSearchEntity.goodMaxPrice / 10000.0F + "万以下");
            Log.i("entity", "add---price");
            priceGroup1.clearCheck();
            priceGroup2.clearCheck();
            priceGroup3.clearCheck();
            minPriceEdit.setText("");
            maxPriceEdit.setText(carSearchEntity.goodMaxPrice / 10000.0F + "");
        }
        // A label id of 0 or less clears the label filter and removes its tag.
        if (carSearchEntity.labelId <= 0) {
            labelId = NO_ID;
            removeFilterTags(99);
        } else {
            labelId = carSearchEntity.labelId;
            updateFilterTag(99, carSearchEntity.labelName);
        }

        // On-sale "1" and "0" each get a type-8 tag. Any other non-empty value is still sent with
        // the request but gets no new tag.
        if (carSearchEntity.isOnSale.equals("")) {
            onSaleFilter = "";
            removeFilterTags(8);
            Log.i("entity", "dis---isOnSale" + carSearchEntity.isOnSale);
        } else {
            onSaleFilter = carSearchEntity.isOnSale;
            if (onSaleFilter.equals("1")) {
                updateFilterTag(8, "在售");
            }
            if (onSaleFilter.equals("0")) {
                updateFilterTag(8, "停售及历史车款");
            }
            Log.i("entity", "add---isOnSale" + carSearchEntity.isOnSale);
        }

        // Cylinder and cooling tags are always removed first, because updateFilterTag appends one
        // tag per digit for these types without looking for existing ones.
        if (TextUtils.isEmpty(carSearchEntity.goodCylinder)) {
            removeFilterTags(7);
            cylinderFilter = "";
        } else {
            removeFilterTags(7);
            cylinderFilter = carSearchEntity.goodCylinder;
            updateFilterTag(7, carSearchEntity.goodCylinder);
        }

        if (TextUtils.isEmpty(carSearchEntity.goodCoolDown)) {
            removeFilterTags(6);
            coolDownFilter = "";
        } else {
            removeFilterTags(6);
            coolDownFilter = carSearchEntity.goodCoolDown;
            updateFilterTag(6, carSearchEntity.goodCoolDown);
        }

        brandId = carSearchEntity.brandId;
        brandName = carSearchEntity.brandName;
        // A brand of 0 or below clears the filter and its tag. A positive brand keeps whatever
        // brand tag is present without adding one.
        if (brandId <= 0) {
            brandId = 0;
            removeFilterTags(5);
        }
        if (selectedContainer.getChildCount() == 0) {
            selectedScroll.setVisibility(View.GONE);
        }
        invokeListWebAPI();
    }

    /**
     * Removes every tag of the type, not just the first. After a removal the index steps back, so
     * the child that moved into that slot is checked too.
     */
    private void removeFilterTags(int type) {
        for (int i = 0; i < selectedContainer.getChildCount(); i++) {
            CarTypeWithCloseView child = (CarTypeWithCloseView) selectedContainer.getChildAt(i);
            Debug.i("entity", child.getContent() + "delte--" + child.getTag());
            int tag = (int) child.getTag();
            // 删除类型
            if (tag == type) {
                selectedContainer.removeViewAt(i);

                i--;
                Debug.i("entity", "delte--" + child.getContent());
            }
        }
    }

    /**
     * Works like showFilterTag, but relabels every tag of the type. For cooling (6) and cylinder
     * (7) it skips the search and adds one tag per code digit, so content "1,3" for type 6 adds an
     * oil-cooled and a water-cooled tag.
     */
    private void updateFilterTag(int type, String content) {
        if (type == 5) {
            brandPopup.dismiss();
        } else if (type == 2) {
            volumePopup.dismiss();
        } else if (type == 3) {
            pricePopup.dismiss();
        } else if (type == 4) {
            orderPopup.dismiss();
            return;
        }
        selectedScroll.setVisibility(View.VISIBLE);
        boolean contains = false;

        for (int i = 0; i < selectedContainer.getChildCount() && type != 7 && type != 6; i++) {
            CarTypeWithCloseView child = (CarTypeWithCloseView) selectedContainer.getChildAt(i);
            int tag = (int) child.getTag();

            // 更新类型筛选条件
            if (tag == type) {
                contains = true;
                if (!child.getContent().equals(content)) {
                    child.setContent(content);
                }
            }
        }
        if (!contains) {
            if (type == 6) {
                // Codes are matched with contains, so each digit present in the string adds its
                // tag, whatever separators surround it.
                if (content.contains("1")) {
                    addView(type, "油冷");
                }
                if (content.contains("2")) {
                    addView(type, "风冷");
                }
                if (content.contains("3")) {
                    addView(type, "水冷");
                }
            } else if (type == 7) {
                if (content.contains("1")) {
                    addView(type, "单缸");
                }
                if (content.contains("2")) {
                    addView(type, "双缸");
                }
                if (content.contains("3")) {
                    addView(type, "多缸");
                }

            } else {
                addView(type, content);
            }
        }
    }

    /**
     * Appends a tag without looking for an existing one of the same type. Unlike the listener in
     * showFilterTag, its delete listener also handles cooling, cylinder and on-sale.
     */
    public void addView(int type, String content) {
        CarTypeWithCloseView child = new CarTypeWithCloseView(getActivity(), content);
        child.setTag(type);
        final int finalType = type;
        child.setDeleteTypeListener(new CarTypeWithCloseView.DeleteTypeListener() {
            @Override public void deleteType(View view) {
                if (finalType == 4) {
                    orderGroup.clearCheck();
                    mPage = 1;
                    orderBy = 0;
                    invokeListWebAPI();
                } else if (finalType == 2) {
                    volumeGroup1.clearCheck();
                    volumeGroup2.clearCheck();
                    mPage = 1;
                    goodVolume = "";
                    volumeMax = "";
                    volumeMin = "";
                    invokeListWebAPI();
                } else if (finalType == 3) {
                    priceGroup1.clearCheck();
                    priceGroup2.clearCheck();
                    priceGroup3.clearCheck();
                    priceGroup4.clearCheck();
                    mPage = 1;
                    goodPrice = "";
                    goodMaxPrice = "";
                    goodMinPrice = "";
                    invokeListWebAPI();
                } else if (finalType == 1) {
                    mPage = 1;
                    goodType = "";
                    invokeListWebAPI();
                } else if (finalType == 99) {
                    mPage = 1;
                    labelName = "";
                    labelId = NO_ID;
                    invokeListWebAPI();
                } else if (finalType == 5) {
                    mPage = 1;
                    brandId = 0;
                    brandName = "";
                    invokeListWebAPI();
                } else if (finalType == 6) {
                    // Maps the tag label back to its code and rebuilds the comma list without it.
                    // "1,3" with the water-cooled tag deleted becomes "1", and deleting the last
                    // code leaves an empty string.
                    String hotPro = ((CarTypeWithCloseView) view).getContent();

                    if (hotPro.equals("油冷")) {
                        hotPro = "1";
                    } else if (hotPro.equals("风冷")) {
                        hotPro = "2";
                    } else if (hotPro.equals("水冷")) {
                        hotPro = "3";
                    }
                    String[] split = coolDownFilter.split(",");
                    coolDownFilter = "";
                    for (int i = 0; i < split.length; i++) {
                        if (!split[i].equals(hotPro)) {
                            if (coolDownFilter.equals("")) {
                                coolDownFilter = split[i];
                            } else {
                                coolDownFilter += ("," + split[i]);
                            }
                        }
                    }
                    mPage = 1;
                    invokeListWebAPI();
                } else if (finalType == 7) {
                    // Same removal for cylinder codes, so "2,3" with the twin-cylinder tag deleted
                    // becomes "3".
                    String hotPro = ((CarTypeWithCloseView) view).getContent();

                    if (hotPro.equals("单缸")) {
                        hotPro = "1";
                    } else if (hotPro.equals("双缸")) {
                        hotPro = "2";
                    } else if (hotPro.equals("多缸")) {
                        hotPro = "3";
                    }
                    String[] split = cylinderFilter.split(",");
                    cylinderFilter = "";
                    for (int i = 0; i < split.length; i++) {
                        if (!split[i].equals(hotPro)) {
                            if (cylinderFilter.equals("")) {
                                cylinderFilter = split[i];
                            } else {
                                cylinderFilter += ("," + split[i]);
                            }
                        }
                    }
                    mPage = 1;
                    invokeListWebAPI();

                } else if (finalType == 8) {
                    mPage = 1;
                    onSaleFilter = "";
                    invokeListWebAPI();
                }
                // The tag is removed after the request starts, and the strip hides once no tags
                // remain.
                selectedContainer.removeView(view);

                if (selectedContainer.getChildCount() == 0) {
                    selectedScroll.setVisibility(View.GONE);
                }
            }
        });
        selectedContainer.addView(child);
    }

    /**
     * Forwards an event id with parallel label and value arrays to the shared log manager; both
     * arrays may be null, as for the page view logged in onCreate.
     */
    private void logEvent(String trackUrl, String[] eventLabel, String[] eventValue) {
        MotorLogManager.getInstance().updateLog(trackUrl, eventLabel, eventValue);
    }
}
