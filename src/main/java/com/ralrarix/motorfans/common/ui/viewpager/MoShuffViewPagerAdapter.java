/*
 * Supplies the carousel pages: one `ImageView` per banner, loaded through Glide with a grey
 * placeholder, a center crop and rounded corners. Tapping a page reports its position to the
 * listener.
 */
package com.ralrarix.motorfans.common.ui.viewpager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.glide.GlideApp;
import com.ralrarix.motorfans.config.GlideUrlFactory;
import com.ralrarix.motorfans.entity.HomeListBannerEntity;

import java.util.List;

public class MoShuffViewPagerAdapter extends PagerAdapter {
    private List<HomeListBannerEntity.Banner> banners;
    private Context context;
    private MoShuffViewPagerClickListener clickListener;

    public MoShuffViewPagerAdapter(List<HomeListBannerEntity.Banner> datas, Context context) {
        // Stores the caller's list reference, so `getCount` reflects whatever that list holds at
        // the time of the call.
        this.banners = datas;
        this.context = context;
    }

    @Override
    public int getCount() {
        return banners.size();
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
    public Object instantiateItem(ViewGroup container, final int position) {
        ImageView imageView = new ImageView(container.getContext());

        // The same grey drawable is used while loading, for a null model and on failure.
        // `RoundedCorners(16)` rounds the corners by 16 pixels after the center crop.
        GlideApp.with(container.getContext()).load(GlideUrlFactory.webp(banners.get(position).pic))
                .placeholder(R.drawable.default_grey_bg)
                .fallback(R.drawable.default_grey_bg)
                .error(R.drawable.default_grey_bg)
                .transforms(new CenterCrop(), new RoundedCorners(16))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    // `position` is the adapter index captured when the page was created, which
                    // matches an index into the banner list.
                    clickListener.onPagerClick(position);
                }
            }
        });
        container.addView(imageView);
        return imageView;
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning `POSITION_NONE` makes every existing page count as stale, so a data-set change
        // rebuilds all pages instead of reusing them.
        return POSITION_NONE;
    }

    public void setOnMoShuffViewPagerClickListener(MoShuffViewPagerClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface MoShuffViewPagerClickListener {
        void onPagerClick(int position);
    }
}
