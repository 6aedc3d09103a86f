/*
 * Shows one brand's cars as a paged two-column list that can be narrowed by sort order,
 * displacement and price. Three drop-down popups, each opened from a header button, hold radio
 * options; the price popup also has two inputs and a confirm button. Picking an option updates
 * shared filter fields, adds, changes or removes a tag in a horizontal strip, sets mPage to 1 and
 * calls invokeListWebAPI, which sends all current filters together. The response callback clears
 * the list when mPage is 1, appends the parsed cars and advances mPage. CarAdapter packs cars into
 * rows of two, and each row is drawn by a pair of SecondHolder cells.
 */
package com.ralrarix.motorfans.cars;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.ui.OrangeToast;
import com.ralrarix.motorfans.common.ui.ptr.BasePtrLoadMoreListAdapter;
import com.ralrarix.motorfans.common.ui.ptr.ILoadMoreContainerBase;
import com.ralrarix.motorfans.common.ui.ptr.NewBasePtrLoadMoreListFragment;
import com.ralrarix.motorfans.common.ui.widget.CarTypeWithCloseView;
import com.ralrarix.motorfans.common.utils.Debug;
import com.ralrarix.motorfans.common.utils.ImageLoader;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.entity.CarBriefDetail;
import com.ralrarix.motorfans.entity.CarMoreSubEntity;
import com.ralrarix.motorfans.entity.SimpleResult;
import com.ralrarix.motorfans.http.MyCallBack;
import com.ralrarix.motorfans.http.WebApi;
import com.ralrarix.motorfans.modules.log.MotorLogManager;
import com.ralrarix.motorfans.util.Check;
import com.ralrarix.motorfans.util.Transformation;
import com.ralrarix.motorfans.view.FloatEditText;

import java.util.ArrayList;
import java.util.List;

public class BrandFragment extends NewBasePtrLoadMoreListFragment implements View.OnClickListener {
    /**
     * type is read from the fragment arguments in onCreate and is 0 when there are none.
     */
    private int type = 0;
    private String carBriefLogKey = "JDD@CarBriefDetail";

    public static BrandFragment newInstance() {
        return new BrandFragment();
    }

    private CarAdapter carAdapter;
    /**
     * brandId also comes from the arguments and is sent with every list request; it stays null
     * when the fragment was created without arguments.
     */
    private String brandId;
    private String spareText;

    private RadioGroup sortGroup;
    private RadioGroup volumeGroup1;
    private RadioGroup volumeGroup2;
    private RadioButton volumeOption1;
    private RadioButton volumeOption2;
    private RadioButton volumeOption3;
    private RadioButton volumeOption4;
    /**
     * Each volumeOptionNBlocked flag is set when its displacement option is clicked while already
     * checked, which deselects it. The handler then sends empty displacement bounds instead of
     * parsing the option's label.
     */
    private boolean volumeOption1Blocked;
    private boolean volumeOption2Blocked;
    private boolean volumeOption3Blocked;
    private boolean volumeOption4Blocked;
    private boolean volumeOption5Blocked;
    private boolean volumeOption6Blocked;
    /**
     * Each priceOptionNBlocked flag is read in onClick after its preset is handled; while a flag
     * is true, that option's click does not send a list request.
     */
    private boolean priceOption3Blocked;
    private boolean priceOption4Blocked;
    private boolean priceOption5Blocked;
    private boolean priceOption6Blocked;
    private boolean priceOption7Blocked;
    private boolean priceOption8Blocked;
    private boolean priceOption9Blocked;
    private RadioGroup priceGroup1;
    private RadioGroup priceGroup2;
    private RadioGroup priceGroup3;
    private RadioGroup priceGroup4;
    private RadioButton priceOption1;
    private RadioButton priceOption2;
    private RadioButton priceOption3;
    private RadioButton priceOption4;
    private RadioButton priceOption5;
    private RadioButton priceOption6;
    private RadioButton priceOption7;
    private RadioButton priceOption8;
    private RadioButton priceOption9;
    private FloatEditText minPriceInput;
    private FloatEditText maxPriceInput;
    private boolean priceOption1Blocked;
    private boolean priceOption2Blocked;
    /**
     * Sort code sent to the API. The three order options set it to 1, 2 or 3. It starts at 1,
     * which matches orderOption1 being checked when the popup is built.
     */
    private int sortOrder = 1;

    private RadioButton spareRadioButton1;
    private RadioButton spareRadioButton2;
    private RadioButton spareRadioButton3;
    private RadioButton spareRadioButton4;
    private boolean spareFlag1;
    private boolean spareFlag2;
    private boolean spareFlag3;
    private boolean spareFlag4;
    private boolean spareFlag5;
    /**
     * Id of the selected preset price button, or -1 for none. A click is compared with it, so a
     * second click on the same preset deselects it. The input focus listeners also reset it to -1.
     */
    private int checkedPriceId = -1;
    /**
     * Price bounds shared by onClick, validatePriceRange and the confirm handler. Presets assign
     * them directly and typed input overwrites them. In input mode, -1 marks a side that has no
     * usable value.
     */
    float minPrice = 0;
    float maxPrice = 0;

    /**
     * Set when a price input gains focus or a preset is deselected, and cleared when a preset is
     * chosen; validatePriceRange reads the text fields only while it is true.
     */
    private boolean priceInputMode = false;        // 价格是手动输入模式
    /**
     * True while a preset price is chosen. Outside input mode, validatePriceRange sends the preset
     * bounds when this is set, and 0 and 100000000 when it is not.
     */
    private boolean presetPriceSelected = false;
    private RadioButton orderOption1;
    private RadioButton orderOption2;
    private RadioGroup orderGroup;
    private RadioButton orderOption3;
    private View foldView;
    private LinearLayout carTypeButton;
    private ImageView carTypeArrow;
    private TextView carTypeLabel;
    private LinearLayout displacementButton;
    private ImageView displacementArrow;
    private TextView displacementLabel;
    private LinearLayout priceButton;
    private ImageView priceArrow;
    private TextView priceLabel;

    private PopupWindow orderPopup;
    private PopupWindow displacementPopup;
    private PopupWindow pricePopup;
    /**
     * Query values passed to WebApi.getPinpaiList. They are null until a filter sets them and
     * become empty strings when a filter is cleared.
     */
    private String displacementMin;
    private String displacementMax;
    private String minPriceParam;
    private String maxPriceParam;
    private HorizontalScrollView filterTagScroll;
    private LinearLayout filterTagContainer;
    private View titleLine;

    /**
     * Id of the checked displacement option, or -1 for none. As with checkedPriceId, clicking the
     * same option again deselects it.
     */
    private int checkedVolumeId = -1;
    /**
     * Screen size taken in onViewCreated; screenWidth is used as the width of all three popups.
     */
    private int screenWidth;
    private int screenHeight;
    /**
     * Label of the last clicked displacement option. "cc" is removed from it before
     * parseDisplacementRange splits it.
     */
    private String displacementText;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are read once at creation, so brandId is set before onViewCreated and before
        // the first list request.
        readArguments();
    }

    private void readArguments() {
        if (getArguments() != null) {
            type = getArguments().getInt("type");
            brandId = getArguments().getString("brandId");
        }
    }

    /**
     * Splits displacementText at "-" into min and max; for example "125-250" gives 125 and 250.
     * Text without a dash, text with two or more dashes, or "250-" (split drops the trailing empty
     * part) leaves both bounds unchanged. "-250" gives an empty min and a max of "250".
     * displacementText must not be null.
     */
    private void parseDisplacementRange() {
        if (displacementText.contains("-")) {
            String[] split = displacementText.split("-");
            if (split.length == 2) {
                displacementMin = split[0];
                displacementMax = split[1];
            }
        }
    }

    @Override
    protected void initListAdapter() {
        super.initListAdapter();
    }

    @Override
    protected BaseAdapter getListAdapter() {
        // The adapter is created on first request and then reused, so the click handlers and the
        // response callback all work on the same instance.
        if (carAdapter == null) {
            carAdapter = new CarAdapter();
        }
        return carAdapter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_brandcar_detail, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The header views below are found through getView(), so the view must already exist;
        // super runs first and may set up the list.
        super.onViewCreated(view, savedInstanceState);
        screenWidth = Utility.getWindowsWidth(getActivity());
        screenHeight = Utility.getWindowsHeight(getActivity());
        titleLine = getView().findViewById(R.id.title_lineae);
        foldView = getView().findViewById(R.id.v_fold);

        // 排序
        carTypeButton = (LinearLayout) getView().findViewById(R.id.layout_car_type);
        carTypeArrow = (ImageView) getView().findViewById(R.id.img_type_arrow);
        carTypeLabel = (TextView) getView().findViewById(R.id.id_type);
        // Opens the sort popup. Dismissing the other two popups runs their dismiss listeners,
        // which hide foldView and reset their headers. foldView is made visible only after this
        // popup is shown, so it stays visible.
        carTypeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MotorLogManager.getInstance().updateLog("A_400760171",new String[]{"tag"},new String[]{"排序"});

                displacementPopup.dismiss();
                pricePopup.dismiss();
                // Every popup is created untouchable, and every dismiss listener makes all three
                // untouchable again, so touch is turned on just before showing.
                orderPopup.setTouchable(true);
                orderPopup.showAsDropDown(titleLine, 0, 0);
                foldView.setVisibility(View.VISIBLE);

                // Highlights the sort header and resets the displacement and price headers to the
                // inactive colour and down arrow.
                carTypeLabel.setTextColor(getResources().getColor(R.color.main_orange));
                carTypeArrow.setImageResource(R.mipmap.icon_filter_up);

                displacementLabel.setTextColor(getResources().getColor(R.color.cdddddd));
                displacementArrow.setImageResource(R.mipmap.icon_page_down);

                priceLabel.setTextColor(getResources().getColor(R.color.cdddddd));
                priceArrow.setImageResource(R.mipmap.icon_page_down);
            }
        });

        // 排量
        displacementButton = (LinearLayout) getView().findViewById(R.id.layout_car_displacement);
        displacementArrow = (ImageView) getView().findViewById(R.id.img_displacement_arrow);
        displacementLabel = (TextView) getView().findViewById(R.id.id_displacement);
        // Same sequence as the sort header, but for the displacement popup.
        displacementButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MotorLogManager.getInstance().updateLog("A_400760171",new String[]{"tag"},new String[]{"排量"});

                orderPopup.dismiss();
                pricePopup.dismiss();
                displacementPopup.setTouchable(true);
                displacementPopup.showAsDropDown(titleLine, 0, 0);
                foldView.setVisibility(View.VISIBLE);

                carTypeLabel.setTextColor(getResources().getColor(R.color.cdddddd));
                carTypeArrow.setImageResource(R.mipmap.icon_page_down);

                displacementLabel.setTextColor(getResources().getColor(R.color.main_orange));
                displacementArrow.setImageResource(R.mipmap.icon_filter_up);

                priceLabel.setTextColor(getResources().getColor(R.color.cdddddd));
                priceArrow.setImageResource(R.mipmap.icon_page_down);
            }
        });

        // 价格
        priceButton = (LinearLayout) getView().findViewById(R.id.layout_car_price);
        priceArrow = (ImageView) getView().findViewById(R.id.img_price_arrow);
        priceLabel = (TextView) getView().findViewById(R.id.id_price);
        // Same sequence for the price popup. It also syncs the confirm button with the inputs each
        // time the popup opens.
        priceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MotorLogManager.getInstance().updateLog("A_400760171",new String[]{"tag"},new String[]{"价格"});
                orderPopup.dismiss();
                displacementPopup.dismiss();
                pricePopup.setTouchable(true);
                pricePopup.showAsDropDown(titleLine, 0, 0);
                foldView.setVisibility(View.VISIBLE);

                // The inputs and the button are created in initPricePopup, so they are checked for
                // null before use.
                if (minPriceInput != null && maxPriceInput != null && confirmPriceButton != null) {
                    // The confirm button is enabled when either field has text and disabled when
                    // both are empty. The text watchers keep the same rule.
                    if (TextUtils.isEmpty(minPriceInput.getText().toString()) && TextUtils.isEmpty(maxPriceInput.getText().toString())) {
                        confirmPriceButton.setEnabled(false);
                        confirmPriceButton.setBackgroundResource(R.drawable.bg_pop_input_normal);
                        confirmPriceButton.setTextColor(getResources().getColor(R.color.text_666666));
                    } else {
                        confirmPriceButton.setEnabled(true);
                        confirmPriceButton.setBackgroundResource(R.drawable.bg_pop_input_pressed);
                        confirmPriceButton.setTextColor(getResources().getColor(R.color.bg_white));
                    }
                }
                carTypeLabel.setTextColor(getResources().getColor(R.color.cdddddd));
                carTypeArrow.setImageResource(R.mipmap.icon_page_down);

                displacementLabel.setTextColor(getResources().getColor(R.color.cdddddd));
                displacementArrow.setImageResource(R.mipmap.icon_page_down);

                priceLabel.setTextColor(getResources().getColor(R.color.main_orange));
                priceArrow.setImageResource(R.mipmap.icon_filter_up);
            }
        });

        //标签
        filterTagScroll = (HorizontalScrollView) getView().findViewById(R.id.layout_car_scroll);
        filterTagContainer = (LinearLayout) getView().findViewById(R.id.layout_car_group);
        // The tag strip lays tags out in one row, and the HorizontalScrollView makes it scroll
        // sideways.
        filterTagContainer.setOrientation(LinearLayout.HORIZONTAL);

        // The popups are built after the header views exist, because their dismiss listeners
        // restyle those views. Each dismiss listener also touches the other two popups, so all
        // three are built here before any can be opened.
        initOrderPopup();
        initDisplacementPopup();
        initPricePopup();
    }

    // 弹出菜单
    private void initOrderPopup() {
        View orderView = LayoutInflater.from(getActivity()).inflate(R.layout.pop_order, null, false);
        orderGroup = (RadioGroup) orderView.findViewById(R.id.rg_order);
        orderOption1 = (RadioButton) orderView.findViewById(R.id.rb_order_1);
        orderOption2 = (RadioButton) orderView.findViewById(R.id.rb_order_2);
        orderOption3 = (RadioButton) orderView.findViewById(R.id.rb_order_3);

        // The option is checked and clicked before any listener is attached, so this click does
        // not reach onClick. If it did, onClick would call orderPopup.dismiss() while orderPopup
        // is still null, and it would also start a request during setup.
        orderOption1.setChecked(true);
        orderOption1.performClick();
        orderOption1.setOnClickListener(this);
        orderOption2.setOnClickListener(this);
        orderOption3.setOnClickListener(this);

        // Popup as wide as the screen, as tall as its content, and focusable. A transparent
        // background is set so the popup shows nothing of its own behind the options.
        orderPopup = new PopupWindow(orderView, screenWidth, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        orderPopup.setBackgroundDrawable(new ColorDrawable(0x00000000));
        orderPopup.setTouchable(false);
        // On any dismiss, all three popups become untouchable again, the sort header returns to
        // the inactive style and the fold overlay is hidden.
        orderPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                orderPopup.setTouchable(false);
                displacementPopup.setTouchable(false);
                pricePopup.setTouchable(false);

                carTypeLabel.setTextColor(getResources().getColor(R.color.cdddddd));
                carTypeArrow.setImageResource(R.mipmap.icon_page_down);
                foldView.setVisibility(View.GONE);
            }
        });
    }

    // 排量菜单
    private void initDisplacementPopup() {
        View displacementView = LayoutInflater.from(getActivity()).inflate(R.layout.pop_displacement, null, false);
        // Six displacement options are split between two RadioGroups. The click handlers clear the
        // other group so that at most one option is checked across both.
        volumeGroup1 = (RadioGroup) displacementView.findViewById(R.id.rg_volume_1);
        volumeGroup2 = (RadioGroup) displacementView.findViewById(R.id.rg_volume_2);
        volumeOption1 = (RadioButton) displacementView.findViewById(R.id.rb_volume_1);
        volumeOption2 = (RadioButton) displacementView.findViewById(R.id.rb_volume_2);
        volumeOption3 = (RadioButton) displacementView.findViewById(R.id.rb_volume_3);
        volumeOption4 = (RadioButton) displacementView.findViewById(R.id.rb_volume_4);
        volumeOption5 = (RadioButton) displacementView.findViewById(R.id.rb_volume_5);
        volumeOption6 = (RadioButton) displacementView.findViewById(R.id.rb_volume_6);
        volumeOption1.setOnClickListener(this);
        volumeOption2.setOnClickListener(this);
        volumeOption3.setOnClickListener(this);
        volumeOption4.setOnClickListener(this);
        volumeOption5.setOnClickListener(this);
        volumeOption6.setOnClickListener(this);
        displacementPopup = new PopupWindow(displacementView, screenWidth, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        displacementPopup.setBackgroundDrawable(new ColorDrawable(0x00000000));
        displacementPopup.setTouchable(false);
        // Mirrors the sort popup's dismiss handling for the displacement header.
        displacementPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                orderPopup.setTouchable(false);
                displacementPopup.setTouchable(false);
                pricePopup.setTouchable(false);

                displacementLabel.setTextColor(getResources().getColor(R.color.cdddddd));
                displacementArrow.setImageResource(R.mipmap.icon_page_down);
                foldView.setVisibility(View.GONE);
            }
        });
    }

    // 价格菜单
    private String formatPrice(float a) {
        // Drops a trailing ".0": 3.0f gives "3" and 2.5f stays "2.5". Any text ending in 0 is
        // replaced by the int cast, which truncates the value.
        String price = String.valueOf(a);
        if (price.endsWith("0")) {
            price = String.valueOf((int) a);
        }
        return price;
    }

    private void initPricePopup() {
        View priceView = LayoutInflater.from(getActivity()).inflate(R.layout.pop_price, null, false);
        // Nine preset price options in four RadioGroups. Each preset click clears the groups that
        // do not hold it, so only one preset can be checked.
        priceGroup1 = (RadioGroup) priceView.findViewById(R.id.rg1);
        priceGroup2 = (RadioGroup) priceView.findViewById(R.id.rg2);
        priceGroup3 = (RadioGroup) priceView.findViewById(R.id.rg3);
        priceGroup4 = (RadioGroup) priceView.findViewById(R.id.rg4);

        priceOption1 = (RadioButton) priceView.findViewById(R.id.rb1);
        priceOption2 = (RadioButton) priceView.findViewById(R.id.rb2);
        priceOption3 = (RadioButton) priceView.findViewById(R.id.rb3);
        priceOption4 = (RadioButton) priceView.findViewById(R.id.rb4);
        priceOption5 = (RadioButton) priceView.findViewById(R.id.rb5);
        priceOption6 = (RadioButton) priceView.findViewById(R.id.rb6);
        priceOption7 = (RadioButton) priceView.findViewById(R.id.rb7);
        priceOption8 = (RadioButton) priceView.findViewById(R.id.rb8);
        priceOption9 = (RadioButton) priceView.findViewById(R.id.rb9);

        confirmPriceButton = (Button) priceView.findViewById(R.id.id_confirm);
        // Applies the typed price range: it refreshes the button state, validates, builds a tag
        // and reloads from page 1.
        confirmPriceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(minPriceInput.getText().toString()) && TextUtils.isEmpty(maxPriceInput.getText().toString())) {
                    confirmPriceButton.setEnabled(false);
                    confirmPriceButton.setBackgroundResource(R.drawable.bg_pop_input_normal);
                    confirmPriceButton.setTextColor(getResources().getColor(R.color.text_666666));
                } else {
                    confirmPriceButton.setEnabled(true);
                    confirmPriceButton.setBackgroundResource(R.drawable.bg_pop_input_pressed);
                    confirmPriceButton.setTextColor(getResources().getColor(R.color.bg_white));
                }

                // validatePriceRange fills minPrice, maxPrice and the two request params. It shows
                // a toast and returns false for a bad range.
                boolean valid = validatePriceRange();

                if (valid) {
                    // With min set and max unset (-1), the tag reads "X万以上"; with max set and min
                    // unset, "X万以下". With both set and max above 0, it reads "min-max万", e.g. 1.5
                    // and 3 give "1.5-3万". Anything else, such as both unset or 0 with an empty
                    // max, shows a toast and sends nothing.
                    if (minPrice > 0 && maxPrice < 0) {
                        addFilterTag(3, formatPrice(minPrice) + "万以上");
                    } else if (maxPrice > 0 && minPrice < 0) {
                        addFilterTag(3, formatPrice(maxPrice) + "万以下");
                    } else if (minPrice >= 0 && maxPrice > 0) {
                        addFilterTag(3, formatPrice(minPrice) + "-" + formatPrice(maxPrice) + "万");
                    } else {
                        OrangeToast.showToast("最低价和最高价不能都为0");
                        return;
                    }
                    // The existing rows are dropped and paging restarts, so the new range is
                    // loaded from the first page.
                    carAdapter.getData().clear();
                    mPage = 1;
                    invokeListWebAPI();
                }
            }
        });
        priceOption1.setOnClickListener(this);
        priceOption2.setOnClickListener(this);
        priceOption3.setOnClickListener(this);
        priceOption4.setOnClickListener(this);
        priceOption5.setOnClickListener(this);
        priceOption6.setOnClickListener(this);
        priceOption7.setOnClickListener(this);
        priceOption8.setOnClickListener(this);
        priceOption9.setOnClickListener(this);

        minPriceInput = (FloatEditText) (priceView.findViewById(R.id.et1));
        // Keeps the confirm button enabled while either field has text. The maximum field's
        // watcher applies the same rule, so typing in either field updates it.
        minPriceInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(maxPriceInput.getText().toString())) {
                    confirmPriceButton.setEnabled(true);
                    confirmPriceButton.setBackgroundResource(R.drawable.bg_pop_input_pressed);
                    confirmPriceButton.setTextColor(getResources().getColor(R.color.bg_white));
                } else {
                    if (!TextUtils.isEmpty(minPriceInput.getText().toString())) {
                        confirmPriceButton.setEnabled(true);
                        confirmPriceButton.setBackgroundResource(R.drawable.bg_pop_input_pressed);
                        confirmPriceButton.setTextColor(getResources().getColor(R.color.bg_white));
                    } else {
                        confirmPriceButton.setEnabled(false);
                        confirmPriceButton.setBackgroundResource(R.drawable.bg_pop_input_normal);
                        confirmPriceButton.setTextColor(getResources().getColor(R.color.text_666666));
                    }
                }
            }
        });

        minPriceInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    // Stores the raw trimmed text when the keyboard's done key is pressed. In
                    // input mode, validatePriceRange replaces it with the converted value when
                    // confirm is pressed.
                    minPriceParam = minPriceInput.getText().toString().trim();

                    handled = true;
                }
                return handled;
            }
        });

        minPriceInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                //保证输入与选择的互斥
                if (hasFocus) {
                    priceGroup1.clearCheck();
                    priceGroup2.clearCheck();
                    priceGroup3.clearCheck();
                    priceGroup4.clearCheck();
                    // Resetting checkedPriceId means the next preset click counts as a new
                    // selection, not as deselecting the old one.
                    checkedPriceId = -1;
                    priceInputMode = true;
                }
            }
        });

        maxPriceInput = (FloatEditText) (priceView.findViewById(R.id.et2));
        maxPriceInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(minPriceInput.getText().toString())) {
                    confirmPriceButton.setEnabled(true);
                    confirmPriceButton.setBackgroundResource(R.drawable.bg_pop_input_pressed);
                    confirmPriceButton.setTextColor(getResources().getColor(R.color.bg_white));
                } else {
                    if (!TextUtils.isEmpty(maxPriceInput.getText().toString())) {
                        confirmPriceButton.setEnabled(true);
                        confirmPriceButton.setBackgroundResource(R.drawable.bg_pop_input_pressed);
                        confirmPriceButton.setTextColor(getResources().getColor(R.color.bg_white));
                    } else {
                        confirmPriceButton.setEnabled(false);
                        confirmPriceButton.setBackgroundResource(R.drawable.bg_pop_input_normal);
                        confirmPriceButton.setTextColor(getResources().getColor(R.color.text_666666));
                    }
                }

            }
        });

        maxPriceInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                //保证输入与选择的互斥
                if (hasFocus) {
                    priceGroup1.clearCheck();
                    priceGroup2.clearCheck();
                    priceGroup3.clearCheck();
                    priceGroup4.clearCheck();
                    checkedPriceId = -1;
                    priceInputMode = true;
                }
            }
        });

        // Same done-key handling as the minimum field, storing maxPriceParam.
        maxPriceInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    maxPriceParam = maxPriceInput.getText().toString().trim();

                    handled = true;
                }
                return handled;
            }
        });

        // Built like the other two popups; its dismiss listener resets the price header.
        pricePopup = new PopupWindow(priceView, screenWidth, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        pricePopup.setBackgroundDrawable(new ColorDrawable(0x00000000));
        pricePopup.setTouchable(false);
        pricePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                orderPopup.setTouchable(false);
                displacementPopup.setTouchable(false);
                pricePopup.setTouchable(false);

                priceLabel.setTextColor(getResources().getColor(R.color.cdddddd));
                priceArrow.setImageResource(R.mipmap.icon_page_down);
                foldView.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected void invokeListWebAPI() {
        // Sends every filter at once with the current page, so each click reloads using the latest
        // values of all three filters. Bounds that no filter has set are still null.
        WebApi.getPinpaiList(mPage, brandId, displacementMin, displacementMax, minPriceParam, maxPriceParam, sortOrder, getListResponseCallback());
    }

    @Override
    protected boolean enableLoadMoreFeature() {
        return true;
    }

    @Override
    protected SimpleResult getListJsonParserResult(String response) {
        // The response is parsed as a CarMoreSubEntity; parseHasListData and parseListData cast it
        // back to that type.
        return Utility.getGson().fromJson(response, CarMoreSubEntity.class);
    }

    @Override
    protected boolean parseHasListData(SimpleResult result) {
        CarMoreSubEntity entity = (CarMoreSubEntity) result;
        // Both a missing list and an empty list count as no data.
        return !(entity.data == null || entity.data.isEmpty());
    }

    @Override
    protected List<?> parseListData(SimpleResult result) {
        CarMoreSubEntity entity = (CarMoreSubEntity) result;
        return entity.data;
    }

    //校验用户输入
    private boolean validatePriceRange() {
        // In input mode, a getPrice result below zero is stored as a -1 bound with an empty param.
        // Otherwise the value goes through priceToUnits, e.g. 1.5 becomes "15000". A range is
        // checked only when both sides have a value: it is rejected when they are equal (including
        // 0 and 0), or when min is above max and either is positive, e.g. 5 and 3. Outside input
        // mode, preset bounds are sent as whole numbers, e.g. 10000 gives "10000". Returns false
        // only after showing a toast.
        Boolean isValid = true;
        if (priceInputMode) {
            //输入数据
            float minPriceTemp = minPriceInput.getPrice();
            if (minPriceTemp < 0) {
                minPrice = -1;
                minPriceParam = "";
            } else {
                minPrice = minPriceTemp;
                minPriceParam = String.valueOf(priceToUnits(minPrice));
            }

            float maxPriceTemp = maxPriceInput.getPrice();
            if (maxPriceTemp < 0) {
                maxPrice = -1;
                maxPriceParam = "";
            } else {
                maxPrice = maxPriceTemp;
                maxPriceParam = String.valueOf(priceToUnits(maxPrice));
            }

            if (!TextUtils.isEmpty(minPriceParam) && !TextUtils.isEmpty(maxPriceParam)) {

                if (minPrice == maxPrice) {
                    OrangeToast.showToast("输入价格区间错误，最小值应该比最大值小");
                    isValid = false;
                } else if (minPrice > 0 || maxPrice > 0) {
                    if (minPrice > maxPrice) {
                        OrangeToast.showToast("输入价格区间错误，最小值应该比最大值小");
                        isValid = false;
                    }
                }
            }
        }else {
            if (presetPriceSelected) {
                minPriceParam = (int) minPrice + "";
                maxPriceParam = (int) maxPrice + "";
            } else {
                minPriceParam = "0";
                maxPriceParam = "100000000";
            }
        }
        return isValid;
    }

    /**
     * 以万为单位输入的价格转换为元（保留一位小数）
     */
    private long priceToUnits(float price) {
        // The value is truncated to tenths and then multiplied: 1.5 gives 15 tenths and 15 * 1000
        // / 1000 * 1000 = 15000; 1.25 gives 12 tenths and 12000. Because the multiply and divide
        // by 1000 cancel, the result is always tenths times 1000.
        long priceTenths = (long) (price * 10);
        return priceTenths * 1000 / 1000 * 1000;
    }

    private Button confirmPriceButton;
    private RadioButton volumeOption5;
    private RadioButton volumeOption6;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rb1:
                // Focus is cleared first so neither input keeps it; a later tap on an input then
                // fires its focus listener again and takes the selection away from the preset.
                maxPriceInput.clearFocus();
                minPriceInput.clearFocus();
                // A repeat click deselects the preset and returns to input mode. The first click
                // selects it, clears the text fields and the other groups, and sets bounds 0 to
                // 10000.
                if (checkedPriceId == R.id.rb1) {
                    priceGroup1.clearCheck();
                    checkedPriceId = -1;
                    priceInputMode = true;
                    presetPriceSelected = false;
                } else {
                    checkedPriceId = R.id.rb1;
                    priceInputMode = false;
                    presetPriceSelected = true;

                    priceGroup2.clearCheck();
                    priceGroup3.clearCheck();
                    priceGroup4.clearCheck();
                    minPrice = 0;
                    maxPrice = 10000;

                    // setText("") fires both text watchers, which leave the confirm button
                    // disabled once both fields are empty.
                    minPriceInput.setText("");
                    maxPriceInput.setText("");
                }
                boolean valid = validatePriceRange();
                if (valid) {
                    // On a repeat click the same label is passed, so addFilterTag finds the
                    // matching tag and removes it; on a first click it adds or replaces the price
                    // tag.
                    addFilterTag(3, priceOption1.getText().toString());
                }
                // This case does not clear the adapter here; the response callback clears it
                // because mPage is 1.
                mPage = 1;
                if(!priceOption1Blocked){
                    invokeListWebAPI();
                }
                break;
            case R.id.rb2:
                maxPriceInput.clearFocus();
                minPriceInput.clearFocus();
                if (checkedPriceId == R.id.rb2) {
                    priceGroup1.clearCheck();
                    checkedPriceId = -1;
                    priceInputMode = true;
                    presetPriceSelected = false;
                } else {
                    checkedPriceId = R.id.rb2;
                    presetPriceSelected = true;
                    priceInputMode = false;
                    minPrice = 10000;
                    maxPrice = 30000;

                    minPriceInput.setText("");
                    maxPriceInput.setText("");
                    priceGroup2.clearCheck();
                    priceGroup3.clearCheck();
                    priceGroup4.clearCheck();
                }

                boolean valid2 = validatePriceRange();
                if (valid2) {
                    addFilterTag(3, priceOption2.getText().toString());
                }
                mPage = 1;
                if(!priceOption2Blocked){
                    invokeListWebAPI();
                }
                break;
            case R.id.rb_volume_1:
                // Options 1 to 3 are in volumeGroup1. A repeat click unchecks the option and marks
                // it blocked; a first click checks it and clears volumeGroup2.
                if (checkedVolumeId == R.id.rb_volume_1) {
                    volumeGroup1.clearCheck();
                    checkedVolumeId = -1;
                    volumeOption1Blocked = true;
                } else {
                    volumeOption1.setChecked(true);
                    checkedVolumeId = R.id.rb_volume_1;
                    volumeGroup2.clearCheck();
                    volumeOption1Blocked = false;
                }
                displacementText = volumeOption1.getText().toString();
                // The tag uses the label before "cc" is removed. A repeat click passes the same
                // label, so the tag is removed.
                addFilterTag(2, displacementText);
                // The remaining text, e.g. "125-250", is what parseDisplacementRange splits.
                displacementText = displacementText.replaceAll("cc", "");

                carAdapter.getData().clear();
                mPage = 1;
                // A blocked option sends empty bounds, so the request no longer filters by
                // displacement.
                if (!volumeOption1Blocked) {
                    parseDisplacementRange();
                }
                else {
                    displacementMin = "";
                    displacementMax = "";
                }
                invokeListWebAPI();
                break;
            case R.id.rb_volume_2:
                if (checkedVolumeId == R.id.rb_volume_2) {
                    volumeGroup1.clearCheck();
                    checkedVolumeId = -1;
                    volumeOption2Blocked = true;
                } else {
                    volumeOption2.setChecked(true);
                    checkedVolumeId = R.id.rb_volume_2;
                    volumeGroup2.clearCheck();
                    volumeOption2Blocked = false;
                }
                displacementText = volumeOption2.getText().toString();
                addFilterTag(2, displacementText);
                displacementText = displacementText.replaceAll("cc", "");

                carAdapter.getData().clear();
                mPage = 1;

                if (!volumeOption2Blocked) {
                    parseDisplacementRange();
                }else {
                    displacementMin = "";
                    displacementMax = "";
                }

                invokeListWebAPI();
                break;
            case R.id.rb_volume_3:
                if (checkedVolumeId == R.id.rb_volume_3) {
                    volumeGroup1.clearCheck();
                    checkedVolumeId = -1;
                    volumeOption3Blocked = true;
                } else {
                    volumeOption3.setChecked(true);
                    checkedVolumeId = R.id.rb_volume_3;
                    volumeGroup2.clearCheck();
                    volumeOption3Blocked = false;
                }
                displacementText = volumeOption3.getText().toString();
                addFilterTag(2, displacementText);
                displacementText = displacementText.replaceAll("cc", "");

                carAdapter.getData().clear();
                mPage = 1;

                if (!volumeOption3Blocked) {
                    parseDisplacementRange();
                }else {
                    displacementMin = "";
                    displacementMax = "";
                }

                invokeListWebAPI();
                break;
            case R.id.rb_volume_4:
                // Options 4 to 6 are in volumeGroup2, so deselecting clears that group and
                // selecting clears volumeGroup1.
                if (checkedVolumeId == R.id.rb_volume_4) {
                    volumeGroup2.clearCheck();
                    checkedVolumeId = -1;
                    volumeOption4Blocked = true;
                } else {
                    volumeOption4.setChecked(true);
                    checkedVolumeId = R.id.rb_volume_4;
                    volumeGroup1.clearCheck();
                    volumeOption4Blocked = false;
                }
                displacementText = volumeOption4.getText().toString();
                addFilterTag(2, displacementText);
                displacementText = displacementText.replaceAll("cc", "");

                carAdapter.getData().clear();
                mPage = 1;

                if (!volumeOption4Blocked) {
                    parseDisplacementRange();
                }else {
                    displacementMin = "";
                    displacementMax = "";
                }

                invokeListWebAPI();
                break;
            case R.id.rb_volume_5:
                if (checkedVolumeId == R.id.rb_volume_5) {
                    volumeGroup2.clearCheck();
                    checkedVolumeId = -1;
                    volumeOption5Blocked = true;
                } else {
                    volumeOption5.setChecked(true);
                    checkedVolumeId = R.id.rb_volume_5;
                    volumeGroup1.clearCheck();
                    volumeOption5Blocked = false;
                }
                displacementText = volumeOption5.getText().toString();
                addFilterTag(2, displacementText);
                displacementText = displacementText.replaceAll("cc", "");

                carAdapter.getData().clear();
                mPage = 1;

                if (!volumeOption5Blocked) {
                    parseDisplacementRange();
                }else {
                    displacementMin = "";
                    displacementMax = "";
                }

                invokeListWebAPI();
                break;
            case R.id.rb_volume_6:
                if (checkedVolumeId == R.id.rb_volume_6) {
                    volumeGroup2.clearCheck();
                    checkedVolumeId = -1;
                    volumeOption6Blocked = true;
                } else {
                    volumeOption6.setChecked(true);
                    checkedVolumeId = R.id.rb_volume_6;
                    volumeGroup1.clearCheck();
                    volumeOption6Blocked = false;
                }
                displacementText = volumeOption6.getText().toString();
                addFilterTag(2, displacementText);
                displacementText = displacementText.replaceAll("cc", "");

                carAdapter.getData().clear();
                mPage = 1;

                if (!volumeOption6Blocked) {
                    // This option does not parse its label: it sends a fixed lower bound of 1000
                    // and no upper bound.
                    displacementMin= "1000";
                    displacementMax = "";
                }else {
                    displacementMin = displacementMax = "";
                }

                invokeListWebAPI();
                break;
            case R.id.rb_order_1:
                // Each sort option sets its code, closes the popup and reloads from page 1. Unlike
                // the other filters, it adds no tag.
                sortOrder = 1;
                orderPopup.dismiss();
                carAdapter.getData().clear();
                mPage = 1;
                invokeListWebAPI();
                break;
            case R.id.rb_order_2:
                sortOrder = 2;
                orderPopup.dismiss();
                carAdapter.getData().clear();
                mPage = 1;
                invokeListWebAPI();
                break;
            case R.id.rb_order_3:
                sortOrder = 3;
                orderPopup.dismiss();
                carAdapter.getData().clear();
                mPage = 1;
                invokeListWebAPI();
                break;
            // Same toggle as the other presets, with bounds 30000 to 40000. On a repeat click,
            // priceGroup1 is cleared, and this case also empties the adapter right away.
            case R.id.rb3:
                maxPriceInput.clearFocus();
                minPriceInput.clearFocus();
                if (checkedPriceId == R.id.rb3) {
                    priceGroup1.clearCheck();
                    checkedPriceId = -1;
                    priceInputMode = true;
                    presetPriceSelected = false;
                } else {
                    priceOption3.setChecked(true);
                    checkedPriceId = R.id.rb3;
                    presetPriceSelected = true;
                    priceInputMode = false;
                    minPrice = 30000;
                    maxPrice = 40000;

                    minPriceInput.setText("");
                    maxPriceInput.setText("");
                    priceGroup2.clearCheck();
                    priceGroup3.clearCheck();
                    priceGroup4.clearCheck();
                }

                boolean valid3 = validatePriceRange();
                if (valid3) {
                    addFilterTag(3, priceOption3.getText().toString());
                }
                carAdapter.getData().clear();
                mPage = 1;
                if(!priceOption3Blocked){
                    invokeListWebAPI();
                }
                break;
            case R.id.rb4:
                maxPriceInput.clearFocus();
                minPriceInput.clearFocus();
                if (checkedPriceId == R.id.rb4) {
                    priceGroup1.clearCheck();
                    checkedPriceId = -1;
                    priceInputMode = true;
                    presetPriceSelected = false;
                } else {

                    priceOption4.setChecked(true);
                    checkedPriceId = R.id.rb4;
                    presetPriceSelected = true;
                    priceInputMode = false;
                    minPrice = 40000;
                    maxPrice = 60000;

                    minPriceInput.setText("");
                    maxPriceInput.setText("");
                    priceGroup2.clearCheck();
                    priceGroup3.clearCheck();
                    priceGroup4.clearCheck();
                }


                boolean valid4 = validatePriceRange();
                if (valid4) {
                    addFilterTag(3, priceOption4.getText().toString());
                }
                carAdapter.getData().clear();
                mPage = 1;
                if(!priceOption4Blocked){
                    invokeListWebAPI();
                }
                break;
            // Presets 5 to 8 are deselected through priceGroup2. Selecting one clears groups 1, 3
            // and 4.
            case R.id.rb5:
                maxPriceInput.clearFocus();
                minPriceInput.clearFocus();
                if (checkedPriceId == R.id.rb5) {
                    priceGroup2.clearCheck();
                    checkedPriceId = -1;
                    priceInputMode = true;
                    presetPriceSelected = false;
                } else {

                    priceOption5.setChecked(true);
                    checkedPriceId = R.id.rb5;
                    minPrice = 60000;
                    maxPrice = 80000;

                    minPriceInput.setText("");
                    maxPriceInput.setText("");
                    priceGroup1.clearCheck();
                    priceGroup3.clearCheck();
                    priceGroup4.clearCheck();
                    priceInputMode = false;
                    presetPriceSelected = true;
                }

                boolean valid5 = validatePriceRange();

                if (valid5) {
                    addFilterTag(3, priceOption5.getText().toString());
                }
                carAdapter.getData().clear();
                mPage = 1;
                if(!priceOption5Blocked){
                    invokeListWebAPI();
                }
                break;
            case R.id.rb6:
                maxPriceInput.clearFocus();
                minPriceInput.clearFocus();
                if (checkedPriceId == R.id.rb6) {
                    priceGroup2.clearCheck();
                    checkedPriceId = -1;
                    priceInputMode = true;
                    presetPriceSelected = false;
                } else {

                    priceOption6.setChecked(true);
                    checkedPriceId = R.id.rb6;
                    minPrice = 80000;
                    maxPrice = 100000;

                    priceInputMode = false;
                    presetPriceSelected = true;

                    minPriceInput.setText("");
                    maxPriceInput.setText("");
                    priceGroup1.clearCheck();
                    priceGroup3.clearCheck();
                    priceGroup4.clearCheck();
                }

                boolean valid6 = validatePriceRange();

                if (valid6) {
                    addFilterTag(3, priceOption6.getText().toString());
                }

                carAdapter.getData().clear();
                mPage = 1;
                if(!priceOption6Blocked){
                    invokeListWebAPI();
                }
                break;
            case R.id.rb7:
                maxPriceInput.clearFocus();
                minPriceInput.clearFocus();
                if (checkedPriceId == R.id.rb7) {
                    priceGroup2.clearCheck();
                    checkedPriceId = -1;
                    priceInputMode = true;
                    presetPriceSelected = false;
                } else {

                    priceOption7.setChecked(true);
                    checkedPriceId = R.id.rb7;

                    minPrice = 100000;
                    maxPrice = 150000;

                    priceInputMode = false;
                    presetPriceSelected = true;

                    minPriceInput.setText("");
                    maxPriceInput.setText("");
                    priceGroup1.clearCheck();
                    priceGroup3.clearCheck();
                    priceGroup4.clearCheck();
                }

                boolean valid7 = validatePriceRange();

                if (valid7) {
                    addFilterTag(3, priceOption7.getText().toString());
                }
                carAdapter.getData().clear();
                mPage = 1;
                if(!priceOption7Blocked){
                    invokeListWebAPI();
                }
                break;
            case R.id.rb8:
                maxPriceInput.clearFocus();
                minPriceInput.clearFocus();
                if (checkedPriceId == R.id.rb8) {
                    priceGroup2.clearCheck();
                    checkedPriceId = -1;
                    priceInputMode = true;
                    presetPriceSelected = false;
                } else {

                    priceOption8.setChecked(true);
                    checkedPriceId = R.id.rb8;

                    minPrice = 150000;
                    maxPrice = 200000;

                    priceInputMode = false;
                    presetPriceSelected = true;

                    minPriceInput.setText("");
                    maxPriceInput.setText("");
                    priceGroup1.clearCheck();
                    priceGroup3.clearCheck();
                    priceGroup4.clearCheck();
                }

                boolean valid8 = validatePriceRange();

                if (valid8) {
                    addFilterTag(3, priceOption8.getText().toString());
                }
                carAdapter.getData().clear();
                mPage = 1;
                if(!priceOption8Blocked){
                    invokeListWebAPI();
                }
                break;
            // Deselected through priceGroup3. Selecting it clears groups 1, 2 and 4 and sets
            // bounds 200000 to 10000000.
            case R.id.rb9:
                maxPriceInput.clearFocus();
                minPriceInput.clearFocus();
                if (checkedPriceId == R.id.rb9) {
                    priceGroup3.clearCheck();
                    checkedPriceId = -1;
                    priceInputMode = true;
                    presetPriceSelected = false;
                } else {

                    priceOption9.setChecked(true);
                    checkedPriceId = R.id.rb9;

                    minPrice = 200000;
                    maxPrice = 10000000;

                    priceInputMode = false;
                    presetPriceSelected = true;
                    minPriceInput.setText("");
                    maxPriceInput.setText("");
                    priceGroup1.clearCheck();
                    priceGroup2.clearCheck();
                    priceGroup4.clearCheck();
                }

                boolean valid9 = validatePriceRange();

                if (valid9) {
                    addFilterTag(3, priceOption9.getText().toString());
                }
                carAdapter.getData().clear();
                mPage = 1;
                if(!priceOption9Blocked){
                    invokeListWebAPI();
                }
                break;

            default:
                break;
        }
    }


    /**
     * Closes the popup for filterType (1 sort, 2 displacement, 3 price), then keeps at most one
     * tag per type in the strip. Equal content removes the tag, different content replaces its
     * text, and if no tag of that type exists a new closable tag is added. The final block hides
     * the strip when it is empty.
     */
    private void addFilterTag(final int filterType, String content) {
        if (filterType == 1) {
            orderPopup.dismiss();
        } else if (filterType == 2) {
            displacementPopup.dismiss();
        } else if (filterType == 3) {
            pricePopup.dismiss();
        }
        filterTagScroll.setVisibility(View.VISIBLE);
        boolean addNewFlag = false;
        for (int i = 0; i < filterTagContainer.getChildCount(); i++) {
            CarTypeWithCloseView iv = (CarTypeWithCloseView) filterTagContainer.getChildAt(i);
            // Every child must be a CarTypeWithCloseView whose tag is the Integer filter type set
            // when it was created; otherwise the casts fail.
            int type = (int) iv.getTag();
            if (type == filterType) {
                // Equal content means the same option was clicked again, so the tag is removed. A
                // different option of the same type only updates the text.
                if (iv.getContent().equals(content)) {
                    filterTagContainer.removeView(iv);
                    addNewFlag = true;
                } else {
                    iv.setContent(content);
                    addNewFlag = true;
                }
            }
        }

        if (addNewFlag == false) {
            CarTypeWithCloseView tv = new CarTypeWithCloseView(getActivity(), content);
            tv.setTag(filterType);
            // Closing a tag resets the filter of that tag's type, reloads from page 1 and removes
            // the tag.
            tv.setDeleteTypeListener(new CarTypeWithCloseView.DeleteTypeListener() {
                @Override
                public void deleteType(View view) {
                    if (filterType == 1) {
                        sortGroup.clearCheck();
                        carAdapter.getData().clear();
                        mPage = 1;
                        invokeListWebAPI();
                    } else if (filterType == 2) {
                        volumeGroup1.clearCheck();
                        volumeGroup2.clearCheck();
                        carAdapter.getData().clear();
                        checkedVolumeId = -1;
                        mPage = 1;
                        // Chained assignment sets all three displacement values to "", so the next
                        // request has no displacement bounds.
                        displacementText = displacementMax = displacementMin = "";
                        invokeListWebAPI();
                    } else if (filterType == 3) {
                        priceGroup1.clearCheck();
                        priceGroup2.clearCheck();
                        priceGroup3.clearCheck();
                        priceGroup4.clearCheck();
                        carAdapter.getData().clear();
                        checkedPriceId = -1;
                        mPage = 1;
                        // Clears the price params, but minPrice, maxPrice and the input mode are
                        // left unchanged.
                        spareText = maxPriceParam = minPriceParam = "";
                        invokeListWebAPI();
                    }
                    filterTagContainer.removeView(view);

                    //if标签个数为0，则隐藏背景color
                    if (filterTagContainer.getChildCount() == 0) {
                        filterTagScroll.setVisibility(View.GONE);
                    }
                }
            });
            filterTagContainer.addView(tv);
        }
        // After removals or additions, the strip is shown only while it still holds a tag.
        if (filterTagContainer.getChildCount() == 0) {
            filterTagScroll.setVisibility(View.GONE);
        } else {
            filterTagScroll.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected String getEmptyText() {
        return "没有搜索到内容，换个词试试";
    }

    @Override
    public int getEmptyImageResourceId() {
        return R.mipmap.qsy_no_drafts;
    }

    @Override
    public String getListNoMoreDataMsg() {
        return "没有更多车型数据了！";
    }

    @Override
    protected MyCallBack getListResponseCallback() {
        // Handles one list request. On success it parses the result, clears the adapter for page
        // 1, appends data and decides whether more pages exist. On failure it shows the server
        // message or a network error, and it always reports the request as finished.
        return new MyCallBack() {
            boolean hasData = false;

            @Override
            public void onSuccess(String response) {
                Debug.i("test", "response = " + response);
                // A response that arrives after the fragment has been detached is ignored.
                if (isDetached()) {
                    return;
                }
                // processResult decides whether the response is a success; otherwise the else
                // branch tries to read an error message from it.
                if (processResult(response, getActivity(), false)) {
                    SimpleResult result = getListJsonParserResult(response);

                    hasData = parseHasListData(result);
                    List<?> dataList = null;


                    // Page 1 means a new query, so old rows are dropped before the first page is
                    // appended.
                    if (mPage == 1) {
                        mAdapterAction.clearData();
                    }

                    onListDataRequestSuccess(hasData);
                    if (hasData) {
                        dataList = parseListData(result);
                        // mPage is advanced only when data arrived, so an empty page is requested
                        // again with the same number.
                        mPage++;
                        mAdapterAction.appendData(dataList);
                    }

                    ILoadMoreContainerBase loadMoreContainer = mLoadMoreContainer;
                    boolean noListData = mListAdapter.isEmpty();
                    boolean noData = !hasData;
                    int pageLimit = DEFAULT_PAGE_LIMIT;
                    // More pages are assumed only when this page is at least DEFAULT_PAGE_LIMIT
                    // long. A shorter page or no data ends loading through noMoreData.
                    boolean hasMore = dataList != null && dataList.size() >= pageLimit;
                    // The empty state is requested only when the response has no data and the
                    // adapter has no rows.
                    loadMoreContainer.loadMoreFinish(noData & noListData, hasMore);

                    if (!hasMore) {
                        noMoreData();
                        return;
                    }
                } else {
                    try {
                        // A null parse result reports nothing. A parse exception falls back to the
                        // generic network error message.
                        SimpleResult simpleResult = Utility.getGson().fromJson(response, SimpleResult.class);
                        if (simpleResult != null)
                            onListDataRequestFailure(2, simpleResult.getMessage());
                    } catch (Exception e) {
                        onListDataRequestFailure(2,
                                getActivity().getString(R.string.network_error_try_again));
                    }
                }
            }


            @Override
            public void onError(int errorState, String errorMsg) {
                if (isDetached()) {
                    return;
                }
                onListDataRequestFailure(errorState, errorMsg);
            }

            @Override
            public void onAfter(int id) {
                // requestFinished runs after both success and error.
                super.onAfter(id);
                requestFinished();
            }
        };
    }

    /**
     * One list row. first is always set, and second is null when the row is the last one and has
     * an odd car.
     */
    class CarDouble extends CarBriefDetail {
        CarBriefDetail first, second;
    }

    /**
     * Adapter whose positions are rows of two cars. getCount and getItem work on rows, not on
     * single cars.
     */
    class CarAdapter extends BasePtrLoadMoreListAdapter {

        private List<CarDouble> items = new ArrayList<CarDouble>();

        @Override
        public Object getItem(int i) {
            return getPair(i);
        }

        @Override
        public void appendData(List data) {
            // A null or empty page leaves the rows unchanged and does not notify the list.
            if (Check.isListNullOrEmpty(data)) {
                return;
            } else {
                int start = 0;

                // If the last row has only one car, the first new car fills it. For example, rows
                // [A,B],[C,-] plus [D,E,F] become [A,B],[C,D],[E,F].
                if (items.size() > 0 && items.get(items.size() - 1).second == null) {
                    items.get(items.size() - 1).second = (CarBriefDetail) data.get(0);
                    start = 1;
                }

                // i is increased twice per pass, once for each side of the row. When the data runs
                // out after first, the row is added with second left null.
                for (int i = start; i < data.size(); i++) {
                    CarDouble cd = new CarDouble();
                    cd.first = (CarBriefDetail) data.get(i);

                    i++;
                    if (i >= data.size())
                        items.add(cd);
                    else {
                        cd.second = (CarBriefDetail) data.get(i);
                        items.add(cd);
                    }
                }
            }

            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return items.size();
        }

        public CarDouble getPair(int index) {
            return items.get(index);
        }

        @Override
        public void clearData() {
            // The base list and the row list are both emptied, so the count drops to zero.
            mDataList.clear();
            items.clear();
            notifyDataSetChanged();
        }

        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            CarPairHolder holder;
            // Recycled row views keep their CarPairHolder in the view tag, so each row layout is
            // inflated and bound only once.
            if (convertView == null) {
                convertView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_car_double, viewGroup, false);
                holder = new CarPairHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (CarPairHolder) convertView.getTag();
            }
            // getItem returns the CarDouble for this row, and both cells are rebound on every
            // call.
            holder.bindPair((CarDouble) getItem(i));
            return convertView;
        }


        class SecondHolder {
            @BindView(R.id.iv_pic)
            ImageView imagePic;
            @BindView(R.id.tv_name)
            TextView textName;
            @BindView(R.id.tv_tip)
            TextView textTip;
            @BindView(R.id.tv_coin)
            TextView textCoin;
            @BindView(R.id.tv_price)
            TextView textPrice;
            @BindView(R.id.img_status)
            ImageView imgStatus;
            View itemView;

            SecondHolder(View itemView) {
                this.itemView = itemView;
                ButterKnife.bind(this, itemView);
            }

            void bindCar(final CarBriefDetail data) {
                // A null car is the empty right cell of an odd last row. Every view is reset and
                // its click listener removed, because the cell may be recycled from a row that had
                // a car.
                if (data == null) {
                    imagePic.setImageDrawable(null);
                    textTip.setVisibility(View.GONE);
                    textName.setText("");
                    textPrice.setText("");
                    textCoin.setVisibility(View.GONE);
                    itemView.setOnClickListener(null);
                    imgStatus.setVisibility(View.GONE);
                } else {

                    // Status badge: 0 and 2 show their own icon, while 1 and any other value hide
                    // it.
                    switch (data.saleStatus) {
                        case 0://停售
                            imgStatus.setImageResource(R.drawable.icon_tingshou);
                            imgStatus.setVisibility(View.VISIBLE);
                            break;
                        case 1://在售
                            imgStatus.setVisibility(View.GONE);
                            break;
                        case 2://上市
                            imgStatus.setImageResource(R.drawable.icon_shangshi);
                            imgStatus.setVisibility(View.VISIBLE);
                            break;
                        default:
                            imgStatus.setVisibility(View.GONE);
                            break;
                    }

                    textTip.setVisibility(View.VISIBLE);

                    textCoin.setVisibility(View.VISIBLE);
                    ImageLoader.Factory.with(BrandFragment.this).loadImg(imagePic, data.goodPic, R.mipmap.article_details);
                    textName.setText(data.goodName);
                    // Prices below 1 show "暂无" instead of a formatted price.
                    if (data.goodPrice < 1) {
                        textPrice.setText("暂无");
                    } else {
                        textPrice.setText(Transformation.getPriceStr(data.goodPrice));
                    }
                    // A tap logs the car id and opens the car's detail screen with its name, id
                    // and picture.
                    itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            MotorLogManager.getInstance().updateLog("A_400760172",new String[]{"id","type"},new String[]{String.valueOf(data.goodId),"brand_detail"});
                            MotorDetailActivity.Starter.start(getContext(), data.goodName, String.valueOf(data.goodId), data.goodPic);

                        }
                    });
                }
            }
        }

        /**
         * Holds the left and right cells of one row. bindPair binds first to the left cell and
         * second to the right cell.
         */
        class CarPairHolder {
            SecondHolder leftHolder, rightHolder;

            CarPairHolder(View root) {

                leftHolder = new SecondHolder(root.findViewById(R.id.view_car_1));
                rightHolder = new SecondHolder(root.findViewById(R.id.view_car_2));
            }

            void bindPair(CarDouble data) {
                leftHolder.bindCar(data.first);
                rightHolder.bindCar(data.second);
            }
        }
    }

}
