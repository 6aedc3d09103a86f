/*
 * Response shape with a list of banner records under data, alongside whatever SimpleResult
 * contributes. Each record is plain public fields.
 */
package com.ralrarix.motorfans.entity;

import java.util.List;

public class HomeListBannerEntity extends SimpleResult {
    public List<Banner> data;

    public static class Banner {
        public int sort;
        public String link;
        public int relatedid;
        public String pic;
        public int id;
        public String subject;
        public String type;
    }
}
