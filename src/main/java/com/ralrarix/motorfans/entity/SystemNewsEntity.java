/*
 * System news response: the inherited status plus a list of DataBean items, each with a dateline,
 * text, link, image URLs and integer status fields.
 */
package com.ralrarix.motorfans.entity;

import java.io.Serializable;
import java.util.List;

public class SystemNewsEntity extends SimpleResult {

    public List<DataBean> data;

    public static class DataBean implements Serializable{
        public long dateline;
        public String content;
        public String url;
        public int id;
        public int status;
        public int to;
        public String[] imgs;
    }
}
