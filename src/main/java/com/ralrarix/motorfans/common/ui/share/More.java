/*
 * Collects the options for a bottom share sheet: an optional share config, extra action buttons
 * such as collect, and an optional toast for sharing when there is no config. Calls chain through
 * the returned More, and show() hands everything to MoreDialog, which displays itself when it is
 * constructed.
 */
package com.ralrarix.motorfans.common.ui.share;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.utils.ConstantUtil;
import com.ralrarix.motorfans.common.utils.Utility;

import java.util.ArrayList;
import java.util.List;

/**
 * 统一的分享组件
 */

public class More {
    private ShareConfig shareConfig;        // 分享的分享配置
    private List<ActionConfig> actions;     // 需要和分享同行展示的按钮，如收藏等
    private String shareNullTip;            // 分享时，发现没有分享配置时，提示的toast文字，如果没有传递，不会有任何提示

    /**
     * A null config is allowed; the share buttons then only show shareNullTip, if one was set.
     */
    public static More of(@Nullable More.ShareConfig shareConfig){
        return new More(shareConfig);
    }

    private More(ShareConfig shareConfig) {
        this.shareConfig = shareConfig;
        this.actions = new ArrayList<>();
    }

    public More addAction(ActionConfig action){
        this.actions.add(action);
        return this;
    }

    public More addCollectAction(int collectStatus ,ActionClickListener listener){
        // Status 0 picks the uncollected icon, title and default color; any other value picks the
        // collected icon, the collected title and a fixed highlight color.
        int collectIcon = collectStatus == 0 ? R.drawable.icon_collect : R.drawable.icon_collect_pre;
        String collectTitle = collectStatus == 0?Utility.getString(R.string.collect):Utility.getString(R.string.collected);
        return addAction(new ActionConfig(collectIcon,collectTitle,collectStatus == 0 ? defaultColor:Color.parseColor("#ff8400"),listener));
    }

    public More setShareNullToast(String waringToast){
        this.shareNullTip = waringToast;
        return this;
    }

    public void show(Activity activity){
        // The dialog is built and shown inside its constructor, so each call opens a new sheet.
        new MoreDialog(activity,shareConfig,actions,shareNullTip);
    }

    /**
     * Being static, it is set before any instance or ActionConfig uses it, even though it is
     * declared further down the class.
     */
    private static final int defaultColor = Color.parseColor("#dddddd");

    public static class ActionConfig{
        int iconId;
        String name;
        int textColor;
        More.ActionClickListener listener;

        public ActionConfig(int iconId, String name ,More.ActionClickListener listener) {
            this(iconId,name,defaultColor,listener);
        }


        public ActionConfig(int iconId, String name ,int textColor, More.ActionClickListener listener) {
            this.iconId = iconId;
            this.name = name;
            this.listener = listener;
            this.textColor = textColor;
        }
    }

    public interface ActionClickListener{
        void onClick();
    };

    public static class ShareConfig{
        String title;
        String desc;
        String iconUrl;
        Bitmap iconBitmap;
        String shareUrl;

        public ShareConfig(String mTitle, String desc, String iconUrl, String shareUrl) {
            this.title = mTitle;
            this.desc = desc;
            // An empty or null icon URL falls back to ConstantUtil.SHARE_LOGO_URL, so MoreDialog
            // takes its URL branch for configs built this way.
            this.iconUrl = TextUtils.isEmpty(iconUrl)? ConstantUtil.SHARE_LOGO_URL : iconUrl;
            this.shareUrl = shareUrl;
        }

        public ShareConfig(String mTitle, String desc, Bitmap iconUrl, String shareUrl) {
            this.title = mTitle;
            this.desc = desc;
            // Leaves iconUrl null, which sends MoreDialog to the bitmap branch.
            this.iconBitmap = iconUrl;
            this.shareUrl = shareUrl;
        }
    }
}
