/*
 * Pairs the chat list screen with its presenter: the view receives loaded pages and delete
 * outcomes, and the presenter issues the list and delete requests.
 */
package com.ralrarix.motorfans.message.chat;

import com.zenderen.android.mvp.IBasePresenter;
import com.zenderen.android.mvp.ICommonView;
import com.ralrarix.motorfans.message.entity.MessageChatEntity;

import java.util.List;

public interface Contact {

    interface View extends ICommonView {

        void showMessageError();

        void notifyDelete();

        void notifyDeleteError();

        void showNewsList(List<MessageChatEntity> data);

    }

    interface Presenter extends IBasePresenter<View> {

        void httpGetChatList(int page);

        void httpDelete(String jsonStr);

    }

}
