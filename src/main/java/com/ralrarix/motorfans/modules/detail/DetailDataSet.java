/*
 * Flattens an ArticleDetailVo into one ordered list of rows for a list adapter. The order is
 * cover, title, answer bar, author bar, location, content, banner and praise, then
 * recommendations, hot comments and latest comments, each after its section header, and last the
 * check-all-comments row. setData rebuilds the list and the divider indices from scratch and then
 * calls notifyChanged. getCount and getItem read the list, and needDivider and needSecDivider use
 * two positions recorded while the recommendation section is added.
 */
package com.ralrarix.motorfans.modules.detail;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.zenderen.android.log.L;
import com.ralrarix.motorfans.common.base.adapter.data.DataSet;
import com.ralrarix.motorfans.entity.base.ImageEntity;
import com.ralrarix.motorfans.modules.detail.bean.ContentBean;
import com.ralrarix.motorfans.modules.detail.voImpl.ArticleDetailVo;
import com.ralrarix.motorfans.modules.qa.detail.bean.ImageSetVOImpl;
import com.ralrarix.motorfans.util.Check;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class DetailDataSet extends DataSet {

    /**
     * The row list in display order; setData replaces its contents on every call.
     */
    private List<Data> items = new LinkedList<>();

    /**
     * Position of the first recommendation row, or -1 when the last setData had no
     * recommendations.
     */
    private int dividerStart = -1;
    /**
     * Position of the last recommendation row, or -1 when there are none.
     */
    private int secDividerIndex = -1;

    /**
     * Resetting both indices to -1 first keeps divider checks from reusing positions from a
     * previous article.
     */
    public void setData(@NonNull ArticleDetailVo whole, String articleType) {
        items.clear();
        dividerStart = -1;
        secDividerIndex = -1;

        if (whole.coverVo != null) {
            items.add(whole.coverVo);
        }

        if (whole.titleVo != null) {
            items.add(whole.titleVo);
        }

        if (whole.answerBarVo != null) {
            items.add(whole.answerBarVo);
        }

        if (whole.authorBarVo != null) {
            items.add(whole.authorBarVo);
        }

        if (whole.locationVo != null) {
            items.add(whole.locationVo);
        }
        if (whole.contentVo != null) {
            // For moments, every type "3" content item is taken out of whole.contentVo itself and
            // its pictures are gathered into one image set shown before the remaining content.
            if ("moment_detail".equals(articleType)) { //动态
                // 多图内容合并为一个图片集
                ImageSetVOImpl imageSetVO = new ImageSetVOImpl();
                // Removal goes through the Iterator, so items can be deleted while the list is
                // walked without a ConcurrentModificationException.
                for (Iterator<ContentBean> it = whole.contentVo.iterator(); it.hasNext(); ) {
                    ContentBean contentBean = it.next();
                    if ("3".equals(contentBean.type)) {
                        // An item with no images list but a non-empty img becomes one entity that
                        // uses img as both the thumbnail and the original URL.
                        if (contentBean.images == null && !TextUtils.isEmpty(contentBean.img)) {
                            ImageEntity entity = new ImageEntity();
                            entity.imgUrl = contentBean.img;
                            entity.imgOrgUrl = contentBean.img;
                            imageSetVO.addEntity(entity);
                        } else {
                            imageSetVO.addEntities(contentBean.images);
                        }
                        it.remove();
                    }
                }

                L.d("list size =" + whole.contentVo.size());
                // The image set row is added only when at least one image was gathered, so a
                // moment with no pictures gets no gallery row.
                if (imageSetVO.getImageSet() != null && imageSetVO.getImageSet().size() > 0) {
                    items.add(imageSetVO);
                }
                items.addAll(whole.contentVo);
            } else {
                items.addAll(whole.contentVo);
            }

        }


        if (whole.bannerVo != null) {
            items.add(whole.bannerVo);
        }


        if (whole.praiseVo != null) {
            items.add(whole.praiseVo);
        }

        // Example: with 5 rows already present, the header goes to index 5, dividerStart becomes
        // 6, and three recommendations fill 6 to 8, so secDividerIndex is 8. needDivider is then
        // true for 6 and 7, and needSecDivider only for 8.
        if (!Check.isListNullOrEmpty(whole.recommendList)) {
            items.add(whole.recommedSectionVo);
            dividerStart = items.size();
            items.addAll(whole.recommendList);
            secDividerIndex = items.size() - 1;
        }


        if (!Check.isListNullOrEmpty(whole.hotCommentList)) {
            items.add(whole.hotCommentSectionVo);
            items.addAll(whole.hotCommentList);
        }

        if (!Check.isListNullOrEmpty(whole.latestCommentList)) {
            items.add(whole.latestCommentSectionVo);
            items.addAll(whole.latestCommentList);
        } else if (whole.latestCommentSectionVo != null && whole.emptyCommentVo != null) {
            items.add(whole.latestCommentSectionVo);
            items.add(whole.emptyCommentVo);
        }

        if (whole.checkAllCommentVo != null) {
            items.add(whole.checkAllCommentVo);
        }

        notifyChanged();
    }

    @Override
    public int getCount() {
        // Guards against a null list and returns 0 in that case.
        return Check.isListNullOrEmpty(items) ? 0 : items.size();
    }

    @Override
    public Data getItem(int position) {
        return items.get(position);
    }

    /**
     * With no recommendations both bounds are -1, and no position is both at least -1 and below
     * -1, so this returns false.
     */
    public boolean needDivider(int pos) {
        return pos >= dividerStart && pos < secDividerIndex;
    }

    /**
     * The pos >= 0 check keeps the -1 marker for no recommendations from matching anything.
     */
    public boolean needSecDivider(int pos) {
        return pos == secDividerIndex && pos >= 0;
    }

}
