/*
 * Defines the data contract and view holder for the digest info card. A Creator inflates the card
 * layout and builds an InfoVhDigest. The holder binds its views and then hands itself to an
 * optional decorator so callers can attach interaction handling. setData later loads the cover
 * image from an InfoVhVo.
 */
package com.ralrarix.motorfans.modules.global.vh.feedflow;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.data.DataSet;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;
import com.ralrarix.motorfans.common.base.adapter.vh.ViewHolderCreator;
import com.ralrarix.motorfans.common.utils.ImageLoader;

public interface InfoVhContract {

    /**
     * Data bound to InfoVhDigest must expose a cover image URL.
     */
    interface InfoVhVo extends DataSet.Data<DataSet.Data, AbsViewHolder<DataSet.Data>> {

        String getCoverImgUrl();

    }

    interface  InfoVhDigestItemInteractDecor {

        /**
         * Called once per holder, from its constructor, after the views are bound.
         */
        void decorItemInteract(InfoVhDigest holder);
    }

    /**
     * <p>Description  : 资讯精华。<p>
     */
    class InfoVhDigest extends AbsViewHolder<InfoVhVo> {

        @BindView(R.id.vh_info_digest_item_pic)
        ImageView imgCover;
        @BindView(R.id.vh_info_digest_item_tv_title)
        TextView tvTitle;
        @BindView(R.id.vh_info_digest_item_tv_info)
        TextView tvInfo;
        private final InfoVhDigestItemInteractDecor itemInteract;

        public InfoVhDigest(View itemView, InfoVhDigestItemInteractDecor itemInteract) {
            super(itemView);
            this.itemInteract = itemInteract;
            // Binding comes before the decorator call so decorItemInteract sees non-null view
            // fields; a null decorator is skipped.
            ButterKnife.bind(this, itemView);
            if (null != this.itemInteract){
                this.itemInteract.decorItemInteract(this);
            }
        }

        @Override
        public void setData(InfoVhVo infoVhVo) {

            // Only the cover is filled here; the title and info views keep what the layout gives
            // them.
            ImageLoader.Factory.with(imgCover).loadImg(imgCover, infoVhVo.getCoverImgUrl(), R.mipmap.ic_launcher);
        }


        public static final class Creator extends ViewHolderCreator{

            /**
             * Passed unchanged to every holder this creator builds.
             */
            private final InfoVhDigestItemInteractDecor itemInteract;

            public Creator(InfoVhDigestItemInteractDecor itemInteract) {
                this.itemInteract = itemInteract;
            }

            @Override
            public AbsViewHolder createViewHolder(ViewGroup parent) {
                final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_base_vh_info_digest, null);
                return new InfoVhDigest(view, this.itemInteract);
            }


        }

    }


}
