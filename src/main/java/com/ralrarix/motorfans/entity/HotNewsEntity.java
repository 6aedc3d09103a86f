/*
 * Response shape with hot news records under data, each with id, content, image URL strings, view
 * count and an int dateline.
 */
package com.ralrarix.motorfans.entity;

import java.util.List;

public class HotNewsEntity extends SimpleResult {

    public List<DataBean> data;

    public static class DataBean {

        public int dateline;
        public List<String> imgs;
        public int id;
        public String content;
        public int views;
    }
}
