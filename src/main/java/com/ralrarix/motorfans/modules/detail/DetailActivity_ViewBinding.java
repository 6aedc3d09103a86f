/*
 * Binds the detail screen's list, bottom action bar and comment input to DetailActivity's fields
 * and clears them again on unbind. The one-argument constructor roots the lookups at the window's
 * decor view. unbind may run once and must null every field the constructor set.
 */
package com.ralrarix.motorfans.modules.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;

public class DetailActivity_ViewBinding implements Unbinder {
  private DetailActivity target;

  @UiThread
  public DetailActivity_ViewBinding(DetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DetailActivity_ViewBinding(DetailActivity target, View source) {
    this.target = target;

    // A missing id or a view of another class fails here with the quoted field name, not later
    // inside the activity.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.layoutBottomBar = Utils.findRequiredViewAsType(source, R.id.layout_bottom_bar, "field 'layoutBottomBar'", RelativeLayout.class);
    target.tvPraise = Utils.findRequiredViewAsType(source, R.id.tv_praise, "field 'tvPraise'", TextView.class);
    target.tvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tvComment'", TextView.class);
    target.tvShare = Utils.findRequiredViewAsType(source, R.id.tv_share, "field 'tvShare'", TextView.class);
    target.tvCommentCount = Utils.findRequiredViewAsType(source, R.id.tv_comment_count, "field 'tvCommentCount'", TextView.class);
    // Field and id names differ here and on the tvCommit line (input_comment to editComment,
    // id_commit to tvCommit), so renaming either side must update both.
    target.editComment = Utils.findRequiredViewAsType(source, R.id.input_comment, "field 'editComment'", EditText.class);
    target.layoutInputComment = Utils.findRequiredViewAsType(source, R.id.layout_input_comment, "field 'layoutInputComment'", LinearLayout.class);
    target.tvCommit = Utils.findRequiredViewAsType(source, R.id.id_commit, "field 'tvCommit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailActivity target = this.target;
    // Rejects a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the same nine fields the constructor set, so the activity keeps no view references.
    target.recyclerView = null;
    target.layoutBottomBar = null;
    target.tvPraise = null;
    target.tvComment = null;
    target.tvShare = null;
    target.tvCommentCount = null;
    target.editComment = null;
    target.layoutInputComment = null;
    target.tvCommit = null;
  }
}
