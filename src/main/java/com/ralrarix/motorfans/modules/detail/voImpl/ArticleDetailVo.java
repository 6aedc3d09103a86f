/*
 * Groups all view objects of an article detail page into one serializable holder, one field per
 * screen section. The fields are numbered in their comments from the cover down to the "view all"
 * row. Sections that are lists keep their items as separate lists, so each section can be filled
 * or left empty on its own.
 */
package com.ralrarix.motorfans.modules.detail.voImpl;

import com.ralrarix.motorfans.entity.base.ItemEntity;
import com.ralrarix.motorfans.modules.detail.bean.ContentBean;
import com.ralrarix.motorfans.modules.global.vh.detailSet.EmptyCommentVO;
import com.ralrarix.motorfans.modules.global.vh.detailSet.LinkSetVO;
import com.ralrarix.motorfans.modules.global.vh.detailSet.SectionVO;

import java.io.Serializable;
import java.util.List;

/**
 * 文章详情页，视图数据结构.
 * 创建该对象是为了方便视图数据以组的方法管理，同时减少重复代码.
 */
public class ArticleDetailVo implements Serializable {

    /**
     * Declared explicitly so Java serialization does not derive the version from the class shape.
     * Changing it makes previously serialized instances unreadable.
     */
    private static final long serialVersionUID = 1L;

    /*1.1封面*/
    public CoverVoImpl coverVo;

    /*1.2 位置*/
    public LocationVoImpl locationVo;

    /*1.2 标题*/
    public TitleVoImpl titleVo;

    /*1.4 作者信息*/
    public AuthorBarVoImpl authorBarVo;

    /*1.5 正式内容*/
    public List<ContentBean> contentVo;

    /*2.1 赞*/
    public PraiseVoImpl praiseVo;

    /*3.推荐栏 section-header*/
    public SectionVO recommedSectionVo;
    /*3.1 推荐列表*/
    public List<ItemEntity> recommendList;

    /*4、广告*/
    public LinkSetVO bannerVo;

    /*5、热评 section-header*/
    public SectionVO hotCommentSectionVo;
    /*5.1 热评列表*/
    public List<CommentVoImpl> hotCommentList;

    /*6、回答列表为空时的引导*/
    public EmptyCommentVO emptyCommentVo;

    /*7、提问bar*/
    public AnswerBarVoImpl answerBarVo;

    /*8、新回答 section-header*/
    public SectionVO latestCommentSectionVo;
    /*8.1 新回答列表*/
    public List<CommentVoImpl> latestCommentList;

    /*9、查看全部*/
    public AllCommentVoImpl checkAllCommentVo;

}
