/*
 * Abstract click listener that carries a value fixed at construction, which the onClick
 * implementation can read through getTag.
 */
package com.ralrarix.motorfans.common.ui;

import android.view.View;

/**
 * 带标示的点击器
 */

public abstract class TaggedOnClickListener<T> implements View.OnClickListener {
    public TaggedOnClickListener(T tag) {
        this.tag = tag;
    }

    private T tag;

    public T getTag() {
        return tag;
    }
}
