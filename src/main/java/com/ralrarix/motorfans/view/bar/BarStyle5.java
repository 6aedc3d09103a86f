/*
 * A title bar with an edit mode: in normal mode a right-hand text reads 编辑, and tapping it
 * switches to modify mode, where a left 取消 text appears and the right text toggles between 全选 and
 * 取消全选. Two int fields hold the state: mode, and selectMode within modify mode. Each change
 * updates the labels and then notifies the registered listeners. Mode changes go to
 * OnModeChangeListener and selection changes go to ModifyModeCallbacks. Icons, title and bottom
 * divider are set by separate display and hide methods.
 */
package com.ralrarix.motorfans.view.bar;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.annotation.DrawableRes;
import android.support.annotation.IntDef;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrarix.motorfans.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Desc:            带编辑模式的Bar：常态右侧显示[编辑]，
 *                  编辑态左侧显示[取消]，右侧在[全选]与[取消全选]之间切换。
 */
public class BarStyle5 extends MtBar {
    /**
     * Source-retained, so only the compiler and lint check that values are MODE_NORMAL or
     * MODE_MODIFY; at runtime the mode is a plain int.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({
            BarStyle5.MODE_NORMAL,BarStyle5.MODE_MODIFY
    })
    @interface Mode {
    }

    /**
     * Starts in normal mode; only enterSelectMode and enterNormalMode change it.
     */
    private int mode = MODE_NORMAL;
    public static final int MODE_NORMAL = 1;

    /**
     * 编辑模式
     */
    public static final int MODE_MODIFY = 2;

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({
            BarStyle5.SELECT_MODE_ALL, BarStyle5.SELECT_MODE_NONE
    })
    @interface SelectMode {
    }

    /**
     * Meaningful only in modify mode; enterNormalMode resets it to SELECT_MODE_NONE.
     */
    private int selectMode = SELECT_MODE_NONE;

    public static final int SELECT_MODE_ALL = 1;
    public static final int SELECT_MODE_NONE = 2;

    /**
     * Fixed labels for the right and left text views; they are hard-coded here, not loaded from
     * string resources.
     */
    private static final String selectAllText = "全选";
    private static final String cancelSelectAllText = "取消全选";
    private static final String editText = "编辑";
    private static final String cancelText = "取消";

    private View bottomDivider;
    private ImageView leftImage, rightImage;
    private TextView titleView;
    private TextView leftText, rightText;

    /**
     * 编辑模式的选择状态的回调.
     * 适配处理 : 仍然是 [编辑] --> [全选] ---> [取消全选] .... 但实际上的 "回调状态"  : [全选] , [取消全选]
     */
    private ModifyModeCallbacks modifyModeCallbacks;
    /**
     * UI 状态的回调 :
     * 常态: [编辑]
     * 编辑态: [取消] , [全选] , [ 取消全选]
     */
    private OnModeChangeListener modeChangeListener;

    public BarStyle5(@NonNull Context context) {
        super(context);
    }

    public BarStyle5(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BarStyle5(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public BarStyle5(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Leaves edit mode from code as the 取消 tap does; both callbacks fire even if the bar is
     * already in normal mode.
     */
    public void manualSetNormalMode(){
        this.enterNormalMode();
    }

    public void setRightOpClickable(boolean clickable){
        // The null check covers calls made before onViewInflated has assigned the view.
        if(this.rightText != null) rightText.setClickable(clickable);
    }

    @Override
    protected int layoutRes() {
        return R.layout.app_layout_bar_style5;
    }

    @Override
    protected void onViewInflated(View contentView) {
        leftImage = contentView.findViewById(R.id.bar5_img_left);
        rightImage = contentView.findViewById(R.id.bar5_img_right);
        titleView = contentView.findViewById(R.id.bar5_tv_tilte);
        bottomDivider = contentView.findViewById(R.id.bar5_bottom_divider);

        leftText = contentView.findViewById(R.id.bar5_tv_left);
        rightText = contentView.findViewById(R.id.bar5_tv_right);

        leftText.setText(cancelText);
        rightText.setText(editText);
        rightText.setVisibility(View.VISIBLE);
        // 取消 always returns to normal mode, which also clears the selection.
        leftText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                enterNormalMode();
            }
        });
        rightText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: normal mode, first tap enters modify mode showing 全选; second tap sets
                // SELECT_MODE_ALL and shows 取消全选; third tap returns to SELECT_MODE_NONE and 全选.
                if (mode == MODE_NORMAL) {
                    enterSelectMode();
                } else {
                    if (selectMode == SELECT_MODE_NONE) {
                        selectAll();
                    } else {
                        deselectAll();

                    }
                }
            }
        });
    }

    private void enterSelectMode() {
        mode = MODE_MODIFY;

        // The left icon is hidden so the 取消 text takes its place.
        leftImage.setVisibility(View.GONE);
        leftText.setVisibility(View.VISIBLE);

        if(selectMode == SELECT_MODE_NONE){
            rightText.setText(selectAllText);
        }else {
            rightText.setText(cancelSelectAllText);
        }

        // Only the mode listener is told here; the selection callback fires later, when the user
        // taps select all or deselect all.
        if (this.modeChangeListener != null) this.modeChangeListener.onModeChanged(mode);
    }

    /**
     * Restores the icon and 编辑 label and resets the selection. It emits SELECT_MODE_NONE so the
     * owner can clear any selected items.
     */
    private void enterNormalMode() {
        mode = MODE_NORMAL;

        leftImage.setVisibility(View.VISIBLE);
        rightText.setText(editText);

        leftText.setVisibility(View.GONE);
        selectMode = SELECT_MODE_NONE;

        if (this.modeChangeListener != null) modeChangeListener.onModeChanged(mode);
        if (this.modifyModeCallbacks != null) this.modifyModeCallbacks.onSelectModeEmitted(selectMode);
    }

    private void selectAll() {
        // The state changes before the callback, so a callback reading the bar sees the new
        // selection.
        selectMode = SELECT_MODE_ALL;
        rightText.setText(cancelSelectAllText);
        if (this.modifyModeCallbacks != null) this.modifyModeCallbacks.onSelectModeEmitted(selectMode);
    }

    private void deselectAll() {
        selectMode = SELECT_MODE_NONE;
        rightText.setText(selectAllText);
        if (this.modifyModeCallbacks != null) this.modifyModeCallbacks.onSelectModeEmitted(selectMode);
    }

    public void displayLeft(@DrawableRes int drawable) {
        displayLeft(drawable, null);
    }

    /**
     * A null listener removes any earlier click handler. enterNormalMode shows this icon again
     * even if no image was set.
     */
    public void displayLeft(@DrawableRes int drawable, View.OnClickListener l) {
        leftImage.setImageResource(drawable);
        leftImage.setVisibility(View.VISIBLE);
        leftImage.setOnClickListener(l);
    }

    public void displayRight(@DrawableRes int drawable) {
        displayRight(drawable, null);
    }

    public void displayRight(@DrawableRes int drawable, View.OnClickListener l) {
        rightImage.setImageResource(drawable);
        rightImage.setVisibility(View.VISIBLE);
        rightImage.setOnClickListener(l);
    }

    public void hideRight() {
        // INVISIBLE keeps the icon's space in the layout, unlike hideBottomDivider, which uses
        // GONE.
        rightImage.setVisibility(View.INVISIBLE);
    }

    public void showRight() {
        rightImage.setVisibility(View.VISIBLE);
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setTitle(@StringRes int resId) {
        titleView.setText(resId);
    }

    public void showBottomDivider() {
        bottomDivider.setVisibility(View.VISIBLE);
        // Raises the divider above its siblings in the frame so overlapping views do not cover it.
        bottomDivider.bringToFront();
    }

    public void hideBottomDivider() {
        bottomDivider.setVisibility(View.GONE);
    }

    public OnModeChangeListener getOnModeChangeListener() {
        return modeChangeListener;
    }

    public void setOnModeChangeListener(OnModeChangeListener onModeChangeListener) {
        // The listener is called at once with the current mode, so it must not be null.
        this.modeChangeListener = onModeChangeListener;
        this.modeChangeListener.onModeChanged(mode);
    }

    public ModifyModeCallbacks getModifyModeCallbacks() {
        return modifyModeCallbacks;
    }

    public void setModifyModeCallbacks(ModifyModeCallbacks modifyModeCallbacks) {
        // Calls the callback at once with the current selection state, so the argument must not be
        // null.
        this.modifyModeCallbacks = modifyModeCallbacks;
        modifyModeCallbacks.onSelectModeEmitted(this.selectMode);
    }

    public interface OnModeChangeListener {
        /**
         * Receives MODE_NORMAL or MODE_MODIFY.
         */
        void onModeChanged(int mode);
    }

    public interface ModifyModeCallbacks {
        void onSelectModeEmitted(@SelectMode int selectMode);
    }
}
