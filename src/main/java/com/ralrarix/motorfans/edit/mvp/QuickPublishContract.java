/*
 * Contract between the quick publish presenters and their screen. The View lists what a presenter
 * pushes in (adapter, hints, text, title, location, toolbar, scrolling) and what it reads back
 * (content text, edited title, host activity). Presenter declares nothing of its own.
 */
package com.ralrarix.motorfans.edit.mvp;

import android.app.Activity;

import com.zenderen.android.mvp.ICommonView;
import com.ralrarix.motorfans.edit.adapter.QuickPubPicAdapter;

public class QuickPublishContract {

    public interface View extends ICommonView {
        void setPicAdapter(QuickPubPicAdapter adapter);

        void setContentHint(String hint);

        void initViewData(String contentText, String editContent);

        String getContentText();

        String getEditTitle();

        void setContent(String content);

        void setTitle(String title);

        /**
         * isPhotoLocation is true only for the geocoded photo suggestion and false for stored or
         * picked locations.
         */
        void setLocation(String location, boolean isPhotoLocation);

        void scrollImagePosition(int position);

        void addShortTopic(String topic);

        void setToolbarText(String text);

        Activity getAttachActivity();

    }

    public interface Presenter {


    }
}
