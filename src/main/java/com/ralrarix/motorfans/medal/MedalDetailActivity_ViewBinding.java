/*
 * Connects MedalDetailActivity's view fields to the views in its layout. The constructor finds
 * each id in the source view and assigns it to the matching field. ButterKnife's
 * findRequiredViewAsType throws when an id is missing or the view has the wrong type. unbind sets
 * every field to null and can be called only once per binding.
 */
package com.ralrarix.motorfans.medal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;

public class MedalDetailActivity_ViewBinding implements Unbinder {
  private MedalDetailActivity target;

  @UiThread
  public MedalDetailActivity_ViewBinding(MedalDetailActivity target) {
    // With no source view given, the window's decor view is used as the root for the lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MedalDetailActivity_ViewBinding(MedalDetailActivity target, View source) {
    this.target = target;

    target.imgMedal = Utils.findRequiredViewAsType(source, R.id.img_medal, "field 'imgMedal'", ImageView.class);
    target.tvMedalName = Utils.findRequiredViewAsType(source, R.id.tv_medal_name, "field 'tvMedalName'", TextView.class);
    target.tvMedalDesc = Utils.findRequiredViewAsType(source, R.id.tv_medal_desc, "field 'tvMedalDesc'", TextView.class);
    target.tvMedalStatus = Utils.findRequiredViewAsType(source, R.id.tv_medal_status, "field 'tvMedalStatus'", TextView.class);
    target.tvMedalStatusDesc = Utils.findRequiredViewAsType(source, R.id.tv_medal_status_desc, "field 'tvMedalStatusDesc'", TextView.class);
    target.btnGet = Utils.findRequiredViewAsType(source, R.id.btn_get, "field 'btnGet'", Button.class);
    target.tvMedalSubDesc = Utils.findRequiredViewAsType(source, R.id.tv_medal_sub_desc, "field 'tvMedalSubDesc'", TextView.class);
    target.layoutGet = Utils.findRequiredViewAsType(source, R.id.layout_get, "field 'layoutGet'", LinearLayout.class);
    target.layoutMedal = Utils.findRequiredViewAsType(source, R.id.layout_medal, "field 'layoutMedal'", LinearLayout.class);
  }

  /**
   * Fields are nulled so the activity no longer holds its views; a second call throws because
   * target is already null.
   */
  @Override
  @CallSuper
  public void unbind() {
    MedalDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgMedal = null;
    target.tvMedalName = null;
    target.tvMedalDesc = null;
    target.tvMedalStatus = null;
    target.tvMedalStatusDesc = null;
    target.btnGet = null;
    target.tvMedalSubDesc = null;
    target.layoutGet = null;
    target.layoutMedal = null;
  }
}
