/*
 * Row holder for one home tag. setData loads the tag image with Glide, shows the tag's name, and
 * makes a click on the frame pass the bound tag entity to the listener given at construction.
 * Creator inflates the row layout and gives each new holder the same listener.
 */
package com.ralrarix.motorfans.modules.global.vh.feedflow.tag;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;
import com.ralrarix.motorfans.common.base.adapter.vh.ViewHolderCreator;
import com.ralrarix.motorfans.dbcache.entity.HomeTagTypesEntity;

public class HomeTagItemVH extends AbsViewHolder<HomeTagItemVO> {

    @BindView(R.id.vh_home_tag_item_iv)
    ImageView vTagIV;

    @BindView(R.id.vh_home_tag_item_tv)
    TextView vTagTV;

    @BindView(R.id.vh_home_tag_item_fl)
    FrameLayout vTagFL;

    /**
     * May be null, in which case clicks are ignored instead of throwing.
     */
    ItemClickListener interactListener;

    public HomeTagItemVH(View itemView, ItemClickListener interactListener) {
        super(itemView);
        this.interactListener = interactListener;
    }

    @Override
    public void setData(final HomeTagItemVO data) {
        Glide.with(getContext()).load(data.getImage()).into(vTagIV);
        vTagTV.setText(data.getName());
        // A new listener is set on each bind and captures that bind's data. After the holder is
        // recycled, a click therefore reports the newly bound tag, not the old one.
        vTagFL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (interactListener != null) {
                    interactListener.onTagSelected(data.getHomeTagTypesEntity());
                }
            }
        });
    }

    interface ItemClickListener{
        void onTagSelected(HomeTagTypesEntity tag);
    }

    /////////////////////////////////////////////////////////////////////////
    // creator
    /////////////////////////////////////////////////////////////////////////
    public static final class Creator extends ViewHolderCreator{
        /**
         * Shared by every holder this creator builds.
         */
        ItemClickListener interactListener;

        public Creator(ItemClickListener interactListener) {
            this.interactListener = interactListener;
        }


        @Override
        public AbsViewHolder createViewHolder(ViewGroup parent) {
            // Each call inflates a new row; the parent only supplies the context.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_vh_home_tag_item, null);
            return new HomeTagItemVH(view, interactListener);
        }
    }

}
