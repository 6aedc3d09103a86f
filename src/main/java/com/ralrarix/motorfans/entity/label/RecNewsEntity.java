/*
 * Response model listing recommended news items, each with a title, view count, id, timestamp,
 * info type and image strings.
 */
package com.ralrarix.motorfans.entity.label;

import com.ralrarix.motorfans.entity.SimpleResult;

import java.util.List;

public class RecNewsEntity extends SimpleResult {
    public List<News> data;

    public static class News {
        public String title;
        public int viewcnt;
        public int id;
        public long dateline;
        public String infotype;
        public List<String> image;
    }
}
