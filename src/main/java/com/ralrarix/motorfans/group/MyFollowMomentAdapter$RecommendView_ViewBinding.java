/*
 * Binds the two child views of a recommendation row's holder and later clears them. The
 * constructor looks up the horizontal scroll container and the "change" text view in `source` by
 * resource id and stores them on the target. `unbind` releases the target and nulls both fields,
 * and it can run only once per binding.
 */
package com.ralrarix.motorfans.group;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.ui.widget.CustomerHorizonScrollview;

public class MyFollowMomentAdapter$RecommendView_ViewBinding implements Unbinder {
  private MyFollowMomentAdapter.RecommendView target;

  @UiThread
  public MyFollowMomentAdapter$RecommendView_ViewBinding(MyFollowMomentAdapter.RecommendView target,
      View source) {
    this.target = target;

    target.horizonScrollview = Utils.findRequiredViewAsType(source, R.id.chs_recommend, "field 'horizonScrollview'", CustomerHorizonScrollview.class);
    target.textChange = Utils.findRequiredViewAsType(source, R.id.tv_change, "field 'textChange'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyFollowMomentAdapter.RecommendView target = this.target;
    // A second `unbind` throws here instead of silently nulling fields on a holder that is already
    // released. Clearing `this.target` first makes that check reliable.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.horizonScrollview = null;
    target.textChange = null;
  }
}
