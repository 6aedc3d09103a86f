/*
 * Binds the views of a motor detail screen to fields on a MotorDetailActivity instance using the
 * ButterKnife library, and nulls those fields again on unbind(). The constructors find each view
 * by resource id under a root view, check its type and assign it to the activity. unbind() is
 * allowed once; a second call throws. Several fields are named differently from the ids they bind
 * to.
 */
package com.ralrarix.motorfans.cars;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.cars.view.MotorDetailStickerView;
import com.ralrarix.motorfans.common.ui.widget.AutoFlowLayout;
import com.ralrarix.motorfans.view.FollowView;
import com.ralrarix.motorfans.view.RatingStarView;

/**
 * Implements Unbinder so the activity can release its bound views through that interface alone.
 */
public class MotorDetailActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind(); null afterwards marks the binding as spent.
   */
  private MotorDetailActivity target;

  @UiThread
  public MotorDetailActivity_ViewBinding(MotorDetailActivity target) {
    // Searches from the window's decor view, so it must run after the content view is set;
    // otherwise the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MotorDetailActivity_ViewBinding(MotorDetailActivity target, View source) {
    // Every lookup below throws if its id is missing or the found view has another class, and the
    // quoted field name is used in that error.
    this.target = target;

    target.imgBack = Utils.findRequiredViewAsType(source, R.id.id_back, "field 'imgBack'", ImageView.class);
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.idTitle = Utils.findRequiredViewAsType(source, R.id.id_title, "field 'idTitle'", TextView.class);
    target.idTitleImg = Utils.findRequiredViewAsType(source, R.id.id_title_img, "field 'idTitleImg'", ImageView.class);
    target.btnReset = Utils.findRequiredViewAsType(source, R.id.btn_reset, "field 'btnReset'", TextView.class);
    target.toolbarRightTitle = Utils.findRequiredViewAsType(source, R.id.id_right_title, "field 'toolbarRightTitle'", TextView.class);
    // The field name differs from its id: imgMore is the view with id id_right, so a change to the
    // more button in the layout must keep that id.
    target.imgMore = Utils.findRequiredViewAsType(source, R.id.id_right, "field 'imgMore'", ImageView.class);
    target.right = Utils.findRequiredViewAsType(source, R.id.right, "field 'right'", LinearLayout.class);
    target.ratingStarView = Utils.findRequiredViewAsType(source, R.id.ratingStarView, "field 'ratingStarView'", RatingStarView.class);
    target.layoutToolbar = Utils.findRequiredViewAsType(source, R.id.layout_toolbar, "field 'layoutToolbar'", RelativeLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
    target.textTag = Utils.findRequiredViewAsType(source, R.id.text_tag, "field 'textTag'", TextView.class);
    target.textTagStatus = Utils.findRequiredViewAsType(source, R.id.text_tag_status, "field 'textTagStatus'", TextView.class);
    target.textPriceDesc = Utils.findRequiredViewAsType(source, R.id.text_price_desc, "field 'textPriceDesc'", TextView.class);
    target.textPrice = Utils.findRequiredViewAsType(source, R.id.text_price, "field 'textPrice'", TextView.class);
    target.textFollow = Utils.findRequiredViewAsType(source, R.id.text_follow, "field 'textFollow'", FollowView.class);
    target.layoutAutoflow = Utils.findRequiredViewAsType(source, R.id.layout_autoflow, "field 'layoutAutoflow'", AutoFlowLayout.class);
    target.textAppraise = Utils.findRequiredViewAsType(source, R.id.text_appraise, "field 'textAppraise'", TextView.class);
    target.rvRecommend = Utils.findRequiredViewAsType(source, R.id.rv_recommend, "field 'rvRecommend'", RecyclerView.class);
    target.rvMoyoushuo = Utils.findRequiredViewAsType(source, R.id.rv_moyoushuo, "field 'rvMoyoushuo'", RecyclerView.class);
    target.imgMotor = Utils.findRequiredViewAsType(source, R.id.img_motor, "field 'imgMotor'", ImageView.class);
    target.textPicNum = Utils.findRequiredViewAsType(source, R.id.text_pic_num, "field 'textPicNum'", TextView.class);
    target.layoutRecommendInfo = Utils.findRequiredViewAsType(source, R.id.layout_recommend_info, "field 'layoutRecommendInfo'", LinearLayout.class);
    target.layoutMoyoushuo = Utils.findRequiredViewAsType(source, R.id.layout_moyoushuo, "field 'layoutMoyoushuo'", LinearLayout.class);
    target.tv_comment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tv_comment'", TextView.class);
    target.iv_share = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'iv_share'", ImageView.class);
    // Both the fixed and the scrolling config sections must be MotorDetailStickerView instances in
    // the layout, or binding throws here.
    target.layoutConfigFixed = Utils.findRequiredViewAsType(source, R.id.layout_config_fixed, "field 'layoutConfigFixed'", MotorDetailStickerView.class);
    target.layoutConfig = Utils.findRequiredViewAsType(source, R.id.layout_config, "field 'layoutConfig'", MotorDetailStickerView.class);
    target.mPubProgress = Utils.findRequiredViewAsType(source, R.id.id_pb_progress, "field 'mPubProgress'", ProgressBar.class);
    // The id stateView_moyoushuo is bound as a plain FrameLayout, so any view class that extends
    // FrameLayout passes this type check.
    target.frameLayoutMoyoushuo = Utils.findRequiredViewAsType(source, R.id.stateView_moyoushuo, "field 'frameLayoutMoyoushuo'", FrameLayout.class);
  }

  /**
   * Subclasses overriding this must call super, since only this method nulls the activity's view
   * fields.
   */
  @Override
  @CallSuper
  public void unbind() {
    MotorDetailActivity target = this.target;
    // Throws on a repeated call, because the reference below is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field lets the destroyed activity release its view tree; later access to these
    // fields by the activity throws a NullPointerException.
    target.imgBack = null;
    target.line = null;
    target.idTitle = null;
    target.idTitleImg = null;
    target.btnReset = null;
    target.toolbarRightTitle = null;
    target.imgMore = null;
    target.right = null;
    target.ratingStarView = null;
    target.layoutToolbar = null;
    target.scrollView = null;
    target.textTitle = null;
    target.textTag = null;
    target.textTagStatus = null;
    target.textPriceDesc = null;
    target.textPrice = null;
    target.textFollow = null;
    target.layoutAutoflow = null;
    target.textAppraise = null;
    target.rvRecommend = null;
    target.rvMoyoushuo = null;
    target.imgMotor = null;
    target.textPicNum = null;
    target.layoutRecommendInfo = null;
    target.layoutMoyoushuo = null;
    target.tv_comment = null;
    target.iv_share = null;
    target.layoutConfigFixed = null;
    target.layoutConfig = null;
    target.mPubProgress = null;
    target.frameLayoutMoyoushuo = null;
  }
}
