// Replacement for leobert's rvdecoration: tells a StickyDecoration which positions get no group header.
package osp.leobert.android.rvdecoration;

public interface IgnoreDelegate {
    boolean isIgnore(int pos);
}
