/*
 * Relays collapse, expand and height changes to a set of StickyTopLayout views held by weak
 * references. It remembers the last state and height, so a layout added later starts out matching
 * the others. Heights below the collapse threshold are ignored by every relay method. Each pass
 * over the list drops entries whose layout has been garbage collected.
 */
package com.ralrarix.motorfans.modules.carbarn.compare.result.viewext;

import com.ralrarix.motorfans.common.utils.Debug;
import com.ralrarix.motorfans.view.sticky.HeightControl;
import com.ralrarix.motorfans.view.sticky.StickyTopLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Description:StickyLayoutsManager 用于统一的分发高度变化事件
 */
public class StickyLayoutsManager implements HeightControl {
    private static final String TAG = "StickyLayoutsManager";

    /**
     * 当前watchers布局
     */
    private List<WeakReference<StickyTopLayout>> layouts;

    /**
     * 折叠阈值
     */
    private final int collapseThreshold;

    /**
     * 当前高度
     */
    private int currentHeight = 0;

    /** 当前是否收缩 */
    private boolean collapsed = false;

    /**
     * The threshold is fixed here; any layout added later is forced to use it.
     */
    public StickyLayoutsManager(int collapseThreshold) {
        this.collapseThreshold = collapseThreshold;
        layouts = new ArrayList<>();
    }

    /**
     * Null is ignored. A layout already in the list is not added again, but it is still given the
     * current state. Before any state call, new layouts get asNormal(0).
     */
    public void addStickyLayout(StickyTopLayout stickyTopLayout) {
        if (stickyTopLayout == null) {
            return;
        }
        
        if (stickyTopLayout.getCollapseThreshold() != collapseThreshold) {
            Debug.d(TAG, "threshold not equals!");
            stickyTopLayout.setCollapseThreshold(collapseThreshold);
        }

        boolean added = false;
        WeakReference<StickyTopLayout> reference;

        for (int i = 0; i < layouts.size(); i++) {
            reference = layouts.get(i);
            StickyTopLayout stickyLayout = reference.get();
            if (stickyLayout == null) {
                // After removing a cleared reference, the index steps back so the next entry, now
                // at i, is not skipped.
                layouts.remove(i);
                i--;
            } else if (stickyLayout == stickyTopLayout) {
                added = true;
                if (collapsed) {
                    stickyTopLayout.asCollapsed(currentHeight);
                } else {
                    stickyTopLayout.asNormal(currentHeight);
                }
            }
        }

        if (!added) {
            layouts.add(new WeakReference<>(stickyTopLayout));
            if (collapsed) {
                stickyTopLayout.asCollapsed(currentHeight);
            } else {
                stickyTopLayout.asNormal(currentHeight);
            }
        }
    }


    @Override
    public void updateHeight(int maxHeight) {
        // A height under the threshold is neither stored nor passed on: with a threshold of 100,
        // updateHeight(80) changes nothing. The collapsed flag is left as it is.
        if (maxHeight < collapseThreshold) {
            return;
        }
        currentHeight = maxHeight;

        WeakReference<StickyTopLayout> reference;

        for (int i = 0; i < layouts.size(); i++) {
            reference = layouts.get(i);
            StickyTopLayout layout = reference.get();
            if (layout == null) {
                layouts.remove(i);
                i--;
            } else {
                layout.updateHeight(maxHeight);
            }
        }
    }

    @Override
    public void asNormal(int maxHeight) {
        if (maxHeight < collapseThreshold) {
            return;
        }

        // The state is stored before relaying, so layouts added later by addStickyLayout get the
        // same state.
        collapsed = false;
        currentHeight = maxHeight;

        WeakReference<StickyTopLayout> reference;

        for (int i = 0; i < layouts.size(); i++) {
            reference = layouts.get(i);
            StickyTopLayout layout = reference.get();
            if (layout == null) {
                layouts.remove(i);
                i--;
            } else {
                layout.asNormal(maxHeight);
            }
        }
    }

    @Override
    public void asCollapsed(int maxHeight) {
        if (maxHeight < collapseThreshold) {
            return;
        }
        // Marked collapsed so that later additions are collapsed too.
        collapsed = true;
        currentHeight = maxHeight;

        WeakReference<StickyTopLayout> reference;

        for (int i = 0; i < layouts.size(); i++) {
            reference = layouts.get(i);
            StickyTopLayout layout = reference.get();
            if (layout == null) {
                layouts.remove(i);
                i--;
            } else {
                layout.asCollapsed(maxHeight);
            }
        }
    }
}
