/*
 * Response shape whose data is a list of label records reused from TopicHomeEntity.
 */
package com.ralrarix.motorfans.entity;

import java.util.List;

public class HotLables extends SimpleResult {
    public List<TopicHomeEntity.DataBean.LabListBean> data;
}
