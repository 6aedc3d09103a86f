/*
 * Holds one page of the answer-list response as Gson maps it from JSON: two integer fields and the
 * list of reply items, each bound by the key in its SerializedName annotation. Keys missing from
 * the JSON leave a field at 0 or null, so getReplyList can return null.
 */
package com.ralrarix.motorfans.modules.qa.detail.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AnswerListDTO {

    @SerializedName("digest")
    private int digest;
    @SerializedName("replyNum")
    private int replyNum;
    @SerializedName("replyList")
    private List<ReplyListItemVO> replyList;

    public void setDigest(int digest) {
        this.digest = digest;
    }

    public int getDigest() {
        return digest;
    }

    public void setReplyNum(int replyNum) {
        this.replyNum = replyNum;
    }

    public int getReplyNum() {
        return replyNum;
    }

    public void setReplyList(List<ReplyListItemVO> replyList) {
        this.replyList = replyList;
    }

    public List<ReplyListItemVO> getReplyList() {
        return replyList;
    }

    @Override
    public String toString() {
        return "Response{" +
                "digest = '" + digest + '\'' +
                ",replyNum = '" + replyNum + '\'' +
                ",replyList = '" + replyList + '\'' +
                "}";
    }
}
