package com.ralrarix.motorfans.entity.home;

import com.ralrarix.motorfans.entity.SimpleResult;

import java.util.List;

/**
 * 推荐列表
 */
public class HomeRecommendListEntity extends SimpleResult {

    public List<RecommendEntity> data;

    /**
     * Non-static inner class, so each item keeps a reference to its enclosing list entity.
     */
    public class RecommendEntity {
        public String jumpType;
        public int businessId;
        public String subject;
        public String type;
        public String relatedid;
        public String image;
    }

}
