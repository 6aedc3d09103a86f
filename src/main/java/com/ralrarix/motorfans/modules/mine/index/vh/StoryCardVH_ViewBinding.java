/*
 * ButterKnife binding that assigns the story image view to the holder on construction and clears
 * it on unbind.
 */
package com.ralrarix.motorfans.modules.mine.index.vh;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;

public class StoryCardVH_ViewBinding implements Unbinder {
  private StoryCardVH target;

  @UiThread
  public StoryCardVH_ViewBinding(StoryCardVH target, View source) {
    this.target = target;

    // Throws when the view is missing or isn't an ImageView.
    target.imgPic = Utils.findRequiredViewAsType(source, R.id.vh_story_pic, "field 'imgPic'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StoryCardVH target = this.target;
    // Unbinding twice throws, because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgPic = null;
  }
}
