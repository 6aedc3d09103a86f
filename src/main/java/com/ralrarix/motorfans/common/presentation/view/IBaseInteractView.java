/*
 * Defines a view that can finish itself, two toast-style constants used for InteractType
 * arguments, and a click listener that finishes the view it was given.
 */
package com.ralrarix.motorfans.common.presentation.view;

import android.support.annotation.NonNull;
import android.view.View;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface IBaseInteractView {

    /**
     * 普通Toast
     */
    int TYPE_NORMAL_TOAST = 0;
    /**
     * 头部Toast
     */
    int TYPE_HEAD_TOAST = 1;

    @Retention(RetentionPolicy.CLASS)
    @interface InteractType {
    }


    void finish();

    class FinishOnClick implements View.OnClickListener{

        private final IBaseInteractView baseInteractView;

        public FinishOnClick(@NonNull IBaseInteractView baseInteractView) {
            this.baseInteractView = baseInteractView;
        }

        @Override
        public void onClick(View v) {
           // Any click on a view with this listener calls finish on the wrapped view; a null
           // wrapper makes clicks do nothing.
           if ( baseInteractView != null )
                baseInteractView.finish();
        }
    }
}
