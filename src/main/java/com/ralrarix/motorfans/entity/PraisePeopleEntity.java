/*
 * Response shape listing user records, each with id, name, avatar, an int gender, follow type and
 * a brief.
 */
package com.ralrarix.motorfans.entity;

import java.util.List;

public class PraisePeopleEntity extends SimpleResult {

    public List<Author> data;

    public static class Author {
        public int autherid;
        public String auther;
        public String autherimg;
        public int gender;
        public int followType;
        public String brief;
    }
}
