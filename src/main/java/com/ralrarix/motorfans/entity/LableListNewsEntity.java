/*
 * Response shape with a label's news records under data, each with id, infotype, title, view
 * count, an int dateline and a cover picture URL.
 */
package com.ralrarix.motorfans.entity;

import java.io.Serializable;
import java.util.List;

public class LableListNewsEntity extends SimpleResult {

    public List<NewsEntity> data;

    public static class NewsEntity implements Serializable{

        public int id;
        public String infotype;
        public String title;

        public int viewcnt;
        public int dateline;

        public String coverPicture;
    }
}
