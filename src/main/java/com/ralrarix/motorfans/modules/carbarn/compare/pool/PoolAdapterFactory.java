/*
 * Builds the RecyclerView adapter and the view holders for the comparison pool list. There is an
 * "add" row that passes taps to an AddItemInteract, and candidate rows with a checkbox, logo, name
 * and price. Each data item binds itself by calling the holder's setData. Candidate rows are
 * wrapped in a swipe view by SwipeMenuAdapterHelper. The global mode in CompareCandidateVo decides
 * whether swiping is allowed and which selection flag the checkbox shows. A tap flips that mode's
 * flag on the bound item and reports it through CandidateItemInteract.
 */
package com.ralrarix.motorfans.modules.carbarn.compare.pool;

import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.RvAdapter;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;
import com.ralrarix.motorfans.common.base.adapter.vh.ViewHolderCreator;
import com.ralrarix.motorfans.common.utils.DisplayUtils;
import com.ralrarix.motorfans.common.utils.ImageLoader;
import com.ralrarix.motorfans.config.GlideUrlFactory;
import com.ralrarix.motorfans.modules.carbarn.compare.pool.bean.AddItemVo;
import com.ralrarix.motorfans.modules.carbarn.compare.pool.bean.CompareCandidateVo;

import osp.leobert.android.rvswipeitem.swipe.SwipeMenuAdapterHelper;
import osp.leobert.android.rvswipeitem.swipe.SwipeMenuLayout;

public class PoolAdapterFactory {

    /**
     * Wraps the given data set in a new RvAdapter, so each call returns a separate adapter.
     */
    public static RvAdapter newAdapter(CccDataSet dataSet) {
        return new RvAdapter<>(dataSet);
    }

    public static class AddViewHolder extends AbsViewHolder<AddItemVo> {

        /**
         * May be null, and then taps on the row do nothing.
         */
        private final Contact.AddItemInteract addInteract;

        public AddViewHolder(View itemView, Contact.AddItemInteract addInteract) {
            super(itemView);
            this.addInteract = addInteract;
            // The whole row is the tap target.
            this.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (AddViewHolder.this.addInteract != null) {
                        AddViewHolder.this.addInteract.onAddItemCalled();
                    }
                }
            });
        }

        /**
         * The add row shows no data, so binding does nothing.
         */
        @Override
        public void setData(AddItemVo data) {

        }

        public static class Creator extends ViewHolderCreator.LazyCreator<AddViewHolder> {

            public Creator(Contact.AddItemInteract addItemInteract) {
                // Passes the layout, the holder class, the parameter type array and the interact
                // to the base creator. The array's single entry is the declared type of the
                // interact argument that follows it.
                super(
                        R.layout.app_item_cc_pool_add,
                        AddViewHolder.class,
                        new Class[]{Contact.AddItemInteract.class},
                        addItemInteract
                );
            }

        }
    }

    public static class CandidateViewHolder extends AbsViewHolder<CompareCandidateVo> {

        /**
         * These fields are filled by ButterKnife.bind in the constructor and set to null again by
         * the binding's unbind.
         */
        @BindView(R.id.cccp_item_cb_select)
        CheckBox cbSelect;
        @BindView(R.id.cccp_item_img_logo)
        ImageView imgLogo;
        @BindView(R.id.cccp_item_tv_name)
        TextView tvName;
        @BindView(R.id.cccp_item_tv_info)
        TextView tvInfo;

        /**
         * Item last passed to setData. The click listener reads and changes it and ignores taps
         * until it is set.
         */
        private CompareCandidateVo currentData;

        private SwipeMenuAdapterHelper swipeMenuHelper;
        private Contact.CandidateItemInteract itemInteract;

        /**
         * Set only when the item view itself is a SwipeMenuLayout.
         */
        @Nullable
        SwipeMenuLayout swipeMenuLayout;

        /**
         * One listener is shared by the row and the checkbox, so both toggle the same way.
         */
        private View.OnClickListener clickListener;

        public static class Creator extends ViewHolderCreator {

            private final SwipeMenuAdapterHelper swipeMenuHelper;

            private final Contact.CandidateItemInteract itemInteract;

            public Creator(SwipeMenuAdapterHelper swipeMenuAdapterHelper, Contact.CandidateItemInteract itemInteract) {
                this.swipeMenuHelper = swipeMenuAdapterHelper;
                this.itemInteract = itemInteract;
            }

            @Override
            public AbsViewHolder createViewHolder(ViewGroup parent) {
                // Inflated without a parent, then handed to the swipe helper, whose returned view
                // becomes the row.
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.app_item_cc_pool_candidate, null, false);
                View swipeView = swipeMenuHelper.helpCreateSwipeView(parent, view, 0);
                // Adds 8dp, converted to pixels, to the existing bottom padding and keeps the
                // other sides, which leaves a gap under each row.
                swipeView.setPadding(swipeView.getPaddingLeft(),
                        swipeView.getPaddingTop(),
                        swipeView.getPaddingRight(),
                        swipeView.getPaddingBottom() + DisplayUtils.convertDpToPx(parent.getContext(), 8.0F));
                // Every holder this creator makes shares the same helper and interact.
                return new CandidateViewHolder(swipeView, swipeMenuHelper, itemInteract);
            }
        }

        public CandidateViewHolder(View itemView, SwipeMenuAdapterHelper swipeMenuAdapterHelper, Contact.CandidateItemInteract itemInteract) {
            super(itemView);
            if (itemView instanceof SwipeMenuLayout) {
                swipeMenuLayout = (SwipeMenuLayout) itemView;
            }
            // The views are found inside itemView, which may be the swipe wrapper rather than the
            // inflated layout.
            ButterKnife.bind(this, itemView);

            this.swipeMenuHelper = swipeMenuAdapterHelper;
            this.itemInteract = itemInteract;

            clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps before the first setData do nothing.
                    if (currentData == null) return;

                    boolean checked;
                    // Only the flag for the current mode flips, and the other mode's flag keeps
                    // its value. For example, in modify mode with selectedInModifyMode false, a
                    // tap checks the box and sets that flag to true, while selectedInNormalMode
                    // stays as it was.
                    if (currentData.isModifyMode()) {
                        checked = !currentData.isSelectedInModifyMode();
                        // Setting the box from the data keeps it in step with the flag, whether
                        // the tap came from the row or from the checkbox, which toggles itself
                        // when clicked.
                        cbSelect.setChecked(checked);
                        currentData.setSelectedInModifyMode(checked);
                    } else {
                        checked = !currentData.isSelectedInNormalMode();
                        cbSelect.setChecked(checked);
                        currentData.setSelectedInNormalMode(checked);
                    }

                    // The interact may be null; the flag has still been changed.
                    if (itemInteract != null) {
                        itemInteract.onSelectedChanged(currentData);
                    }
                }
            };

            itemView.setOnClickListener(clickListener);
            cbSelect.setOnClickListener(clickListener);
        }

        @Override
        public void setData(CompareCandidateVo data) {
            this.currentData = data;

            // Runs on every bind with the holder's current adapter position, before the
            // mode-specific state is applied.
            swipeMenuHelper.helpOnBindViewHolder(this, getAdapterPosition(), null);

            boolean checked;
            // In modify mode an open menu is closed and swiping is turned off. Otherwise swiping
            // is turned back on, so a recycled row never keeps the other mode's swipe state.
            if (data.isModifyMode()) {
                if (swipeMenuLayout != null) {
                    if (swipeMenuLayout.isMenuOpen()) {
                        swipeMenuLayout.smoothCloseMenu();
                    }
                    swipeMenuLayout.setSwipeEnable(false);
                }

                checked = data.isSelectedInModifyMode();
            } else {
                if (swipeMenuLayout != null) {
                    swipeMenuLayout.setSwipeEnable(true);
                }

                checked = data.isSelectedInNormalMode();
            }
            // Shows only the current mode's flag.
            cbSelect.setChecked(checked);

            // Loads the URL that GlideUrlFactory.webp builds from goodPic, with full disk caching.
            // One image serves as the placeholder, as the fallback for a null source and as the
            // error image, and the result is center-cropped into the view.
            ImageLoader.Factory.with(imgLogo)
                    .custom(imgLogo)
                    .load(GlideUrlFactory.webp(currentData.goodPic))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.mipmap.article_details)
                    .fallback(R.mipmap.article_details)
                    .error(R.mipmap.article_details)
                    .centerCrop()
                    .into(imgLogo);

            // Brand and model name joined by a single space.
            tvName.setText(data.brandName + " " + data.goodName);

            // Price text comes from getDisplayPrice: placeholder text for zero, otherwise the
            // formatted price.
            tvInfo.setText(CompareCandidateVo.getDisplayPrice(currentData));
        }

    }


}
