/*
 * A LitePal record (DataSupport) storing a cached response body under a task name and page number.
 * The fields are public so LitePal can map them to table columns.
 */
package com.ralrarix.motorfans.data.httpcache;

import io.reactivex.annotations.NonNull;

import org.litepal.crud.DataSupport;

public class Task extends DataSupport {
    @NonNull
    public String taskName;

    /**
     * page is a primitive int, so it defaults to 0 and can never hold null.
     */
    @NonNull
    public int page;

    @NonNull
    public String content;

    public Task(String taskName, int page, String content) {
        this.taskName = taskName;
        this.page = page;
        this.content = content;
    }
}
