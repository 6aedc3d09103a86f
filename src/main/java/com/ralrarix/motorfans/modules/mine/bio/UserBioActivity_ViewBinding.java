/*
 * Wires the views of a UserBioActivity layout into the activity's fields and clears them again. A
 * constructor looks up each view by resource id under a root view and assigns it straight into the
 * activity, so those fields must be visible from this package. unbind later nulls the same fields
 * and drops the activity reference, and it may be called only once per binding.
 */
package com.ralrarix.motorfans.modules.mine.bio;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.MotorGenderView;
import com.ralrarix.motorfans.view.FollowStatusView;

/**
 * Holds the bound activity only between construction and unbind; a null target marks the binding
 * as already cleared.
 */
public class UserBioActivity_ViewBinding implements Unbinder {
  private UserBioActivity target;

  @UiThread
  public UserBioActivity_ViewBinding(UserBioActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set when this runs, or the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserBioActivity_ViewBinding(UserBioActivity target, View source) {
    this.target = target;

    // Each lookup is required: if an id is absent under source, the library throws and names the
    // field from the quoted description. The AsType variant also checks the view's class, so
    // bio_tool_bar must be a BioToolBar.
    target.bioToolBar = Utils.findRequiredViewAsType(source, R.id.bio_tool_bar, "field 'bioToolBar'", BioToolBar.class);
    // Fields bound with plain findRequiredView are typed View, so no class check is made for them.
    target.viewMotion = Utils.findRequiredView(source, R.id.bio_layout_motion, "field 'viewMotion'");
    target.viewStory = Utils.findRequiredView(source, R.id.bio_layout_story, "field 'viewStory'");
    target.viewThread = Utils.findRequiredView(source, R.id.bio_layout_thread, "field 'viewThread'");
    target.tvMotionCount = Utils.findRequiredViewAsType(source, R.id.bio_tv_motion, "field 'tvMotionCount'", TextView.class);
    target.tvStoryCount = Utils.findRequiredViewAsType(source, R.id.bio_tv_story, "field 'tvStoryCount'", TextView.class);
    target.tvThreadCount = Utils.findRequiredViewAsType(source, R.id.bio_tv_thread, "field 'tvThreadCount'", TextView.class);
    target.tvFollowees = Utils.findRequiredViewAsType(source, R.id.bio_tv_follow, "field 'tvFollowees'", TextView.class);
    target.tvFans = Utils.findRequiredViewAsType(source, R.id.bio_tv_fans, "field 'tvFans'", TextView.class);
    target.tvMadel = Utils.findRequiredViewAsType(source, R.id.bio_tv_madel, "field 'tvMadel'", TextView.class);
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.bio_scroll_view, "field 'nestedScrollView'", NestedScrollView.class);
    target.rvGuests = Utils.findRequiredViewAsType(source, R.id.bio_rv_guest, "field 'rvGuests'", RecyclerView.class);
    target.rlGuestArea = Utils.findRequiredViewAsType(source, R.id.bio_rl_guest, "field 'rlGuestArea'", RelativeLayout.class);
    target.viewMoreGuest = Utils.findRequiredView(source, R.id.entrance_guest, "field 'viewMoreGuest'");
    target.rvMotions = Utils.findRequiredViewAsType(source, R.id.bio_rv_motions, "field 'rvMotions'", RecyclerView.class);
    target.bioAvatar = Utils.findRequiredViewAsType(source, R.id.bio_user_avatar, "field 'bioAvatar'", MotorGenderView.class);
    target.bioTvUserName = Utils.findRequiredViewAsType(source, R.id.bio_tv_name, "field 'bioTvUserName'", TextView.class);
    target.bioTvBrief = Utils.findRequiredViewAsType(source, R.id.bio_tv_self_desc, "field 'bioTvBrief'", TextView.class);
    target.btnMessage = Utils.findRequiredView(source, R.id.bio_message, "field 'btnMessage'");
    target.followStatusView = Utils.findRequiredViewAsType(source, R.id.bio_follow_status_view, "field 'followStatusView'", FollowStatusView.class);
    target.viewEdit = Utils.findRequiredView(source, R.id.bio_btn_edit, "field 'viewEdit'");
    target.viewMedalRedDot = Utils.findRequiredView(source, R.id.view_medal_red_dot, "field 'viewMedalRedDot'");
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads the target into a local before clearing the field, so the nulling below still reaches
    // the activity.
    UserBioActivity target = this.target;
    // A second unbind on the same binding throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here. A view added to one list must be added to
    // the other, or the activity keeps a view after unbinding.
    target.bioToolBar = null;
    target.viewMotion = null;
    target.viewStory = null;
    target.viewThread = null;
    target.tvMotionCount = null;
    target.tvStoryCount = null;
    target.tvThreadCount = null;
    target.tvFollowees = null;
    target.tvFans = null;
    target.tvMadel = null;
    target.nestedScrollView = null;
    target.rvGuests = null;
    target.rlGuestArea = null;
    target.viewMoreGuest = null;
    target.rvMotions = null;
    target.bioAvatar = null;
    target.bioTvUserName = null;
    target.bioTvBrief = null;
    target.btnMessage = null;
    target.followStatusView = null;
    target.viewEdit = null;
    target.viewMedalRedDot = null;
  }
}
