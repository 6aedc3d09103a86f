/*
 * Shows a link row: setData writes the item's URL into a text view and makes a tap open
 * WebActivity with that URL. Creator inflates the url layout and builds the holder.
 */
package com.ralrarix.motorfans.modules.global.vh.detailSet;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.zenderen.android.util.OnSingleClickListener;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;
import com.ralrarix.motorfans.common.base.adapter.vh.ViewHolderCreator;
import com.ralrarix.motorfans.home.WebActivity;

public class UrlVH extends AbsViewHolder<UrlVO> {

    private final ItemInteract itemInteract;
    @BindView(R.id.tv_url) TextView tvUrl;

    public UrlVH(View itemView, ItemInteract mItemInteract) {
        super(itemView);
        this.itemInteract = mItemInteract;
    }

    private UrlVO urlData;

    @Override
    public void setData(UrlVO data) {
        this.urlData = data;

        this.tvUrl.setText(urlData.getUrl());

        // A single-click listener is replaced on every bind; it reads urlData when tapped, so a
        // reused holder opens the URL of its current item.
        this.tvUrl.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onClicked(View v) {
                WebActivity.startActivity(getContext(), urlData.getUrl(), "");
            }
        });
    }

    public interface ItemInteract{
    }

    public static final class Creator extends ViewHolderCreator{
        private final ItemInteract itemInteract;

        public Creator(UrlVH.ItemInteract itemInteract) {
            this.itemInteract = itemInteract;
        }

        @Override
        public AbsViewHolder createViewHolder(ViewGroup parent) {
            // The view is inflated unattached; the list adds it to the parent itself.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_vh_detailse_url, parent, false);
            return new UrlVH(view,itemInteract);
        }
    }
}
