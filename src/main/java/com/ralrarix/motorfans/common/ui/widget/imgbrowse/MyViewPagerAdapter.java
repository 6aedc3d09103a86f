/*
 * Supplies one zoomable PhotoView per ImageItem to the browser's pager. The list is the activity's
 * own instance, so a page index equals a list index there. Tapping any image closes the activity.
 */
package com.ralrarix.motorfans.common.ui.widget.imgbrowse;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.ui.selectimg.ImageItem;
import com.ralrarix.motorfans.common.utils.ImageLoader;

import java.util.ArrayList;

import uk.co.senab.photoview.PhotoView;

public class MyViewPagerAdapter extends PagerAdapter {
	private Activity activity;
	private ArrayList<ImageItem> items;
	public static final String TAG = MyViewPagerAdapter.class.getSimpleName();

	public MyViewPagerAdapter(ArrayList<ImageItem> imageUrls,
	                          Activity activity) {
		this.items = imageUrls;
		this.activity = activity;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// Paths starting with "http" are loaded by URL with R.mipmap.banner passed to the loader;
		// any other path is read as a local file.
		String url = items.get(position).path;
		PhotoView photoView = new PhotoView(activity);
		if(url.startsWith("http")){
			ImageLoader.Factory.with(container.getContext()).loadImg(photoView,url,R.mipmap.banner);
		}else {
			ImageLoader.Factory.with(container.getContext()).file(photoView,url);
		}
		container.addView(photoView);
		photoView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Closes without going through the back-key handler, so no refresh event is
				// posted.
				activity.finish();
			}
		});
		return photoView;
	}

	@Override
	public int getCount() {
		return items != null ? items.size() : 0;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE makes notifyDataSetChanged rebuild every page instead of keeping the old
		// views.
		return POSITION_NONE;
	}
}
