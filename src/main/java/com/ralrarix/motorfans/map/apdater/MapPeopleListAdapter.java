/*
 * Binds each RindingUserEntity to a row of item_map_people_list. A row shows a gender icon, the
 * avatar with a default placeholder, the name, province plus city, and the distance in km.
 */
package com.ralrarix.motorfans.map.apdater;

import android.support.annotation.DrawableRes;
import android.widget.TextView;

import com.zenderen.base.BaseRecyclerViewAdapter;
import com.zenderen.base.BaseRecyclerViewHolder;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.ui.widget.CircleImageView;
import com.ralrarix.motorfans.common.utils.ImageLoader;
import com.ralrarix.motorfans.modules.home.center.bean.RindingUserEntity;

public class MapPeopleListAdapter extends BaseRecyclerViewAdapter<RindingUserEntity> {

    public MapPeopleListAdapter() {
        super(R.layout.item_map_people_list);
    }

    @Override
    public void onBind(BaseRecyclerViewHolder holder, int position, RindingUserEntity data) {
        holder.getView(R.id.view_sex).setBackgroundResource(genderIcon(data.gender));
        CircleImageView imageView = (CircleImageView) holder.getView(R.id.iv_head_icon);
        // R.drawable.avatar is the fallback image for the avatar.
        ImageLoader.Factory.with(imageView).loadImg(imageView, data.avatar, R.drawable.avatar);
        ((TextView) holder.getView(R.id.tv_name)).setText(data.username);
        ((TextView) holder.getView(R.id.tv_city)).setText(data.province + data.city);
        ((TextView) holder.getView(R.id.tv_distance)).setText(data.distance + "km");
    }

    /**
     * Gender 1 maps to the man icon and 2 to the woman icon. Any other value, such as 0, keeps the
     * neutral default icon.
     */
    private @DrawableRes
    int genderIcon(int gender) {
        @DrawableRes int icon = R.drawable.icon_xingbie_62;
        switch (gender) {
            case 1:
                icon = R.drawable.icon_man_62;
                break;
            case 2:
                icon = R.drawable.icon_women_62;
                break;
        }
        return icon;
    }
}
