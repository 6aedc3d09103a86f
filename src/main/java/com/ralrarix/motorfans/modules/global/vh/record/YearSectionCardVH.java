/*
 * Shows a year heading row among record cards. setData stores the item and writes its year text
 * into the single bound view. Unlike the other record cards, it sets no click listener and uses no
 * timeline decor. Creator can be built with or without an ItemInteract, which is only stored.
 */
package com.ralrarix.motorfans.modules.global.vh.record;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;
import com.ralrarix.motorfans.common.base.adapter.vh.ViewHolderCreator;

/**
 * 记录 年份 UI
 */
public class YearSectionCardVH extends AbsViewHolder<YearSectionCardVO> {

    @BindView(R.id.item_year_section_tv_year)
    TextView tvYearSection;

    private final ItemInteract itemInteract;

    public YearSectionCardVH(View itemView, ItemInteract mItemInteract) {
        super(itemView);
        this.itemInteract = mItemInteract;
    }

    private YearSectionCardVO data;

    @Override
    public void setData(YearSectionCardVO data) {
        this.data = data;
        tvYearSection.setText(data.getYearSection());
    }

    public interface ItemInteract {
        void navigate2Detail(String uniqueId, String contentType);
    }

    public static final class Creator extends ViewHolderCreator {
        private final ItemInteract itemInteract;

        public Creator(ItemInteract itemInteract) {
            this.itemInteract = itemInteract;
        }

        /**
         * Leaves the callback null, so holders built this way get null passed to their
         * constructor.
         */
        public Creator() {
            itemInteract = null;
        }

        @Override
        public AbsViewHolder createViewHolder(ViewGroup parent) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_vh_year_section_card, null);
            return new YearSectionCardVH(view, itemInteract);
        }
    }
}
