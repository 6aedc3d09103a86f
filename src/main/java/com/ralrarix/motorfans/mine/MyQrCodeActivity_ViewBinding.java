/*
 * Connects MyQrCodeActivity's annotated fields and click methods to its views. The constructor
 * looks up each required view under source, casts the typed ones, assigns them to the activity's
 * fields, and wraps every click method in a DebouncingOnClickListener. It keeps each clickable
 * view in a private field so unbind can detach its listener. unbind nulls the activity's fields
 * and listeners and can run once.
 */
package com.ralrarix.motorfans.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.MotorGenderView;

public class MyQrCodeActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. Null means the bindings were cleared.
   */
  private MyQrCodeActivity target;

  private View viewBack;

  private View viewShareWechat;

  private View viewShareWechatGroup;

  private View viewShareWeibo;

  private View viewShareQq;

  @UiThread
  public MyQrCodeActivity_ViewBinding(MyQrCodeActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set.
    // MyQrCodeActivity binds only after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyQrCodeActivity_ViewBinding(final MyQrCodeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing, and the description names the field and method
    // in that error. iv_back serves as both a field and a click target, so one lookup covers both.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mImageBack' and method 'onBackClick'");
    target.mImageBack = Utils.castView(view, R.id.iv_back, "field 'mImageBack'", ImageView.class);
    viewBack = view;
    // The debouncing listener drops rapid repeat taps, so a double tap on back calls onBackClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
    target.mViewShare = Utils.findRequiredView(source, R.id.layout_share, "field 'mViewShare'");
    target.mRoot = Utils.findRequiredView(source, R.id.rl_root_qr, "field 'mRoot'");
    target.mTextName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTextName'", TextView.class);
    target.mImageQrCode = Utils.findRequiredViewAsType(source, R.id.iv_qr_code, "field 'mImageQrCode'", ImageView.class);
    target.mTextJoinTime = Utils.findRequiredViewAsType(source, R.id.tv_join_time, "field 'mTextJoinTime'", TextView.class);
    target.avatarView = Utils.findRequiredViewAsType(source, R.id.mine_qrcode_avatar_bg, "field 'avatarView'", MotorGenderView.class);
    // The share icons have no activity field. The view is kept here only so unbind can remove its
    // listener.
    view = Utils.findRequiredView(source, R.id.iv_share_wechat, "method 'onShareWechatClick'");
    viewShareWechat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareWechatClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share_wechat_group, "method 'onShareWechatGroupClick'");
    viewShareWechatGroup = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareWechatGroupClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share_weibo, "method 'onShareWeiboClick'");
    viewShareWeibo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareWeiboClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share_qq, "method 'onShareQQClick'");
    viewShareQq = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareQQClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyQrCodeActivity target = this.target;
    // A second unbind finds target null and throws instead of clearing the bindings again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageBack = null;
    target.mViewShare = null;
    target.mRoot = null;
    target.mTextName = null;
    target.mImageQrCode = null;
    target.mTextJoinTime = null;
    target.avatarView = null;

    // Removing the listeners breaks the path from each view through the listener back to the
    // activity.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewShareWechat.setOnClickListener(null);
    viewShareWechat = null;
    viewShareWechatGroup.setOnClickListener(null);
    viewShareWechatGroup = null;
    viewShareWeibo.setOnClickListener(null);
    viewShareWeibo = null;
    viewShareQq.setOnClickListener(null);
    viewShareQq = null;
  }
}
