/*
 * Contract the list fragment uses to clear, append and read adapter rows.
 */
package com.ralrarix.motorfans.common.ui.ptr;

import java.util.List;

public interface PtrLoadMoreListAdapterAction<T> {
    void appendData(List<T> data);

    void clearData();

    List<T> getData();
}
