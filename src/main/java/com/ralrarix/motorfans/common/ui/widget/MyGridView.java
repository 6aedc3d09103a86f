package com.ralrarix.motorfans.common.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.ralrarix.motorfans.common.ui.ExpandGridView;

/**
 * Full-height grid for the forum pickers; see {@link ExpandGridView}.
 */
public class MyGridView extends ExpandGridView {

    public MyGridView(Context context) {
        super(context);
    }

    public MyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
