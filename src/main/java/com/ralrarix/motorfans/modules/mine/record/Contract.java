/*
 * Defines the contract between a post-records list screen and its presenter: the presenter fetches
 * one page of a user's records for one record type, and the view receives that page together with
 * the page number it was requested for, or receives a retry listener when loading more fails.
 */
package com.ralrarix.motorfans.modules.mine.record;

import android.support.annotation.StringDef;

import com.zenderen.android.mvp.IBasePresenter;
import com.zenderen.android.mvp.ICommonView;
import com.ralrarix.motorfans.modules.global.OnRetryClickListener;
import com.ralrarix.motorfans.modules.mine.record.bean.PostRecordItemBean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

interface Contract {
    /**
     * Limits record type strings to these four codes; with SOURCE retention the check is done by
     * lint at build time and is gone at runtime.
     */
    @StringDef({RecordType.TYPE_MOTION,RecordType.TYPE_STORY,RecordType.TYPE_QUESTION,RecordType.TYPE_OPINION})
    @Retention(RetentionPolicy.SOURCE)
    @interface RecordType{
        String TYPE_MOTION      = "1";
        String TYPE_STORY       = "2";
        String TYPE_QUESTION    = "3";
        String TYPE_OPINION     = "4";
    }

    interface View extends ICommonView{
        void displayRecords(int requestPostion,List<PostRecordItemBean> recordS);
        void onLoadMoreError(OnRetryClickListener tRetryListener);
        boolean hasHoldData();
    }

    interface Presenter extends IBasePresenter<View>{
        /**
         * Number of records asked for per page.
         */
        int DEFAULT_PAGE_SIZE = 20;
        void fetchRecords(int uid, int pageTarget, @RecordType String type,
                          OnRetryClickListener oneShotRetryListener);
    }

}
