/*
 * Modal dialog in which the user enters a nickname and taps an avatar area; both actions are
 * passed to two listeners given to the constructor. onCreate binds the layout, wires a text
 * watcher that toggles the clear icon, and sets the window to full width with a bottom animation.
 * The cancel icon and the sure button each open a CommonDialog confirmation held in commonDialog:
 * confirming cancel closes both dialogs, while confirming sure only calls onModify. setImage and
 * SetMsg use views assigned in onCreate, so they work only after the dialog has been created. Back
 * presses and outside touches do not close it.
 */
package com.ralrarix.motorfans.common.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenderen.android.util.OrangeToast;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.ui.dialog.CommonDialog;
import com.ralrarix.motorfans.common.utils.BuriedPointUtil;
import com.ralrarix.motorfans.common.utils.ImageLoader;

public class PhotoAndNickDialog extends Dialog {
    private Context context;
    private String nickName;
    private EditText nickEditText;

    /**
     * 图片
     */
    private ImageView avatarImage;
    //提示信息
    private TextView msgText;
    private OnTopicReplayClickListener replayListener;
    private ModifyClickListener modifyListener;

    private CommonDialog commonDialog;

    /**
     * 清除按钮
     */
    ImageView clearButton;




    public PhotoAndNickDialog(Context context, String nickName, OnTopicReplayClickListener listener,ModifyClickListener modifyClickListener) {
        super(context, R.style.Dialog);
        this.context = context;
        replayListener=listener;
        this.nickName = nickName;
        modifyListener=modifyClickListener;
    }




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.first_mofiy_dialog);
        //设置点击事件
        RelativeLayout relativeLayout=findViewById(R.id.relativeLayout_img);
        //取消按钮
        ImageView btn_cancle = (ImageView) findViewById(R.id.btn_cancel);
        //确定按钮
        Button btn_sure = (Button) findViewById(R.id.btn_sure);

        //提示信息
        msgText=(TextView) findViewById(R.id.tv_msg);



        //清除按钮
        clearButton = (ImageView) findViewById(R.id.imgViewcolse);

        // nickEditText is assigned further down, but a click can only arrive after onCreate
        // returns, when it is set.
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                nickEditText.setText("");
            }
        });

        //设置输入框
        nickEditText = (EditText) findViewById(R.id.et_account);
        // The text is set before the watcher is added, so this initial value does not trigger
        // onTextChanged; the clear icon keeps its visibility from the layout until the first edit.
        nickEditText.setText(nickName);
        // A null nickName leaves the field empty and skips moving the cursor to the end.
        if (nickName!=null){
            nickEditText.setSelection(nickName.length());
        }
        //设置输入监听
        nickEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    clearButton.setVisibility(View.VISIBLE);

                } else {
                    clearButton.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        //设置头像
        avatarImage = (ImageView) findViewById(R.id.img1);



        btn_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BuriedPointUtil.upData(501017);
                // Asks for the same confirmation as the sure flow. The first listener closes only
                // the confirmation; the second also dismisses this dialog.
                commonDialog=new CommonDialog(context,null,"用户名注册后不可修改，确认提交","取消", "确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        commonDialog.dismiss();

                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        commonDialog.dismiss();
                        dismiss();

                    }
                });
                commonDialog.showDialog();

            }
        });
        //点击头像区域回调
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // replayListener is called without a null check, so the constructor must receive a
                // non-null listener.
                replayListener.onClickReplay();
            }
        });

        //底部确定按钮
        btn_sure.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {

                                            // Every ASCII space is removed before the length check
                                            // of 2 to 10 UTF-16 chars. For example, " ab c "
                                            // becomes "abc" (3) and passes, while "a" shows a
                                            // toast and opens no confirmation.
                                            String nickName=nickEditText.getText().toString().replace(" ","");
                                            if (nickName.length()>10||nickName.length()<2){
                                                OrangeToast.showToast("用户名字数限制2-10字");
                                                return;
                                            }
                                            BuriedPointUtil.upData(501018);
                                            showModifyConfirm(nickName);

                                        }
                                    });


        //设置window属性
        Window window = getWindow();
        // The window attributes are changed after setContentView: the dialog is pinned left and
        // vertically centred, fills the width and wraps its height.
        WindowManager.LayoutParams a = window.getAttributes();
        window.setWindowAnimations(R.style.AnimBottom);
        window.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
        a.width = WindowManager.LayoutParams.MATCH_PARENT;
        a.height = WindowManager.LayoutParams.WRAP_CONTENT;
        a.alpha = 1.0f;
        window.setAttributes(a);
        // With both flags false, only the confirmed cancel path or code calling dismiss closes the
        // dialog.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }


    /**
     * Each call replaces commonDialog with a new instance, and both listeners dismiss through that
     * field, so they act on the dialog created last.
     */
    private void showModifyConfirm(final String nick){
        commonDialog=new CommonDialog(context,null,"用户名注册后不可修改，确认提交","取消", "确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commonDialog.dismiss();

            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The confirm dialog closes itself after this listener (CommonDialog.onClick
                // cancels it); this dialog stays open.
                modifyListener.onModify(nick);

            }
        });
        commonDialog.showDialog();
    }

    /**
     * avatarImage is assigned in onCreate, so this call needs the dialog to have been shown first.
     */
    public void setImage(String imgPath) {
        Log.i("JDD","SSS路径:```"+imgPath);
        ImageLoader.Factory.with(context).file(avatarImage,imgPath);
    }

    /**
     * msgText is assigned in onCreate, so this call also needs the dialog to have been shown
     * first.
     */
    public void SetMsg(String content){
        msgText.setText(content);
    }

    /**
     * Called on each tap of the avatar area.
     */
    public interface OnTopicReplayClickListener{
         void onClickReplay();

    }

    /**
     * Receives the space-stripped nickname of 2 to 10 chars once the user confirms in the
     * CommonDialog.
     */
    public interface ModifyClickListener{
        void onModify(String nick);
    }

}
