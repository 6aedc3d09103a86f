/*
 * Binds the child views of a recommended-topic row's holder and later clears them. The constructor
 * resolves the background image, title, five avatar slots, a plain overlay view and a count label
 * from `source` by resource id. It writes each one into the holder's package-visible fields.
 * `unbind` nulls every one of those fields and may be called only once.
 */
package com.ralrarix.motorfans.group;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.ui.widget.CircleImageView;

public class MyFollowMomentAdapter$TopicViewHolder_ViewBinding implements Unbinder {
  private MyFollowMomentAdapter.TopicViewHolder target;

  @UiThread
  public MyFollowMomentAdapter$TopicViewHolder_ViewBinding(MyFollowMomentAdapter.TopicViewHolder target,
      View source) {
    this.target = target;

    // `findRequiredViewAsType` fails at bind time if the id is absent from the inflated layout or
    // the view has the wrong class. The quoted field name appears in that failure message.
    target.imageBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'imageBg'", ImageView.class);
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'textTitle'", TextView.class);
    target.headIcon_1 = Utils.findRequiredViewAsType(source, R.id.civ_icon_1, "field 'headIcon_1'", CircleImageView.class);
    // The overlay is typed as a plain `View`, so it uses `findRequiredView` and no class check is
    // done.
    target.viewPress = Utils.findRequiredView(source, R.id.view_text_press, "field 'viewPress'");
    target.headIcon_2 = Utils.findRequiredViewAsType(source, R.id.civ_icon_2, "field 'headIcon_2'", CircleImageView.class);
    target.headIcon_3 = Utils.findRequiredViewAsType(source, R.id.civ_icon_3, "field 'headIcon_3'", CircleImageView.class);
    target.headIcon_4 = Utils.findRequiredViewAsType(source, R.id.civ_icon_4, "field 'headIcon_4'", CircleImageView.class);
    target.headIcon_5 = Utils.findRequiredViewAsType(source, R.id.civ_icon_5, "field 'headIcon_5'", CircleImageView.class);
    target.textNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'textNumber'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyFollowMomentAdapter.TopicViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling `this.target` before the fields makes any later `unbind` hit the exception above, so
    // a binding cannot be cleared twice.
    this.target = null;

    target.imageBg = null;
    target.textTitle = null;
    target.headIcon_1 = null;
    target.viewPress = null;
    target.headIcon_2 = null;
    target.headIcon_3 = null;
    target.headIcon_4 = null;
    target.headIcon_5 = null;
    target.textNumber = null;
  }
}
