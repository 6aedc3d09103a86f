/*
 * Response shape with search hits under data, each with an id, a subject string and a type string.
 */
package com.ralrarix.motorfans.entity;

import java.util.List;

public class HomeSearchEntity extends SimpleResult {

    public List<SearchBean> data;

    public static class SearchBean {
        public int id;
        public String subject;
        public String type;
    }
}
