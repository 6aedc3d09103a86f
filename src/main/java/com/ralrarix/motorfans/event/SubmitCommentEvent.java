/*
 * Event for a submitted comment. It carries the text, delete and comment flags, images, position
 * and edit state, plus a success result with error text.
 */
package com.ralrarix.motorfans.event;

import java.util.List;

/**
 * 提交评论
 */
public class SubmitCommentEvent {

    /**
     * delete : false 是否删除
     * subject : 三级评论
     * isPl : true 是否评论
     */


    public String subject;
    /**
     * Boolean wrappers can be null, which is distinct from false; no constructor sets these two,
     * so they stay null until assigned.
     */
    public Boolean delete;
    public Boolean isPl;
    public List<String> imgUrl;
    public String msg;
    public int position;
    public boolean isEditPl;
    public boolean isSuccess;
    public String errMsg;

    public boolean getSuccess() {
        return this.isSuccess;
    }

    public SubmitCommentEvent() {
    }

    public void setSuccess(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }

    /**
     * The result form sets only the success flag and errMsg; every other field keeps its default.
     */
    public SubmitCommentEvent(boolean isSuccess, String errMsg) {
        this.isSuccess = isSuccess;
        this.errMsg = errMsg;
    }
    //评论编辑状态
    public void setEditPl(boolean editPl) {
        isEditPl = editPl;
    }
}
