/*
 * Binds the two title-bar clicks of MessageReplyListActivityV135 to toBack and toDetail through
 * debounced listeners, and unbind detaches them once.
 */
package com.ralrarix.motorfans.message.reply;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;

public class MessageReplyListActivityV135_ViewBinding implements Unbinder {
    private MessageReplyListActivityV135 activity;

    private View backView;
    private View detailView;

    @UiThread
    public MessageReplyListActivityV135_ViewBinding(MessageReplyListActivityV135 activity) {
        // Uses the window's decor view as the lookup root, so the ids are searched across the
        // whole activity layout.
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public MessageReplyListActivityV135_ViewBinding(final MessageReplyListActivityV135 activity, View source) {
        this.activity = activity;

        View view;

        // Both ids are required, so a layout without either one fails here at bind time.
        view = Utils.findRequiredView(source, R.id.id_back, "method 'toBack'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                activity.toBack();
            }
        });
        view = Utils.findRequiredView(source, R.id.id_right_title, "method 'toDetail'");
        detailView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                activity.toDetail();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // The activity field is cleared first so that a repeat unbind throws. Only the two
        // listeners need removing, since no view fields are stored on the activity.
        MessageReplyListActivityV135 activity = this.activity;
        if (activity == null) throw new IllegalStateException("Bindings already cleared.");
        this.activity = null;

        backView.setOnClickListener(null);
        backView = null;
        detailView.setOnClickListener(null);
        detailView = null;
    }
}
