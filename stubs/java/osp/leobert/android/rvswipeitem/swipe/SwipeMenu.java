// Replacement for leobert's rvswipeitem: the items of one side's swipe menu and how they line up.
package osp.leobert.android.rvswipeitem.swipe;

import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class SwipeMenu {
    int orientation = LinearLayout.HORIZONTAL;
    final List<SwipeMenuItem> items = new ArrayList<>();

    SwipeMenu() {
    }

    /** LinearLayout.HORIZONTAL (0) or VERTICAL (1). */
    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public void addMenuItem(SwipeMenuItem item) {
        items.add(item);
    }
}
