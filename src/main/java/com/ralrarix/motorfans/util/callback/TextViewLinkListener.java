/*
 * Touch handler that makes ClickableSpans inside a TextView respond to taps. On press or release
 * it maps the touch point to a character offset in the view's layout. It then looks up a span at
 * that offset in the given Spannable, highlighting the span on press and firing it on release.
 * Touches that miss a link clear any selection.
 */
package com.ralrarix.motorfans.util.callback;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

public class TextViewLinkListener implements View.OnTouchListener {

/**
 * Must be the text the TextView shows, because offsets taken from its layout index into it.
 */
Spannable spannable;

    public TextViewLinkListener(Spannable spannable) {
        this.spannable = spannable;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();

        boolean ret = false;
        if (v instanceof TextView) {
            TextView widget = (TextView)v;
            if (action == MotionEvent.ACTION_UP
                || action == MotionEvent.ACTION_DOWN) {
                int x = (int) event.getX();
                int y = (int) event.getY();

            // Shifts from view coordinates to layout coordinates by removing padding and adding
            // the scroll offset.
            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();

            x += widget.getScrollX();
            y += widget.getScrollY();

            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);

            ClickableSpan[] link = spannable.getSpans(
                    off, off, ClickableSpan.class);
            if (link.length != 0) {
                // The event is consumed only over a link; other touches, and every move or cancel,
                // return false so the view handles them normally.
                ret = true;

                if (action == MotionEvent.ACTION_UP) {
                    link[0].onClick(widget);
                } else if (action == MotionEvent.ACTION_DOWN) {
                    Selection.setSelection(spannable,
                            spannable.getSpanStart(link[0]),
                            spannable.getSpanEnd(link[0]));
                }
            } else {
                Selection.removeSelection(spannable);
            }
        }

    }
    return ret;
}
}
