// Replacement for ultra pull-to-refresh's PtrDefaultHandler: the usual "content is at its top" check.
package in.srain.cube.views.ptr;

import android.view.View;

public final class PtrDefaultHandler {
    private PtrDefaultHandler() {
    }

    /** True when {@code content} cannot scroll further up, so pulling it shows the header. */
    public static boolean checkContentCanBePulledDown(PtrFrameLayout frame, View content, View header) {
        return content == null || !content.canScrollVertically(-1);
    }
}
