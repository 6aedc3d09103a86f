/*
 * Displays a block of rich text whose link spans respond to taps, and reports attach and detach of
 * the row to a caller-supplied handler. Creator inflates the card layout and builds holders that
 * share one handler. setData keeps the value object so the window callbacks can pass it on
 * together with the holder itself.
 */
package com.ralrarix.motorfans.modules.global.vh.qa;

import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;
import com.ralrarix.motorfans.common.base.adapter.vh.ViewHolderCreator;

public class CollapsedTextCardVH extends AbsViewHolder<CollapsedTextCardVO> {
    @BindView(R.id.vh_collapsed_item_folder_text)
    TextView folderTextView;

    private final ItemInteract interact;
    private CollapsedTextCardVO data;

    public CollapsedTextCardVH(View itemView, ItemInteract itemInteract) {
        super(itemView);
        this.interact = itemInteract;
        // LinkMovementMethod is what lets clickable spans in the rich text receive taps. It is set
        // once here, not on each bind, because the holder is reused across items.
        this.folderTextView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void setData(CollapsedTextCardVO data) {
        this.data = data;
        this.folderTextView.setText(data.getRichText());
    }

    @Override
    public void onViewAttachedToWindow() {
        super.onViewAttachedToWindow();
        // Passes whatever data was last bound; if the row attaches before setData, that value is
        // null.
        if (interact!=null) interact.onAttachedToWindow(this,data);
    }

    @Override
    public void onViewDetachedFromWindow() {
        super.onViewDetachedFromWindow();
        if (interact!=null) interact.onDetachedFromWindow(this,data);
    }

    public interface ItemInteract {
        void onAttachedToWindow(CollapsedTextCardVH view, CollapsedTextCardVO data);

        void onDetachedFromWindow(CollapsedTextCardVH view, CollapsedTextCardVO data);

        void onChanged(int position);
    }

    public static final class Creator extends ViewHolderCreator {

        private final ItemInteract interact;

        public Creator(ItemInteract itemInteract) {
            this.interact = itemInteract;
        }

        @Override
        public AbsViewHolder createViewHolder(ViewGroup parent) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_vh_collapsed_text_card, null);
            return new CollapsedTextCardVH(view, interact);
        }
    }
}
