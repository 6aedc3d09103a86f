/*
 * Centered dialog that shows a title and a confirm label from string resources, plus a content
 * string, for sign-in, supplement and prize prompts. The confirm click goes to the caller's
 * listener, which decides whether to dismiss or to start a request. While that request runs,
 * startLoading swaps the label for a progress bar and blocks clicks and cancellation, and
 * cancelLoading reverses this. Views are bound in onCreate, so the loading methods belong after
 * showDialog.
 */
package com.ralrarix.motorfans.mine.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.ralrarix.motorfans.R;

/**
 * Description: 精力签到页面各种弹框
 */
public class EnergySignDialog extends Dialog {

    private String content;
    /**
     * Both are string resource IDs, passed to the int overload of TextView.setText.
     */
    private int title, confirmText;
    private onConfirmClickListener listener;

    public interface onConfirmClickListener {
        void onClick(EnergySignDialog dialog);
    }

    /**
     * 弹框 （签到提示，补签提示，恭喜得奖）
     * @param context     上下文
     * @param title       标题文字资源
     * @param content     提示内容
     * @param confirmText 确认按钮上的文字
     */
    public EnergySignDialog(@NonNull Context context, boolean cancelable, int title, String content, int confirmText, onConfirmClickListener listener) {
        super(context, cancelable, (DialogInterface.OnCancelListener) null);
        this.title = title;
        this.content = content;
        this.confirmText = confirmText;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before setContentView adds content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_energy_sign);
        bindViews();
    }

    private void bindViews(){
        ((TextView)findViewById(R.id.tv_title)).setText(title);
        ((TextView)findViewById(R.id.tv_tip)).setText(content);
        ((TextView)findViewById(R.id.tv_know)).setText(confirmText);

        findViewById(R.id.view_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener the click does nothing and the dialog stays open.
                if(listener!=null){
                    listener.onClick(EnergySignDialog.this);
                }
            }
        });
    }

    public void showDialog() {
        // Animation, centering and a transparent background are applied to the window just before
        // show.
        getWindow().setWindowAnimations(R.style.centerDialogWindowAnim);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        getWindow().setAttributes(lp);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        show();
    }

    /**
     * 开始加载，loading状态
     */
    public void startLoading() {
        setLoadingState(true);
    }

    /**
     * 取消加载状态
     */
    public void cancelLoading() {
        setLoadingState(false);
    }

    private void setLoadingState(boolean loading) {
        findViewById(R.id.view_confirm).setClickable(!loading);
        setCancelable(!loading);

        findViewById(R.id.tv_know).setVisibility(loading ? View.GONE : View.VISIBLE);
        findViewById(R.id.progress_bar).setVisibility(loading ? View.VISIBLE : View.GONE);
    }




}
