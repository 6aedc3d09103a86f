/*
 * Builds and shows a configurable dialog from one inflated layout: a Builder fills a DialogParams
 * object, and create() hands that same object to a new fragment, which renders it. onCreateDialog
 * makes a title-less, transparent window and binds every widget into DialogViews. setupDialog then
 * calls updateViews, which applies the params to those widgets, so the views must be bound before
 * the params are applied. The body shows a custom content view if one is set; otherwise a
 * single-choice list, else an input box, else plain text. Button and choice taps go through
 * onClick to the caller's listeners, and with no listener a button tap dismisses the dialog.
 */
package com.ralrarix.motorfans.common.base;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragmentFix;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralrarix.motorfans.MyApplication;
import com.ralrarix.motorfans.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用Dialog弹窗
 */
public class CommonDialogFragment extends DialogFragmentFix implements View.OnClickListener {

  /**
   * 保存弹窗相关的View
   */
  private DialogViews views = new DialogViews();
  /**
   * 保存dialog所需要的数据
   */
  private DialogParams params = new DialogParams();
  /**
   * 选中的单选项
   */
  private int checkedIndex = -1;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Params are not saved: a dialog recreated after rotation or process restore has lost its
    // texts and listeners, so it closes instead of showing empty.
    if (savedInstanceState != null) {
      dismissAllowingStateLoss();
    }
  }

  @NonNull
  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    // The no-title feature is requested before setupContentView calls setContentView, as Window
    // requires. The zero ColorDrawable makes the window background fully transparent, so only the
    // layout's own background shows.
    Dialog dialog = new Dialog(getActivity());
    dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
    // These two flags are only starting values; updateViews overwrites both from params once
    // setupDialog runs.
    dialog.setCanceledOnTouchOutside(true);
    dialog.setCancelable(false);
    setupContentView(dialog);
    
    // In contextBackground mode the inherited proportion is set to two thirds before
    // configDialogSize runs; updateViews sets it again.
    if (params.contextBackground){
      proportion = 2f / 3;
    }
    configDialogSize(dialog);
    // The key listener is attached only here and not in updateViews, so a later refreshUI cannot
    // change it.
    if (params.keyListener !=null){
      dialog.setOnKeyListener(params.keyListener);
    }
    return dialog;
  }

  @Override
  public void setupDialog(Dialog dialog, int style) {
    // The support DialogFragment calls setupDialog after onCreateDialog, so the widgets in views
    // are already bound when updateViews reads them.
    super.setupDialog(dialog, style);
    updateViews();

    }

  /**
   * 重置属性
   */
  @Override
  public void onDestroy() {
    super.onDestroy();
    // params is the same object the Builder holds, so these nulls also reach any later create() or
    // refreshUI from that Builder.
    params.leftClickListener = null;
    params.rightClickListener = null;
    params.choiceListener = null;
    params.dismissListener = null;

    }

  @Override
  public void onDismiss(DialogInterface dialog) {
    super.onDismiss(dialog);
    // Runs for every dismissal that reaches onDismiss, including the close buttons and the default
    // button handling in onClick.
    if (params.dismissListener != null) {
      params.dismissListener.onDismiss(dialog);
    }
  }

  /**
   * 展示Dialog
   */
  public void show(FragmentManager manager) {
    super.show(manager, getLogTag());
  }

  /**
   * 展示Dialog
   */
  public int show(FragmentTransaction transaction) {
    return super.show(transaction, getLogTag());
  }

  public void setParams(DialogParams params) {
    // Stores the reference, not a copy. Builder setters called later change this fragment's params
    // too, but the widgets change only when updateViews runs again.
    this.params = params;
  }

  /**
   * @return 单选按钮的index
   */
  public int getCheckedItemIndex() {
    // Starts as -1, is reset to params.checkedItem in updateViews, and is changed by each tap on a
    // choice row.
    return checkedIndex;
  }

  /**
   * @return 中间内容部分的editText，如果需要的话，需要设置{@link Builder#showEditText}属性
   */
  public EditText getEditText() {
    // The field stays null until onCreateDialog binds the views. The box is always bound but
    // hidden unless showEditText is set.
    return views.editText;
  }

  /**
   * @return 获取自定义布局
   */
  public View getCustomContentView() {
    // Returns the caller's view from params, not a widget looked up in the layout.
    return params.contentView;
  }

  public ProgressBar getProgressBar(){
    return views.progressBar;
  }
  /**
   * 加载布局，然后初始化View
   */
  private void setupContentView(Dialog dialog) {
    // The decor view is passed as parent but with attach false, so the root's XML layout params
    // are kept while setContentView does the attaching.
    View view = LayoutInflater.from(getActivity()).inflate(R.layout.common_fragment_dialog,
      (ViewGroup) dialog.getWindow().getDecorView(), false);
    dialog.setContentView(view);
    bindViews(view);
  }

  private void bindViews(View view) {
    // Every field updateViews reads is filled here; a field left unset would be null when
    // updateViews uses it.
    views.commonLayout = (FrameLayout) $(view, R.id.common_ly);
    views.titleText = (TextView) $(view, R.id.dialog_title);
    views.contentText = (TextView) $(view, R.id.dialog_content);
    views.leftButton = (Button) $(view, R.id.dialog_left_btn);
    views.rightButton = (Button) $(view, R.id.dialog_right_btn);
    views.bottomButtonContainer = $(view, R.id.bottom_button_container);
    views.bottomButtonLine= $(view, R.id.bottom_button_line);
    views.editText = (EditText) $(view, R.id.dialog_edit_text);
    views.singleChoiceContainer = $(view, R.id.dialog_single_choice_container);
    views.singleChoiceArea = (LinearLayout) $(view, R.id.dialog_single_choice_area);
    views.singleChoiceClickArea = (LinearLayout) $(view, R.id.dialog_single_choice_click_area);
    views.buttonDivider = $(view, R.id.button_divider);
    views.contentContainer = (ViewGroup) $(view, R.id.content_view);
    views.closeButton = $(view, R.id.dialog_btn_closed);
    views.progressBar= (ProgressBar) $(view,R.id.pb_progressbar);
      views.bottomCloseButton= (ImageView) $(view,R.id.dialog_btn_bottom_closed);
  }

  /**
   * 根据Params设置这个Dialog的实际展现
   */
  private void updateViews() {
    // 点击空白区域可以取消
    if (getDialog() != null) {
      // Runs from setupDialog and from Builder.refreshUI. It needs bindViews to have run and a
      // dialog to exist, because later lines call getDialog() directly.
      getDialog().setCanceledOnTouchOutside(params.canceledOnTouchOutside);
    }

    views.titleText.setVisibility(params.showTitle ? View.VISIBLE : View.GONE);
    views.titleText.setText(params.titleText);

    //设置Dialog是否能够取消
    getDialog().setCancelable(params.cancelable);
    setCancelable(params.cancelable);

    //添加关闭按钮
    views.closeButton.setVisibility(params.showCloseButton ? View.VISIBLE : View.GONE);
    // Each updateViews call sets a fresh listener that replaces the previous one, so repeated
    // refreshUI calls do not stack handlers.
    views.closeButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        dismiss();
      }
    });

      //添加底部关闭按钮
      views.bottomCloseButton.setVisibility(params.bottomCloseButton ? View.VISIBLE : View.GONE);
      views.bottomCloseButton.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
              dismiss();
          }
      });

    views.contentText.setText(params.contentText);
    //设置进度条
    views.progressBar.setProgress(params.progress);
    // Empty texts fall back to defaults here as well. create() already fills empty button texts,
    // so this only matters for params that did not pass through create().
    views.leftButton
      .setText(TextUtils.isEmpty(params.leftButtonText) ? "取消" : params.leftButtonText);
    views.rightButton
      .setText(TextUtils.isEmpty(params.rightButtonText) ? "确认" : params.rightButtonText);

    // Both buttons share this fragment's onClick, which tells them apart by view id.
    views.leftButton.setOnClickListener(this);
    views.rightButton.setOnClickListener(this);

    // The line and the button row follow showBottomButton. The edit-box branch below hides the
    // line again.
    views.bottomButtonLine.setVisibility(params.showBottomButton ? View.VISIBLE : View.GONE);
    views.bottomButtonContainer.setVisibility(params.showBottomButton ? View.VISIBLE : View.GONE);

    // 单按钮模式
    if (params.showBottomButton && params.showSingleButton) {
      // Single-button mode reuses the right button, so its tap goes to onClick's dialog_right_btn
      // branch and from there to singleClickListener.
      views.buttonDivider.setVisibility(View.GONE);
      views.leftButton.setVisibility(View.GONE);
      views.rightButton.setVisibility(View.VISIBLE);
      views.rightButton.setText(params.singleButtonText);
      views.rightButton.setBackgroundResource(R.drawable.dialog_bottom_button);
    }

    if (params.contextBackground){
      Window window = getDialog().getWindow();
      WindowManager.LayoutParams lp = window.getAttributes();
      // dimAmount 0 turns off the dimming behind the window. The backdrop then comes from the
      // common_dialog drawable, and the content text takes the bg_white color.
      lp.dimAmount=0.0f;
      window.setAttributes(lp);
      views.commonLayout.setBackgroundResource(R.drawable.common_dialog);
      proportion = 2f / 3;
      views.contentText.setTextColor(getResources().getColor(R.color.bg_white));
    }
    // A custom view overrides every other body mode, so the edit-box and choice settings are
    // ignored. Clearing the container first detaches the same view on refreshUI, since addView
    // throws IllegalStateException for a child that already has a parent.
    if (params.contentView != null) {
      views.contentContainer.removeAllViews();
      views.contentContainer.addView(params.contentView);
    } else {
      //需要EditText
      if (params.showEditText) {
        // The edit box replaces the plain content text and also hides the bottom button line.
        views.contentText.setVisibility(View.GONE);
        views.editText.setVisibility(View.VISIBLE);
        views.bottomButtonLine.setVisibility(View.GONE);
        views.editText.setHint(params.editTextHint);
      }

      //需要选择
      if (params.singleChoice) {
        // Single choice takes over from both the text and the edit box, even when showEditText is
        // also set.
        views.singleChoiceContainer.setVisibility(View.VISIBLE);
        views.contentText.setVisibility(View.GONE);
        views.editText.setVisibility(View.GONE);

        // Both columns are cleared so that a refreshUI rebuild starts empty and row i still
        // matches overlay i.
        views.singleChoiceArea.removeAllViews();
        views.singleChoiceClickArea.removeAllViews();

        // Each rebuild resets the selection to the configured item and drops any earlier tap.
        checkedIndex = params.checkedItem;

        // With null choiceItems the container is shown with no rows.
        if (params.choiceItems != null) {
          final int count = params.choiceItems.size();
          views.choiceItemViews = new TextView[count];

          for (int i = 0; i < count; i++) {
            View view = LayoutInflater.from(getActivity())
              .inflate(R.layout.dialog_single_choice_item, views.singleChoiceArea, false);
            LinearLayout.LayoutParams itemViewLayoutParams = (LinearLayout.LayoutParams) view
              .getLayoutParams();
            // Only the first row keeps the top margin from dialog_single_choice_item; the rows
            // after it stack with no gap.
            if (i > 0) {
              itemViewLayoutParams.topMargin = 0;
            }

            views.singleChoiceArea.addView(view, itemViewLayoutParams);
            TextView choiceItemView = (TextView) $(view, R.id.single_choice_item_text);
            choiceItemView.setText(params.choiceItems.get(i));
            choiceItemView.setSelected(params.checkedItem == i);
            views.choiceItemViews[i] = choiceItemView;
            View choiceLine = $(view, R.id.choice_line);
            if (i == (count - 1)) {
              // 最后一个item隐藏分割线
              choiceLine.setVisibility(View.GONE);
            } else {
              choiceLine.setVisibility(View.VISIBLE);
            }
            // 覆盖在item上的点击区域
            View clickItemView = new View(getActivity());
            // Each row gets a transparent overlay view in singleChoiceClickArea. The tag carries
            // its index, boxed as an Integer and unboxed in onClick.
            clickItemView.setTag(i);
            clickItemView.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                // With items A, B, C and checkedItem 1, B starts selected. Tapping the third
                // overlay sets checkedIndex to 2, selects only C and calls choiceListener with 2.
                int pos = (int) v.getTag();

                checkedIndex = pos;
                for (int j = 0; j < count; j++) {
                  views.choiceItemViews[j].setSelected(j == pos);
                }
                if (params.choiceListener != null) {
                  params.choiceListener.onClick(CommonDialogFragment.this, pos);
                }
              }
            });
            // 测量item高度，使点击区域与item等高
            view.measure(0, 0);
            // measure(0, 0) passes an UNSPECIFIED spec on both axes, so this is the row's natural
            // height.
            int ItemViewHeight = view.getMeasuredHeight();

            int clickAreaItemViewHeight;
            if (i == 0 || i == count - 1) {
              clickAreaItemViewHeight = ItemViewHeight + 0;
            } else {
              clickAreaItemViewHeight = ItemViewHeight + 0;
            }

            LinearLayout.LayoutParams clickAreaItemViewLayoutParams =
              new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                clickAreaItemViewHeight);
            views.singleChoiceClickArea.addView(clickItemView, clickAreaItemViewLayoutParams);
          }
        }
      } else {
        views.singleChoiceContainer.setVisibility(View.GONE);
      }
    }
  }

  /**
   * button点击
   */
  @Override
  public void onClick(View view) {
    // Button listeners do not dismiss the dialog; the callback must call dismiss itself. A button
    // with no listener simply dismisses. When showBottomButton is false, both branches ignore the
    // tap.
    switch (view.getId()) {
      case R.id.dialog_left_btn:
        if (params.showBottomButton) {
          if (params.leftClickListener != null) {
            params.leftClickListener.onClick(this, DialogInterface.BUTTON_NEGATIVE);
          } else {
            dismiss();
          }
        }
        break;
      case R.id.dialog_right_btn:
        if (params.showBottomButton) {
          if (params.showSingleButton) {
            if (params.singleClickListener != null) {
              // checkedIndex is passed through unchanged, so the listener receives -1 when no row
              // was chosen.
              int checkedItem = checkedIndex > -1 ? checkedIndex : -1;
              params.singleClickListener.onClick(this, checkedItem);
            } else {
              dismiss();
            }
          } else {
            if (params.rightClickListener != null) {
              params.rightClickListener.onClick(this, DialogInterface.BUTTON_POSITIVE);
            } else {
              dismiss();
            }
          }
        }
        break;
      default:
        break;
    }
  }

  /**
   * 内部View
   */
  private static class DialogViews {
    /**
     * This root frame gets the common_dialog background in contextBackground mode.
     */
    FrameLayout commonLayout;
    //标题
    TextView titleText;
    //内容
    TextView contentText;
    //选择的Item
    TextView[] choiceItemViews;
    //左侧的button
    Button leftButton;
    //右侧的button
    Button rightButton;
    //输入框
    EditText editText;
    //底部按钮的窗口
    View bottomButtonContainer;
    /**
     * Shown together with the button row; hidden when the edit box is shown.
     */
    View bottomButtonLine;
    //button之间的分割线
    View buttonDivider;
    //single 选择的container
    View singleChoiceContainer;
    //关闭按钮
    View closeButton;

    /**
     * singleChoiceArea holds the inflated rows, and singleChoiceClickArea holds one overlay per
     * row in the same order.
     */
    LinearLayout singleChoiceArea;
    LinearLayout singleChoiceClickArea;

    ViewGroup contentContainer;

    ProgressBar progressBar;
    ImageView bottomCloseButton;
  }

  /**
   * 配置这个Dialog的事件
   */
  static class DialogParams {
    /**
     * 左边按钮的点击事件
     */
    OnClickListener leftClickListener;
    /**
     * 右边按钮的点击事件
     */
    OnClickListener rightClickListener;
    /**
     * Called for the right button in single-button mode, with the checked index in which instead
     * of a button constant.
     */
    OnClickListener singleClickListener;
    /**
     * 选择按钮的点击事件
     */
    OnClickListener choiceListener;

    /**
     * Read only in onCreateDialog.
     */
    DialogInterface.OnKeyListener keyListener;

    /**
     * dialog消失的回调
     */
    DialogInterface.OnDismissListener dismissListener;

    /**
     * 是否显示顶部标题 true-显示标题
     */
    boolean showTitle = false;
    /**
     * 是否显示底部按钮
     */
    boolean showBottomButton = true;
    /**
     * 单个按钮
     */
    boolean showSingleButton = false;
    /**
     * 是否为悬浮框
     */
    boolean contextBackground = false;

    /**
     * 是否显示编辑框
     */
    boolean showEditText = false;
    /**
     * 是否为单选
     */
    boolean singleChoice = false;
    /**
     * 添加一个关闭按钮
     */
    boolean showCloseButton = false;

    /**
     * Controls the visibility of the bottom close image, which dismisses the dialog on tap.
     */
    boolean bottomCloseButton=false;
    /**
     * 点击其他区域，dialog是否消失
     */
    boolean canceledOnTouchOutside = true;
    /**
     * Dialog是否可以取消
     */
    boolean cancelable = true;
    /**
     * 标题
     */
    String titleText = null;
    /**
     * 内容
     */
    String contentText = null;
    /**
     * 左边的按钮的文字
     */
    String leftButtonText = null;
    /**
     * 右边按钮的文字
     */
    String rightButtonText = null;
    /**
     * 单个按钮
     */
    String singleButtonText = null;

    /**
     * Applied only when showEditText is set and no custom view is given.
     */
    String editTextHint = null;
    /**
     * 选择的item
     */
    List<String> choiceItems = null;
    /**
     * -1 leaves every row unselected, and so does any value outside 0 to size-1, because the
     * comparison with i never matches.
     */
    int checkedItem = -1;
    /**
     * 自定义布局的内容
     */
    View contentView = null;
    /**
     * 进度条进度
     */
    @Deprecated
    int progress = -1;

    int extraIndex = -1;
  }

  public static class Builder {

    /**
     * Strings given as resource ids are resolved at once through the application context, so the
     * Builder needs no Activity.
     */
    private Context context = MyApplication.getInstance();
    /**
     * One params object per Builder; create() and refreshUI both hand out this same instance.
     */
    private DialogParams params = new DialogParams();

    /**
     * 是否显示title,false-不显示
     */
    public Builder showTitle(boolean is) {
      params.showTitle = is;
      return this;
    }

    public Builder setCancelable(boolean is) {
      params.cancelable = is;
      return this;
    }

    //TODO 取消某些键盘事件
    public void onKeyDel() {
    }

    /**
     * 是否展示底部的按钮
     */
    public Builder showBottomButton(boolean is) {
      params.showBottomButton = is;
      return this;
    }
    /**
     * 底部显示单个按钮
     */
    public Builder showSingleButton(boolean is) {
      params.showSingleButton = is;
      return this;
    }

    /**
     * Has the same effect as showSingleButton.
     */
    public Builder setSingleButton(boolean is){
      params.showSingleButton = is;
      return this;
    }
    /**
     * 是否显示背景
     */
    public Builder setContextBackground(boolean is){
      params.contextBackground=is;
      return this;
    }

    /**
     * 是否显示输入框
     */
    public Builder showEditText(boolean is) {
      params.showEditText = is;
      return this;
    }

    /**
     * 设置标题
     */
    public Builder setTitleText(String text) {
      params.titleText = text;
      return this;
    }
    /*
    * 更改dialog的进度
    * */
    @Deprecated
    public Builder setProgress(int progress) {
      params.progress = progress;
      return this;
    }


    public Builder setTitleText(int resId) {
      params.titleText = context.getString(resId);
      return this;
    }

    public Builder setContentText(int resId) {
      params.contentText = context.getString(resId);
      return this;
    }

    public Builder setContentText(String text) {
      params.contentText = text;
      return this;
    }


    public Builder setLeftButtonText(int resId) {
      params.leftButtonText = context.getString(resId);
      return this;
    }

    public Builder setLeftButtonText(String text) {
      params.leftButtonText = text;
      return this;
    }

    public Builder setRightButtonText(int resId) {
      params.rightButtonText = context.getString(resId);
      return this;
    }

    public Builder setRightButtonText(String text) {
      params.rightButtonText = text;
      return this;
    }
    public Builder setSingleButtonText(int resId) {
      params.singleButtonText = context.getString(resId);
      return this;
    }

    public Builder setSingleButtonText(String text) {
      params.singleButtonText = text;
      return this;
    }

    public Builder setLeftButtonClickListener(OnClickListener listener) {
      params.leftClickListener = listener;
      return this;
    }
    public Builder setDialogKeyListener(DialogInterface.OnKeyListener onKeyListener){
      params.keyListener=onKeyListener;
      return this;
    }
    public Builder setRightButtonClickListener(OnClickListener listener) {
      params.rightClickListener = listener;
      return this;
    }
    public Builder setSingleButtonClickListener(OnClickListener listener) {
      params.singleClickListener = listener;
      return this;
    }

    /**
     * Copies the array into a new ArrayList, whereas the List overload stores the list it receives
     * by reference.
     */
    public Builder setSingleChoiceItems(String[] items, int checkedItem, OnClickListener listener) {
      List<String> list = new ArrayList<>();
      for (int i = 0; i < items.length; i++) {
        list.add(items[i]);
      }
      return setSingleChoiceItems(list, checkedItem, listener);
    }

    public Builder setSingleChoiceItems(List<String> items, int checkedItem,
      OnClickListener listener) {
      params.choiceItems = items;
      params.choiceListener = listener;
      params.checkedItem = checkedItem;
      // Setting items also turns on single-choice mode; no Builder setter turns it off again.
      params.singleChoice = true;
      return this;
    }

    /**
     * 设置消失监听
     */
    public CommonDialogFragment.Builder setOnDismissListener(DialogInterface.OnDismissListener listener) {
      params.dismissListener = listener;
      return this;
    }

    /**
     * 内容View
     */
    public Builder setContentView(View view) {
      params.contentView = view;
      return this;
    }


    /**
     * 要不要添加关闭按钮
     */
    public Builder showCloseButton(boolean showCloseButton) {
      params.showCloseButton = showCloseButton;
      return this;
    }

      /**
       * 要不要添加底部关闭按钮
       */
      public Builder closeButton(boolean closebutton) {
          params.bottomCloseButton = closebutton;
          return this;
      }

    /**
     * 点击外面能否取消
     */
    public Builder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
      params.canceledOnTouchOutside = canceledOnTouchOutside;
      return this;
    }

    /**
     * 设置输入框的hint
     */
    public Builder setEditTextHint(String hint) {
      params.editTextHint = hint;
      return this;
    }

    public CommonDialogFragment create() {

      // The defaults are written into the shared params, so a later refreshUI also sees them.
      if (TextUtils.isEmpty(params.leftButtonText)) {
        params.leftButtonText = "取消";
      }

      if (TextUtils.isEmpty(params.rightButtonText)) {
        params.rightButtonText = "确定";
      }

      CommonDialogFragment fragment = new CommonDialogFragment();
      fragment.setParams(params);
      return fragment;
    }

    /**
     * @param dialogFragment 需要更新params的DialogFragment
     */
    public void refreshUI(CommonDialogFragment dialogFragment) {
      // Because create() passed this same object, calling setters and then refreshUI updates a
      // dialog that is already showing. The dialog's views must be bound first, since updateViews
      // uses them directly.
      dialogFragment.setParams(params);
      dialogFragment.updateViews();
    }
  }

  public interface OnClickListener {

    /**
     * 弹窗点击的回调
     * 如果单选的item则which表示选中的item,
     * 否则表示按钮，如 看 {@link DialogInterface#BUTTON_POSITIVE}
     */
    void onClick(CommonDialogFragment fragmentDialog, int which);
  }
}
