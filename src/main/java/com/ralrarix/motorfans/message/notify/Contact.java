/*
 * Pairs the presenter and view contracts for the notify list. The view asks for a page, a delete
 * or a has-read report, and the presenter answers through the view callbacks with list data,
 * success or an error.
 */
package com.ralrarix.motorfans.message.notify;

import com.zenderen.android.mvp.IBasePresenter;
import com.zenderen.android.mvp.ICommonView;
import com.ralrarix.motorfans.message.entity.MessageNotifyEntity;

import java.util.List;

public interface Contact {
  interface Presenter extends IBasePresenter<View> {

    void httpGetMessageList(int page);

    void httpDelete(String requestStr);

    /**
     * The position is passed back to notifyHasRead so the same row can be updated.
     */
    void httpPublishHasRead(int position,String hasRead);
  }

  interface View extends ICommonView {

    void showMessageList(List<MessageNotifyEntity> list);

    void notifyDelete();

    void notifyHasRead(int position);

    void notifyDeleteError();

    void showMessageError();
  }
}
