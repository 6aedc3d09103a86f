/*
 * Response shape with a label's video records under data, each with id, title, link and picture.
 */
package com.ralrarix.motorfans.entity;

import java.io.Serializable;
import java.util.List;

public class LableListVideoEntity extends SimpleResult {

    public List<VideoEntity> data;

    public static class VideoEntity implements Serializable {

        public int id;

        public String title;

        public String link;
        public String picture;

    }

}
