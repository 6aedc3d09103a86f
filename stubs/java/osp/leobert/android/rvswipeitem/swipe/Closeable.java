// Replacement for leobert's rvswipeitem: something whose open swipe menu can be closed.
package osp.leobert.android.rvswipeitem.swipe;

public interface Closeable {
    void smoothCloseMenu();
}
