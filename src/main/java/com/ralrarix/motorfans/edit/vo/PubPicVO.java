package com.ralrarix.motorfans.edit.vo;

/**
 * One picture slot of the quick publish screen: url is a remote url or a local path; type 0 with
 * an empty url is the "add picture" slot.
 */
public class PubPicVO {
    public String url;
    public int type;

    public PubPicVO(String url, int type) {
        this.url = url;
        this.type = type;
    }
}
