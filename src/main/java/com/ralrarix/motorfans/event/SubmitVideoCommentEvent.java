package com.ralrarix.motorfans.event;

public class SubmitVideoCommentEvent {

    /**
     * delete : false 是否删除
     * subject : 三级评论
     */

    public String subject;
    /**
     * Boxed Boolean: null until assigned, unlike a primitive false.
     */
    public Boolean delete;
    public String msg;
    public int position;
}
