// Replacement for flexbox-layout: how a FlexboxLayoutManager breaks lines (items wrap onto new lines).
package com.google.android.flexbox;

public interface FlexWrap {
    int WRAP = 1;
}
