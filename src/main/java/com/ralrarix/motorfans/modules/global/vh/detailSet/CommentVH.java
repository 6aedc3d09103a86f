/*
 * Binds one comment row: avatar, name, time, content, like count and icon, and an optional quoted
 * reply line. The reply line comes from a title string that getTitle, getComtent and getReplayId
 * take apart when it carries the [auther]…#…[/auther] markers, and the quoted name is colored
 * differently from the text after it. Taps on the row, content, like icon and reply go to the
 * ItemInteract from Creator with the bound item and, where given, the position read at tap time;
 * avatar and name taps open the author page.
 */
package com.ralrarix.motorfans.modules.global.vh.detailSet;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.zenderen.android.util.OnSingleClickListener;
import com.ralrarix.motorfans.MyApplication;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.MotorGenderView;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;
import com.ralrarix.motorfans.common.base.adapter.vh.ViewHolderCreator;
import com.ralrarix.motorfans.common.ui.TaggedOnClickListener;
import com.ralrarix.motorfans.common.utils.BuriedPointUtil;
import com.ralrarix.motorfans.common.utils.DateUtils;
import com.ralrarix.motorfans.mine.AuthorDataActivity;

/**
 * Description:评论Item
 */
public class CommentVH extends AbsViewHolder<CommentVO> {

    @BindView(R.id.id_avatar)
    MotorGenderView idAvatar;
    @BindView(R.id.id_name)
    TextView idName;
    @Deprecated
    @BindView(R.id.tv_h1)
    TextView tvH1;
    @BindView(R.id.title_repaly)
    TextView titleRepaly;
    @BindView(R.id.id_time)
    TextView idTime;
    @BindView(R.id.id_content)
    TextView idContent;
    @BindView(R.id.id_reply)
    TextView idReply;
    @BindView(R.id.id_like)
    TextView idLike;
    @BindView(R.id.id_like_ic)
    ImageView idLikeIc;
    @BindView(R.id.id_comment_like)
    LinearLayout idCommentLike;
    @BindView(R.id.view_root)
    LinearLayout viewRoot;

    private CommentVO currentData;
    private final ItemInteract itemInteract;

    public CommentVH(View itemView, ItemInteract mItemInteract) {
        super(itemView);
        this.itemInteract = mItemInteract;
    }

    @Override
    public void setData(CommentVO data) {
        this.currentData = data;//Data
        // A null item leaves every view as the previous bind left it.
        if (currentData != null) {
            idAvatar.setData(currentData.getUserGender(), currentData.getUserIcon());
            idName.setText(currentData.getUserName());
            // Null, empty and whitespace-only titles all hide the reply line; getTitle and
            // getComtent run only past this check, so they never receive null.
            if (TextUtils.isEmpty(currentData.getTitle()) || TextUtils.isEmpty(currentData.getTitle().trim())) {
                titleRepaly.setVisibility(View.GONE);
            } else {
                String s = getTitle(currentData.getTitle()) + ":  ";
                String comtent = getComtent(currentData.getTitle());
                // For "[auther]12#Tom[/auther]Hello", s is "Tom:  " (6 chars) and comtent is
                // "Hello", so the first span covers 0..6 and the second 6..11.
                SpannableStringBuilder builder = new SpannableStringBuilder(s + comtent);
                builder.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.ffa727_to_ff8400)), 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.text_666666)), s.length(), s.length()+comtent.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                titleRepaly.setText(builder);
                titleRepaly.setVisibility(View.VISIBLE);
            }

            idTime.setText(DateUtils.getArticleDate(currentData.getReplyTime()));
            idContent.setText(currentData.getContent());

            // viewRoot and idContent report the same onItemClicked; getAdapterPosition() is called
            // when the tap happens, not at bind time.
            viewRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemInteract != null) {
                        itemInteract.onItemClicked(currentData, getAdapterPosition());
                    }
                }
            });

            idContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemInteract != null) {
                        itemInteract.onItemClicked(currentData, getAdapterPosition());
                    }
                }
            });

            idLike.setText(String.valueOf(currentData.getPraiseCount()));
            // Status 0 picks pinglun_zan; any other value picks pinglun_zan_pre.
            if (currentData.getPraiseStatus() == 0) {
                idLikeIc.setImageResource(R.drawable.pinglun_zan);
            } else {
                idLikeIc.setImageResource(R.drawable.pinglun_zan_pre);
            }
            idLikeIc.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onClicked(View v) {
                    if (itemInteract != null) {
                        itemInteract.onLikeClicked(currentData, idLikeIc, getAdapterPosition());
                    }
                }
            });

            // Keyed tags let code holding only the view read back the bound item.
            idLikeIc.setTag(R.id.data, currentData);
            idReply.setTag(R.id.data, currentData);
            idReply.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onClicked(View v) {
                    if (itemInteract != null) {
                        itemInteract.onReplyClicked(currentData);
                    }
                }
            });
            // An id of 0 hides idCommentLike; any other id shows it again, which a recycled row
            // needs.
            if (currentData.getId() == 0) {
                idCommentLike.setVisibility(View.GONE);
            } else {
                idCommentLike.setVisibility(View.VISIBLE);
            }
            // getReplayId checks null itself because this line runs even when the title is empty
            // or null; the tag becomes "12" for the example above, or the title as given when the
            // markers are absent.
            titleRepaly.setTag(getReplayId(currentData.getTitle()));
            idName.setTag(currentData.getUserId());
            // onClick here does not read the tag passed to TaggedOnClickListener; it uses
            // currentData for the event and the author page.
            idAvatar.setOnClickListener(new TaggedOnClickListener<Integer>(currentData.getUserGender()) {
                @Override
                public void onClick(View view) {

                    // Only the avatar tap records an event, with the uid from
                    // MyApplication.userInfo and the comment id; the name tap below opens the same
                    // page without it.
                    BuriedPointUtil.upData(300003,MyApplication.userInfo.getUid(), currentData.getId()+"","");
                    AuthorDataActivity.startActivity(getContext(), currentData.getUserId());
                }
            });
            idName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AuthorDataActivity.startActivity(getContext(), currentData.getUserId());
                }
            });
        }
    }
    /**
     * Returns the name between the first # and [/auther]: "[auther]12#Tom[/auther]Hello" gives
     * "Tom"; without all three markers s comes back unchanged.
     */
    public String getTitle(String s){
        if (s.contains("[auther]")&&s.contains("#")&&s.contains("[/auther]")){
            return s.split("#")[1].replace("[/auther]","#").split("#")[0];
        }
        return s;
    }
    /**
     * Returns what precedes the first # with [auther] removed, e.g. "12" for the example above;
     * null or unmarked input comes back as is.
     */
    public String getReplayId(String s){
        if (s != null && s.contains("[auther]")&&s.contains("#")&&s.contains("[/auther]")){
            return s.split("#")[0].replace("[auther]","");
        }
        return s;
    }
    /**
     * Returns the text after [/auther], e.g. "Hello" for the example above.
     */
    public String getComtent(String s){
        if (s.contains("[auther]")&&s.contains("#")&&s.contains("[/auther]")){
            // The -1 limit keeps a trailing empty piece, so "[auther]12#Tom[/auther]" yields ""
            // instead of an index error on a one-element array.
            return s.split("#")[1].replace("[/auther]","#").split("#", -1)[1];
        }
        return s;
    }

    public interface ItemInteract {
        void onItemClicked(CommentVO item, int pos);

        void onReplyClicked(CommentVO item);

        void onLikeClicked(CommentVO item, ImageView view, int pos);
    }

    public static final class Creator extends ViewHolderCreator {
        private final ItemInteract itemInteract;

        public Creator(ItemInteract itemInteract) {
            this.itemInteract = itemInteract;
        }

        @Override
        public AbsViewHolder createViewHolder(ViewGroup parent) {
            // Inflated with the list as parent but not attached, since the list adds the row
            // itself.
            View view = LayoutInflater
                    .from(parent.getContext())
                    .inflate(R.layout.topic_reply_list_item, parent, false);

            return new CommentVH(view, itemInteract);
        }
    }

}
