/*
 * A weekly sign-in card view that inflates view_sign_card into itself, binds its child views
 * through ButterKnife, and redraws them from one SignEntity.SignCard. updateData stores the card
 * and calls notifySignDataChanged, which reads only the card's status, dayZh, extraPrize and
 * obtainingCoins. The status-based helper methods pick the backgrounds, colours, visibility and
 * texts. Statuses 1 and 4 share one highlighted look, and every other status gets the dark look.
 * Because notifySignDataChanged dereferences the stored card, updateData must have run with a
 * non-null card before it is called directly.
 */
package com.ralrarix.motorfans.mine.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.entity.energy.SignEntity;
import com.ralrarix.motorfans.view.ArcView;

/**
 * 签到卡片
 */
public class SignCardView extends LinearLayout {

    /**
     * The card last passed to updateData; every refresh reads from it, and getBindData returns it.
     */
    private SignEntity.SignCard signCard;

    @BindView(R.id.view_root)
    View mViewRoot;
    @BindView(R.id.tv_weekday)
    TextView mTextWeekday;
    @BindView(R.id.arc_view)
    ArcView mArcView;
    @BindView(R.id.iv_signed)
    ImageView mImageSigned;
    @BindView(R.id.tv_award)
    TextView mTextAward;
    @BindView(R.id.tv_action)
    TextView mTextAction;

    public SignCardView(Context context) {
        this(context, null);
    }

    public SignCardView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both the short constructors chain here, so every construction path inflates and binds
     * exactly once.
     */
    public SignCardView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public SignCardView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    /**
     * Attaching the layout to this view must happen before ButterKnife.bind, otherwise the bound
     * ids cannot be found.
     */
    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_sign_card, this, true);
        ButterKnife.bind(this);
    }

    /**
     * 刷新签到卡片数据
     */
    public void updateData(SignEntity.SignCard signCard) {
        // Replaces the card first so the refresh below and later getBindData calls see the same
        // object.
        this.signCard = signCard;
        notifySignDataChanged();
    }


    /**
     * 通知数据更改
     */
    public void notifySignDataChanged() {
        // Each view is set on every call, including hiding or showing, so a recycled card never
        // keeps the look of a previous status.
        mViewRoot.setBackgroundResource(getBackgroundId(signCard.status));
        mTextWeekday.setText(signCard.dayZh);
        mTextWeekday.setTextColor(getWeekdayTextColor(signCard.status));
        mTextWeekday.setBackgroundResource(getWeekdayBackgroundId(signCard.status));

        mArcView.setBgColor(
                signCard.status == 1
                || signCard.status == 4 ? ContextCompat.getColor(getContext(), R.color.c_sign_card_week_bg)
                : ContextCompat.getColor(getContext(), R.color.c_sign_card_week_init_bg)
        );

        // Statuses 1 and 4 show the mImageSigned icon in place of the award text.
        if (signCard.status == 1
                || signCard.status == 4) {
            mImageSigned.setVisibility(View.VISIBLE);
            mTextAward.setVisibility(View.GONE);
        } else {
            // For the other statuses, a non-empty extraPrize wins unless the status is 2. For
            // example, status 0 with an extraPrize shows that prize, while status 2 always shows
            // obtainingCoins formatted into mf_sign_weekday_award.
            mTextAward.setVisibility(View.VISIBLE);
            mImageSigned.setVisibility(View.GONE);
            //补签奖励语优先显示补签
            if (!TextUtils.isEmpty(signCard.extraPrize) && signCard.status != 2){
                mTextAward.setText(signCard.extraPrize);
            } else {
                mTextAward.setText(String.format(getContext().getString(R.string.mf_sign_weekday_award), signCard.obtainingCoins));
            }
        }

        mTextAction.setText(getActionText(signCard));
        mTextAction.setTextColor(getActionTextColor(signCard.status));
        setActionTextBackgroundId(signCard.status);
    }

    /**
     * 获取背景id
     */
    public int getBackgroundId(int status) {
        // Statuses 1 and 4 give the orange card background; any other value, including unknown
        // ones, gives the dark one.
        return (status == 1
                || status == 4) ?
                R.drawable.bg_ff8400_radius_3 : R.drawable.bg_353538_radius_3;
    }

    /**
     * 获取周几标题背景
     */
    public int getWeekdayBackgroundId(int status) {
        // Same split as getBackgroundId, applied to the top-rounded weekday header.
        return (status == 1
                || status == 4) ?
                R.drawable.bg_fdb86e_radius_top_3 : R.drawable.bg_46464a_radius_top_3;
    }

    /**
     * 获取周几标题文字颜色
     */
    public int getWeekdayTextColor(int status) {
        // The default colour covers every status other than 0, 1 and 4; for example, status 2 gets
        // c999999.
        int colorId = R.color.c999999;
        switch (status) {
            case 0:
                colorId = R.color.cff8400;
                break;
            case 1:
            case 4:
                colorId = R.color.c333333;
                break;
        }
        return ContextCompat.getColor(getContext(), colorId);
    }

    /**
     * 获取button文字
     */
    public String getActionText(SignEntity.SignCard data) {
        // Statuses not listed, such as 3, leave the action text empty. Status 1 prefers
        // extraPrize, while status 4 always shows the coin amount.
        String text = "";
        switch (data.status) {
            case 0:
                text = getContext().getString(R.string.mf_sign);
                break;
            case 2:
                text = getContext().getString(R.string.mf_sign_supple);
                break;
            case 4:
                text = String.format(getContext().getString(R.string.mf_sign_weekday_award), data.obtainingCoins);
                break;
            case 1:
                text = TextUtils.isEmpty(data.extraPrize) ? String.format(getContext().getString(R.string.mf_sign_weekday_award), data.obtainingCoins) : data.extraPrize;
                break;
        }
        return text;
    }

    /**
     * 获取按钮文字颜色
     */
    public int getActionTextColor(int status) {
        // Status 2 and any unlisted status keep the cff8400 default.
        int colorId = R.color.cff8400;
        switch (status) {
            case 0:
                colorId = R.color.c353538;
                break;
            case 1:
            case 4:
                colorId = R.color.cdddddd;
                break;
        }
        return ContextCompat.getColor(getContext(), colorId);
    }

    /**
     * 设置背景
     */
    public void setActionTextBackgroundId(int status) {
        // Only statuses 0, 1 and 4 get the rounded button drawable; the rest get a transparent
        // background, which replaces any drawable left from an earlier status.
        switch (status) {
            case 0:
            case 1:
            case 4:
                mTextAction.setBackgroundResource(R.drawable.bg_ff7400_radius_60);
                break;
            default:
                mTextAction.setBackgroundColor(Color.TRANSPARENT);
                break;
        }
    }

    /**
     * Returns null until updateData has been called.
     */
    public SignEntity.SignCard getBindData() {
        return signCard;
    }


}
