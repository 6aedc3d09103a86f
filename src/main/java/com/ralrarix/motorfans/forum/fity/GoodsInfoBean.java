/*
 * One left-list group: title, grid forums, selected flag and recommended flag; Serializable for
 * passing in a Bundle.
 */
package com.ralrarix.motorfans.forum.fity;

import com.ralrarix.motorfans.entity.ForumSelectEntity;

import java.io.Serializable;
import java.util.List;

public class GoodsInfoBean  implements Serializable {
    public String forumTitle;
    public List<ForumSelectEntity.DataBean.SharedBean.SublistBean> imgUrlList;
    public boolean chick;
    public boolean isRecommend;// 标识是否是推荐
}
