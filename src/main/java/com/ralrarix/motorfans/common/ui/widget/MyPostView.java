package com.ralrarix.motorfans.common.ui.widget;

import android.content.Context;

/**
 * One of the user's own posts in "my posts": subject, content and up to three pictures, laid out
 * like {@link MyReplyView}.
 */
public class MyPostView extends MyReplyView {

    public MyPostView(Context context) {
        super(context);
    }
}
