// Replacement for leobert's rvswipeitem: wraps RecyclerView rows in SwipeMenuLayouts with the menus its creator makes, and reports menu clicks with the row's adapter position.
package osp.leobert.android.rvswipeitem.swipe;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class SwipeMenuAdapterHelper {
    private SwipeMenuCreator creator;
    private OnSwipeMenuItemClickListener clickListener;

    public void setSwipeMenuCreator(SwipeMenuCreator creator) {
        this.creator = creator;
    }

    public void setSwipeMenuItemClickListener(OnSwipeMenuItemClickListener listener) {
        this.clickListener = listener;
    }

    /** Returns the row view wrapped with its menus, or the row itself when the creator adds no item. */
    public View helpCreateSwipeView(ViewGroup parent, View contentView, int viewType) {
        if (creator == null) {
            return contentView;
        }
        SwipeMenu left = new SwipeMenu();
        SwipeMenu right = new SwipeMenu();
        creator.onCreateMenu(left, right, viewType);
        if (right.items.isEmpty()) {
            return contentView;
        }
        return new SwipeMenuLayout(parent.getContext(), contentView, right, new SwipeMenuLayout.MenuClick() {
            @Override
            public void onClick(SwipeMenuLayout layout, int menuPosition) {
                if (clickListener != null) {
                    clickListener.onItemClick(layout, layout.adapterPosition, menuPosition, SwipeMenuLayout.RIGHT_DIRECTION);
                }
            }
        });
    }

    /** Gives a (re)bound row its adapter position and shows it with the menu closed. */
    public void helpOnBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        if (holder.itemView instanceof SwipeMenuLayout) {
            SwipeMenuLayout layout = (SwipeMenuLayout) holder.itemView;
            layout.adapterPosition = position;
            layout.closeMenu();
        }
    }
}
