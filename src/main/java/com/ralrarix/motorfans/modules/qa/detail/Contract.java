/*
 * Contract between the question detail screen and its presenter. The presenter loads the question
 * and pages of answers, passing retry listeners for failures, and toggles collection. The view
 * receives the detail and each answer page, tagged with its request page and order. It also gets
 * load-more errors, the end of the list, changes to the collect state and an empty-detail tip.
 */
package com.ralrarix.motorfans.modules.qa.detail;

import com.zenderen.android.mvp.IBasePresenter;
import com.zenderen.android.mvp.ICommonView;
import com.zenderen.base.LoadMoreLayout;
import com.ralrarix.motorfans.modules.global.OnRetryClickListener;
import com.ralrarix.motorfans.modules.qa.detail.bean.AnswerListDTO;
import com.ralrarix.motorfans.modules.qa.detail.bean.QuestionDetailDTO;

/**
 * Describe：问答详情契约
 */
public interface Contract {

    interface View extends ICommonView {

        void displayQuestionDetail(QuestionDetailDTO remoteData);

        /**显示列表数据*/
        void displayAnswerList(int requestPage, String order, AnswerListDTO list);

        /**处理需要返回加载按钮点击事件的加载更多错误*/
        void onLoadMoreError(LoadMoreLayout.OnRetryClickListener clickListener);

        /**无更多数据*/
        void onNoMore2Load();

        void onQuestionCollected();

        void onQuestionUnCollected();


        void showDetailEmpty(String tip);
    }

    interface Presenter extends IBasePresenter<Contract.View> {

        /**
         * Number of answers asked for per page.
         */
        int DEFAULT_PAGE_SIZE = 20;

        void fetchQuestionDetail(int questionId, OnRetryClickListener listener);

        void fetchAnswers(int requestPage, int authorId, String digest, OnRetryClickListener listener);

        /**
         * The current collectionStatus and the requested operation are both passed in; the view
         * learns the outcome through onQuestionCollected or onQuestionUnCollected.
         */
        void toggleCollect(int questionId, int collectionStatus, int operation);
    }
}
