/*
 * Binds a list of MotorPhoto items into item_motor_detail_photo rows, loading each photo's imgUrl
 * into the row's image view with article_list as the drawable argument, and gives each row an id
 * derived from the photo's imgOrgUrl.
 */
package com.ralrarix.motorfans.cars.adapter;

import android.widget.ImageView;

import com.zenderen.base.BaseRecyclerViewAdapter;
import com.zenderen.base.BaseRecyclerViewHolder;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.cars.vo.MotorPhoto;
import com.ralrarix.motorfans.common.utils.ImageLoader;

public class MotorDetailPhotoAdapter extends BaseRecyclerViewAdapter<MotorPhoto> {

    public MotorDetailPhotoAdapter() {
        super(R.layout.item_motor_detail_photo);
    }

    @Override
    public void onBind(BaseRecyclerViewHolder holder, int pos, MotorPhoto motorPhoto) {
        ImageView imageView = holder.getImageView(R.id.image);
        ImageLoader.Factory.with(imageView).loadImg(imageView,motorPhoto.imgUrl, R.drawable.article_list);
    }

    @Override
    public long getItemId(int position) {
        // The id hashes imgOrgUrl, not the imgUrl that is displayed, so two photos sharing an
        // original URL report the same id.
        return getItem(position).imgOrgUrl.hashCode();
    }
}
