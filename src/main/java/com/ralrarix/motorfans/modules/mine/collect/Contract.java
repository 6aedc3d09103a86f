/*
 * Defines the view and presenter roles for the collections screen and the string keys that name
 * each collection type.
 */
package com.ralrarix.motorfans.modules.mine.collect;

import com.zenderen.android.mvp.IBasePresenter;
import com.zenderen.android.mvp.ICommonView;
import com.zenderen.base.LoadMoreLayout;
import com.ralrarix.motorfans.modules.global.OnRetryClickListener;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

interface Contract {

  @Retention(RetentionPolicy.SOURCE)
  @interface CollectionsType{
    String TYPE_STORY = "essay_detail";
    String TYPE_QUESTION = "topic_detail";
    /**
     * Unlike the other three values, this one is not sent as a type filter; it only steers forType
     * to the car presenter.
     */
    String TYPE_CAR = "type_car";
    String TYPE_FORUM = "thread_detail";
  }

  interface Presenter extends IBasePresenter<View> {
    /**
     * The same 20 is the fragment's threshold for a full page.
     */
    int DEFAULT_PAGE_SIZE = 20;

    void fetchCollections(int page, String type, OnRetryClickListener listener);
  }

  interface View extends ICommonView{
    <T> void displayRecords(int page, List<T> data);

    /**
     * Called when a later page fails, with a retry listener for the load-more footer.
     */
    void onLoadMoreError(LoadMoreLayout.OnRetryClickListener listener);


  }

}
