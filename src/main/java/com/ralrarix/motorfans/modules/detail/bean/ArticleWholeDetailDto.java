/*
 * Carries one article's detail together with its recommendation list and its hot and latest
 * comment lists, as one result object with no logic of its own.
 */
package com.ralrarix.motorfans.modules.detail.bean;

import com.ralrarix.motorfans.entity.base.ItemEntity;
import com.ralrarix.motorfans.modules.detail.voImpl.CommentVoImpl;

import java.util.List;

public class ArticleWholeDetailDto {

    public ArticleDetailBean articleDetailResult;
    public List<ItemEntity> recommendlistResult;//推荐展示
    public List<CommentVoImpl> hotCommentlistResult;//热门评论
    public List<CommentVoImpl> latestCommentlistResult;//最新评论
}
