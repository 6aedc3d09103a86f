/*
 * Displays a paragraph row of a detail list. Creator inflates the paragraph layout and wraps it in
 * a holder that carries the given ItemInteract. The list later calls setData, which passes the
 * item's title through CommonUtil.isNull and writes the result into the bound text view.
 */
package com.ralrarix.motorfans.modules.global.vh.detailSet;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.zenderen.android.util.CommonUtil;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;
import com.ralrarix.motorfans.common.base.adapter.vh.ViewHolderCreator;

public class ParagraphVH extends AbsViewHolder<ParagraphVO> {

    private final ItemInteract itemInteract;
    /**
     * Package-private because ButterKnife assigns bound views directly from generated code, which
     * cannot reach private fields.
     */
    @BindView(R.id.text) TextView text;

    public ParagraphVH(View itemView, ItemInteract mItemInteract) {
        super(itemView);
        this.itemInteract = mItemInteract;
    }

    private ParagraphVO paragraphData;

    @Override
    public void setData(ParagraphVO data) {
        this.paragraphData = data;

        this.text.setText(CommonUtil.isNull(this.paragraphData.getTitle()));
    }

    public interface ItemInteract{
    }

    public static final class Creator extends ViewHolderCreator {

        private final ItemInteract itemInteract;

        public Creator(ParagraphVH.ItemInteract itemInteract) {
            this.itemInteract = itemInteract;
        }

        @Override
        public AbsViewHolder createViewHolder(ViewGroup parent) {
            // attachToRoot is false so the parent supplies layout params while the list itself
            // adds the view.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_vh_detailset_paragraph, parent, false);
            return new ParagraphVH(view, itemInteract);
        }
    }
}
