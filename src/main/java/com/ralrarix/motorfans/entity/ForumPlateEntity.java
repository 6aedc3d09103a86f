/*
 * Response wrapper for the list of forum boards, each with an id, image and name.
 */
package com.ralrarix.motorfans.entity;

import java.io.Serializable;
import java.util.List;

//论坛版块实体类
public class ForumPlateEntity extends SimpleResult implements Serializable{
    public List<DataBean> data;

    //论坛版块实体中的data名
    public  static class DataBean implements Serializable{
        public int forumid;//已选ID
        public String forumimg;//已选图片
        public String forumname;//已选姓名
    }
}
