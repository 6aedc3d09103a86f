// Replacement for leobert's rvswipeitem: told which swipe-menu item of which list row was clicked.
package osp.leobert.android.rvswipeitem.swipe;

public interface OnSwipeMenuItemClickListener {
    /** direction is SwipeMenuLayout.RIGHT_DIRECTION for the menu on the right. */
    void onItemClick(Closeable closeable, int adapterPosition, int menuPosition, int direction);
}
