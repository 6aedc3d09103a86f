/*
 * Shows the location line of a detail page. When there is a nearby count, it also shows a tappable
 * label that opens MomentWaterFallFragment. setData always writes the location text, then either
 * hides the nearby label with its spacer or shows it, sets its text and installs a click handler.
 * The click puts two flags and the coordinates and name into a bundle, then starts the fragment
 * through FragmentContainerActivity.
 */
package com.ralrarix.motorfans.modules.global.vh.detailSet;

import android.os.Bundle;
import android.support.v4.widget.Space;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.zenderen.android.util.CommonUtil;
import com.zenderen.android.util.OnSingleClickListener;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.cars.FragmentContainerActivity;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;
import com.ralrarix.motorfans.common.base.adapter.vh.ViewHolderCreator;
import com.ralrarix.motorfans.modules.home.moment.bean.LatAndLonEntity;
import com.ralrarix.motorfans.modules.home.moment.fragment.MomentWaterFallFragment;

public class LocationVH extends AbsViewHolder<LocationVO> {
    @BindView(R.id.tv_nearby)
    TextView tvNearby;

    @BindView(R.id.text)
    TextView tvLocaiton;

    @BindView(R.id.space)
    Space space;

    private LocationVO data;

    private final ItemInteract itemInteract;

    public LocationVH(View itemView, ItemInteract mItemInteract) {
        super(itemView);
        this.itemInteract = mItemInteract;
    }

    @Override
    public void setData(LocationVO data) {
        this.data = data;
        tvLocaiton.setText(CommonUtil.isNull(this.data.getLocation()));
        // The label and spacer are hidden together when the count is null or empty. They are also
        // hidden for the two detail types named here, even if a count exists.
        if (TextUtils.isEmpty(this.data.getNearByCount())
                || "opinion_detail".equals(this.data.getType())
                || "essay_detail".equals(this.data.getType())) {
            tvNearby.setVisibility(View.GONE);
            space.setVisibility(View.GONE);
        } else {
            tvNearby.setVisibility(View.VISIBLE);
            space.setVisibility(View.VISIBLE);
            tvNearby.setText(this.data.getNearByCount());
            // Installed only when the label is shown. It reads LocationVH.this.data when clicked,
            // so it uses the latest bound item.
            tvNearby.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onClicked(View v) {
                    Bundle args = new Bundle();
                    args.putBoolean("args_moment_type", true);
                    args.putBoolean("args_show_toolbar", true);
                    LatAndLonEntity latAndLonEntity = new LatAndLonEntity();
                    latAndLonEntity.lat = CommonUtil.toDouble(LocationVH.this.data.getLat());
                    latAndLonEntity.lon = CommonUtil.toDouble(LocationVH.this.data.getLon());
                    latAndLonEntity.location = LocationVH.this.data.getLocation();
                    args.putParcelable("args_lat_lon", latAndLonEntity);
                    // The bundle and the fragment class are handed to startFragmentOverlay, using
                    // the holder's context.
                    FragmentContainerActivity.startFragmentOverlay(LocationVH.this.getContext(), MomentWaterFallFragment.class, args);

                }
            });
        }
    }

    public interface ItemInteract {

    }

    public static final class Creator extends ViewHolderCreator {

        private final ItemInteract itemInteract;

        public Creator(ItemInteract itemInteract) {
            this.itemInteract = itemInteract;
        }

        @Override
        public AbsViewHolder createViewHolder(ViewGroup parent) {
            View viewItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_vh_detailset_location, parent, false);
            LocationVH res = new LocationVH(viewItem, itemInteract);
            return res;
        }
    }
}
