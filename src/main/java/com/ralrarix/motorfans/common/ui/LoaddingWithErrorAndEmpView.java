package com.ralrarix.motorfans.common.ui;

import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrarix.motorfans.R;

/**
 * Describe:加载中的View
 */
public class LoaddingWithErrorAndEmpView
        extends LinearLayout{
    /**
     * PAGE_NEED_CLOSE_LOADDING hides the whole view; every other state shows it.
     */
    public static final int PAGE_NEED_CLOSE_LOADDING = 0;
    public static final int PAGE_IS_LOADDING = 1;
    public static final int PAGE_NO_NET = 2;
    public static final int PAGE_OTHER = 3;
    public static final int PAGE_NO_DATA = 4;
    /**
     * Starts in the loading state, so a newly created view is visible with the loading child
     * shown.
     */
    private int pageState = PAGE_IS_LOADDING;
    private android.content.Context context;

    private View loaddingView;
    private View errorView;
    private TextView errorMsgView;
    private android.widget.Button tryAgainButton;
    /**
     * Field initialisers run after super(context) returns, so getContext() is already set. They
     * also run before initView reads these fields.
     */
    private String errorMsg = getContext().getString(R.string.load_error);
    private boolean showTryAgain = true;
    private String tryAgainText = getContext().getString(R.string.try_again);
    private OnClickTryAgainListener tryAgainListener;

    /**
     * Simple constructor to use when creating a view from code.
     *
     * @param context The Context the view is running in, through which it can
     * access the current theme, resources, etc.
     */
    public LoaddingWithErrorAndEmpView(final android.content.Context context) {
        super(context);
        this.context = context;
        initView();
    }

    /**
     * Constructor that is called when inflating a view from XML. This is called
     * when a view is being constructed from an XML file, supplying attributes
     * that were specified in the XML file. This version uses a default style of
     * 0, so the only attribute values applied are those in the Context's Theme
     * and the given AttributeSet.
     * <p>
     * <p>
     * The method onFinishInflate() will be called after all children have been
     * added.
     *
     * @see #LoaddingWithErrorAndEmpView(android.content.Context, AttributeSet, int)
     * @param context The Context the view is running in, through which it can
     * access the current theme, resources, etc.
     * @param attrs The attributes of the XML tag that is inflating the view.
     */
    public LoaddingWithErrorAndEmpView(final android.content.Context context,
                                       final android.util.AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    /**
     * Perform inflation from XML and apply a class-specific base style from a
     * theme attribute or style resource. This constructor of View allows
     * subclasses to use their own base style when they are inflating. For
     * example, a Button class's constructor would call this version of the
     * super class constructor and supply
     * <code>R.attr.buttonStyle<code> for <var>defStyleAttr</var>; this allows
     * the theme's button style to modify all of the base view attributes (in
     * particular its background) as well as the Button class's attributes.
     *
     * @param context The Context the view is running in, through which it can
     * access the current theme, resources, etc.
     * @param attrs The attributes of the XML tag that is inflating the view.
     * @param defStyle The default style to apply to this view. If 0, no style
     * will be applied (beyond what is included in the theme). This may either
     * be an attribute resource, whose value will be retrieved from the current
     * theme, or an explicit style resource.
     */
    public LoaddingWithErrorAndEmpView(final android.content.Context context,
                                       final android.util.AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initView();
    }

    private void initView() {
        // Attaches the layout to this view, so the findViewById calls below search its children.
        inflate(context, R.layout.common_loadding_view, this);
        loaddingView = findViewById(R.id.id_loadding_view);
        errorView = findViewById(R.id.id_error_view);
        errorMsgView = (TextView) findViewById(R.id.id_error_msg);

        tryAgainButton = (android.widget.Button) findViewById(R.id.id_try_again);
        tryAgainButton.setOnClickListener(
                new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(final android.view.View v) {
                        // With no listener set, tapping retry does nothing, not even switching to
                        // loading.
                        if (tryAgainListener != null) {
                            if (pageState == PAGE_NO_DATA) {
                                // 无数据页面就不修改状态
                                tryAgainListener.reLoadData(pageState);
                            } else {
                                // 非无数据页面就改变当前的界面状态为正在加载
                                pageState = PAGE_IS_LOADDING;
                                updateView();
                                // The listener always gets PAGE_IS_LOADDING here, because the
                                // state was just reset.
                                tryAgainListener.reLoadData(pageState);
                            }
                        }
                    }
                });
        updateView();
    }

    /**
     * Every state change comes through here. Visibility and texts are recomputed from the fields
     * each time.
     */
    private void updateView() {
        if (pageState == PAGE_NEED_CLOSE_LOADDING) { // 需要收起载入界面
            setVisibility(View.GONE);
        } else {
            setVisibility(View.VISIBLE);
            if (pageState == PAGE_IS_LOADDING) { // 载入中
                loaddingView.setVisibility(View.VISIBLE);
                errorView.setVisibility(View.GONE);
            } else { // 加载有异常的情况
                loaddingView.setVisibility(View.GONE);
                errorView.setVisibility(View.VISIBLE);
                // The retry text is applied in every error state, including no network.
                tryAgainButton.setText(tryAgainText);
                if (pageState == PAGE_NO_NET) { // 无网络
                    // With no network, the button shows even if setRetryBtn hid it, and the fixed
                    // message ignores setErrorOrEmpMsg.
                    tryAgainButton.setVisibility(View.VISIBLE);
                    errorMsgView.setText(getContext().getString(R.string.no_network));
                } else { // 错误页和空数据页
                    // PAGE_OTHER, PAGE_NO_DATA and any unknown state value all take this branch.
                    errorMsgView.setText(errorMsg);
                    tryAgainButton.setVisibility(showTryAgain ? VISIBLE : GONE);
                }
            }
        }
    }

    /**
     * 修改异常提示信息
     *
     * @param msg 异常提示信息
     * @param drawableIds 异常页面消息提醒前面的图标资源
     */
    public void setErrorOrEmpMsg(final String msg, final int drawableIds){
        // Null or empty keeps the previous message. The new text appears only at the next
        // resetPageState.
        if (!TextUtils.isEmpty(msg)) {
            errorMsg = msg;
        }
    }

    /**
     * 是否显示重新加载Btn
     *
     * @param btn 是否显示重新加载Btn
     * @param content 重新加载Btn上的文本
     */
    public void setRetryBtn(final boolean btn,final String content){
        // As with the error message, the change shows only after the next resetPageState. Empty
        // content keeps the old label.
        showTryAgain = btn;
        if (!TextUtils.isEmpty(content)) {
            tryAgainText = content;
        }
    }

    public void setOnClickTryAgainListener(final OnClickTryAgainListener listener){
        tryAgainListener = listener;
    }

    public interface OnClickTryAgainListener {
         /**
          * Gets PAGE_IS_LOADDING on a retry from an error page and PAGE_NO_DATA on a retry from
          * the empty page.
          */
         void reLoadData(int page_state);
    }

    /**
     * 改变载入的状态（需要关闭，载入中，错误状态--网络异常，数据加载的错误，数据为空三个提示状态）
     *
     * @param page_state
     */
    public void resetPageState(final int page_state){
        // Any int is accepted. Values other than the constants show as the generic error page.
        pageState = page_state;
        updateView();
    }

    public int getPageState(){
        return pageState;
    }
}
