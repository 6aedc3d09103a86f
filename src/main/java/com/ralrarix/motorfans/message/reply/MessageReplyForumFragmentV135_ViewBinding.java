/*
 * Connects MessageReplyForumFragmentV135 to its layout through ButterKnife. The constructor finds
 * each required view in the given source by id, casts it to the field's type, stores it on the
 * fragment, and wires two debounced click listeners to fragment methods. unbind undoes all of it
 * by clearing every view field and detaching both listeners, and it may run once per binding. The
 * fragment's fields must be visible from this class in the same package for these direct
 * assignments to compile.
 */
package com.ralrarix.motorfans.message.reply;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.MotorGenderView;
import com.ralrarix.motorfans.forum.ForumDetailView;

public class MessageReplyForumFragmentV135_ViewBinding implements Unbinder {
    /**
     * Held only between construction and unbind; null marks a binding that has already been
     * cleared.
     */
    private MessageReplyForumFragmentV135 target;

    /**
     * The two clickable views are kept here so unbind can remove their listeners without going
     * back through the fragment.
     */
    private View pubFailedView;
    private View refreshView;

    @UiThread
    public MessageReplyForumFragmentV135_ViewBinding(final MessageReplyForumFragmentV135 target, View source) {
        this.target = target;

        // One reusable local is enough because each view is stored on the fragment right after its
        // lookup.
        View view;
        // findRequiredView throws with this description string if the id is absent from the
        // source. A layout change that drops any of these ids therefore fails at bind time, not
        // later as a null field.
        view = Utils.findRequiredView(source, R.id.view_root, "field 'rootViewRL'");
        target.rootViewRL = Utils.castView(view, R.id.view_root, "field 'rootViewRL'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.id_gender_avatar, "field 'avatorIV'");
        target.avatorIV = Utils.castView(view, R.id.id_gender_avatar, "field 'avatorIV'", MotorGenderView.class);
        view = Utils.findRequiredView(source, R.id.id_name, "field 'nameTV'");
        target.nameTV = Utils.castView(view, R.id.id_name, "field 'nameTV'", TextView.class);
        view = Utils.findRequiredView(source, R.id.id_name_subject, "field 'subjectNameTV'");
        target.subjectNameTV = Utils.castView(view, R.id.id_name_subject, "field 'subjectNameTV'", TextView.class);
        view = Utils.findRequiredView(source, R.id.id_time, "field 'timeTV'");
        target.timeTV = Utils.castView(view, R.id.id_time, "field 'timeTV'", TextView.class);
        view = Utils.findRequiredView(source, R.id.id_comment_articleview, "field 'commentArticleView'");
        // castView checks the found view against the declared class, here the app's own
        // ForumDetailView, and fails with the same description if the layout holds a different
        // type.
        target.commentArticleView = Utils.castView(view, R.id.id_comment_articleview, "field 'commentArticleView'", ForumDetailView.class);
        view = Utils.findRequiredView(source, R.id.id_comment_arrow_layout, "field 'commentArrowLayout'");
        target.commentArrowLayout = Utils.castView(view, R.id.id_comment_arrow_layout, "field 'commentArrowLayout'", FrameLayout.class);
        view = Utils.findRequiredView(source, R.id.id_comment_txt, "field 'commentTxtTV'");
        target.commentTxtTV = Utils.castView(view, R.id.id_comment_txt, "field 'commentTxtTV'", TextView.class);
        view = Utils.findRequiredView(source, R.id.view_praise, "field 'viewLikeTV'");
        target.viewLikeTV = Utils.castView(view, R.id.view_praise, "field 'viewLikeTV'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.id_comment_like, "field 'commentLikeTV'");
        target.commentLikeTV = Utils.castView(view, R.id.id_comment_like, "field 'commentLikeTV'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.id_like_ic, "field 'likeIcIV'");
        target.likeIcIV = Utils.castView(view, R.id.id_like_ic, "field 'likeIcIV'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.id_like, "field 'idLikeTV'");
        target.idLikeTV = Utils.castView(view, R.id.id_like, "field 'idLikeTV'", TextView.class);
        view = Utils.findRequiredView(source, R.id.title_repaly, "field 'titleRepalyTV'");
        target.titleRepalyTV = Utils.castView(view, R.id.title_repaly, "field 'titleRepalyTV'", TextView.class);
        view = Utils.findRequiredView(source, R.id.id_reply, "field 'idReplyTV'");
        target.idReplyTV = Utils.castView(view, R.id.id_reply, "field 'idReplyTV'", TextView.class);
        view = Utils.findRequiredView(source, R.id.id_host, "field 'idNameHostTV'");
        target.idNameHostTV = Utils.castView(view, R.id.id_host, "field 'idNameHostTV'", TextView.class);
        view = Utils.findRequiredView(source, R.id.id_pb_progress, "field 'mPubProgress'");
        target.mPubProgress = Utils.castView(view, R.id.id_pb_progress, "field 'mPubProgress'", ProgressBar.class);
        // The description names both the field and the click method because this one view feeds
        // both bindings.
        view = Utils.findRequiredView(source, R.id.id_pub_failed, "field 'id_pub_failed' and method 'toForumIntent'");
        // Stored as a plain View with no cast, matching the field's type; pubFailedView keeps the
        // same reference for unbind.
        target.id_pub_failed = view;
        pubFailedView = view;
        // DebouncingOnClickListener ignores taps that arrive right after an accepted one, so a
        // quick double tap reaches toForumIntent only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toForumIntent();
            }
        });
        view = Utils.findRequiredView(source, R.id.id_pub_success, "field 'id_pub_success'");
        target.id_pub_success = view;
        view = Utils.findRequiredView(source, R.id.tv_success, "field 'publishSuccessTV'");
        target.publishSuccessTV = Utils.castView(view, R.id.tv_success, "field 'publishSuccessTV'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_error_info, "field 'errorInfoTV'");
        target.errorInfoTV = Utils.castView(view, R.id.tv_error_info, "field 'errorInfoTV'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_reply, "field 'replyLL'");
        target.replyLL = Utils.castView(view, R.id.ll_reply, "field 'replyLL'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.ll_loading, "field 'loadingLL'");
        target.loadingLL = Utils.castView(view, R.id.ll_loading, "field 'loadingLL'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.empty_view, "field 'emptyLL'");
        target.emptyLL = Utils.castView(view, R.id.empty_view, "field 'emptyLL'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.empty_text, "field 'emptyTV'");
        target.emptyTV = Utils.castView(view, R.id.empty_text, "field 'emptyTV'", TextView.class);
        // The id mListview is bound to the field rootView as a LinearLayout, separate from
        // rootViewRL bound first.
        view = Utils.findRequiredView(source, R.id.mListview, "field 'rootView'");
        target.rootView = Utils.castView(view, R.id.mListview, "field 'rootView'", LinearLayout.class);
        // The refresh button has no field on the fragment and is bound only for its click, so
        // refreshView is the sole reference to it here.
        view = Utils.findRequiredView(source, R.id.btn_refresh, "method 'doRefreshIntent'");
        refreshView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.doRefreshIntent();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is copied to a local and the field is cleared before any other work. A second
        // unbind therefore hits the null check and throws instead of clearing twice.
        MessageReplyForumFragmentV135 target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every view field lets the fragment outlive its view hierarchy without still
        // holding those views.
        target.rootViewRL = null;
        target.avatorIV = null;
        target.nameTV = null;
        target.subjectNameTV = null;
        target.timeTV = null;
        target.commentArticleView = null;
        target.commentArrowLayout = null;
        target.commentTxtTV = null;
        target.viewLikeTV = null;
        target.commentLikeTV = null;
        target.likeIcIV = null;
        target.idLikeTV = null;
        target.titleRepalyTV = null;
        target.idReplyTV = null;
        target.idNameHostTV = null;
        target.mPubProgress = null;
        target.id_pub_failed = null;
        target.id_pub_success = null;
        target.publishSuccessTV = null;
        target.errorInfoTV = null;
        target.replyLL = null;
        target.loadingLL = null;
        target.emptyLL = null;
        target.emptyTV = null;
        target.rootView = null;

        // Listeners are removed from the saved views because they capture the fragment; both
        // references are then dropped.
        pubFailedView.setOnClickListener(null);
        pubFailedView = null;
        refreshView.setOnClickListener(null);
        refreshView = null;
    }
}
