/*
 * Shows the "mine" entrance items in a grid, one cell per MineEntranceData, each with an icon and
 * a name. Tapping a cell runs that entry's callback closure. A list is given to the constructor or
 * swapped in through setEntries, and a null list gives no cells.
 */
package com.ralrarix.motorfans.modules.mine.index;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.domain.Closure;
import com.ralrarix.motorfans.common.ui.TaggedOnClickListener;
import com.ralrarix.motorfans.modules.mine.index.bean.MineEntranceData;

import java.util.List;

/**
 * <p>
 * Desc：首页中“我的”对应的入口列表
 */

final class MineEntranceAdapter extends RecyclerView.Adapter<MineEntranceAdapter.EntranceViewHolder> {

    /**
     * May be null. getItemCount then reports 0, so RecyclerView asks for no bindings and
     * entries.get is not reached.
     */
    private List<MineEntranceData> entries;

    public MineEntranceAdapter(List<MineEntranceData> entries) {
        this.entries = entries;
    }

    public void setEntries(List<MineEntranceData> entries) {
        this.entries = entries;
        // Swaps the list and redraws every cell. No diff is computed.
        notifyDataSetChanged();
    }

    @Override
    public EntranceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_item_mine_entrance_shortcut, null);
        return new EntranceViewHolder(view);
    }

    @Override
    public void onBindViewHolder(EntranceViewHolder holder, int position) {
        // Assumes entries is non-null here, which holds whenever getItemCount reported at least
        // one item.
        holder.bind(entries.get(position));
    }

    @Override
    public int getItemCount() {
        return entries == null ? 0 : entries.size();
    }

    static final class EntranceViewHolder extends RecyclerView.ViewHolder {

        private ImageView iconView;
        private TextView nameView;

        public EntranceViewHolder(View view) {
            super(view);
            iconView = view.findViewById(R.id.shortcut_img_icon);
            nameView = view.findViewById(R.id.shortcut_tv_name);
        }

        public void bind(MineEntranceData data) {
            iconView.setImageResource(data.getIconRes());
            nameView.setText(data.getName());
            // The callback closure is stored as the listener's tag. A click invokes it with a null
            // argument. A new listener is set on every bind, so a recycled cell always fires the
            // callback of the entry it now shows.
            itemView.setOnClickListener(new TaggedOnClickListener<Closure>(data.getCallback()) {
                @Override
                public void onClick(View v) {
                    getTag().invoke(null);
                }
            });
        }
    }
}
