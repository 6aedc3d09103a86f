/*
 * Shows a rotating image banner in the feed, built on the com.youth.banner Banner view. setData
 * configures the view in a fixed order: first the image URLs, then a Glide-based loader that
 * builds one ImageView per page, then a click listener that maps the clicked position back to its
 * entity. It sets the page delay last and then starts rotation. Creator inflates the banner layout
 * and gives its ItemInteractDecor to each holder. Every bind creates a new loader and listener
 * that read the item just bound.
 */
package com.ralrarix.motorfans.modules.global.vh.feedflow.banner;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;
import com.ralrarix.motorfans.common.base.adapter.vh.ViewHolderCreator;
import com.ralrarix.motorfans.common.glide.GlideApp;
import com.ralrarix.motorfans.config.GlideUrlFactory;
import com.ralrarix.motorfans.modules.home.center.bean.BannerEntity;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

public class BannerVH extends AbsViewHolder<BannerVO> {
    /**
     * This may be null, and banner taps are then dropped.
     */
    ItemInteractDecor interactor;

    @BindView(R.id.banner_home)
    Banner moShuffViewPager;

    public BannerVH(View itemView,ItemInteractDecor interactor) {
        super(itemView);
        this.interactor=interactor;
    }

    public interface ItemInteractDecor {

        void interactItem(String link, String type);
    }

    @Override
    public void setData(BannerVO data) {
        moShuffViewPager.setBannerStyle(1);
        moShuffViewPager.setIndicatorGravity(7);

        // The positions passed to the click listener below are indexes into this list.
        moShuffViewPager.setImages(data.getBanners());
        moShuffViewPager.setImageLoader(new ImageLoader() {


            @Override
            public void displayImage(Context context, Object path, View imageView) {
                // The cast holds because createImageView below always returns an ImageView.
                displayWithGlide(context, path, (ImageView) imageView);
            }

            public void displayWithGlide(Context context, Object path, ImageView imageView) {
                // Glide is started with the holder's context rather than the context argument.
                // path is the URL string taken from getBanners(). DiskCacheStrategy.ALL keeps both
                // the source image and the transformed result on disk.
                GlideApp.with(getContext())
                        .load(GlideUrlFactory.webp(path.toString()))
                        .placeholder(R.mipmap.article_details)
                        .transforms(new CenterCrop(), new RoundedCorners(9))
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(imageView);
            }

            @Override
            public ImageView createImageView(Context context) {
                // A new ImageView is made for each page, scaled with CENTER_CROP.
                ImageView imageView = new ImageView(context);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                return imageView;
            }
        });

        moShuffViewPager.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // The entity is looked up before the interactor check. It must be non-null for
                // each position, because getLink and getType are called on it.
                BannerEntity bannerEntity = data.getBannerEntity(position);
                if (null!= interactor){
                    interactor.interactItem(bannerEntity.getLink(), bannerEntity.getType());
                }
            }
        });

        // Each page stays for 8000 ms, which is 8 seconds.
        moShuffViewPager.setDelayTime(8000);
        // start() comes last so that it runs with the images, loader, listener and delay set
        // above.
        moShuffViewPager.start();
    }

    public static final class Creator extends ViewHolderCreator<BannerVH> {

        ItemInteractDecor interactor;

        public Creator(ItemInteractDecor itemInteractDecor) {
            this.interactor = itemInteractDecor;
        }

        @Override
        public BannerVH createViewHolder(ViewGroup parent) {
            // The null root leaves the root element's layout_* attributes unresolved against the
            // parent.
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_vh_banner, null);
            BannerVH holder = new BannerVH(inflate, interactor);
            return holder;
        }
    }
}
