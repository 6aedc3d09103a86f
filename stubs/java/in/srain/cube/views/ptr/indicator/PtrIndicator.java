// Replacement for ultra pull-to-refresh's PtrIndicator: how far the header is pulled, relative to its height.
package in.srain.cube.views.ptr.indicator;

public class PtrIndicator {
    private int currentPos;
    private int headerHeight;

    public void setCurrentPos(int currentPos) {
        this.currentPos = currentPos;
    }

    public void setHeaderHeight(int headerHeight) {
        this.headerHeight = headerHeight;
    }

    /** Pull distance over header height: 1 when the header is fully in sight. */
    public float getCurrentPercent() {
        return headerHeight == 0 ? 0 : currentPos * 1f / headerHeight;
    }
}
