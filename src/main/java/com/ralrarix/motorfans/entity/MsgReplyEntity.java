package com.ralrarix.motorfans.entity;

/**
 * One reply shown from a message.
 */
public class MsgReplyEntity extends SimpleResult {

    public CommentEntity.DataBean data;
}
