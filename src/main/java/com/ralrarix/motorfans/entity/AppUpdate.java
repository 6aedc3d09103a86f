package com.ralrarix.motorfans.entity;

/**
 * Reply of the version check: the newest version code, its download path, whether the update is
 * forced, and its notes.
 */
public class AppUpdate extends SimpleResult {

    public Data data;

    public static class Data {
        public int code;
        public String path;
        public String updatestatus;
        public String remarks;
    }
}
