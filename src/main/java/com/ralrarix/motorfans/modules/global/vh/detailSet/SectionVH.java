/*
 * Shows a section heading in a detail list. Creator inflates the section layout and builds a
 * holder, and setData copies the item's public sectionName into the bound text view.
 */
package com.ralrarix.motorfans.modules.global.vh.detailSet;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;
import com.ralrarix.motorfans.common.base.adapter.vh.ViewHolderCreator;

public class SectionVH extends AbsViewHolder<SectionVO> {

    private final ItemInteract itemInteract;

    @BindView(R.id.tv_section) TextView tvSection;

    private SectionVO sectionData;

    public SectionVH(View itemView, ItemInteract mItemInteract) {
        super(itemView);
        this.itemInteract = mItemInteract;
    }

    @Override
    public void setData(SectionVO data) {
        this.sectionData = data;
        // sectionName is read straight from the public field, so changes made to it after binding
        // show only on the next bind.
        this.tvSection.setText(sectionData.sectionName);
    }

    public interface ItemInteract{

    }

    public static final class Creator extends ViewHolderCreator{
        private final ItemInteract itemInteract;

        public Creator(SectionVH.ItemInteract itemInteract) {
            this.itemInteract = itemInteract;
        }

        @Override
        public AbsViewHolder createViewHolder(ViewGroup parent) {
            // Each call inflates a fresh row without attaching it; the list adds it to the parent.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_vh_detailse_comment_section, parent, false);
            return new SectionVH(view,itemInteract);
        }
    }
}
