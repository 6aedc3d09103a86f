// Replacement for leobert's rvswipeitem: fills a row's left and right swipe menus for its view type.
package osp.leobert.android.rvswipeitem.swipe;

public interface SwipeMenuCreator {
    void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType);
}
