/*
 * Shows one full-width image with an optional caption row, and reports taps on the image to a
 * listener. setData shows or hides the caption and arrow together, then works out the image height
 * for the available width and fixes the view's layout params. It then loads the image at that size
 * and installs the click handler. The listener comes from Creator and may be null.
 */
package com.ralrarix.motorfans.modules.global.vh.detailSet;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.zenderen.android.log.L;
import com.zenderen.android.util.OnSingleClickListener;
import com.zenderen.android.util.ScreenUtil;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;
import com.ralrarix.motorfans.common.base.adapter.vh.ViewHolderCreator;
import com.ralrarix.motorfans.common.utils.ImageLoader;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.config.GlideUrlFactory;
import com.ralrarix.motorfans.util.ImageUtil;

public class ImageVH extends AbsViewHolder<ImageVO> {
    @BindView(R.id.tv_desc)
    TextView tvDesc;

    @BindView(R.id.img)
    ImageView img;

    @BindView(R.id.img_arrow)
    ImageView imgArrow;

    private ImageVO data;

    private final ItemInteract itemInteract;

    public ImageVH(View itemView, ItemInteract mItemInteract) {
        super(itemView);
        this.itemInteract = mItemInteract;
    }

    @Override
    public void setData(ImageVO data) {
        this.data = data;
        // Caption and arrow are toggled as a pair. With no description both are GONE, so they take
        // no space.
        if (!TextUtils.isEmpty(this.data.getDesc())) {
            tvDesc.setVisibility(View.VISIBLE);
            imgArrow.setVisibility(View.VISIBLE);
        }else {
            tvDesc.setVisibility(View.GONE);
            imgArrow.setVisibility(View.GONE);
        }
        // Set in both branches, which also replaces an earlier item's caption when this holder is
        // reused.
        tvDesc.setText(this.data.getDesc());
        // Available width is the screen width minus 16dp on each side, in pixels. For example, a
        // 1080px-wide screen at 3x density gives 1080 - 48 * 2 = 984px.
        int imgWidth = ScreenUtil.getScreenWidth(getContext()) - Utility.dip2px(16.0F) * 2;
        // Only index 1 of the returned array is read, and it is used as the view height in pixels.
        int hw[] = ImageUtil.getImageHeight(getContext(), imgWidth, this.data.getImageUrl(), 500, 0);
        ViewGroup.LayoutParams layout = img.getLayoutParams();
        layout.height = hw[1];
        // Width stays MATCH_PARENT while the height is fixed up front, so the row's height does
        // not change when the bitmap arrives.
        layout.width = ViewGroup.LayoutParams.MATCH_PARENT;
        L.d("imge h-->" + layout.height);
        img.setLayoutParams(layout);
        // The same drawable serves as placeholder, as fallback for a missing URL, and on error.
        ImageLoader.Factory.with(getContext()).custom(img)
                .load(GlideUrlFactory.webp(this.data.getImageUrl()))
                .placeholder(R.drawable.article_list)
                .fallback(R.drawable.article_list)
                .error(R.drawable.article_list)
                .override(layout.width, layout.height)
                .into(img);
        // A new listener replaces the previous one on each bind. It reads the holder's data when
        // clicked, so it reports the most recently bound URL.
        img.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onClicked(View v) {
                if (null != itemInteract) {
                    itemInteract.onImageClicked(v, ImageVH.this.data.getImageUrl());
                }
            }
        });
    }


    /**
     * Receives the tapped view and the URL of the image it shows.
     */
    public interface ItemInteract {
        void onImageClicked(View view, String url);
    }

    public static final class Creator extends ViewHolderCreator {

        private final ItemInteract itemInteract;

        public Creator(ItemInteract itemInteract) {
            this.itemInteract = itemInteract;
        }

        @Override
        public AbsViewHolder createViewHolder(ViewGroup parent) {
            View viewItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_vh_detailset_image, parent, false);
            ImageVH res = new ImageVH(viewItem, itemInteract);
            return res;
        }
    }
}
