// Replacement for ultra pull-to-refresh's PtrUIHandler: a view told of each step of the pull and refresh.
package in.srain.cube.views.ptr;

import in.srain.cube.views.ptr.indicator.PtrIndicator;

public interface PtrUIHandler {

    /** The header is back out of sight and the frame idle. */
    void onUIReset(PtrFrameLayout frame);

    /** The header starts to come into sight. */
    void onUIRefreshPrepare(PtrFrameLayout frame);

    void onUIRefreshBegin(PtrFrameLayout frame);

    void onUIRefreshComplete(PtrFrameLayout frame);

    /** The pull distance changed; {@code status} is the frame's state. */
    void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator);
}
