/*
 * Holds a push message's fields as private strings behind plain getters and setters. The fields
 * are notification id, link URL, redirect type, new type, subject id, extra subject id, type and
 * target id. Every value stays a string, so any numeric use needs parsing by the caller.
 */
package com.ralrarix.motorfans.entity;

public class PushNewEntity  {


    private String _ALIYUN_NOTIFICATION_ID_;
    private String linkUrl;
    private String redirectType;
    private String newtype;
    private String subjectId;
    /**
     * @see com.ralrarix.motorfans.entity.PushNewEntity#toid
     */
    private String subjectExtraId;

    private String type;
    private String toid;

    /**
     * These accessors only read or write the field. None of them checks, trims or defaults a
     * value, so null passes straight through.
     */
    public String getRedirectType() {
        return redirectType;
    }

    public void setRedirectType(String redirectType) {
        this.redirectType = redirectType;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    /**
     * The accessor names repeat the field name's underscores and capitals unchanged.
     */
    public String get_ALIYUN_NOTIFICATION_ID_() {
        return _ALIYUN_NOTIFICATION_ID_;
    }

    public void set_ALIYUN_NOTIFICATION_ID_(String _ALIYUN_NOTIFICATION_ID_) {
        this._ALIYUN_NOTIFICATION_ID_ = _ALIYUN_NOTIFICATION_ID_;
    }

    public String getSubjectExtraId() {
        return subjectExtraId;
    }

    public void setSubjectExtraId(String subjectExtraId) {
        this.subjectExtraId = subjectExtraId;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getToid() {
        return toid;
    }

    public void setToid(String toid) {
        this.toid = toid;
    }

    public String getNewtype() {
        return newtype;
    }

    public void setNewtype(String newtype) {
        this.newtype = newtype;
    }
}
