/*
 * Backs a grid of pictures with ImageViews. getItem returns the path of the entry at a position,
 * and getView loads that path into a square, center-cropped view.
 */
package com.ralrarix.motorfans.common.ui.selectimg;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.ralrarix.motorfans.common.utils.ImageLoader;

import java.util.List;

/**
 * Grid of one folder's pictures for picking the one to crop; an item is the picture's path.
 */
class SelectImageClipAdapter extends BaseAdapter {

    private final List<ImageEntity> images;

    SelectImageClipAdapter(List<ImageEntity> images) {
        this.images = images;
    }

    @Override
    public int getCount() {
        // A null list counts as no pictures, so the grid is empty.
        return images == null ? 0 : images.size();
    }

    @Override
    public String getItem(int position) {
        return images.get(position).getPath();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            imageView = new ImageView(parent.getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The side is a third of the screen width less 2 px, so three cells fit across; on a
            // 1080 px screen that is 358 px. It is set only when a new view is created, and reused
            // views keep their size.
            int side = parent.getContext().getResources().getDisplayMetrics().widthPixels / 3 - 2;
            imageView.setLayoutParams(new AbsListView.LayoutParams(side, side));
        }
        ImageLoader.Factory.with(parent.getContext()).loadLocalImageWithCache(imageView, getItem(position));
        return imageView;
    }
}
