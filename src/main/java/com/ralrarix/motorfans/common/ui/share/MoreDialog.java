/*
 * Shows a bottom sheet with four fixed share targets, an optional row of extra actions and a
 * cancel button. The constructor inflates the layout, wires every click listener, and only then
 * calls showDialog, which creates the dialog field that the listeners dismiss. Share clicks log an
 * event through BuriedPointUtil, pass through shareToPlatform to ShareUtil, then close the sheet;
 * action clicks run their listener and close it.
 */
package com.ralrarix.motorfans.common.ui.share;

import android.app.Activity;
import android.app.Dialog;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.ui.OrangeToast;
import com.ralrarix.motorfans.common.ui.widget.CustomerHorizonScrollview;
import com.ralrarix.motorfans.common.utils.BuriedPointUtil;
import com.ralrarix.motorfans.util.Check;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.List;

/**
 * 分享Dialog
 */

public class MoreDialog {
    /**
     * Assigned only in showDialog at the end of the constructor; the listeners read it at click
     * time, when it already exists.
     */
    private Dialog dialog;
    private String shareNullTip;
    @Nullable
    private More.ShareConfig shareConfig;

    MoreDialog(final Activity activity, @Nullable More.ShareConfig shareConfig, List<More.ActionConfig> actions , String nullTip) {
        this.shareConfig = shareConfig;
        this.shareNullTip = nullTip;
        final View view = LayoutInflater.from(activity).inflate(R.layout.dialog_more, null);

        view.findViewById(R.id.tv_wechat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each share button reports the same event id with its own position code before
                // sharing, and dismisses the sheet once the share call returns, whatever its
                // outcome.
                BuriedPointUtil.upData(100011, "1", "");   //微信
                shareToPlatform(activity, SHARE_MEDIA.WEIXIN);
                dialog.dismiss();
            }
        });

        view.findViewById(R.id.tv_friend_group).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BuriedPointUtil.upData(100011, "2", "");   //微信朋友圈
                shareToPlatform(activity, SHARE_MEDIA.WEIXIN_CIRCLE);
                dialog.dismiss();
            }
        });

        view.findViewById(R.id.tv_weibo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BuriedPointUtil.upData(100011, "3", "");   //微博
                shareToPlatform(activity, SHARE_MEDIA.SINA);
                dialog.dismiss();
            }
        });

        view.findViewById(R.id.tv_qq).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BuriedPointUtil.upData(100011, "4", "");  //QQ
                shareToPlatform(activity, SHARE_MEDIA.QQ);
                dialog.dismiss();
            }
        });


        // With no actions, the scroll row and its divider are hidden, leaving only the share
        // buttons and cancel.
        if(Check.isListNullOrEmpty(actions)){
            view.findViewById(R.id.chs_recommend).setVisibility(View.GONE);
            view.findViewById(R.id.view_divider).setVisibility(View.GONE);
        }else{
            CustomerHorizonScrollview mCustomerHorizonScrollview = ButterKnife.findById(view, R.id.chs_recommend);      //更多操作
            for(int i = 0 ; i<actions.size() ; i++){
                // A final local per iteration, so each item's listener keeps its own action.
                final More.ActionConfig action = actions.get(i);
                View item = LayoutInflater.from(activity).inflate(R.layout.item_more_action, null);
                TextView tvAction = ButterKnife.findById(item, R.id.tv_action);
                ImageView ivActionIcon = (ImageView) item.findViewById(R.id.more_action_icon);

                ivActionIcon.setImageResource(action.iconId);
                tvAction.setText(action.name);
                tvAction.setTextColor(action.textColor);
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // An action without a listener still closes the sheet.
                        if(action!=null&&action.listener!=null){
                            action.listener.onClick();
                        }
                        dialog.dismiss();
                    }
                });
                mCustomerHorizonScrollview.addItemView(item);
            }
        }

        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        showDialog(activity, view);
    }

    /**
     * Wraps the view in a dialog styled by R.style.Dialog, anchors it to the bottom-left at full
     * width and content height with the AnimBottom window animation, and lets the back key or a
     * touch outside close it.
     */
    private void showDialog(Activity activity, View rootView){
        dialog = new Dialog(activity, R.style.Dialog);
        dialog.setContentView(rootView);
        Window window = dialog.getWindow();
        // The fetched params are changed and written back with setAttributes so that the width,
        // height and alpha take effect.
        WindowManager.LayoutParams winLayoutParams = window.getAttributes();
        window.setWindowAnimations(R.style.AnimBottom);
        window.setGravity(Gravity.LEFT | Gravity.BOTTOM);
        winLayoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        winLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        winLayoutParams.alpha = 1f;
        window.setAttributes(winLayoutParams);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    private void shareToPlatform(Activity a, SHARE_MEDIA platform){
        // Without a config, sharing does nothing except show shareNullTip when it is non-empty.
        if(shareConfig == null){
            if(!TextUtils.isEmpty(shareNullTip)){
                OrangeToast.showToast(shareNullTip);
            }
        }else{
            // A non-empty iconUrl wins over a bitmap; if both are missing, no share starts and no
            // message is shown.
            if(!TextUtils.isEmpty(shareConfig.iconUrl)){
                ShareUtil.startShare(a, platform, shareConfig.title, shareConfig.desc, shareConfig.iconUrl, shareConfig.shareUrl);
            }else if(shareConfig.iconBitmap != null){
                ShareUtil.startShare(a, platform, shareConfig.title, shareConfig.desc, shareConfig.iconBitmap, shareConfig.shareUrl);
            }
        }
    }
}
