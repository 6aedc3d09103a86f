/*
 * Response shape with hot video records under data, each with id, title, picture and link strings.
 */
package com.ralrarix.motorfans.entity;

import java.util.List;

public class HotVideoEntity extends SimpleResult {

    public List<DataBean> data;

    public static class DataBean {
        public String picture;
        public String link;
        public String title;
        public int id;

    }
}
