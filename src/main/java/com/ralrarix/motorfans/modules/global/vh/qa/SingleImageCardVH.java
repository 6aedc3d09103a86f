/*
 * Shows only the first image of an image-set item in one ImageView, and relays taps and
 * attach/detach events to a caller-supplied handler. setData keeps the value object and starts a
 * webp load of the first image's URL. The click listener reads that stored object to pass the full
 * image list along with index 0. Creator inflates the single-image layout and builds holders that
 * share one handler.
 */
package com.ralrarix.motorfans.modules.global.vh.qa;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;
import com.ralrarix.motorfans.common.base.adapter.vh.ViewHolderCreator;
import com.ralrarix.motorfans.common.utils.ImageLoader;
import com.ralrarix.motorfans.config.GlideUrlFactory;
import com.ralrarix.motorfans.entity.base.ImageEntity;

import java.util.List;

public class SingleImageCardVH extends AbsViewHolder<ImageSetCardVO> {
    @BindView(R.id.photo_1)
    ImageView imageView;

    private final ItemInteract interact;
    private ImageSetCardVO data;

    public SingleImageCardVH(View itemView, ItemInteract itemInteract) {
        super(itemView);
        this.interact = itemInteract;
        this.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The index is always 0 because only the first image is shown, but the handler
                // still gets the whole list. This relies on setData having run, since it reads
                // data's image list.
                if (interact != null)
                    interact.onItemImageClick(getContext(), imageView, 0, data.getImageSet());
            }
        });
    }

    @Override
    public void setData(ImageSetCardVO data) {
        this.data = data;
        // The image set must hold at least one entry; an empty list makes get(0) throw
        // IndexOutOfBoundsException.
        String url = data.getImageSet().get(0).getImgUrl();
        // Uses the same loader chain as the single-image branch of ImageSetCardVH, with the dark
        // colour resource shown as placeholder while loading and on error.
        ImageLoader.Factory.with(imageView).custom(imageView).load(GlideUrlFactory.webp(url)).error(R.color.c2e2e33).placeholder(R.color.c2e2e33).override(Integer.MIN_VALUE, Integer.MIN_VALUE).into(imageView);
    }

    @Override
    public void onViewAttachedToWindow() {
        super.onViewAttachedToWindow();
        if (interact != null) interact.onAttachedToWindow(this, data);
    }

    @Override
    public void onViewDetachedFromWindow() {
        super.onViewDetachedFromWindow();
        if (interact != null) interact.onDetachedFromWindow(this, data);
    }


    public interface ItemInteract {
        void onItemImageClick(Context context, ImageView imageView, int index, List<ImageEntity> list);

        void onAttachedToWindow(SingleImageCardVH view, ImageSetCardVO data);

        void onDetachedFromWindow(SingleImageCardVH view, ImageSetCardVO data);
    }


    public static final class Creator extends ViewHolderCreator {

        private final ItemInteract interact;

        public Creator(ItemInteract itemInteract) {
            this.interact = itemInteract;
        }

        @Override
        public AbsViewHolder createViewHolder(ViewGroup parent) {
            // Each created holder gets the single-image layout and this creator's handler.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_vh_single_img_card, null);
            return new SingleImageCardVH(view, interact);
        }
    }
}
