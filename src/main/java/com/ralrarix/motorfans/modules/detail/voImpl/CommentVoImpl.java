/*
 * Comment or answer entry parsed by Gson, whose SerializedName annotations map JSON keys such as
 * autherid and praisecnt onto the fields. Getters expose the fields under CommentVO's names for
 * the view holder. changePraiseStatus flips the like state in memory so the row can be redrawn.
 */
package com.ralrarix.motorfans.modules.detail.voImpl;

import com.google.gson.annotations.SerializedName;
import com.ralrarix.motorfans.common.base.adapter.data.DataSet;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;
import com.ralrarix.motorfans.modules.global.vh.detailSet.CommentVO;

public class CommentVoImpl implements CommentVO {
    @SerializedName("id")
    public int id;
    @SerializedName("autherid")
    public int autherid;
    @SerializedName("autherimg")
    public String autherimg;
    @SerializedName("gender")
    public int gender;
    @SerializedName("auther")
    public String auther;
    @SerializedName("dateline")
    public long dateline;
    @SerializedName("content")
    public String content;
    @SerializedName("praisecnt")
    public int praisecnt;

    /**
     * Like flag: changePraiseStatus treats 0 as not liked and any other value as liked.
     */
    @SerializedName("praise")
    public int praise;
    @SerializedName("favcnt")
    public int favcnt;
    @SerializedName("title")
    public String title;


    @Override
    public int getId() {
        return id;
    }

    @Override
    public int getUserId() {
        return this.autherid;
    }

    @Override
    public String getUserIcon() {
        return this.autherimg;
    }

    @Override
    public int getUserGender() {
        return this.gender;
    }

    @Override
    public String getUserName() {
        return auther;
    }

    @Override
    public long getReplyTime() {
        return dateline;
    }

    @Override
    public String getContent() {
        return content;
    }

    @Override
    public int getPraiseCount() {
        return this.praisecnt;
    }

    @Override
    public int getPraiseStatus() {
        return this.praise;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public void setToViewHolder(AbsViewHolder<DataSet.Data> holder) {
        holder.setData(this);
    }

    /**
     * Toggles the like state locally. Praise 0 becomes 1 and praisecnt rises by one; any other
     * value becomes 0 and praisecnt falls by one. For example, 0 and 5 gives 1 and 6, and a second
     * call restores 0 and 5. The count is not clamped here.
     */
    public void changePraiseStatus() {
        if (this.praise == 0) {
            this.praise = 1;
            this.praisecnt++;
        } else {
            this.praise = 0;
            this.praisecnt--;
        }
    }
}
