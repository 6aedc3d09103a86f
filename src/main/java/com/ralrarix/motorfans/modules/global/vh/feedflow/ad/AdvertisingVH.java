/*
 * Shows one advertisement image in a feed list and passes taps to a handler supplied by the
 * caller. The nested Creator inflates the ad layout and gives its ItemInteract to every holder it
 * builds. setData then loads the ad image, wires the click, and both steps read the item passed
 * in.
 */
package com.ralrarix.motorfans.modules.global.vh.feedflow.ad;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;
import com.ralrarix.motorfans.common.base.adapter.vh.ViewHolderCreator;
import com.ralrarix.motorfans.common.utils.ImageLoader;
import com.ralrarix.motorfans.config.GlideUrlFactory;

public class AdvertisingVH extends AbsViewHolder<AdvertisingVO> {

    /**
     * This may be null when the Creator was given null, and taps are then ignored.
     */
    ItemInteract interactor;
    public static final class Creator extends ViewHolderCreator<AdvertisingVH> {

        ItemInteract interactor;

        public Creator(ItemInteract itemInteractDecor) {
            interactor = itemInteractDecor;
        }

        @Override
        public AdvertisingVH createViewHolder(ViewGroup parent) {
            // With a null root, the layout_* attributes on the layout's root element are not
            // resolved against the list parent.
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_vh_ad, null);
            AdvertisingVH holder = new AdvertisingVH(inflate, interactor);
            return holder;
        }
    }

    @BindView(R.id.id_vh_ad)
    ImageView vAdIV;

    public interface ItemInteract{
        void navigate2Detail(String jumpLink, String title);
    }

    public AdvertisingVH(View itemView, ItemInteract itemInteractDecor) {
        super(itemView);
        this.interactor = itemInteractDecor;
    }

    @Override
    public void setData(AdvertisingVO data) {
        // A solid colour is shown while loading, for a null model and on error. The image is
        // center-cropped before its corners are rounded with a 9-pixel radius, so the rounding
        // follows the cropped bounds.
        ImageLoader.Factory.with(this.vAdIV)
                .custom(vAdIV)
                .load(GlideUrlFactory.webp(data.getAdvertisingUrl()))
                .placeholder(R.color.c2e2e33)
                .fallback(R.color.c2e2e33)
                .error(R.color.c2e2e33)
                .transforms(new CenterCrop(), new RoundedCorners(9))
                .into(this.vAdIV);

        // Each bind replaces the listener, so a recycled view opens the item it shows now and not
        // an older one.
        this.vAdIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null!= interactor){
                    // getContent() must be non-null here because toString() is called on it.
                    interactor.navigate2Detail(data.getJumpLink(),data.getContent().toString());
                }
            }
        });
    }
}
