/*
 * Binds the ten view fields of EnergyTaskAdapter.MyViewHolder to the children of one row view,
 * looked up by id, and clears them again on unbind. The constructor fills every field through
 * ButterKnife's Utils lookups, which fail if an id is missing from the row or the view has the
 * wrong type. unbind may run only once per binding, because the second call finds the holder
 * reference already null and throws.
 */
package com.ralrarix.motorfans.mine.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.view.HaettenTextView;
import com.ralrarix.motorfans.view.PictureProgressBar;

public class EnergyTaskAdapter$MyViewHolder_ViewBinding implements Unbinder {
  /**
   * Kept so unbind can null the holder's fields; a null value here means the bindings were already
   * cleared.
   */
  private EnergyTaskAdapter.MyViewHolder holder;

  @UiThread
  public EnergyTaskAdapter$MyViewHolder_ViewBinding(EnergyTaskAdapter.MyViewHolder holder,
      View source) {
    this.holder = holder;

    // viewLine and viewScore are only needed as plain Views, so they use findRequiredView; the
    // other fields are cast to their declared widget types.
    holder.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    holder.textName = Utils.findRequiredViewAsType(source, R.id.tv_task_name, "field 'textName'", TextView.class);
    holder.imageScore = Utils.findRequiredViewAsType(source, R.id.iv_score, "field 'imageScore'", ImageView.class);
    holder.textPlus = Utils.findRequiredViewAsType(source, R.id.tv_plus, "field 'textPlus'", TextView.class);
    holder.textScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'textScore'", HaettenTextView.class);
    holder.textProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'textProgress'", TextView.class);
    holder.textCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'textCount'", TextView.class);
    holder.progressBar = Utils.findRequiredViewAsType(source, R.id.view_progress, "field 'progressBar'", PictureProgressBar.class);
    holder.textAction = Utils.findRequiredViewAsType(source, R.id.tv_action, "field 'textAction'", TextView.class);
    holder.viewScore = Utils.findRequiredView(source, R.id.view_score, "field 'viewScore'");
  }

  @Override
  @CallSuper
  public void unbind() {
    EnergyTaskAdapter.MyViewHolder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The reference is cleared before the fields so that any later unbind call reaches the
    // IllegalStateException above.
    this.holder = null;

    holder.viewLine = null;
    holder.textName = null;
    holder.imageScore = null;
    holder.textPlus = null;
    holder.textScore = null;
    holder.textProgress = null;
    holder.textCount = null;
    holder.progressBar = null;
    holder.textAction = null;
    holder.viewScore = null;
  }
}
