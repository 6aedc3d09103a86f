// Replacement for flexbox-layout: the main-axis direction of a FlexboxLayoutManager (items in rows).
package com.google.android.flexbox;

public interface FlexDirection {
    int ROW = 0;
}
