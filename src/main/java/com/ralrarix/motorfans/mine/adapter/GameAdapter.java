/*
 * Binds banner entries into rows that show an icon, a subject and a status label. Status 1 shows
 * the "alive" text as a padded orange pill, status 3 the "end" text, and any other value the
 * "future" text, both as plain grey text with no background.
 */
package com.ralrarix.motorfans.mine.adapter;

import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenderen.base.BaseRecyclerViewAdapter;
import com.zenderen.base.BaseRecyclerViewHolder;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.utils.ImageLoader;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.modules.home.center.bean.BannerEntity;

public class GameAdapter extends BaseRecyclerViewAdapter<BannerEntity> {
    public GameAdapter() {
        super(R.layout.item_energy_sign_game);
    }

    @Override
    public void onBind(BaseRecyclerViewHolder vh, int i, BannerEntity item) {
        ImageView imageView = (ImageView) vh.getView(R.id.iv_game_icon);
        // The article_list drawable is passed as the fallback image for the icon load.
        ImageLoader.Factory.with(imageView).loadImg(imageView, item.getPic(), R.drawable.article_list);
        ((TextView) vh.getView(R.id.tv_game_name)).setText(item.getSubject());
        TextView status = (TextView) vh.getView(R.id.tv_game_state);
        if (item.getStatus() == 1) {
            status.setTextColor(ContextCompat.getColor(getContext(), R.color.cdddddd));
            status.setText(R.string.mf_banner_state_alive);
            // Pads the pill by 5 dp horizontally and 2 dp vertically, converted to pixels.
            status.setPadding(Utility.dip2px(5.0F), Utility.dip2px(2.0F), Utility.dip2px(5.0F), Utility.dip2px(2.0F));
            status.setBackgroundResource(R.drawable.bg_ff7400_radius_60);
        } else {
            status.setTextColor(ContextCompat.getColor(getContext(), R.color.c999999));
            status.setText(item.getStatus() == 3 ? R.string.mf_banner_state_end : R.string.mf_banner_state_future);
            // Clearing the background and padding undoes any pill styling left on a recycled row
            // that last showed a status 1 banner.
            status.setBackgroundColor(Color.TRANSPARENT);
            status.setPadding(0, 0, 0, 0);
        }
    }
}
