// Replacement for flexbox-layout: where a FlexboxLayoutManager puts a line's items (packed at the start).
package com.google.android.flexbox;

public interface JustifyContent {
    int FLEX_START = 0;
}
