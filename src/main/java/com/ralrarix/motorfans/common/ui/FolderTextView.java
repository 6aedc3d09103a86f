package com.ralrarix.motorfans.common.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Text of a feed post folded to its first lines, ending in an ellipsis; the full text is on the
 * detail page.
 */
public class FolderTextView extends TextView {

    private static final int FOLDED_LINES = 6;

    public FolderTextView(Context context) {
        this(context, null);
    }

    public FolderTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMaxLines(FOLDED_LINES);
        setEllipsize(TextUtils.TruncateAt.END);
    }
}
