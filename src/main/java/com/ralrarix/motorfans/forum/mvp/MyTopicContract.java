/*
 * Declares the contract for a user's topic list: the presenter fetches it by user id, and the view
 * receives the list or ends its pull-to-refresh.
 */
package com.ralrarix.motorfans.forum.mvp;

import com.zenderen.android.mvp.ICommonView;
import com.ralrarix.motorfans.forum.dto.MyTopicDto;

import java.util.List;

public interface MyTopicContract {
    interface View extends ICommonView{
        void onGetDataSuccess(List<MyTopicDto> data);

        void completePull2Refresh();
    }

    interface Presenter{
        void getMyTopicList(int userId);
    }
}
