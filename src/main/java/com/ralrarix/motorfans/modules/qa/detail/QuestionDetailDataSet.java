/*
 * List data for the question detail page. It holds a header section built from the question page,
 * one sort-bar item and the answer rows, all exposed as a single indexed list. bindQuestionPage
 * and bindAnswers rebuild their sections and call notifyChanged. The sort bar also holds the
 * current order, which bindAnswers uses to drop answers fetched for a different order.
 */
package com.ralrarix.motorfans.modules.qa.detail;

import com.ralrarix.motorfans.common.base.adapter.data.DataSet;
import com.ralrarix.motorfans.modules.global.vh.detailSet.EmptyCommentVO;
import com.ralrarix.motorfans.modules.global.vh.qa.AnswerSortFunctionVO;
import com.ralrarix.motorfans.modules.qa.detail.bean.AnswerListDTO;
import com.ralrarix.motorfans.modules.qa.detail.bean.QuestionPageWholeVO;
import com.ralrarix.motorfans.modules.qa.detail.bean.ReplyListItemVO;

import java.util.ArrayList;
import java.util.List;

class QuestionDetailDataSet extends DataSet {
    private final List<DataSet.Data> headerItems = new ArrayList<>();
    private final AnswerSortFunctionVO sortFunction = new AnswerSortFunctionVO();
    private final List<DataSet.Data> replyItems = new ArrayList<>();

    private final EmptyCommentVO emptyReplyItem = new EmptyCommentVO("还没有人回答喔，快来第一个回答吧~");

    /**
     * With no replies only the headers are counted, so the sort bar is hidden. Otherwise the count
     * is headers plus one sort bar plus replies: 3 headers and 4 replies give 8.
     */
    @Override
    public int getCount() {
        if (replyItems.isEmpty()) {
            return headerItems.size();
        }

        int count = headerItems.size() + replyItems.size();
        if (replyItems.size()>0){
            count++;
        }
        return count;
    }

    /**
     * Index layout: 0 to h-1 are headers, h is the sort bar and later indexes are replies. With h
     * = 3, index 3 is the sort bar and index 5 is replyItems.get(1). Returns null for negative
     * indexes, or past the headers when there are no replies.
     */
    @Override
    public Data getItem(int i) {
        if (i < 0) {
            return null;
        }

        if (i < headerItems.size()) {
            return headerItems.get(i);
        }

        if (replyItems.isEmpty()) {
            return null;
        }

        if (i == headerItems.size()) {
            return sortFunction;
        }

        return replyItems.get(i - headerItems.size() - 1);
    }

    /**
     * Rebuilds only the headers, in fixed order: cover, title, info, images, text, then links and
     * videos. Null parts are skipped, and the replies are left unchanged.
     */
    public void bindQuestionPage(QuestionPageWholeVO pageVO) {
        headerItems.clear();

        if (null != pageVO.coverVo) {
            headerItems.add(pageVO.coverVo);
        }

        if (null != pageVO.titleVo) {
            headerItems.add(pageVO.titleVo);
        }

        if (null != pageVO.infoVO) {
            headerItems.add(pageVO.infoVO);
        }

        if (null != pageVO.questionContents) {
            if (null != pageVO.questionContents.imageSetVO) {
                headerItems.add(pageVO.questionContents.imageSetVO);
            }

            if (null != pageVO.questionContents.textVo) {
                headerItems.add(pageVO.questionContents.textVo);
            }

            if (null != pageVO.questionContents.linkAndVideoVos) {
                headerItems.addAll(pageVO.questionContents.linkAndVideoVos);
            }
        }

        notifyChanged();
    }

    public String getSortOrder() {
        return sortFunction.getOrder();
    }

    /**
     * Answers for an order other than the current sort are ignored. Page 1 replaces the rows and
     * later pages append. On page 1 an empty or null reply list adds the empty placeholder, so the
     * sort bar still shows.
     */
    public void bindAnswers(int requestPage, String order, AnswerListDTO answerList) {
        if (!getSortOrder().equals(order)) {
            return;
        }

        if (null == answerList) {
            return;
        }

        if (1 == requestPage) {
            replyItems.clear();
        }

        // The total reply count is refreshed from every page that is accepted, not just the first.
        sortFunction.setCount(answerList.getReplyNum());

        List<ReplyListItemVO> dataSet = answerList.getReplyList();
        if (null != dataSet) {
            replyItems.addAll(dataSet);

            // 首页并且回复信息列表为空
            if (1 == requestPage && dataSet.isEmpty()) {
                replyItems.add(emptyReplyItem);
            }
        } else {
            if (1 == requestPage) {
                replyItems.add(emptyReplyItem);
            }
        }

        notifyChanged();
    }

    /**
     * Only changes the order; the rows stay and nothing is notified. From then on bindAnswers
     * accepts only answers for the new order.
     */
    public void setSortOrder(String s) {
        sortFunction.setOrder(s);
    }

    public int getHeaderCount() {
        return headerItems.size();
    }
}
