/*
 * Shows a banner image inflated from its own row layout and loaded with Glide into a rounded,
 * center-cropped ImageView; the constructor inflates and adds the layout, and setData picks what
 * to show.
 */
package com.ralrarix.motorfans.common.ui.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.glide.GlideApp;
import com.ralrarix.motorfans.config.GlideUrlFactory;
import com.ralrarix.motorfans.entity.HomeListv3Entity;

public class HomeListBannerView extends BaseView {

  ImageView bannerImage;

  private ViewGroup parentView;

  public HomeListBannerView(Context context, ViewGroup mParent) {
    super(context);
    this.parentView = mParent;
    initView();
  }

  private void initView() {

    View view = LayoutInflater.from(getContext()).inflate(R.layout.home_list_item_banner, parentView, false);

    bannerImage = $(view,R.id.id_forum_single);
    addView(view);

  }

  public void setData(HomeListv3Entity.DataBean entity) {
    // A null entity or an empty values list shows the grey default drawable.
    if (null == entity || entity.values.isEmpty()) {
      bannerImage.setImageResource(R.drawable.default_grey_bg);
      return;
    }

    // Only exactly one value is loaded; with two or more values, bannerImage keeps whatever it
    // showed before.
    if (entity.values.size() == 1) {
      // CenterCrop runs before RoundedCorners, so the 16-pixel corners are cut on the cropped
      // bitmap; DiskCacheStrategy.ALL caches both the source and the transformed image.
      GlideApp.with(bannerImage.getContext())
          .load(GlideUrlFactory.webp(entity.values.get(0).picture))
          .transforms(new CenterCrop(), new RoundedCorners(16))
          .placeholder(R.drawable.default_grey_bg)
          .diskCacheStrategy(DiskCacheStrategy.ALL)
          .into(bannerImage);
      }
  }
}
