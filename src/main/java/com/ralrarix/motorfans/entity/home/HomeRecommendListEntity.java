/*
 * Response model wrapping the recommend list as data, a list of RecommendEntity items.
 */
package com.ralrarix.motorfans.entity.home;

import com.ralrarix.motorfans.entity.SimpleResult;

import java.util.List;

/**
 * 推荐列表
 */
public class HomeRecommendListEntity extends SimpleResult {

    public List<RecommendEntity> data;

}
