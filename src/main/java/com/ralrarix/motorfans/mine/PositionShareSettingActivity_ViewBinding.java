/*
 * Binds the two SwitchCompat fields of PositionShareSettingActivity by id and clears them again on
 * unbind. The one-argument constructor searches the window's decor view, so it must run after the
 * content view is set. findRequiredViewAsType throws if either id is missing or the view has
 * another type.
 */
package com.ralrarix.motorfans.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.SwitchCompat;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;

public class PositionShareSettingActivity_ViewBinding implements Unbinder {
  private PositionShareSettingActivity target;

  @UiThread
  public PositionShareSettingActivity_ViewBinding(PositionShareSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PositionShareSettingActivity_ViewBinding(PositionShareSettingActivity target, View source) {
    this.target = target;

    target.mSwitchFriend = Utils.findRequiredViewAsType(source, R.id.switch_friend, "field 'mSwitchFriend'", SwitchCompat.class);
    target.mSwitchStrange = Utils.findRequiredViewAsType(source, R.id.switch_strange, "field 'mSwitchStrange'", SwitchCompat.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PositionShareSettingActivity target = this.target;
    // A second unbind fails at once instead of silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwitchFriend = null;
    target.mSwitchStrange = null;
  }
}
