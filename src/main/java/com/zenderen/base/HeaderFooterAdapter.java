/*
 * Presents a wrapped adapter's rows between lists of header and footer views by mapping each outer
 * position to a header index, a wrapped position or a footer index. Headers and footers get view
 * types counted up from two negative bases, and onCreateViewHolder reads those types back to pick
 * the view; any other type goes to the wrapped adapter. An observer registered in the constructor
 * relays the wrapped adapter's change events with positions offset by the current header count.
 * Adding a header or footer, or removing a footer, triggers a full refresh.
 */
package com.zenderen.base;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps an adapter and shows header views before its rows and footer views after them. The
 * wrapped rows keep their view types; each header and footer has a type of its own. Changes
 * the wrapped adapter announces are passed on, shifted by the header count.
 */
public class HeaderFooterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Header i has type Integer.MIN_VALUE + i and footer i has Integer.MIN_VALUE / 2 + i; a
     * wrapped row whose own type falls in either range is taken for a header or footer by
     * onCreateViewHolder.
     */
    private static final int TYPE_HEADER_BASE = Integer.MIN_VALUE;
    private static final int TYPE_FOOTER_BASE = Integer.MIN_VALUE / 2;

    @SuppressWarnings("rawtypes")
    private final RecyclerView.Adapter wrapped;
    private final List<View> headerViews = new ArrayList<>();
    private final List<View> footerViews = new ArrayList<>();

    @SuppressWarnings("rawtypes")
    public HeaderFooterAdapter(RecyclerView.Adapter wrapped) {
        this.wrapped = wrapped;
        wrapped.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                // Example: with 2 headers, a change to wrapped rows 3..4 is announced as outer
                // positions 5..6.
                notifyItemRangeChanged(positionStart + getHeaderViewsCount(), itemCount);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                notifyItemRangeChanged(positionStart + getHeaderViewsCount(), itemCount, payload);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart + getHeaderViewsCount(), itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart + getHeaderViewsCount(), itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                // A move is relayed as a full refresh instead of an offset move.
                notifyDataSetChanged();
            }
        });
    }

    public void addHeaderView(View view) {
        // Adding a view that is already present does nothing and sends no refresh.
        if (!headerViews.contains(view)) {
            headerViews.add(view);
            notifyDataSetChanged();
        }
    }

    public void addFooterView(View view) {
        if (!footerViews.contains(view)) {
            footerViews.add(view);
            notifyDataSetChanged();
        }
    }

    public void removeFooterView(View view) {
        if (footerViews.remove(view)) {
            notifyDataSetChanged();
        }
    }

    public List<View> getFooterViews() {
        // Returns the list itself, so changes made through it are not announced to the
        // RecyclerView.
        return footerViews;
    }

    public int getHeaderViewsCount() {
        return headerViews.size();
    }

    public int getFooterViewsCount() {
        return footerViews.size();
    }

    @Override
    public int getItemCount() {
        return headerViews.size() + wrapped.getItemCount() + footerViews.size();
    }

    @Override
    public int getItemViewType(int position) {
        int headers = headerViews.size();
        if (position < headers) {
            // Example with 2 headers, 5 wrapped rows and 1 footer: positions 0 and 1 give
            // MIN_VALUE and MIN_VALUE+1, positions 2 to 6 give the wrapped types of rows 0 to 4,
            // and position 7 gives MIN_VALUE/2.
            return TYPE_HEADER_BASE + position;
        }
        int rows = wrapped.getItemCount();
        if (position < headers + rows) {
            return wrapped.getItemViewType(position - headers);
        }
        return TYPE_FOOTER_BASE + position - headers - rows;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType >= TYPE_HEADER_BASE && viewType < TYPE_HEADER_BASE + headerViews.size()) {
            // The type minus its base is the index into the header list, the inverse of
            // getItemViewType.
            return new FixedViewHolder(headerViews.get(viewType - TYPE_HEADER_BASE));
        }
        if (viewType >= TYPE_FOOTER_BASE && viewType < TYPE_FOOTER_BASE + footerViews.size()) {
            return new FixedViewHolder(footerViews.get(viewType - TYPE_FOOTER_BASE));
        }
        return wrapped.onCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header and footer holders already carry their views, so only wrapped rows are bound, at
        // the position minus the header count; with 2 headers, outer position 4 binds wrapped row
        // 2.
        if (!(holder instanceof FixedViewHolder)) {
            wrapped.onBindViewHolder(holder, position - headerViews.size());
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Forwarded so the wrapped adapter's own attach handling still runs.
        wrapped.onAttachedToRecyclerView(recyclerView);
    }

    /**
     * Headers and footers take the full width of a staggered grid.
     */
    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
        if (holder instanceof FixedViewHolder && params instanceof StaggeredGridLayoutManager.LayoutParams) {
            ((StaggeredGridLayoutManager.LayoutParams) params).setFullSpan(true);
        }
    }

    private static class FixedViewHolder extends RecyclerView.ViewHolder {
        FixedViewHolder(View itemView) {
            super(itemView);
            // A view made in code has no params; it then spans the list's width.
            if (itemView.getLayoutParams() == null) {
                itemView.setLayoutParams(new RecyclerView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }
    }
}
