/*
 * Binds a placeholder row whose only view is a text; tapping it forwards the tapped view to the
 * ItemInteract supplied through Creator. Creator inflates the layout against the list parent
 * without attaching it, and passes one ItemInteract to every holder it creates.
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

/**
 * Description: 查看所有评论 - 占位的View
 */
public class AllCommentVH extends AbsViewHolder<AllCommentVO> {

    @BindView(R.id.text)
    TextView text;

    private AllCommentVO currentData;
    private final ItemInteract itemInteract;

    public AllCommentVH(View itemView, ItemInteract mItemInteract) {
        super(itemView);
        this.itemInteract = mItemInteract;
    }

    @Override
    public void setData(AllCommentVO data) {
        this.currentData = data;
        // The listener is replaced on every bind, and a null ItemInteract makes the tap do
        // nothing.
        this.text.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onClicked(View v) {
                if (itemInteract != null) {
                    itemInteract.onClick(v);
                }
            }
        });
    }

    /**
     * Extends View.OnClickListener, so an implementer receives the tapped text view through
     * onClick.
     */
    public interface ItemInteract extends View.OnClickListener {
    }

    public static final class Creator extends ViewHolderCreator {
        private final ItemInteract itemInteract;

        public Creator(ItemInteract itemInteract) {
            this.itemInteract = itemInteract;
        }

        @Override
        public AbsViewHolder createViewHolder(ViewGroup parent) {
            // attachToRoot is false because the list attaches the row itself; the parent only
            // supplies layout params.
            View view = LayoutInflater
                    .from(parent.getContext())
                    .inflate(R.layout.app_vh_detailset_query_all_comments, parent, false);

            return new AllCommentVH(view, itemInteract);
        }
    }

}
