/*
 * Shows two vehicles side by side by filling a two-column comparison layout from two
 * CarDetailEntity objects. Each constructor inflates the layout into this FrameLayout and binds
 * the annotated fields, so every field is set before updateLeftColumn or updateRightColumn can be
 * called. Each update method either clears its column when given null, or writes each attribute
 * through nullwrapper into that column's TextViews and hands the column's rating view, flow layout
 * and empty-praise text to the shared updateCarPraise. The columns share only the divider and the
 * helper methods. Their clear methods differ: the left one keeps its rating view and shows the
 * empty-praise text, while the right one hides both.
 */
package com.ralrarix.motorfans.modules.carbarn.compare.result.viewext;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.cars.vo.MotorScoreLabel;
import com.ralrarix.motorfans.cars.vo.MotorTagLabel;
import com.ralrarix.motorfans.common.ui.widget.AutoFlowLayout;
import com.ralrarix.motorfans.modules.carbarn.compare.result.entity.CarDetailEntity;
import com.ralrarix.motorfans.modules.carbarn.compare.result.entity.MotorAttr;
import com.ralrarix.motorfans.util.Check;
import com.ralrarix.motorfans.view.RatingStarView;

import java.util.List;

/**
 * 对比页view
 */
public class CompareResultDisplayView extends FrameLayout {

    /**
     * Holds what View.inflate returns when given this as the root, which is this view itself.
     * Binding against it therefore finds the children that the layout attached to this
     * FrameLayout.
     */
    private View rootView;
    /**
     * Fields ending in 1 belong to the left column and fields ending in 2 to the right column.
     * ButterKnife cannot bind private fields, which is why these have package access.
     */
    @BindView(R.id.tv_price1)
    TextView tvPrice1;
    @BindView(R.id.tv_price2)
    TextView tvPrice2;
    @BindView(R.id.tv_cylinder1)
    TextView tvCylinder1;
    @BindView(R.id.tv_cylinder2)
    TextView tvCylinder2;
    @BindView(R.id.tv_clearance1)
    TextView tvClearance1;
    @BindView(R.id.tv_clearance2)
    TextView tvClearance2;
    @BindView(R.id.tv_max_power1)
    TextView tvMaxPower1;
    @BindView(R.id.tv_max_power2)
    TextView tvMaxPower2;
    @BindView(R.id.tv_oil_mode1)
    TextView tvOilMode1;
    @BindView(R.id.tv_oil_mode2)
    TextView tvOilMode2;
    @BindView(R.id.tv_time1)
    TextView tvTime1;
    @BindView(R.id.tv_time2)
    TextView tvTime2;
    @BindView(R.id.tv_max_speed1)
    TextView tvMaxSpeed1;
    @BindView(R.id.tv_max_speed2)
    TextView tvMaxSpeed2;
    @BindView(R.id.tv_sale_state1)
    TextView tvSale1;
    @BindView(R.id.tv_sale_state2)
    TextView tvSale2;
    @BindView(R.id.tv_wheel_base1)
    TextView tvWheelBase1;
    @BindView(R.id.tv_wheel_base2)
    TextView tvWheelBase2;
    @BindView(R.id.tv_cool_mode1)
    TextView tvCoolDown1;
    @BindView(R.id.tv_cool_mode2)
    TextView tvCoolDown2;
    @BindView(R.id.tv_back_wheel1)
    TextView tvBackWheel1;
    @BindView(R.id.tv_back_wheel2)
    TextView tvBackWheel2;
    @BindView(R.id.tv_exact_volume1)
    TextView tvExactVolume1;
    @BindView(R.id.tv_exact_volume2)
    TextView tvExactVolume2;
    @BindView(R.id.tv_color1)
    TextView tvColor1;
    @BindView(R.id.tv_color2)
    TextView tvColor2;
    @BindView(R.id.tv_saddle_high1)
    TextView tvSaddleHigh1;
    @BindView(R.id.tv_saddle_high2)
    TextView tvSaddleHigh2;
    @BindView(R.id.tv_size1)
    TextView tvSize1;
    @BindView(R.id.tv_size2)
    TextView tvSize2;
    @BindView(R.id.tv_travel1)
    TextView tvTravel1;
    @BindView(R.id.tv_travel2)
    TextView tvTravel2;
    @BindView(R.id.tv_oil_box1)
    TextView tvOilBox1;
    @BindView(R.id.tv_oil_box2)
    TextView tvOilBox2;
    @BindView(R.id.tv_oil_wear1)
    TextView tvOilWear1;
    @BindView(R.id.tv_oil_wear2)
    TextView tvOilWear2;
    @BindView(R.id.tv_type_code1)
    TextView tvType1;
    @BindView(R.id.tv_type_code2)
    TextView tvType2;
    @BindView(R.id.tv_reduct_ratio1)
    TextView tvReductRatio1;
    @BindView(R.id.tv_reduct_ratio2)
    TextView tvReductRatio2;
    @BindView(R.id.tv_speed_mode1)
    TextView tvSpeedMode1;
    @BindView(R.id.tv_speed_mode2)
    TextView tvSpeedMode2;
    @BindView(R.id.tv_volume1)
    TextView tvVolume1;
    @BindView(R.id.tv_volume2)
    TextView tvVolume2;
    @BindView(R.id.tv_env_standard1)
    TextView tvEnvStandard1;
    @BindView(R.id.tv_env_standard2)
    TextView tvEnvStandard2;
    @BindView(R.id.tv_all_weight1)
    TextView tvAllWeight1;
    @BindView(R.id.tv_all_weight2)
    TextView tvAllWeight2;
    @BindView(R.id.tv_wheel_num1)
    TextView tvWheelNums1;
    @BindView(R.id.tv_wheel_num2)
    TextView tvWheelNums2;
    @BindView(R.id.tv_start_mode1)
    TextView tvStartMode1;
    @BindView(R.id.tv_start_mode2)
    TextView tvStartMode2;
    @BindView(R.id.tv_brake_mode1)
    TextView tvBrakeMode1;
    @BindView(R.id.tv_brake_mode2)
    TextView tvBrakeMode2;
    @BindView(R.id.tv_orque1)
    TextView tvAcrotOrque1;
    @BindView(R.id.tv_orque2)
    TextView tvAcrotOrque2;
    @BindView(R.id.tv_empty_weight1)
    TextView tvEmptyWeight1;
    @BindView(R.id.tv_empty_weight2)
    TextView tvEmptyWeight2;
    @BindView(R.id.tv_front_wheel1)
    TextView tvFrontWheel1;
    @BindView(R.id.tv_front_wheel2)
    TextView tvFrontWheel2;


    @BindView(R.id.tv_cluth_mode1)
    TextView tvClutchMode1;
    @BindView(R.id.tv_cluth_mode2)
    TextView tvClutchMode2;
    @BindView(R.id.tv_wheel_rim1)
    TextView tvWheelRim1;
    @BindView(R.id.tv_wheel_rim2)
    TextView tvWheelRim2;

    /**
     * Holds the praise label chips for each column. updateCarPraise empties and refills them on
     * every update that has labels.
     */
    @BindView(R.id.layout_autoflow)
    AutoFlowLayout flowLayoutPraise;
    @BindView(R.id.layout_autoflow2)
    AutoFlowLayout flowLayoutPraise2;

    /**
     * Shown in place of the chips when a score exists but has no labels to show.
     */
    @BindView(R.id.tv_none_praise)
    TextView tvNonePraise;
    @BindView(R.id.tv_none_praise2)
    TextView tvNonePraise2;


    /**
     * updateCarPraise null-checks these before use, but both clear methods call them directly, so
     * those methods need the bound views.
     */
    @BindView(R.id.ratingStarView)
    RatingStarView ratingStarView;
    @BindView(R.id.ratingStarView2)
    RatingStarView ratingStarView2;

    /**
     * The only view that updateCarPraise asks to re-layout after the praise area changes. Both
     * columns share it.
     */
    @BindView(R.id.s0_divider)
    View divider;

    /**
     * Each constructor calls inflateLayout after super, so code and XML inflation both end up with
     * bound children.
     */
    public CompareResultDisplayView(@NonNull Context context) {
        super(context);
        this.inflateLayout();
    }

    public CompareResultDisplayView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.inflateLayout();
    }

    public CompareResultDisplayView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.inflateLayout();
    }

    /**
     * The four-argument FrameLayout constructor exists only from API 21 on. The annotation covers
     * that, so this overload must not be called on older platforms.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CompareResultDisplayView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.inflateLayout();
    }

    /**
     * Called from every constructor so the children exist and are bound however the view is
     * created.
     */
    private void inflateLayout() {
        // Passing this as the root attaches the layout's children directly under this FrameLayout
        // instead of returning a detached tree.
        this.rootView = inflate(getContext(), R.layout.view_compare_detail, this);
        // Must come after inflate, because ButterKnife looks each id up in the inflated tree. A
        // required @BindView id that is missing from the layout makes bind throw.
        ButterKnife.bind(this, rootView);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // onFinishInflate runs only when this view is itself inflated from XML. The fields are
        // already bound in inflateLayout, so binding again here rebinds the same children.
        ButterKnife.bind(this, rootView);
    }

    /**
     * TextUtils.isEmpty is true for null and for a zero-length string, and both map to the
     * placeholder. Any non-empty value is returned unchanged, so " " stays a single space.
     */
    private String nullwrapper(String source) {
        return TextUtils.isEmpty(source) ? "暂无" : source;
    }

    /**
     * Puts the praise area into one of three states. A null label object hides the rating, the
     * chips and the empty text. Otherwise the rating is shown with the score, followed by either
     * the chips or the empty text. Callers pass in one column's views, which is how a single
     * method serves both columns.
     */
    private void updateCarPraise(MotorScoreLabel carPictures, RatingStarView ratingStarView, AutoFlowLayout flowLayout, TextView tvNonePraise) {
        if (null == carPictures) {
            if (null != ratingStarView) {
                ratingStarView.setVisibility(View.GONE);
            }
            flowLayout.setVisibility(View.GONE);
            tvNonePraise.setVisibility(View.GONE);
        } else {
            List<MotorTagLabel> labels = carPictures.labels;
            double score = carPictures.score;
            if (null != ratingStarView) {
                ratingStarView.setVisibility(View.VISIBLE);
                ratingStarView.setScore(score);
            }
            // The chip branch runs only when Check.isListNullOrEmpty reports false for the labels.
            // Otherwise the else branch hides the flow layout and shows the empty-praise text.
            if (!Check.isListNullOrEmpty(labels)) {
                flowLayout.setVisibility(View.VISIBLE);
                // Clears chips from an earlier update; without this, repeated updates would keep
                // appending chips.
                flowLayout.removeAllViews();
                tvNonePraise.setVisibility(View.GONE);
                // Only the first four list positions are read, and a null entry still uses up one
                // of them. For labels [null, a, b, c, d], the loop visits indices 0 to 3 and adds
                // chips for a, b and c only.
                for (int i = 0; i < labels.size() && i < 4; i++) {
                    MotorTagLabel label = labels.get(i);
                    if (label == null) {
                        continue;
                    }
                    // Inflated with no parent, so the chip has no layout params of its own. The
                    // MarginLayoutParams passed to addView below supply them.
                    TextView textView = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.textview_layout, null);
                    // label.tag picks between the two chip styles. The background, the colour
                    // state list and the selected flag are set together so that state-dependent
                    // resources see a matching state.
                    if (label.tag) {
                        textView.setBackgroundResource(R.drawable.bg_car_praise_true);
                        textView.setTextColor(ContextCompat.getColorStateList(textView.getContext(), R.color.color_car_praise_true));
                        textView.setSelected(true);
                    } else {
                        textView.setBackgroundResource(R.drawable.bg_car_praise_false);
                        textView.setTextColor(ContextCompat.getColorStateList(textView.getContext(), R.color.color_car_praise_false));
                        textView.setSelected(false);
                    }
                    textView.setText(label.labelName);
                    ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(
                            ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // The margins are raw pixel values. With 5 on every side, two neighbouring
                    // chips end up 10 pixels apart.
                    layoutParams.leftMargin = 5;
                    layoutParams.rightMargin = 5;
                    layoutParams.topMargin = 5;
                    layoutParams.bottomMargin = 5;
                    flowLayout.addView(textView, layoutParams);
                }
            } else {
                flowLayout.setVisibility(View.GONE);
                tvNonePraise.setVisibility(View.VISIBLE);
            }
            // Asks for a new layout pass from the divider after the praise area may have changed
            // height. The null branch above returns without this call.
            divider.requestLayout();
        }
    }

    /**
     * Fills the left column. A null entity clears the column instead, and a null attribute object
     * is replaced by a new MotorAttr so that each getter can be called without a null check.
     */
    public void updateLeftColumn(CarDetailEntity carDetailEntity) {


        if (null == carDetailEntity) {
            clearLeftColumn();
            return;
        }

        MotorAttr motorAttr = carDetailEntity.getAttr() == null ? new MotorAttr() : carDetailEntity.getAttr();
        // The label object passed on is null when either the score affiliate or its getAffliate
        // result is null, and then updateCarPraise hides the whole praise area.
        updateCarPraise(carDetailEntity.getScoreAffiliate() == null ? null : carDetailEntity.getScoreAffiliate().getAffliate(), ratingStarView, flowLayoutPraise, tvNonePraise);
        // Every value passes through nullwrapper, so a missing attribute shows the placeholder. A
        // cleared column instead shows empty text, which tells a missing value apart from no
        // vehicle.
        tvClutchMode1.setText(nullwrapper(motorAttr.getGoodClutchMode()));
        tvWheelRim1.setText(nullwrapper(motorAttr.getGoodWheelRim()));
        tvPrice1.setText(nullwrapper(motorAttr.getGoodPrice()));
        tvCylinder1.setText(nullwrapper(motorAttr.getGoodCylinder()));
        tvClearance1.setText(nullwrapper(motorAttr.getGoodClearance()));
        tvMaxPower1.setText(nullwrapper(motorAttr.getGoodMaxPower()));
        tvOilMode1.setText(nullwrapper(motorAttr.getGoodOilMode()));
        tvTime1.setText(nullwrapper(motorAttr.getGoodTime()));
        tvMaxSpeed1.setText(nullwrapper(motorAttr.getGoodMaxSpeed()));
        tvSale1.setText(nullwrapper(motorAttr.getGoodSale()));
        tvWheelBase1.setText(nullwrapper(motorAttr.getGoodWheelBase()));
        tvCoolDown1.setText(nullwrapper(motorAttr.getGoodCoolDown()));
        tvBackWheel1.setText(nullwrapper(motorAttr.getGoodBackWheel()));
        tvExactVolume1.setText(nullwrapper(motorAttr.getGoodExactVolume()));
        tvColor1.setText(nullwrapper(motorAttr.getGoodColor()));
        tvSaddleHigh1.setText(nullwrapper(motorAttr.getGoodSaddleHigh()));
        tvSize1.setText(nullwrapper(motorAttr.getGoodSize()));
        tvTravel1.setText(nullwrapper(motorAttr.getGoodTravel()));
        tvOilBox1.setText(nullwrapper(motorAttr.getGoodOilBox()));
        tvOilWear1.setText(nullwrapper(motorAttr.getGoodOilWear()));
        tvType1.setText(nullwrapper(motorAttr.getGoodType()));
        tvReductRatio1.setText(nullwrapper(motorAttr.getGoodReductRatio()));
        tvSpeedMode1.setText(nullwrapper(motorAttr.getGoodSpeedMode()));
        tvVolume1.setText(nullwrapper(motorAttr.getGoodVolume()));
        tvEnvStandard1.setText(nullwrapper(motorAttr.getGoodEnvStandard()));
        tvAllWeight1.setText(nullwrapper(motorAttr.getGoodAllWeight()));
        tvWheelNums1.setText(nullwrapper(motorAttr.getGoodWheelNums()));
        tvStartMode1.setText(nullwrapper(motorAttr.getGoodStartMode()));
        tvBrakeMode1.setText(nullwrapper(motorAttr.getGoodBrakeMode()));
        tvAcrotOrque1.setText(nullwrapper(motorAttr.getGoodAcrotOrque()));
        tvEmptyWeight1.setText(nullwrapper(motorAttr.getGoodEmptyWeight()));
        tvFrontWheel1.setText(nullwrapper(motorAttr.getGoodFrontWheel()));
    }


    /**
     * Resets the left column to empty. Text is set to null rather than the placeholder, the score
     * goes to 0, the chips are removed and the empty-praise text is shown. The rating view's
     * visibility is not touched, so a view hidden by an earlier null label stays hidden.
     */
    private void clearLeftColumn() {
        ratingStarView.setScore(0);
        flowLayoutPraise.removeAllViews();
        flowLayoutPraise.setVisibility(GONE);
        tvNonePraise.setVisibility(VISIBLE);

        /* 数据*/
        tvClutchMode1.setText(null);
        tvWheelRim1.setText(null);
        tvPrice1.setText(null);
        tvCylinder1.setText(null);
        tvClearance1.setText(null);
        tvMaxPower1.setText(null);
        tvOilMode1.setText(null);
        tvTime1.setText(null);
        tvMaxSpeed1.setText(null);
        tvSale1.setText(null);
        tvWheelBase1.setText(null);
        tvCoolDown1.setText(null);
        tvBackWheel1.setText(null);
        tvExactVolume1.setText(null);
        tvColor1.setText(null);
        tvSaddleHigh1.setText(null);
        tvSize1.setText(null);
        tvTravel1.setText(null);
        tvOilBox1.setText(null);
        tvOilWear1.setText(null);
        tvType1.setText(null);
        tvReductRatio1.setText(null);
        tvSpeedMode1.setText(null);
        tvVolume1.setText(null);
        tvEnvStandard1.setText(null);
        tvAllWeight1.setText(null);
        tvWheelNums1.setText(null);
        tvStartMode1.setText(null);
        tvBrakeMode1.setText(null);
        tvAcrotOrque1.setText(null);
        tvEmptyWeight1.setText(null);
        tvFrontWheel1.setText(null);
    }

    /**
     * Mirrors updateLeftColumn for the views ending in 2. Adding a new attribute means adding a
     * field pair and one line in each of the two update methods and the two clear methods.
     */
    public void updateRightColumn(CarDetailEntity carDetailEntity) {

        if (null == carDetailEntity) {
            clearRightColumn();
            return;
        }

        MotorAttr motorAttr = carDetailEntity.getAttr() == null ? new MotorAttr() : carDetailEntity.getAttr();
        // Uses the second column's rating view, flow layout and empty text, so the two columns'
        // praise areas never affect each other.
        updateCarPraise(carDetailEntity.getScoreAffiliate() == null ? null : carDetailEntity.getScoreAffiliate().getAffliate(), ratingStarView2, flowLayoutPraise2, tvNonePraise2);

        /* 数据*/
        tvClutchMode2.setText(nullwrapper(motorAttr.getGoodClutchMode()));
        tvWheelRim2.setText(nullwrapper(motorAttr.getGoodWheelRim()));
        tvPrice2.setText(nullwrapper(motorAttr.getGoodPrice()));
        tvCylinder2.setText(nullwrapper(motorAttr.getGoodCylinder()));
        tvClearance2.setText(nullwrapper(motorAttr.getGoodClearance()));
        tvMaxPower2.setText(nullwrapper(motorAttr.getGoodMaxPower()));
        tvOilMode2.setText(nullwrapper(motorAttr.getGoodOilMode()));
        tvTime2.setText(nullwrapper(motorAttr.getGoodTime()));
        tvMaxSpeed2.setText(nullwrapper(motorAttr.getGoodMaxSpeed()));
        tvSale2.setText(nullwrapper(motorAttr.getGoodSale()));
        tvWheelBase2.setText(nullwrapper(motorAttr.getGoodWheelBase()));
        tvCoolDown2.setText(nullwrapper(motorAttr.getGoodCoolDown()));
        tvBackWheel2.setText(nullwrapper(motorAttr.getGoodBackWheel()));
        tvExactVolume2.setText(nullwrapper(motorAttr.getGoodExactVolume()));
        tvColor2.setText(nullwrapper(motorAttr.getGoodColor()));
        tvSaddleHigh2.setText(nullwrapper(motorAttr.getGoodSaddleHigh()));
        tvSize2.setText(nullwrapper(motorAttr.getGoodSize()));
        tvTravel2.setText(nullwrapper(motorAttr.getGoodTravel()));
        tvOilBox2.setText(nullwrapper(motorAttr.getGoodOilBox()));
        tvOilWear2.setText(nullwrapper(motorAttr.getGoodOilWear()));
        tvType2.setText(nullwrapper(motorAttr.getGoodType()));
        tvReductRatio2.setText(nullwrapper(motorAttr.getGoodReductRatio()));
        tvSpeedMode2.setText(nullwrapper(motorAttr.getGoodSpeedMode()));
        tvVolume2.setText(nullwrapper(motorAttr.getGoodVolume()));
        tvEnvStandard2.setText(nullwrapper(motorAttr.getGoodEnvStandard()));
        tvAllWeight2.setText(nullwrapper(motorAttr.getGoodAllWeight()));
        tvWheelNums2.setText(nullwrapper(motorAttr.getGoodWheelNums()));
        tvStartMode2.setText(nullwrapper(motorAttr.getGoodStartMode()));
        tvBrakeMode2.setText(nullwrapper(motorAttr.getGoodBrakeMode()));
        tvAcrotOrque2.setText(nullwrapper(motorAttr.getGoodAcrotOrque()));
        tvEmptyWeight2.setText(nullwrapper(motorAttr.getGoodEmptyWeight()));
        tvFrontWheel2.setText(nullwrapper(motorAttr.getGoodFrontWheel()));
    }

    /**
     * Unlike clearLeftColumn, this also hides the rating view and hides the empty-praise text
     * instead of showing it. A cleared right column therefore has no praise area at all, while a
     * cleared left column shows the empty text.
     */
    private void clearRightColumn() {
        ratingStarView2.setScore(0);
        flowLayoutPraise2.removeAllViews();
        flowLayoutPraise2.setVisibility(GONE);
        // Only this clear method changes the rating view's visibility. updateCarPraise shows it
        // again on the next update that has a non-null label object.
        ratingStarView2.setVisibility(GONE);
        tvNonePraise2.setVisibility(GONE);


        /* 数据*/
        tvClutchMode2.setText(null);
        tvWheelRim2.setText(null);
        tvPrice2.setText(null);
        tvCylinder2.setText(null);
        tvClearance2.setText(null);
        tvMaxPower2.setText(null);
        tvOilMode2.setText(null);
        tvTime2.setText(null);
        tvMaxSpeed2.setText(null);
        tvSale2.setText(null);
        tvWheelBase2.setText(null);
        tvCoolDown2.setText(null);
        tvBackWheel2.setText(null);
        tvExactVolume2.setText(null);
        tvColor2.setText(null);
        tvSaddleHigh2.setText(null);
        tvSize2.setText(null);
        tvTravel2.setText(null);
        tvOilBox2.setText(null);
        tvOilWear2.setText(null);
        tvType2.setText(null);
        tvReductRatio2.setText(null);
        tvSpeedMode2.setText(null);
        tvVolume2.setText(null);
        tvEnvStandard2.setText(null);
        tvAllWeight2.setText(null);
        tvWheelNums2.setText(null);
        tvStartMode2.setText(null);
        tvBrakeMode2.setText(null);
        tvAcrotOrque2.setText(null);
        tvEmptyWeight2.setText(null);
        tvFrontWheel2.setText(null);
    }
}
