/*
 * Response shape whose data is a single reply record from ForumReplyEntityV3.
 */
package com.ralrarix.motorfans.entity;

public class MsgForumReplyEntity extends SimpleResult {

    public ForumReplyEntityV3.DataBean data;

}
