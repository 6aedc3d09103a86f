/*
 * Shows a text-only record card. setData keeps the item, lets the optional timeline decor handle
 * the month and day views, and sets the title and info. A click anywhere on the card sends the
 * last bound item's unique id and type to the ItemInteract callback. Creator inflates the text
 * card layout and shares one callback and decor across all its holders.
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
import com.ralrarix.motorfans.modules.global.vh.timeline.TimeLineDecor;

public class TextCardVH extends AbsViewHolder<TextCardVO>{

    @BindView(R.id.item_tl_wrap_month)
    TextView tvMonth;

    @BindView(R.id.item_tl_wrap_day)
    TextView tvDay;

    @BindView(R.id.vh_record_text_item_tv_title)
    TextView tvTitle;

    @BindView(R.id.vh_record_text_item_tv_info)
    TextView tvInfo;

    private final ItemInteract itemInteract;
    final TimeLineDecor timeLineDecor;

    public TextCardVH(View itemView, ItemInteract itemInteract, TimeLineDecor timeLineDecor) {
        super(itemView);

        this.itemInteract = itemInteract;
        this.timeLineDecor = timeLineDecor;

        // The listener reads data when clicked, not when created, so a recycled holder reports its
        // current item. The click is ignored before binding or when there is no callback.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemInteract != null && data != null) {
                    itemInteract.navigate2Detail(data.getUniqueId(), data.getType());
                }
            }
        });
    }

    private TextCardVO data;

    @Override
    public void setData(TextCardVO data) {
        this.data = data;

        // Skipped when no decor was supplied, which leaves the month and day views unchanged from
        // their last content.
        if (timeLineDecor != null)
            timeLineDecor.onDecor(this, getAdapterPosition(), tvMonth, tvDay, null);

        tvInfo.setText(data.getInfo());
        tvTitle.setText(data.getTitle());
    }

    public interface ItemInteract {
        void navigate2Detail(String uniqueId, String contentType);
    }

    public static final class Creator extends ViewHolderCreator {
        private final ItemInteract itemInteract;
        final TimeLineDecor timeLineDecor;

        public Creator(ItemInteract itemInteract, TimeLineDecor timeLineDecor) {
            this.itemInteract = itemInteract;
            this.timeLineDecor = timeLineDecor;
        }

        @Override
        public AbsViewHolder createViewHolder(ViewGroup parent) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_vh_record_text_card, null);
            return new TextCardVH(view, itemInteract, timeLineDecor);
        }
    }

}
