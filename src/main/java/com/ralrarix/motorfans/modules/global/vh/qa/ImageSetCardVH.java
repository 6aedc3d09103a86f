/*
 * Shows a question's images in a nine-image grid and loads each one at a size chosen by how many
 * images the item has; image taps and attach/detach events go to a caller-supplied handler.
 * setData stores the value object and feeds its image list to the adapter. The adapter then calls
 * onDisplayImage for each cell, and that call reads the stored value object to choose single-image
 * or multi-image loading. A static map shared by all holders remembers each original URL's
 * small-picture form, so the conversion runs once per URL.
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
import com.ralrarix.motorfans.common.utils.DisplayUtils;
import com.ralrarix.motorfans.common.utils.ImageLoader;
import com.ralrarix.motorfans.config.GlideUrlFactory;
import com.ralrarix.motorfans.entity.base.ImageEntity;
import com.ralrarix.motorfans.util.Transformation;
import com.ralrarix.motorfans.view.nineimg.NineImageSetView;
import com.ralrarix.motorfans.view.nineimg.NineImageSetViewAdapter;
import com.ralrarix.motorfans.view.nineimg.OnItemImageClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ImageSetCardVH extends AbsViewHolder<ImageSetCardVO> {
    @BindView(R.id.vh_img_set_view)
    NineImageSetView<ImageEntity> nineImageSetView;

    private final ItemInteract interact;
    private ImageSetCardVO data;
    /**
     * Shared by every instance for the life of the process. Keys are original URLs and values are
     * the result of Transformation.trans2SmallestPic for that URL.
     */
    private static final Map<String, String> smallPicCache = new HashMap<>();
    /**
     * Each holder gets its own adapter, created with an empty list and refilled on every setData.
     */
    NineImageSetViewAdapter<ImageEntity> adapter = new NineImageSetViewAdapter<ImageEntity>(new ArrayList<ImageEntity>()) {
        @Override
        protected void onDisplayImage(Context context, ImageView imageView, ImageEntity data) {
            loadImage(context, imageView, data);
        }

        protected void loadImage(Context context, ImageView imageView, ImageEntity imageEntity) {
            String url = imageEntity == null ? "" : imageEntity.getImgUrl();
            // The size decision depends on the whole item, not just this cell, so it reads the
            // holder's bound value object. This must therefore run after setData for the same
            // item.
            ImageSetCardVO data = ImageSetCardVH.this.data;
            // With more than one image the cells are small, so the URL is swapped for its smallest
            // variant. A URL already seen, in this item or any other, is taken from the cache
            // instead of being converted again.
            if (data.getImageSet().size() > 1) {
                if (smallPicCache.containsKey(url)) {
                    url = smallPicCache.get(url);
                } else {
                    String alt = Transformation.trans2SmallestPic(url);
                    smallPicCache.put(url, alt);
                    url = alt;
                }
            }
            // A single image gets no fixed cell size. The value -2 is Android's WRAP_CONTENT, so
            // the view sizes to the picture, is capped at 463dp tall, scales with FIT_CENTER and
            // adjusts its bounds to keep the aspect ratio.
            if (null != data && null != data.getImageSet() && data.getImageSet().size()==1) {
                int defaultWidth = -2;//单张图片时宽高自适应
                int defaultHeight = -2;
                // Layout params can be null before the view has a parent; in that case only the
                // max height and the scale settings apply.
                ViewGroup.LayoutParams lp = imageView.getLayoutParams();
                if (lp != null) {
                    lp.width = defaultWidth;
                    lp.height = defaultHeight;
                    imageView.setLayoutParams(lp);
                }
                imageView.setMaxHeight(DisplayUtils.convertDpToPx(ImageSetCardVH.this.getContext(), 463));
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                imageView.setAdjustViewBounds(true);
                ImageLoader.Factory.with(imageView).custom(imageView).load(GlideUrlFactory.webp(url)).error(R.color.c2e2e33).placeholder(R.color.c2e2e33).override(Integer.MIN_VALUE, Integer.MIN_VALUE).into(imageView);
            } else {
                // Multi-image cells switch adjustViewBounds back off because a reused ImageView
                // may still carry the single-image setting.
                imageView.setAdjustViewBounds(false);
                ImageLoader.Factory.with(imageView).loadImg(imageView, url, R.color.c2e2e33);
            }
        }
    };

    public ImageSetCardVH(View itemView, ItemInteract itemInteract) {
        super(itemView);
        this.interact = itemInteract;
        // The adapter is attached once here; later setData calls only replace its list.
        this.nineImageSetView.setAdapter(adapter);
        this.nineImageSetView.setItemImageClickListener(new OnItemImageClickListener<ImageEntity>() {
            @Override
            public void onItemImageClick(Context context, ImageView imageView, int index, List<ImageEntity> list) {
                // Index and list come from the grid view, so the handler gets the tapped position
                // within the item's image list.
                if (interact != null) interact.onItemImageClick(context, imageView, index, list);
            }
        });
    }

    @Override
    public void setData(ImageSetCardVO data) {
        this.data = data;
        List<ImageEntity> dataSet = data.getImageSet();
        adapter.setDatas(dataSet);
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

        void onAttachedToWindow(ImageSetCardVH view, ImageSetCardVO data);

        void onDetachedFromWindow(ImageSetCardVH view, ImageSetCardVO data);
    }

    public static final class Creator extends ViewHolderCreator {

        private final ItemInteract interact;

        public Creator(ItemInteract itemInteract) {
            this.interact = itemInteract;
        }

        @Override
        public AbsViewHolder createViewHolder(ViewGroup parent) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_vh_image_set_card, null);
            return new ImageSetCardVH(view, interact);
        }
    }
}
