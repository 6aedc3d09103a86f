/*
 * Topic list record from TopicHomeListEntity.DataBean, extended with hoT-prefixed fields for a
 * topic's counts, picture, detail and name.
 */
package com.ralrarix.motorfans.entity;

public class HotRecommendEntity extends TopicHomeListEntity.DataBean {

    public int hoTviewcnt;
    /**
     * 话题创建时间（时间戳）
     */
    public long hoTcreateDate;

    public int hoTid;
    public int hoTishot;
    public String hoTpic;
    public String hoTdetail;
    public String hoTname;

}
