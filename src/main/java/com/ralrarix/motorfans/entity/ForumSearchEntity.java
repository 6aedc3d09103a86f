/*
 * Response wrapper for a list of forum search hits, each only a thread id and subject.
 */
package com.ralrarix.motorfans.entity;

import java.util.List;

public class ForumSearchEntity extends SimpleResult {

    public List<SearchBean> data;

    public static class SearchBean {
        public int tid;
        public String subject;
    }
}
