/*
 * Shows the answer count and the current sort label for a question's answers, and forwards taps on
 * the sort label to a caller-supplied handler. Creator inflates the layout and builds holders that
 * all share one handler. setData stores the bound value object so the click listener can hand it
 * back along with the tapped view. The sort label is hidden whenever the count is zero or below.
 */
package com.ralrarix.motorfans.modules.global.vh.qa;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;
import com.ralrarix.motorfans.common.base.adapter.vh.ViewHolderCreator;

public class AnswerSortFunctionVH extends AbsViewHolder<AnswerSortFunctionVO>{
    @BindView(R.id.vh_detail_sort_tv_1)
    TextView tvInfo;

    @BindView(R.id.vh_detail_sort_tv_sort)
    TextView tvSort;

    private final ItemInteract interact;
    private AnswerSortFunctionVO data;
    public AnswerSortFunctionVH(View itemView, ItemInteract itemInteract) {
        super(itemView);
        this.interact = itemInteract;

        // The listener is installed once per holder and reads data at click time, so it reports
        // the value most recently passed to setData; before the first setData it passes null.
        // tvSort must already be filled when super(itemView) returns, since it is used right
        // after.
        tvSort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (interact != null) interact.onSortClicked(tvSort, data);
            }
        });
    }

    @Override
    public void setData(AnswerSortFunctionVO data) {
        this.data = data;

        // For example, a count of 12 renders as "12个回答".
        tvInfo.setText(data.getCount() + "个回答");
        tvSort.setText(data.getDisplayOrder());

        // A zero or negative count hides the sort control. The else branch has to restore VISIBLE
        // because a reused holder may still carry GONE from an earlier item.
        if (data.getCount() <= 0) {
            tvSort.setVisibility(View.GONE);
        } else {
            tvSort.setVisibility(View.VISIBLE);
        }
    }

    public interface ItemInteract{
        void onSortClicked(View view, AnswerSortFunctionVO data);
    }

    public static final class Creator extends ViewHolderCreator {
        private final ItemInteract interact;
        public Creator(ItemInteract itemInteract) {
            this.interact = itemInteract;
        }

        @Override
        public AbsViewHolder createViewHolder(ViewGroup parent) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_vh_question_detail_sort, null);
            return new AnswerSortFunctionVH(view, interact);
        }
    }
}
