/*
 * Wraps a reply's DataBean, exposing its fields through getters and holding the collapsed state
 * that Collapsible needs. Almost every accessor reads or writes the wrapped bean directly, so
 * setters and onPraised change the same bean that getData hands out, for example to the edit
 * screen. Only the collapsed flag lives in the wrapper itself, and it starts false.
 */
package com.ralrarix.motorfans.modules.forum.reply.vo;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.ralrarix.motorfans.common.base.collapsed.Collapsible;
import com.ralrarix.motorfans.entity.ForumReplyEntityV3;
import com.ralrarix.motorfans.util.ForumDecode;

import java.util.List;

public class ForumReplyItemDataVo implements Collapsible {

    private boolean collapsed = false;
    /**
     * Final and marked non-null by the constructor; every accessor except the collapsed ones
     * dereferences it.
     */
    private final ForumReplyEntityV3.DataBean data;

    public ForumReplyItemDataVo(@NonNull ForumReplyEntityV3.DataBean bean) {
        this.data = bean;
    }

    public ForumReplyEntityV3.DataBean getData() {
        return data;
    }

    @Override
    public boolean supportCollapse() {
        // A reply can collapse when it has more than three content images or its message is longer
        // than 800 characters. For example, 4 images or an 801-character message qualifies, while
        // 3 images and exactly 800 characters do not.
        return (getContentImages() != null && getContentImages().size() > 3)
                || (!TextUtils.isEmpty(getMessage()) && getMessage().length() > 800);
    }

    @Override
    public boolean isCollapsed() {
        // Starts false, so even a collapsible reply reports as expanded until setCollapsed(true)
        // is called.
        return collapsed;
    }

    public void setCollapsed(boolean arg) {
        this.collapsed = arg;
    }


    public boolean hasPraised() {
        // Any praise value other than 1 counts as not praised.
        return data.praise == 1;
    }


    /**
     * Be called when praised.
     */
    public void onPraised() {
        // Each call adds one to the count whatever the current praise value, so praisecnt 5
        // becomes 6.
        data.praise = 1;
        data.praisecnt++;
    }

    public int getType() {
        return data.type;
    }

    /**
     * The floor is the bean's position field; -1 is the value the view treats as having no floor
     * label and no menu listener.
     */
    public int getFloor() {
        return data.position;
    }

    public int getAuthorId() {
        return data.autherid;
    }

    public String getAuthorimg() {
        return data.autherimg;
    }

    public int getDateline() {
        return data.dateline;
    }

    public int getFid() {
        return data.fid;
    }

    public String getMessage() {
        return data.message;
    }

    public void setMessage(String message) {
        data.message = message;
    }

    public int getPid() {
        return data.pid;
    }

    public int getPraise() {
        return data.praise;
    }

    public int getPraisecnt() {
        return data.praisecnt;
    }

    public String getSubject() {
        return data.subject;
    }

    public int getTid() {
        return data.tid;
    }

    public void setTid(int tid) {
        data.tid = tid;
    }

    public int getRealityid() {
        return data.realityid;
    }

    public List<String> getOldVersionImage() {
        return data.image;
    }

    public List<ForumReplyEntityV3.DataBean.ImageEntity> getContentImages() {
        return data.img;
    }

    public boolean isOnlyDisplayHost() {
        // The bean's isHost field backs this flag; the view passes it to bindFloor, which then
        // shows floors 2 to 4 as numbers.
        return data.isHost;
    }

    public void setOnlyDisplayHost(boolean arg) {
        data.isHost = arg;
    }

    public String getAuthor() {
        return data.auther;
    }

    public String getRealityAuthor() {
        return data.realityAuther;
    }

    public String getRealityContent() {
        return data.realityContent;
    }

    public String getWholeMessage() {
        return data.wholeMessage;
    }


    public String getLat() {
        return data.lat;
    }

    public String getLon() {
        return data.lon;
    }

    public boolean isShowMore() {
        return data.isShowMore;
    }

    public String getContent() {
        return data.content;
    }

    public List<String> getmListPhotoThms() {
        return data.mListPhotoThms;
    }

    public List<String> getmListVideo() {
        return data.mListVideo;
    }

    public List<String> getmListPhotoOrg() {
        return data.mListPhotoOrg;
    }

    public List<ForumDecode.UrlEntity> getmListUrl() {
        return data.mListUrl;
    }

    /**
     * 数据中的 author 字段，回复时作为 reply_user 传递。
     * @return
     */
    public String getTheFuckingAppendAuthor() {
        // Reads author, a separate field from auther, which getAuthor returns.
        return data.author;
    }
}
