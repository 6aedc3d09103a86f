/*
 * Shows each String item as a photo in item_riding_photo. The image is loaded through
 * ImageLoader's file call into the row's iv_photo view.
 */
package com.ralrarix.motorfans.map.apdater;

import android.widget.ImageView;

import com.zenderen.base.BaseRecyclerViewAdapter;
import com.zenderen.base.BaseRecyclerViewHolder;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.utils.ImageLoader;

public class RidingPhotoAdapter extends BaseRecyclerViewAdapter<String> {
    public RidingPhotoAdapter() {
        super(R.layout.item_riding_photo);
    }

    @Override
    public void onBind(BaseRecyclerViewHolder holder, int position, String data) {
        ImageView photo = (ImageView) holder.getView(R.id.iv_photo);
        ImageLoader.Factory.with(photo).file(photo, data);
    }
}
