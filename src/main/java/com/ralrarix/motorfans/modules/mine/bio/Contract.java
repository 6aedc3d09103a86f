/*
 * MVP contract for the bio screen, pairing a View that renders the bio, motion records with their
 * total count, guests and a load-more failure with a Presenter that fetches each of them. The
 * retry listener passed to fetchRecords is what the View receives in onLoadMoreError, letting the
 * user retry that page.
 */
package com.ralrarix.motorfans.modules.mine.bio;

import com.zenderen.android.mvp.IBasePresenter;
import com.zenderen.android.mvp.ICommonView;
import com.ralrarix.motorfans.modules.global.OnRetryClickListener;
import com.ralrarix.motorfans.modules.mine.bio.bean.UserBioEntity;
import com.ralrarix.motorfans.modules.mine.index.bean.GuestBean;
import com.ralrarix.motorfans.modules.mine.record.bean.PostRecordItemBean;

import java.util.List;

interface Contract {
    interface View extends ICommonView{
        void showBio(UserBioEntity entity);
        void displayMotions(int count,List<PostRecordItemBean> motions);
        void showGuests(List<GuestBean> list);
        void onLoadMoreError(OnRetryClickListener listener);
    }

    interface Presenter extends IBasePresenter<View> {
        /**
         * Interface fields are implicitly public static final, so this is a shared constant of 20
         * items per page.
         */
        int DEFAULT_PAGE_SIZE=20;
        /**
         * The page is a boxed Integer, so callers can pass null.
         */
        void fetchUserBio(int userId, Integer page);
        void fetchGuests(int pageSize);
        void fetchRecords(int page,int pageSize, OnRetryClickListener retryClickListener);
    }
}
