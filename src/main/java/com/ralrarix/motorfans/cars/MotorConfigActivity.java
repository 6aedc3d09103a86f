/*
 * Shows one vehicle's configuration, taken from the launching intent, as labelled fields that the
 * user can correct and then submit. The submit button switches the screen between two modes.
 * Correct mode clears the change log and listens to every field. Submit mode is entered from that
 * button or when the soft keyboard hides; it sets every field to pre-edit and sends the logged
 * changes through the presenter. Each field reports whether its text matches or differs from its
 * original, and differing fields are kept in changedFields by view id. A successful submit puts
 * the screen back into correct mode.
 */
package com.ralrarix.motorfans.cars;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.cars.mvp.MotorConfigCorrectContract;
import com.ralrarix.motorfans.cars.mvp.MotorConfigCorrectPresenter;
import com.ralrarix.motorfans.cars.view.ErrorCorrectionEditText;
import com.ralrarix.motorfans.common.presentation.MtBaseActivity;
import com.ralrarix.motorfans.common.ui.OrangeToast;
import com.ralrarix.motorfans.common.ui.share.More;
import com.ralrarix.motorfans.common.utils.ImageLoader;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.entity.CarBriefDetail;
import com.ralrarix.motorfans.modules.carbarn.compare.pool.CarCompareCandidatesActivity;
import com.ralrarix.motorfans.modules.carbarn.compare.result.entity.CarDetailEntity;
import com.ralrarix.motorfans.util.Check;
import com.ralrarix.motorfans.util.SoftKeyboardManager;
import com.ralrarix.motorfans.util.Transformation;

import java.util.List;

public class MotorConfigActivity extends MtBaseActivity implements MotorConfigCorrectContract.View {

    /**
     * Extra key that newInstance writes the entity under and initView reads it back from.
     */
    private static final String ARG_ITEM_KEY="ARGS_ITEM";

    @BindView(R.id.id_back)
    ImageView imgBack;
    @BindView(R.id.id_title_img)
    ImageView idTitleImg;
    @BindView(R.id.id_title)
    TextView idTitle;
    @BindView(R.id.id_right_title)
    TextView toolbarRightTitle;
    @BindView(R.id.right)
    LinearLayout right;
    @BindView(R.id.id_right)
    ImageView idRight;
    @BindView(R.id.layout_toolbar)
    RelativeLayout layoutToolbar;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.img)
    ImageView img;
    @BindView(R.id.text_title)
    TextView textTitle;
    @BindView(R.id.text_price)
    TextView textPrice;
    @BindView(R.id.text_price_desc)
    TextView textPriceDesc;
    @BindView(R.id.edit_cylinder)
    ErrorCorrectionEditText editCylinder;
    @BindView(R.id.edit_max_speed)
    ErrorCorrectionEditText editMaxSpeed;
    @BindView(R.id.edit_max_power)
    ErrorCorrectionEditText editMaxPower;
    @BindView(R.id.edit_max_orque)
    ErrorCorrectionEditText editMaxOrque;
    @BindView(R.id.edit_exact_volume)
    ErrorCorrectionEditText editExactVolume;
    @BindView(R.id.edit_volume)
    ErrorCorrectionEditText editVolume;
    @BindView(R.id.edit_stroke)
    ErrorCorrectionEditText editStroke;
    @BindView(R.id.edit_compression_ratio)
    ErrorCorrectionEditText editCompressionRatio;
    @BindView(R.id.edit_oil_box)
    ErrorCorrectionEditText editOilBox;
    @BindView(R.id.edit_oil_mode)
    ErrorCorrectionEditText editOilMode;
    @BindView(R.id.edit_oil_wear)
    ErrorCorrectionEditText editOilWear;
    @BindView(R.id.edit_env_standard)
    ErrorCorrectionEditText editEnvStandard;
    @BindView(R.id.edit_color)
    ErrorCorrectionEditText editColor;
    @BindView(R.id.edit_weight)
    ErrorCorrectionEditText editWeight;
    @BindView(R.id.edit_empty_weight)
    ErrorCorrectionEditText editEmptyWeight;
    @BindView(R.id.edit_clearance)
    ErrorCorrectionEditText editClearance;
    @BindView(R.id.edit_size)
    ErrorCorrectionEditText editSize;
    @BindView(R.id.edit_wheel_num)
    ErrorCorrectionEditText editWheelNum;
    @BindView(R.id.edit_front_wheel)
    ErrorCorrectionEditText editFrontWheel;
    @BindView(R.id.edit_back_wheel)
    ErrorCorrectionEditText editBackWheel;
    @BindView(R.id.edit_wheel_base)
    ErrorCorrectionEditText editWheelBase;
    @BindView(R.id.edit_wheel_rim)
    ErrorCorrectionEditText editWheelRim;
    @BindView(R.id.edit_saddle_high)
    ErrorCorrectionEditText editSaddleHigh;
    @BindView(R.id.edit_price)
    ErrorCorrectionEditText editPrice;
    @BindView(R.id.edit_type_code)
    ErrorCorrectionEditText editTypeCode;
    @BindView(R.id.edit_sale_state)
    ErrorCorrectionEditText editSaleState;
    @BindView(R.id.edit_time)
    ErrorCorrectionEditText editTime;
    @BindView(R.id.edit_start_mode)
    ErrorCorrectionEditText editStartMode;
    @BindView(R.id.edit_brake_mode)
    ErrorCorrectionEditText editBrakeMode;
    @BindView(R.id.edit_cool_mode)
    ErrorCorrectionEditText editCoolMode;
    @BindView(R.id.edit_cluth_mode)
    ErrorCorrectionEditText editCluthMode;
    @BindView(R.id.edit_speed_mode)
    ErrorCorrectionEditText editSpeedMode;
    @BindView(R.id.btn_reset)
    TextView btnReset;
    @BindView(R.id.text_submit)
    TextView textSubmit;
    @BindView(R.id.layout_root)
    LinearLayout layoutRoot;

    /**
     * Groups all 32 edit fields bound one by one above, so that each mode switch can set their
     * state and listeners in a single loop.
     */
    @BindViews({R.id.edit_cylinder,R.id.edit_max_speed,R.id.edit_max_power,R.id.edit_max_orque,R.id.edit_exact_volume,R.id.edit_volume,R.id.edit_stroke,R.id.edit_compression_ratio,R.id.edit_oil_box,R.id.edit_oil_mode,R.id.edit_oil_wear,R.id.edit_env_standard,
            R.id.edit_color,R.id.edit_weight, R.id.edit_empty_weight,R.id.edit_clearance,R.id.edit_size,R.id.edit_wheel_num,R.id.edit_front_wheel,R.id.edit_back_wheel,R.id.edit_wheel_base,R.id.edit_wheel_rim,
            R.id.edit_saddle_high,R.id.edit_price,R.id.edit_type_code,R.id.edit_sale_state,R.id.edit_time,R.id.edit_start_mode,R.id.edit_brake_mode,R.id.edit_cool_mode,R.id.edit_cluth_mode,R.id.edit_speed_mode})
    List<ErrorCorrectionEditText> editList;

    Unbinder unbinder;
    CarDetailEntity carDetail;
    MotorConfigCorrectPresenter presenter;

    /**
     * Holds the activity itself, so the anonymous click listeners can pass it to the login and
     * compare starters.
     */
    Context context;

    /**
     * The activity is started only when some activity resolves the intent; otherwise the call
     * silently does nothing.
     */
    public static void newInstance(Context context, CarDetailEntity baseInfo) {
        Intent intent = new Intent(context, MotorConfigActivity.class);
        intent.putExtra(ARG_ITEM_KEY, baseInfo);
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        }
    }

    /**
     * Maps a field's view id to a "title:text" entry for each field whose text currently differs
     * from its original. It must exist before initView runs, because initCorrectMode calls clear
     * on it.
     */
    SparseArray<String> changedFields;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.context=this;
        setContentView(R.layout.activity_motor_config);
        SoftKeyboardManager.getInstance().inject(this);
        // Binding has to come before initView, since every step of initView touches bound views.
        // The presenter is created only after the view is initialised.
        unbinder = ButterKnife.bind(this);
        changedFields = new SparseArray<>();
        initView();
        initPresenter();
    }

    @Override
    protected void initView() {
        if (getIntent() != null) {
            // If the extra is absent, carDetail stays null and fillCarInfo skips all of its
            // filling.
            carDetail = getIntent().getParcelableExtra(ARG_ITEM_KEY);
        }
        initToolbar();
        fillCarInfo();
        // Runs after fillCarInfo, so the fields already hold their titles and original text when
        // their state is reset and their diff listeners are attached.
        initCorrectMode();
        initKeyboard();
    }

    private void fillCarInfo() {
        if (carDetail != null) {
            if (!TextUtils.isEmpty(carDetail.getGoodPic())) {
                ImageLoader.Factory.with(this).loadImg(img, carDetail.getGoodPic(), R.drawable.article_list);
            }
            textTitle.setText(carDetail.getMotorName());

            if (textPrice != null) {
                // A price of zero or below shows the fixed no-price string instead of a formatted
                // amount.
                if (carDetail.getGoodPrice() <= 0) {
                    textPrice.setText(getString(R.string.motor_base_info_no_price));
                } else {
                    String priceText = getString(R.string.motor_base_info_price, Transformation.getPriceStr(carDetail.getGoodPrice()));
                    SpannableString msp = new SpannableString(priceText);
                    // The span covers index 1 to the end, so every character except the first is
                    // drawn 1.5 times larger. For a six-character string, characters 1 to 5 are
                    // enlarged.
                    msp.setSpan(new RelativeSizeSpan(1.5f), 1, priceText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);	//设置字体大小
                    textPrice.setText(msp);
                }
            }
            // Titles and original values are set only when attributes exist. Without them the
            // fields keep whatever the layout gives them.
            if(carDetail.getAttr()!=null){
                editCylinder.setTitle("缸数");
                editMaxSpeed.setTitle("最高车速");
                editMaxPower.setTitle("最大功率");
                editMaxOrque.setTitle("最大扭矩");
                editExactVolume.setTitle("精确排量");
                editVolume.setTitle("排量");
                editStroke.setTitle("冲程");
                editCompressionRatio.setTitle("压缩比");
                editOilBox.setTitle("油箱容量");
                editOilMode.setTitle("供油方式");
                editOilWear.setTitle("经济油耗");
                editEnvStandard.setTitle("环保标准");

                editColor.setTitle("可选颜色");
                editWeight.setTitle("整车质量");
                editEmptyWeight.setTitle("空车质量");
                editClearance.setTitle("离地间隙");
                editSize.setTitle("长宽高");
                editWheelNum.setTitle("轮数");

                editFrontWheel.setTitle("前轮规格");
                editBackWheel.setTitle("后轮规格");
                editWheelBase.setTitle("轴距");
                editWheelRim.setTitle("轮辋");
                editSaddleHigh.setTitle("坐垫高");
                editPrice.setTitle("指导价");

                editTypeCode.setTitle("型号");
                editSaleState.setTitle("生产状态");
                editTime.setTitle("上市时间");
                editStartMode.setTitle("启动方式");
                editBrakeMode.setTitle("制动方式");
                editCoolMode.setTitle("冷却方式");

                editCluthMode.setTitle("离合器形式");
                editSpeedMode.setTitle("变速器形式");

                // Each value passes through formatValue, so a null or empty attribute shows the
                // placeholder and any other value is trimmed.
                editCylinder.setOriginText(formatValue(carDetail.getAttr().getGoodCylinder()));
                editMaxSpeed.setOriginText(formatValue(carDetail.getAttr().getGoodMaxSpeed()));
                editMaxPower.setOriginText(formatValue(carDetail.getAttr().getGoodMaxPower()));
                editMaxOrque.setOriginText(formatValue(carDetail.getAttr().getGoodAcrotOrque()));
                editExactVolume.setOriginText(formatValue(carDetail.getAttr().getGoodExactVolume()));
                editVolume.setOriginText(formatValue(carDetail.getAttr().getGoodVolume()));
                editStroke.setOriginText(formatValue(carDetail.getAttr().getGoodTravel()));
                editCompressionRatio.setOriginText(formatValue(carDetail.getAttr().getGoodReductRatio()));
                editOilBox.setOriginText(formatValue(carDetail.getAttr().getGoodOilBox()));
                editOilMode.setOriginText(formatValue(carDetail.getAttr().getGoodOilMode()));
                editOilWear.setOriginText(formatValue(carDetail.getAttr().getGoodOilWear()));
                editEnvStandard.setOriginText(formatValue(carDetail.getAttr().getGoodEnvStandard()));

                editColor.setOriginText(formatValue(carDetail.getAttr().getGoodColor()));
                editWeight.setOriginText(formatValue(carDetail.getAttr().getGoodAllWeight()));
                editEmptyWeight.setOriginText(formatValue(carDetail.getAttr().getGoodEmptyWeight()));
                editClearance.setOriginText(formatValue(carDetail.getAttr().getGoodClearance()));
                editSize.setOriginText(formatValue(carDetail.getAttr().getGoodSize()));
                editWheelNum.setOriginText(formatValue(carDetail.getAttr().getGoodWheelNums()));

                editFrontWheel.setOriginText(formatValue(carDetail.getAttr().getGoodFrontWheel()));
                editBackWheel.setOriginText(formatValue(carDetail.getAttr().getGoodBackWheel()));
                editWheelBase.setOriginText(formatValue(carDetail.getAttr().getGoodWheelBase()));
                editWheelRim.setOriginText(formatValue(carDetail.getAttr().getGoodWheelRim()));
                editSaddleHigh.setOriginText(formatValue(carDetail.getAttr().getGoodSaddleHigh()));
                editPrice.setOriginText(formatValue(carDetail.getAttr().getGoodPrice()));
                editTypeCode.setOriginText(formatValue(carDetail.getAttr().getGoodType()));

                editSaleState.setOriginText(formatValue(carDetail.getAttr().getGoodSale()));
                editTime.setOriginText(formatValue(carDetail.getAttr().getGoodTime()));
                editStartMode.setOriginText(formatValue(carDetail.getAttr().getGoodStartMode()));
                editBrakeMode.setOriginText(formatValue(carDetail.getAttr().getGoodBrakeMode()));
                editCoolMode.setOriginText(formatValue(carDetail.getAttr().getGoodCoolDown()));
                editCluthMode.setOriginText(formatValue(carDetail.getAttr().getGoodClutchMode()));
                editSpeedMode.setOriginText(formatValue(carDetail.getAttr().getGoodSpeedMode()));
            }
        }
    }

    private void initToolbar(){
        idTitle.setVisibility(View.VISIBLE);
        idTitle.setText("配置");
        imgBack.setImageResource(R.mipmap.ic_back);
        imgBack.setVisibility(View.VISIBLE);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back button simply closes this screen.
                finish();
            }
        });
        toolbarRightTitle.setVisibility(View.VISIBLE);
        toolbarRightTitle.setBackgroundResource(R.drawable.bg_btn_car_dealers);
        toolbarRightTitle.setTextColor(ContextCompat.getColor(this,R.color.ffa727_to_ff8400));
        toolbarRightTitle.setText(getString(R.string.motor_detail_btn_diff));
        toolbarRightTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The compare button converts the full entity into a brief detail before opening
                // the comparison candidates screen.
                CarCompareCandidatesActivity.Starter.start(context, CarBriefDetail.fromCarDetailEntity(carDetail));

            }
        });
        idRight.setVisibility(View.VISIBLE);
        idRight.setImageResource(R.drawable.icon_share);
        idRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareConfig();
            }
        });
    }

    private void shareConfig() {
        if (carDetail == null) {
            return;
        }
        // Only carDetail is null-checked here; the brand info is used directly.
        final String brandName=carDetail.getBrandInfo().getBrandName();
        String shareTitle=TextUtils.concat(brandName,carDetail.getGoodName(),"的参数配置——来源于示例应用").toString();
        // Without attributes, the description repeats the title. Otherwise it joins brand, name,
        // cylinder count and volume, with "CC" appended.
        String shareDesc=carDetail.getAttr()==null?shareTitle:TextUtils.concat(brandName,carDetail.getGoodName(),"是一款"+carDetail.getAttr().getGoodCylinder(),"的车，排量",carDetail.getAttr().getGoodVolume(),"CC").toString();
        // The share link carries the vehicle id as a query parameter alongside fixed type and
        // share flags.
        String url="https://wap.vehicles.example/vehicle-information?id="+carDetail.getGoodId()+"&type=config&share=true";
        More.of(new More.ShareConfig(shareTitle,shareDesc,carDetail.getGoodPic(),url)).show(this);

    }

    private void initKeyboard(){
        this.layoutRoot.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A touch on the root hides the keyboard when it lands outside the input.
                // Returning false leaves the touch event unconsumed, so it still reaches other
                // handling.
                SoftKeyboardManager.hideWhenTouchOutside(layoutRoot);
                return false;
            }
        });
        SoftKeyboardManager.getInstance().setListener(new SoftKeyboardManager.onKeyboardListener() {
            @Override
            public void show() {
            }

            @Override
            public void hide() {
                // Dismissing the keyboard switches the screen to submit mode, even if the correct
                // button was never tapped.
                initSubmitMode();
            }
        });
    }

    // 切换到提交模式
    private void  initSubmitMode(){
        textSubmit.setText("提交");
        // Replaces the correct-mode listener, so the same button now submits instead of entering
        // submit mode.
        textSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An unlogged user is sent to login, and nothing is collected or submitted.
                if(!Utility.checkHasLogin()){
                    Utility.startLogin(context);
                    return;
                }
                // If the presenter is not yet created, a click does nothing.
                if(presenter!=null){
                    StringBuilder changedInfo=new StringBuilder();
                    int length=changedFields.size();
                    // With no logged differences, a toast asks the user to correct something
                    // first, and nothing is sent.
                    if(length<1){
                        OrangeToast.showToast("请纠错后再提交");
                        return;
                    }
                    String content;
                    // Entries are joined in SparseArray key order, which is ascending view id,
                    // with '#' between entries but none after the last. For example, two entries
                    // "A:1" and "B:2" give "A:1#B:2".
                    for(int i=0;i<length;i++){
                        content=changedFields.get(changedFields.keyAt(i));
                        if(i!=length-1) {
                            changedInfo.append(content);
                            changedInfo.append("#");
                        }else {
                            changedInfo.append(content);
                        }
                    }
                    // The numeric id is turned into a string by concatenating it with an empty
                    // string.
                    presenter.submit(carDetail.getGoodId()+ "",changedInfo.toString());
                }

            }
        });
        if(!Check.isListNullOrEmpty(editList)) {
            for (ErrorCorrectionEditText editText : editList) {
                if (editText != null) {
                    // Every non-null field in the group is switched to pre-edit state.
                    editText.setState(ErrorCorrectionEditText.PRE_EDIT);
                }
            }
        }
    }

    // 进入纠错模式：清空修改记录并监听各项输入变化
    private void initCorrectMode(){
        // Clearing the log discards any pending corrections, for example after a successful
        // submit.
        changedFields.clear();
        textSubmit.setText("我要纠错");
        textSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Entering submit mode also requires login; an unlogged user is redirected
                // instead.
                if(!Utility.checkHasLogin()){
                    Utility.startLogin(context);
                    return;
                }
                initSubmitMode();
            }
        });
        if(!Check.isListNullOrEmpty(editList)) {
            for (final ErrorCorrectionEditText editText : editList) {
                if (editText != null) {
                    // Each field returns to normal state and gets a listener that keeps
                    // changedFields in step with its text.
                    editText.setState(ErrorCorrectionEditText.NORMAL);
                    editText.setListener(new ErrorCorrectionEditText.OnTextDiffListener() {
                        @Override
                        public void same(int editTextViewId) {
                            if(changedFields!=null){
                                // indexOfKey gives a negative value when the id is absent, so only
                                // an existing entry is removed once the text matches its original
                                // again.
                                int index=changedFields.indexOfKey(editTextViewId);
                                if(index>-1){
                                    changedFields.remove(editTextViewId);
                                }
                            }
                        }

                        @Override
                        public void different(int editTextViewId) {
                            if(changedFields!=null){
                                // The entry is the field's title, a colon and its current text;
                                // title T with text 5 gives "T:5". Putting it under the field's
                                // own id overwrites any earlier entry, so only the latest text per
                                // field is kept.
                                String content=TextUtils.concat(editText.getTitle(),":",editText.getText().toString()).toString();
                                changedFields.put(editText.getId(),content);
                            }

                        }
                    });
                }
            }
        }

    }

    /**
     * Null or empty input gives the fixed placeholder; anything else is trimmed. Whitespace-only
     * input such as "  " is not empty, so it trims down to an empty string rather than the
     * placeholder.
     */
    private String formatValue(String input){
        return !TextUtils.isEmpty(input)?input.trim():"暂无";
    }

    @Override
    protected void initPresenter() {
        // The presenter is created and bound once; later calls keep the existing one.
        if(this.presenter==null){
            this.presenter=new MotorConfigCorrectPresenter();
            this.presenter.bindView(this);
        }
    }

    @Override
    protected void onDestroy() {
        if(unbinder!=null){
            // The views are unbound and the keyboard manager singleton is torn down before the
            // base class finishes destroying the activity.
            unbinder.unbind();
        }
        SoftKeyboardManager.getInstance().destroy();
        super.onDestroy();
    }

    @Override
    public void onSubmitSuccess() {
        // After a successful submit, correct mode is restored, which clears the change log and
        // resets every field to normal state.
        initCorrectMode();
        OrangeToast.showToast("提交成功");
    }
}
