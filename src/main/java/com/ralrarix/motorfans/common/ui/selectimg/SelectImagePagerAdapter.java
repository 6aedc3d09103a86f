/*
 * Pages through a list of ImageEntity pictures, one zoomable PhotoView per page. Paths that start
 * with "http" load from the network with a banner placeholder, and other paths load as local
 * files. The adapter keeps its own copy of the list, and each notifyDataSetChanged rebuilds all
 * pages.
 */
package com.ralrarix.motorfans.common.ui.selectimg;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.utils.ImageLoader;
import com.ralrarix.motorfans.util.Check;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;

/**
 * 照片浏览页面adapter;
 */
public class SelectImagePagerAdapter extends PagerAdapter {

    /**
     * Filled with a copy of the constructor's list; a null or empty list gives zero pages, and
     * getDataList returns this copy.
     */
    private List<ImageEntity> images = new ArrayList<>();


    public SelectImagePagerAdapter(List<ImageEntity> images) {
        if (!Check.isListNullOrEmpty(images)) {
            this.images.addAll(images);
        }
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        String path = images.get(position).getPath();
        PhotoView photoView = new PhotoView(container.getContext());
        if (path.startsWith("http")) {
            ImageLoader.Factory.with(container.getContext()).loadImg(photoView, path, R.mipmap.banner);
        } else {
            ImageLoader.Factory.with(container.getContext()).file(photoView, path);
        }
        // The view itself is the page key, which isViewFromObject compares by identity.
        container.addView(photoView);
        photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        return photoView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager recreate every page on notifyDataSetChanged.
        return POSITION_NONE;
    }

    public List<ImageEntity> getDataList() {
        return images;
    }
}
