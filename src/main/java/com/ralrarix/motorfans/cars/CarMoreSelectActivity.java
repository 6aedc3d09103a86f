/*
 * Lets the user assemble a car search filter from checkbox groups, a server-supplied label grid
 * and two typed price fields, then hands it back as the activity result. onCreate takes the
 * CarSearchEntity passed in the intent, starts the label request, restores checkboxes and tags
 * from that entity, attaches listeners and requests a first match count. Checkbox and grid changes
 * keep a horizontal strip of removable tags in step through addSearchTag and removeSearchTag.
 * Clicks call refreshCarCount, which rebuilds searchEntity from the checked boxes with
 * collectSearchEntity before sending it. The search button rebuilds the entity once more, applies
 * any typed price and returns it with RESULT_OK.
 */
package com.ralrarix.motorfans.cars;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralrarix.motorfans.BaseActiviy;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.ui.ExpandGridView;
import com.ralrarix.motorfans.common.ui.OrangeToast;
import com.ralrarix.motorfans.common.ui.widget.CarTypeWithCloseView;
import com.ralrarix.motorfans.common.utils.Debug;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.entity.CarFilterEntity;
import com.ralrarix.motorfans.entity.CarSearchEntity;
import com.ralrarix.motorfans.http.MyCallBack;
import com.ralrarix.motorfans.http.WebApi;
import com.ralrarix.motorfans.modules.log.MotorLogManager;
import com.ralrarix.motorfans.util.SoftKeyboardManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * searchEntity is the one piece of state shared by every listener here. The checkboxes act as the
 * source of truth, and collectSearchEntity copies them into the entity before each count request
 * and before returning.
 */
public class CarMoreSelectActivity extends BaseActiviy implements CarEvent {

    /**
     * Extra key under which the finished CarSearchEntity is put in the result intent on search.
     */
    public static final String INTENT_SEARCH = "intent_search";
    /**
     * The TAG_ values are stored with setTag on each CarTypeWithCloseView in the strip.
     * addSearchTag, removeSearchTag, removeSearchTagsOfType and the delete callback read them back
     * to tell condition kinds apart, so they must stay distinct.
     */
    public static final int TAG_TYPE = 1;
    public static final int TAG_SPECIES = 2;
    public static final int TAG_PRICE = 3;
    public static final int TAG_OUT = 4;
    public static final int TAG_CYLINDER = 5;
    public static final int TAG_COLDING = 6;
    public static final int TAG_SALING = 7;
    public static final int TAG_BRAND = 8;
    /**
     * Wraps the tag strip. addSearchTag makes it visible, and removeSearchTag and resetBtn hide it
     * once the strip has no children.
     */
    @BindView(R.id.layout_car_scroll)
    HorizontalScrollView searchTagHSV;
    @BindView(R.id.layout_car_group)
    LinearLayout searchTagLL;
    /**
     * Order is meaningful: collectSearchEntity and restoreSelection map index 0, 1 and 2 to
     * goodType "1", "2" and "3", and index 3 to "6".
     */
    @BindViews({R.id.rb_class_1, R.id.rb_class_2, R.id.rb_class_3, R.id.rb_class_4})
    List<CheckBox> classRBs;
    /**
     * Nine preset ranges, and collectSearchEntity turns each index into yuan bounds; for example,
     * index 1 gives 10000 to 30000, and index 8 is the open range from 200000. restoreSelection
     * matches presets by their text but reaches index 8 by position, so reordering the IDs means
     * changing both.
     */
    @BindViews({R.id.rb_price_1, R.id.rb_price_2, R.id.rb_price_4, R.id.rb_price_5
            , R.id.rb_price_6, R.id.rb_price_7, R.id.rb_price_8, R.id.rb_price_9, R.id.rb_price_10})
    List<CheckBox> pirce1RBs;
    /**
     * Index 0 is the lower price and index 1 the upper price. Both are typed in units of 10000
     * yuan, with at most one decimal place and at most five characters, and are multiplied by
     * 10000 when applied.
     */
    @BindViews({R.id.et_price_low, R.id.et_price_high})
    List<EditText> priceETs;
    /**
     * Six displacement ranges; index 5 is the open range from 1000, which restoreSelection looks
     * up by position.
     */
    @BindViews({R.id.rb_out_1, R.id.rb_out_2, R.id.rb_out_3, R.id.rb_out_4, R.id.rb_out_5, R.id.rb_out_6})
    List<CheckBox> outRBs;
    /**
     * Multi-choice group: each checked box at position i contributes i + 1 to the comma-joined
     * goodCylinder value. coolingCBs below works the same way for goodCoolDown.
     */
    @BindViews({R.id.rb_cylinder_1, R.id.rb_cylinder_2, R.id.rb_cylinder_3})
    List<CheckBox> cylinderRBs;
    @BindViews({R.id.rb_cooling_1, R.id.rb_cooling_2, R.id.rb_cooling_3})
    List<CheckBox> coolingCBs;
    /**
     * Single-choice group: index 0, 1 and 2 map to isOnSale "1", "0" and "2", in both directions.
     */
    @BindViews({R.id.rb_sale_1, R.id.rb_sale_2, R.id.rb_sale_coming_soon})
    List<CheckBox> saleCBs;
    @BindView(R.id.id_title)
    TextView titleTV;
    @BindView(R.id.btn_search)
    Button confimBtn;
    @BindView(R.id.id_price_confirm)
    Button priceConfirmBtn;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.layout_conditions)
    LinearLayout layoutConditions;
    /**
     * collectSearchEntity shows this only while the entity reports a condition.
     */
    @BindView(R.id.btn_reset)
    TextView resetBtn;
    /**
     * Shows confBeans; clicks keep at most one label checked.
     */
    @BindView(R.id.grid_view)
    ExpandGridView mGridView;
    private LabelAdapter labelAdapter;
    /**
     * Replaced in onCreate by the entity from the intent. All listeners read and write this same
     * object, and it is what the result intent carries.
     */
    private CarSearchEntity searchEntity = new CarSearchEntity();
    /**
     * The same list instance is handed to LabelAdapter, so loadCarFilters can addAll into it and
     * call notifyDataSetChanged without building a new adapter.
     */
    private List<CarFilterEntity.ConfBean> confBeans = new ArrayList<>();
    /**
     * True while a count request is outstanding. refreshCarCount returns early while it is set and
     * onAfter clears it, so a change made during a request doesn't start a second one.
     */
    private boolean isCountLoading = false;
    /**
     * Kept as a field so onDestroy can remove the same instance it added. It hides the soft
     * keyboard whenever the conditions scroll.
     */
    ViewTreeObserver.OnScrollChangedListener scrollListener = new ViewTreeObserver.OnScrollChangedListener() {
        @Override
        public void onScrollChanged() {
            if (SoftKeyboardManager.getInstance().isKeyboardShown()) {
                SoftKeyboardManager.hideSoftKeyboard(CarMoreSelectActivity.this);
            }
        }
    };
    /**
     * Caps the price fields at one decimal place; returning null accepts the keystroke and
     * returning "" rejects it. Typing "." into an empty field inserts "0." instead. With dest
     * "12." split drops the trailing empty piece and yields ["12"], so a digit is still accepted.
     * With dest "12.5" it yields ["12", "5"], so every further insertion anywhere is rejected,
     * while deletions still go through because their replacement is empty anyway.
     */
    private InputFilter decimalFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            String result = null;
            if (dest.length() == 0 && source.equals(".")) {
                result = "0.";
            } else {
                String[] split = dest.toString().split("\\.");
                if (split.length > 1) {
                    String dotValue = split[1];
                    if (dotValue.length() == 1) {
                        result = "";//保留一位小数,再输入就会限制输入
                    }
                }
            }
            return result;
        }
    };
    Context context;

    /**
     * Order matters here. Views are bound before anything touches them, and restoreSelection runs
     * before initListeners, so its setChecked calls don't reach the group listeners and it adds
     * tags itself. refreshCarCount comes last so the first count reflects the restored boxes. The
     * caller must supply a CarSearchEntity under the "entity" extra, since it is dereferenced
     * right away.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_more_select);
        context = this;
        ButterKnife.bind(this);
        SoftKeyboardManager.getInstance().inject(this);
        Log.i("Data", "传过来的值entity--" + getIntent().getSerializableExtra("entity").toString());
        searchEntity = (CarSearchEntity) getIntent().getSerializableExtra("entity");
        // Starts the asynchronous label request; its callback uses labelAdapter, which
        // initGridView creates on the next line.
        loadCarFilters();
        initGridView();
        restoreSelection();
        initListeners();
        refreshCarCount();
        MotorLogManager.getInstance().updateLog("P_40075", null, null);
    }

    /**
     * Reverse of collectSearchEntity: maps each entity field back to checkbox states and strip
     * tags, so an earlier search reopens the way it was left.
     */
    private void restoreSelection() {
        //恢复品牌的数据
        if (searchEntity.brandId > 0 && !TextUtils.isEmpty(searchEntity.brandName)) {
            // Brand has no checkbox on this screen, so it appears only as a tag, and only when
            // both an id above zero and a name are present.
            addSearchTag(TAG_BRAND, searchEntity.brandName,true);
        }
        // goodType codes "1", "2", "3" and "6" select classRBs 0 to 3; any other value leaves the
        // group unchecked.
        if (!TextUtils.isEmpty(searchEntity.goodType)) {
            switch (searchEntity.goodType) {
                case "1":
                    classRBs.get(0).setChecked(true);
                    addSearchTag(TAG_TYPE, classRBs.get(0).getText().toString(),true);
                    break;
                case "2":
                    classRBs.get(1).setChecked(true);
                    addSearchTag(TAG_TYPE, classRBs.get(1).getText().toString(),true);
                    break;
                case "3":
                    classRBs.get(2).setChecked(true);
                    addSearchTag(TAG_TYPE, classRBs.get(2).getText().toString(),true);
                    break;
                case "6":
                    classRBs.get(3).setChecked(true);
                    addSearchTag(TAG_TYPE, classRBs.get(3).getText().toString(),true);
                    break;
            }
        }
        // Rebuilds a preset's label from the bounds in yuan, keeping one decimal digit. Min 10000
        // and max 30000 give "1", then "-3", then the unit, i.e. "1-3万", which can match a
        // preset's text. Min 15000 gives "1.5" because 15000 % 10000 / 1000 is 5. Min -1 with max
        // 30000 gives "-3万".
        StringBuilder contests = new StringBuilder();//用来比较标签
        if (searchEntity.goodMinPrice >=0) {
            contests.append(searchEntity.goodMinPrice / 10000);
            contests.append(searchEntity.goodMinPrice%10000/1000 == 0 ? "" : "."+searchEntity.goodMinPrice%10000/1000);
        }
        if (searchEntity.goodMaxPrice >=0) {
            contests.append("-");
            contests.append(searchEntity.goodMaxPrice / 10000);
            contests.append(searchEntity.goodMaxPrice%10000/1000 == 0 ? "" : "."+searchEntity.goodMaxPrice%10000/1000);
            contests.append("万");
        }
        Debug.i("entity 价格: " + contests.toString());
        boolean isSelected = false;
        // 标准单位到万 以及上下不限
        if (!TextUtils.isEmpty(contests.toString())) {
            // When a preset's text equals the rebuilt label, that box is checked and a tag is
            // added; the tag text uses whole-unit integer division of both bounds.
            for (CheckBox rb: pirce1RBs) {
                if (rb.getText().equals(contests.toString())) {
                    rb.setChecked(true);
                    addSearchTag(TAG_PRICE, searchEntity.goodMinPrice/10000 + "-" + searchEntity.goodMaxPrice/10000 + "万",true);
                    isSelected =true;
                }
            }
            // 标签栏需要单独设置
            if (!isSelected) {
                //手动输入的万元
                if (searchEntity.goodMaxPrice == -1 && searchEntity.goodMinPrice == 200000) {
                    // Min 200000 with max -1 has no matching label text, so it is mapped by
                    // position to the open-ended preset at index 8.
                    pirce1RBs.get(8).setChecked(true);
                    addSearchTag(TAG_PRICE, pirce1RBs.get(8).getText().toString(),true);
                } else if (searchEntity.goodMaxPrice > 0 && searchEntity.goodMinPrice < 0){
                    // Only an upper bound: for example, max 35000 with min -1 gives "3.5" plus the
                    // below suffix, the same text the typed-price path produces for "3.5".
                    String max = (searchEntity.goodMaxPrice%10000)/1000 == 0 ? "" :"."+(searchEntity.goodMaxPrice%10000)/1000;
                    addSearchTag(TAG_PRICE, searchEntity.goodMaxPrice / 10000 + max +"万以下",true);
                } else if (searchEntity.goodMaxPrice > 0 && searchEntity.goodMinPrice >= 0) {
                    // Both bounds are set but no preset matched, as with a typed range, so the
                    // rebuilt label itself becomes the tag.
                    addSearchTag(TAG_PRICE, contests.toString(),true);
                } else if (searchEntity.goodMaxPrice <= 0 && searchEntity.goodMinPrice > 0) {
                    // Only a lower bound: for example, min 25000 gives "2.5" plus the above
                    // suffix.
                    String min = (searchEntity.goodMinPrice%10000)/1000 == 0 ? "" :"."+(searchEntity.goodMinPrice%10000)/1000;
                    addSearchTag(TAG_PRICE, searchEntity.goodMinPrice / 10000 + min +"万以上",true);
                }
            }
        }
        // Displacement presets are matched by the text "min-maxcc"; for example, 125 and 250 give
        // "125-250cc". The open range of 1000 with max -1 has no such text and is handled by
        // position.
        if (searchEntity.goodMinVolume > 0 ) {
            String volume = searchEntity.goodMinVolume + "-" + searchEntity.goodMaxVolume +"cc";
            for (CheckBox rb: outRBs) {
                if (rb.getText().equals(volume)) {
                    rb.setChecked(true);
                    addSearchTag(TAG_OUT, rb.getText().toString(),true);
                }
            }
            if (searchEntity.goodMinVolume == 1000 && searchEntity.goodMaxVolume == -1) {
                outRBs.get(5).setChecked(true);
                addSearchTag(TAG_OUT, outRBs.get(5).getText().toString(),true);
            }
        }
        if (!TextUtils.isEmpty(searchEntity.goodCylinder)) {

            // goodCylinder is comma-joined, so "1,3" checks boxes 0 and 2. Tags are added without
            // covering, so each checked box gets its own tag, and unknown codes are skipped.
            for (String param: searchEntity.goodCylinder.split(",")) {
                switch (param) {
                    case "1":
                        cylinderRBs.get(0).setChecked(true);
                        addSearchTag(TAG_CYLINDER, cylinderRBs.get(0).getText().toString(),false);
                        break;
                    case "2":
                        cylinderRBs.get(1).setChecked(true);
                        addSearchTag(TAG_CYLINDER, cylinderRBs.get(1).getText().toString(),false);
                        break;
                    case "3":
                        cylinderRBs.get(2).setChecked(true);
                        addSearchTag(TAG_CYLINDER, cylinderRBs.get(2).getText().toString(),false);
                        break;
                }
            }

        }
        if (!TextUtils.isEmpty(searchEntity.goodCoolDown)) {
            // Same comma-joined handling as cylinders, applied to goodCoolDown.
            for (String param: searchEntity.goodCoolDown.split(",")) {
                switch (param) {
                    case "1":
                        coolingCBs.get(0).setChecked(true);
                        addSearchTag(TAG_COLDING, coolingCBs.get(0).getText().toString(),false);
                        break;
                    case "2":
                        coolingCBs.get(1).setChecked(true);
                        addSearchTag(TAG_COLDING, coolingCBs.get(1).getText().toString(),false);
                        break;
                    case "3":
                        coolingCBs.get(2).setChecked(true);
                        addSearchTag(TAG_COLDING, coolingCBs.get(2).getText().toString(),false);
                        break;
                }
            }
        }
        // isOnSale "1", "0" and "2" select saleCBs 0, 1 and 2 respectively.
        if (!TextUtils.isEmpty(searchEntity.isOnSale)) {
            switch (searchEntity.isOnSale) {
                case "1":
                    addSearchTag(TAG_SALING, saleCBs.get(0).getText().toString(),false);
                    saleCBs.get(0).setChecked(true);
                    break;
                case "0":
                    saleCBs.get(1).setChecked(true);
                    addSearchTag(TAG_SALING, saleCBs.get(1).getText().toString(),false);
                    break;
                case "2":
                    saleCBs.get(2).setChecked(true);
                    addSearchTag(TAG_SALING, saleCBs.get(2).getText().toString(),false);
                    break;
            }
        }
    }

    /**
     * Builds the label grid as a single-choice group driven by the confBeans check flags. The
     * adapter only draws those flags; this click handler is what changes them.
     */
    private void initGridView() {
        labelAdapter = new LabelAdapter(confBeans);
        mGridView.setAdapter(labelAdapter);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Clears every other label first, so after the click at most the clicked one can
                // be checked.
                for (int j = 0; j < confBeans.size(); j++) {
                    if (i != j) {
                        //当前点击的item不是要清除的item
                        confBeans.get(j).setCheck(false);
                    }
                }
                // Clicking the checked label deselects it and drops its tag and the label fields.
                // Clicking another label replaces the species tag with the new one and copies its
                // id and name into searchEntity.
                if (confBeans.get(i).isCheck()) {
                    confBeans.get(i).setCheck(false);
                    //移除搜索标签
                    removeSearchTag(TAG_SPECIES, confBeans.get(i).getLabelName());
                    searchEntity.labelId = -1;
                    searchEntity.labelName = "";
                } else {
                    confBeans.get(i).setCheck(true);
                    // Removes the earlier species tag before adding the new one, so the previous
                    // label's tag is replaced rather than kept alongside.
                    removeSearchTagsOfType(TAG_SPECIES);
                    //添加搜索标签
                    addSearchTag(TAG_SPECIES, confBeans.get(i).getLabelName(),true);
                    searchEntity.labelId = confBeans.get(i).getLabelId();
                    searchEntity.labelName = confBeans.get(i).getLabelName();
                    MotorLogManager.getInstance().updateLog("A_400750163", new String[]{"tag"}, new String[]{searchEntity.labelName});
                }
                // Redraws the grid from the updated flags, then requests a new count.
                labelAdapter.notifyDataSetChanged();
                refreshCarCount();
            }
        });
    }

    /**
     * Wires focus, keyboard, checkbox-group and price-field behaviour. It must run after
     * ButterKnife.bind and after restoreSelection, as onCreate arranges.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void initListeners() {
        // Letting the scroll view take focus before its children, and in touch mode, lets a touch
        // on it pull focus away from the price fields.
        scrollView.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
        scrollView.setFocusable(true);
        scrollView.setFocusableInTouchMode(true);
        //get focus when touch
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            // Requests focus on every touch but returns false, so the scroll view still handles
            // the event and scrolls.
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.requestFocusFromTouch();
                return false;
            }
        });
        // Registers scrollListener; onDestroy removes it again.
        scrollView.getViewTreeObserver().addOnScrollChangedListener(scrollListener);
        SoftKeyboardManager.hideWhenTouchOutside(layoutConditions);
        SoftKeyboardManager.getInstance().setListener(new SoftKeyboardManager.onKeyboardListener() {
            @Override
            public void show() {
            }

            @Override
            public void hide() {
                // When the keyboard goes away, both price fields drop focus.
                priceETs.get(0).clearFocus();
                priceETs.get(1).clearFocus();
            }
        });
        // Type, price, displacement and sale are single-choice groups; cylinder and cooling allow
        // several boxes at once.
        bindSingleChoiceGroup(TAG_TYPE, classRBs);
        bindSingleChoiceGroup(TAG_PRICE, pirce1RBs);
        bindSingleChoiceGroup(TAG_OUT, outRBs);
        bindMultiChoiceGroup(TAG_CYLINDER, cylinderRBs);
        bindMultiChoiceGroup(TAG_COLDING, coolingCBs);
        bindSingleChoiceGroup(TAG_SALING, saleCBs);

        // Both price fields share the one-decimal filter.
        priceETs.get(0).setFilters(new InputFilter[]{decimalFilter});
        priceETs.get(1).setFilters(new InputFilter[]{decimalFilter});
        priceETs.get(0).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Truncates to five characters, so a pasted "123456" becomes "12345". setText runs
                // this watcher again with five characters, which ends the truncation there. The
                // confirm button is enabled whenever either field has text.
                if (editable != null && editable.length() > 5) {
                    priceETs.get(0).setText(editable.subSequence(0, 5));
                    Utility.moveCursor2End(priceETs.get(0));
                }
                if (!TextUtils.isEmpty(priceETs.get(1).getText().toString())) {
                    priceConfirmBtn.setEnabled(true);
                } else {
                    if (!TextUtils.isEmpty(priceETs.get(0).getText().toString())) {
                        priceConfirmBtn.setEnabled(true);
                    } else {
                        priceConfirmBtn.setEnabled(false);
                    }
                }
            }


        });
        // Mirrors the lower field's watcher for the upper field, with the same five-character cap
        // and enable rule.
        priceETs.get(1).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable != null && editable.length() > 5) {
                    priceETs.get(1).setText(editable.subSequence(0, 5));
                    Utility.moveCursor2End(priceETs.get(1));
                }
                if (!TextUtils.isEmpty(priceETs.get(0).getText().toString())) {
                    priceConfirmBtn.setEnabled(true);
                } else {
                    if (!TextUtils.isEmpty(priceETs.get(1).getText().toString())) {
                        priceConfirmBtn.setEnabled(true);
                    } else {
                        priceConfirmBtn.setEnabled(false);
                    }
                }


            }
        });
    }

    /**
     * Search returns the built entity. Price confirm applies the typed range on this screen and
     * refreshes the count without leaving.
     */
    @OnClick({R.id.btn_search, R.id.id_price_confirm})
    public void onBtnClick(Button button) {
        switch (button.getId()) {
            case R.id.btn_search:
                MotorLogManager.getInstance().updateLog("A_400750166", null, null);

                // The checkboxes are copied into the entity first, so a typed price applied below
                // overrides any preset price collected here.
                collectSearchEntity();
                String lowStr = priceETs.get(0).getText().toString().trim();
                String highStr = priceETs.get(1).getText().toString().trim();
                if (!TextUtils.isEmpty(lowStr) || !TextUtils.isEmpty(highStr)) {
                    //去掉结尾的小数点
                    if (!TextUtils.isEmpty(lowStr) && lowStr.endsWith(".")) {
                        // Strips a trailing dot, so "12." becomes "12" and the text parses as a
                        // whole value.
                        lowStr = lowStr.replace(".", "");
                    }
                    if (!TextUtils.isEmpty(highStr) && highStr.endsWith(".")) {
                        highStr = highStr.replace(".", "");
                    }

                    // Presets are cleared before the typed bounds are written, because unchecking
                    // a preset fires its listener, which resets both bounds to -1 and removes its
                    // tag.
                    clearCheckBoxes(pirce1RBs);
                    StringBuilder priceBuilder = new StringBuilder();
                    if (TextUtils.isEmpty(lowStr) && !TextUtils.isEmpty(highStr)) {
                        priceBuilder.append(highStr + "万以下");
                        // Converts 10000-yuan units to yuan, so "3.5" gives 35000; -1 marks the
                        // open lower bound.
                        searchEntity.goodMaxPrice = (long) (Double.valueOf(highStr) * 10000.0);//转成人民币的格式
                        searchEntity.goodMinPrice = -1;
                        addSearchTag(TAG_PRICE, priceBuilder.toString(),true);
                    } else if (TextUtils.isEmpty(highStr) && !TextUtils.isEmpty(lowStr)) {
                        priceBuilder.append(lowStr + "万以上");
                        // Only a lower price was typed, so the upper bound is left open with -1.
                        searchEntity.goodMinPrice = (long) (Double.valueOf(lowStr) * 10000.0);
                        searchEntity.goodMaxPrice = -1;
                        addSearchTag(TAG_PRICE, priceBuilder.toString(),true);
                    } else if (!TextUtils.isEmpty(highStr) && !TextUtils.isEmpty(lowStr)) {
                        // A range such as 8 to 5 is refused with a toast and the activity stays
                        // open; the typed fields keep their text.
                        if (Double.valueOf(lowStr) > Double.valueOf(highStr)) {
                            OrangeToast.showToast("最低价不能大于最高价");
                            return;
                        } else {
                            priceBuilder.append(lowStr + "-" + highStr + "万");
                            searchEntity.goodMaxPrice = (long) (Double.valueOf(highStr) * 10000.0);
                            searchEntity.goodMinPrice = (long) (Double.valueOf(lowStr) * 10000.0);
                            addSearchTag(TAG_PRICE, priceBuilder.toString(),true);

                        }
                    }
                    // Typed text is cleared only after its value has moved into the entity and the
                    // strip.
                    priceETs.get(0).setText("");
                    priceETs.get(1).setText("");
                    priceETs.get(0).clearFocus();
                    priceETs.get(1).clearFocus();
                }

                // Nothing is returned while the entity reports no condition; the user gets a toast
                // instead.
                if (searchEntity.isEmpty()) {
                    OrangeToast.showToast("请选择一个筛选条件");
                    return;
                }
                // The caller receives the entity under INTENT_SEARCH together with RESULT_OK.
                Intent intent = new Intent();
                intent.putExtra(INTENT_SEARCH, searchEntity);
                this.setResult(Activity.RESULT_OK, intent);
                this.finish();
                break;
            case R.id.id_price_confirm:
                // Confirm parses the same way as search but keeps the activity open, replaces the
                // price tag explicitly and refreshes the count.
                lowStr = priceETs.get(0).getText().toString().trim();
                highStr = priceETs.get(1).getText().toString().trim();
                if (TextUtils.isEmpty(lowStr) && TextUtils.isEmpty(highStr)) {
                    OrangeToast.showToast("请输入价格");
                    return;
                } else {
                    //去掉结尾的小数点
                    if (lowStr.endsWith(".")) {
                        lowStr = lowStr.replace(".", "");
                    }
                    if (highStr.endsWith(".")) {
                        highStr = highStr.replace(".", "");
                    }

                    // Cleared before the bounds are written, for the same reason as in the search
                    // path: unchecking a preset resets both bounds to -1.
                    clearCheckBoxes(pirce1RBs);
                    StringBuilder priceBuilder = new StringBuilder();
                    // One empty field means an open bound: "5" in the lower field alone gives
                    // 50000 to -1, and "5" in the upper field alone gives -1 to 50000.
                    if (TextUtils.isEmpty(lowStr)) {
                        priceBuilder.append(highStr + "万以下");
                        searchEntity.goodMaxPrice = (long) (Double.valueOf(highStr) * 10000.0);//转成人民币的格式
                        searchEntity.goodMinPrice = -1;
                    } else if (TextUtils.isEmpty(highStr)) {
                        priceBuilder.append(lowStr + "万以上");
                        searchEntity.goodMinPrice = (long) (Double.valueOf(lowStr) * 10000.0);
                        searchEntity.goodMaxPrice = -1;
                    } else if (!TextUtils.isEmpty(highStr) && !TextUtils.isEmpty(lowStr)) {
                        if (Double.valueOf(lowStr) > Double.valueOf(highStr)) {
                            OrangeToast.showToast("最低价不能大于最高价");
                            return;
                        } else {
                            priceBuilder.append(lowStr + "-" + highStr + "万");
                            searchEntity.goodMaxPrice = (long) (Double.valueOf(highStr) * 10000.0);
                            searchEntity.goodMinPrice = (long) (Double.valueOf(lowStr) * 10000.0);

                        }
                    }
                    // Drops any existing price tag before adding the new one, so the strip shows a
                    // single price tag.
                    removeSearchTagsOfType(TAG_PRICE);
                    addSearchTag(TAG_PRICE, priceBuilder.toString(),true);
                    priceETs.get(0).setText("");
                    priceETs.get(1).setText("");
                    priceETs.get(0).clearFocus();
                    priceETs.get(1).clearFocus();
                    // Closes the keyboard through the window token of the title view.
                    hideSoftInput();
                    refreshCarCount();
                }
                break;
        }
    }

    /**
     * Clears every condition. The strip is emptied first, so the unchecking below finds no tags
     * left to remove, and the count is refreshed once at the end because setChecked alone triggers
     * no request.
     */
    @OnClick(R.id.btn_reset)
    public void resetBtn() {
        searchTagLL.removeAllViews();
        // Brand and label have no checkbox group here, so their fields are reset directly, and the
        // price bounds go back to -1.
        searchEntity.labelId = 0;
        searchEntity.brandId = 0;
        searchEntity.brandName = "";
        searchEntity.goodMinPrice = -1;
        searchEntity.goodMaxPrice = -1;
        searchTagHSV.setVisibility(View.GONE);
        for (CarFilterEntity.ConfBean bean : confBeans) {
            bean.setCheck(false);
        }
        labelAdapter.notifyDataSetChanged();
        priceETs.get(0).setText("");
        priceETs.get(1).setText("");
        clearCheckBoxes(classRBs);
        clearCheckBoxes(pirce1RBs);
        clearCheckBoxes(outRBs);
        clearCheckBoxes(cylinderRBs);
        clearCheckBoxes(coolingCBs);
        clearCheckBoxes(saleCBs);
        refreshCarCount();
    }

    /**
     * Finishes without calling setResult, so the caller gets RESULT_CANCELED and no entity.
     */
    @OnClick(R.id.b_back)
    public void onBackClick(){
        finish();
    }

    /**
     * With isCorver true, each type keeps one tag: a tag already of that type just has its text
     * replaced, so checking one price preset and then another leaves a single price tag showing
     * the new text. With isCorver false a new tag is always appended, which is how multi-choice
     * groups get one tag per checked box.
     */
    private void addSearchTag(final int type, final String content, boolean isCorver) {//isCorver设置每一种标签是否需要覆盖，如果需要则操作tag的内容，如果不需要则添加新的标签
        Log.d("addSelectTagView", "type:" + type + " " + ",content:" + content + " ,isCorver:" + isCorver);
        searchTagHSV.setVisibility(View.VISIBLE);
        boolean isContain = false;//表示搜索tag中是否已经包含了该类型的条件
        for (int i = 0; i < searchTagLL.getChildCount(); i++) {
            CarTypeWithCloseView tag = (CarTypeWithCloseView) searchTagLL.getChildAt(i);
            // The cast and unboxing rely on every strip child being a CarTypeWithCloseView
            // carrying an Integer tag. That holds because only this method adds children.
            if ((Integer) tag.getTag() == type && isCorver) {
                //如果一个条件需要被覆盖
                //如果当前tag是相同类型则更改其内部内容
                isContain = true;
                tag.setContent(content);
            }
        }

        if (!isContain) {
            // New tags carry their type as the view tag, which the delete callback reads back to
            // pick its case.
            CarTypeWithCloseView tag = new CarTypeWithCloseView(this, content);
            tag.setTag(type);
            tag.setDeleteTypeListener(new CarTypeWithCloseView.DeleteTypeListener() {
                @Override
                public void deleteType(View tag) {
                    // Undoes the condition behind the closed tag: each case removes the tag,
                    // clears the matching boxes or entity fields, and refreshes the count.
                    boolean isSame = false;
                    MotorLogManager.getInstance().updateLog("A_400750168", null, null);
                    switch ((int) tag.getTag()) {
                        case TAG_TYPE: //类型
                            removeSearchTag((int) tag.getTag(), content);
                            clearCheckBoxes(classRBs);
                            searchEntity.goodType = "";
                            refreshCarCount();
                            break;
                        case TAG_SPECIES: //种类
                            removeSearchTag((int) tag.getTag(), content);
                            for (CarFilterEntity.ConfBean bean : confBeans) {
                                bean.setCheck(false);
                            }
                            labelAdapter.notifyDataSetChanged();
                            searchEntity.labelId = 0;
                            searchEntity.labelName = "";
                            refreshCarCount();
                            break;
                        case TAG_PRICE: //价格
                            removeSearchTag((int) tag.getTag(), content);
                            searchEntity.goodMinPrice = -1;
                            searchEntity.goodMaxPrice = -1;
                            // A price tag can come from a preset or from typed text. Presets are
                            // unchecked only when the tag text equals one of their labels, so
                            // closing a typed-price tag leaves the presets alone.
                            for (CheckBox rb : pirce1RBs) {
                                if (content.equals(rb.getText().toString())) {
                                    isSame = true;
                                }
                            }
                            if (isSame) {
                                clearCheckBoxes(pirce1RBs);
                            }
                            refreshCarCount();
                            break;
                        case TAG_OUT://排量
                            removeSearchTag((int) tag.getTag(), content);
                            clearCheckBoxes(outRBs);
                            searchEntity.goodMinVolume = 0;
                            searchEntity.goodMaxVolume = 0;
                            refreshCarCount();
                            break;
                        case TAG_CYLINDER://汽缸数
                            removeSearchTag((int) tag.getTag(), content);
                            // Several cylinder or cooling boxes can be checked at once, so only
                            // the box whose text matches this tag is unchecked.
                            uncheckByText(content, cylinderRBs);
                            refreshCarCount();
                            break;
                        case TAG_COLDING://冷却
                            removeSearchTag((int) tag.getTag(), content);
                            uncheckByText(content, coolingCBs);
                            refreshCarCount();
                            break;
                        case TAG_SALING://是否在销
                            removeSearchTag((int) tag.getTag(), content);
                            clearCheckBoxes(saleCBs);
                            searchEntity.isOnSale = "";
                            refreshCarCount();
                            break;
                        case TAG_BRAND://品牌
                            // Brand has no checkbox here, so closing its tag only resets the brand
                            // fields.
                            removeSearchTag((int) tag.getTag(), content);
                            searchEntity.brandName = "";
                            searchEntity.brandId = -1;
                            refreshCarCount();
                            break;

                    }
                }
            });
            searchTagLL.addView(tag);
        }
    }

    /**
     * Removes tags whose type and text both match, and hides the strip once it is empty. A text
     * that matches no tag changes nothing.
     */
    private void removeSearchTag(int type, String content) {
        for (int i = 0; i < searchTagLL.getChildCount(); i++) {
            CarTypeWithCloseView tag = (CarTypeWithCloseView) searchTagLL.getChildAt(i);
            if ((Integer) tag.getTag() == type && tag.getContent().equals(content)) {
                searchTagLL.removeView(tag);
            }

        }
        if (searchTagLL.getChildCount() == 0) {
            searchTagHSV.setVisibility(View.GONE);
        }
    }

    /**
     * Removes tags only for TAG_SPECIES and TAG_PRICE; for every other type it does nothing.
     */
    private void removeSearchTagsOfType(int type) {
        for (int i = 0; i < searchTagLL.getChildCount(); i++) {
            CarTypeWithCloseView tag = (CarTypeWithCloseView) searchTagLL.getChildAt(i);
            switch (type) {
                case TAG_TYPE: //类型
                    break;
                case TAG_SPECIES: //种类
                    if ((Integer) tag.getTag() == TAG_SPECIES) {
                        searchTagLL.removeView(tag);
                    }
                    break;
                case TAG_PRICE: //价格
                    if ((Integer) tag.getTag() == TAG_PRICE) {
                        searchTagLL.removeView(tag);
                    }
                    break;
                case TAG_OUT://排量
                    break;
                case TAG_CYLINDER://汽缸数
                    break;
                case TAG_COLDING://冷却
                    break;
                case TAG_SALING://是否在销
                    break;
            }

        }
    }

    /**
     * Makes a list of CheckBoxes behave like a radio group and keeps the strip in step with it.
     */
    private void bindSingleChoiceGroup(final int type, final List<CheckBox> boxes) {

        for (final CheckBox box : boxes) {
            box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                            // On check, the tag of this type is added or covered with the new
                            // text, and then the other boxes are unchecked. Each of those unchecks
                            // calls removeSearchTag with its own old text, which no longer matches
                            // the covered tag, so the covered tag stays.
                            if (isChecked) {
                                MotorLogManager.getInstance().updateLog("A_400750163", new String[]{"tag"}, new String[]{box.getText().toString()});
                                addSearchTag(type, box.getText().toString(),true);
                                // Choosing a preset price discards any half-typed range.
                                if (type == TAG_PRICE) {
                                    priceETs.get(0).setText("");
                                    priceETs.get(1).setText("");
                                }
                                //将同组的其他项取消选中
                                for (int i = 0; i < boxes.size(); i++) {
                                    // Boxes are compared by view id, so the box just checked keeps
                                    // its state.
                                    if (box.getId() != boxes.get(i).getId()) {
                                        boxes.get(i).setChecked(false);
                                    }
                                }
                            } else {
                                // Runs for every single-choice group: only unchecking a price box
                                // resets both price fields to -1.
                                removeSearchTag(type, box.getText().toString());
                                if (type == TAG_PRICE) {
                                    searchEntity.goodMinPrice = -1;
                                    searchEntity.goodMaxPrice = -1;
                                }
                            }
                        }
                    }
            );
            // The count is refreshed on click, not on check change, so the programmatic setChecked
            // calls in restoreSelection, resetBtn and clearCheckBoxes send no request by
            // themselves. CompoundButton toggles before it calls the click listener, so
            // collectSearchEntity already sees the new state.
            box.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            refreshCarCount();
                        }
                    }
            );

        }

    }

    /**
     * Independent checkboxes: each checked box appends its own tag without covering, and
     * unchecking removes the tag with the same text.
     */
    private void bindMultiChoiceGroup(final int type, final List<CheckBox> boxes) {

        for (final CheckBox box : boxes) {
            box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                            if (isChecked) {
                                addSearchTag(type, box.getText().toString(),false);
                                MotorLogManager.getInstance().updateLog("A_400750163", new String[]{"tag"}, new String[]{box.getText().toString()});
                            } else {
                                removeSearchTag(type, box.getText().toString());
                            }
                        }
                    }
            );
            // Same click-only refresh as the single-choice groups.
            box.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            refreshCarCount();
                        }
                    }
            );

        }

    }

    /**
     * Unchecks through setChecked, so each box's change listener runs and removes its tag, and for
     * price boxes also resets the bounds.
     */
    private void clearCheckBoxes(List<CheckBox> list) {
        for (CheckBox box : list) {
            if (box.isChecked()) {
                box.setChecked(false);
            }
        }
    }

    /**
     * Unchecks only the checked box whose label equals text; used when one tag of a multi-choice
     * group is closed.
     */
    private void uncheckByText(String text, List<CheckBox> list) {
        for (CheckBox box : list) {
            if (box.getText().toString().equals(text) && box.isChecked()) {
                box.setChecked(false);
            }
        }

    }

    /**
     * Fetches the label list, parses it with Gson into CarFilterEntity and appends its labels to
     * confBeans. The label whose id equals searchEntity.labelId is marked checked and gets a
     * species tag, which restores an earlier label choice once the list arrives. An empty response
     * or a null parse leaves the grid as it was.
     */
    private void loadCarFilters() {
        WebApi.getCarFilter(new MyCallBack() {
            @Override
            public void onSuccess(String response) {
                Debug.i(getLogTag(), "httpGetCarFilter = " + response);
                if (!TextUtils.isEmpty(response)) {
                    CarFilterEntity entity = Utility.getGson().fromJson(response, CarFilterEntity.class);
                    if (entity != null) {
                        confBeans.addAll(entity.getConf());

                        if (!TextUtils.isEmpty(searchEntity.labelId + "")) {
                            for (CarFilterEntity.ConfBean conf : confBeans) {
                                if (conf.getLabelId() == Integer.valueOf(searchEntity.labelId).intValue()) {
                                    conf.setCheck(true);
                                    addSearchTag(TAG_SPECIES, conf.getLabelName(),true);
                                }
                            }
                        }
                        labelAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    /**
     * Shows strNum in one color and strDes in another, both at 17dp. For "12" followed by a
     * description, the first span covers characters 0 to 2 and the second runs from 2 to the end.
     */
    public void setTitleText(String strNum, String strDes) {
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append(strNum);
        ssb.append(strDes);
        ForegroundColorSpan firstSpan = new ForegroundColorSpan(ContextCompat.getColor(getApplicationContext(), R.color.cff8400));
        ForegroundColorSpan secSpan = new ForegroundColorSpan(ContextCompat.getColor(getApplicationContext(), R.color.cdddddd));

        ssb.setSpan(firstSpan,                 // 字体颜色
                0,                              // 起始位置
                strNum.length(),                // 结束位置
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);      // 顾头不顾尾

        ssb.setSpan(secSpan,
                strNum.length(),                 // 起始位置
                strNum.length() + strDes.length(),                   // 结束位置
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        // 设置字体大小
        ssb.setSpan(new AbsoluteSizeSpan(17, true),
                0,
                strNum.length() + strDes.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        titleTV.setText(ssb);
    }

    // 请求符合条件的车型数量
    private void refreshCarCount() {
        // Sends the entity, rebuilt from the checkboxes, to the server and shows the returned
        // count in the title. A call made while a request is still out returns at once, and its
        // change isn't counted until the next call. The response's "data" field is read as a
        // string: {"data":"12"} sets carCount to 12, and an empty string gives 0.
        if (isCountLoading) {
            return;
        }
        isCountLoading = true;
        collectSearchEntity();
        WebApi.getCarFilterCount(searchEntity, new MyCallBack() {
            @Override
            public void onSuccess(String response) {
                if (!TextUtils.isEmpty(response)) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        Object responseData = jsonObject.get("data");
                        searchEntity.carCount = TextUtils.isEmpty((String) responseData) ? 0 : Integer.valueOf((String) responseData);
                        setTitleText(searchEntity.carCount + "", "款车型符合条件");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                // Releasing the guard here lets the next refreshCarCount start a new request.
                isCountLoading = false;
            }
        });

    }

    /**
     * 收集查询实体属性
     */
    private void collectSearchEntity() {
        //先清除原先的数据
        searchEntity.clearEntity();
        // Rebuilds the entity from the checkbox groups after clearEntity. Class index maps to
        // goodType, price and displacement indexes map to fixed bounds, cylinder and cooling
        // positions become comma lists, and the sale index maps to isOnSale. Fields that have no
        // checkboxes, such as label and brand, are not set here. The method also toggles the reset
        // button.
        StringBuilder builder = new StringBuilder();

        //车类型
        for (int i = 0; i < classRBs.size(); i++) {
            // Index 3 maps to "6" and the others to i + 1, so index 1 gives "2".
            if (classRBs.get(i).isChecked()) {
                if (i == 3) {
                    searchEntity.goodType = "6";
                } else {
                    searchEntity.goodType = i + 1 + "";
                }
            }
        }
        //价格
        for (int i = 0; i < pirce1RBs.size(); i++) {
            // Bounds are in yuan; for example, index 4 gives 60000 to 80000.
            if (pirce1RBs.get(i).isChecked()) {
                switch (i) {
                    case 0:
                        searchEntity.goodMinPrice = 0;
                        searchEntity.goodMaxPrice = 10000;
                        break;
                    case 1:
                        searchEntity.goodMinPrice = 10000;
                        searchEntity.goodMaxPrice = 30000;
                        break;
                    case 2:
                        searchEntity.goodMinPrice = 30000;
                        searchEntity.goodMaxPrice = 40000;
                        break;
                    case 3:
                        searchEntity.goodMinPrice = 40000;
                        searchEntity.goodMaxPrice = 60000;
                        break;
                    case 4:
                        searchEntity.goodMinPrice = 60000;
                        searchEntity.goodMaxPrice = 80000;
                        break;
                    case 5:
                        searchEntity.goodMinPrice = 80000;
                        searchEntity.goodMaxPrice = 100000;
                        break;
                    case 6:
                        searchEntity.goodMinPrice = 100000;
                        searchEntity.goodMaxPrice = 150000;
                        break;
                    case 7:
                        searchEntity.goodMinPrice = 150000;
                        searchEntity.goodMaxPrice = 200000;
                        break;
                    case 8:
                        searchEntity.goodMinPrice = 200000;
                        searchEntity.goodMaxPrice = -2;
                        break;
                }
            }
        }

        //排量
        for (int i = 0; i < outRBs.size(); i++) {
            // Bounds are in cc; index 5 sets only the lower bound of 1000.
            if (outRBs.get(i).isChecked()) {
                switch (i) {
                    case 0:
                        searchEntity.goodMinVolume = 50;
                        searchEntity.goodMaxVolume = 125;
                        break;
                    case 1:
                        searchEntity.goodMinVolume = 125;
                        searchEntity.goodMaxVolume = 250;
                        break;
                    case 2:
                        searchEntity.goodMinVolume = 250;
                        searchEntity.goodMaxVolume = 400;
                        break;
                    case 3:
                        searchEntity.goodMinVolume = 400;
                        searchEntity.goodMaxVolume = 800;
                        break;
                    case 4:
                        searchEntity.goodMinVolume = 800;
                        searchEntity.goodMaxVolume = 1000;
                        break;
                    case 5:
                        searchEntity.goodMinVolume = 1000;
                        break;
                }
            }
        }

        //气缸数
        for (int i = 0; i < cylinderRBs.size(); i++) {
            // Joins positions with commas: boxes 0 and 2 checked give "1,3", and none checked
            // gives an empty string.
            if (cylinderRBs.get(i).isChecked()) {
                if (TextUtils.isEmpty(builder)) {
                    builder.append(i + 1 + "");
                } else {
                    builder.append("," + (i + 1));
                }
            }
        }
        searchEntity.goodCylinder = builder.toString();
        // A fresh builder, so the cooling list doesn't continue the cylinder one.
        builder = new StringBuilder();
        //冷却
        for (int i = 0; i < coolingCBs.size(); i++) {
            if (coolingCBs.get(i).isChecked()) {
                if (TextUtils.isEmpty(builder)) {
                    builder.append(i + 1 + "");
                } else {
                    builder.append("," + (i + 1));
                }
            }
        }
        searchEntity.goodCoolDown = builder.toString();
        //是否在销
        for (int i = 0; i < saleCBs.size(); i++) {
            // Maps position to the isOnSale code: 0 gives "1", 1 gives "0" and 2 gives "2".
            if (saleCBs.get(i).isChecked()) {
                switch (i) {
                    case 0:
                        searchEntity.isOnSale = "1";
                        break;
                    case 1:
                        searchEntity.isOnSale = "0";
                        break;
                    case 2:
                        searchEntity.isOnSale = "2";
                        break;
                }
            }
        }

        if (searchEntity.isEmpty()) {
            resetBtn.setVisibility(View.GONE);
        } else {
            resetBtn.setVisibility(View.VISIBLE);

        }
        Debug.i("entity :" + searchEntity.toString());
    }

    //隐藏软键盘
    private void hideSoftInput() {
        // Hides the keyboard using the title view's window token.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(titleTV.getWindowToken(), 0);
    }

    /**
     * Removes the scroll listener added in initListeners and releases the keyboard manager before
     * the activity goes away. The null check covers a view that was never bound.
     */
    @Override
    protected void onDestroy() {
        if (scrollView != null) {
            scrollView.getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
        }
        SoftKeyboardManager.getInstance().destroy();
        super.onDestroy();
    }

    /**
     * Adapter over the shared confBeans list. It only reflects each bean's check flag; the grid's
     * item click listener is what changes those flags.
     */
    class LabelAdapter extends BaseAdapter {
        private List<CarFilterEntity.ConfBean> confBeans;

        public LabelAdapter(List<CarFilterEntity.ConfBean> confBeans) {
            this.confBeans = confBeans;
        }

        @Override
        public int getCount() {
            return confBeans.size();
        }

        @Override
        public Object getItem(int i) {
            return confBeans.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        /**
         * Reuses the row view and its holder when the grid passes one back. It sets both the text
         * and the checked state on every call, so a reused row never keeps another label's state.
         */
        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder viewHolder = null;
            if (view == null) {
                view = LayoutInflater.from(CarMoreSelectActivity.this).inflate(R.layout.item_car_more_checkbox, viewGroup, false);
                viewHolder = new ViewHolder();
                viewHolder.checkBox = (CheckBox) view.findViewById(R.id.checkbox);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            viewHolder.checkBox.setText(confBeans.get(i).getLabelName());
            if (confBeans.get(i).isCheck()) {
                viewHolder.checkBox.setChecked(true);
            } else {
                viewHolder.checkBox.setChecked(false);
            }
            return view;
        }

        class ViewHolder {
            public CheckBox checkBox;
        }
    }
}
