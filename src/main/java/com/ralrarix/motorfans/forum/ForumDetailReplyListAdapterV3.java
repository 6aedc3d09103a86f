/*
 * Fills each row of a thread's reply list with one reply item: its author, quoted reply, floor
 * label, post body, like state and host badge. getView builds or reuses a ViewHolder, binds the
 * item, and tags the like and reply views with the item and its position. The adapter receives
 * those taps itself and forwards them by view id to the listeners injected through the two
 * setters, which read the tags to learn which reply was tapped. Long replies start collapsed to
 * four thumbnails and shortened text, and ExpandClickListener clears the item's expansion flag so
 * later binds show everything. Tapping a row opens a dialog to report, reply to or edit the reply,
 * and updateLikeState flips an item's like flag and count before refreshing the list.
 */
package com.ralrarix.motorfans.forum;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrarix.motorfans.MyApplication;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.MotorGenderView;
import com.ralrarix.motorfans.common.ui.OrangeToast;
import com.ralrarix.motorfans.common.ui.ptr.BasePtrLoadMoreListAdapter;
import com.ralrarix.motorfans.common.utils.BuriedPointUtil;
import com.ralrarix.motorfans.common.utils.ConstantUtil;
import com.ralrarix.motorfans.common.utils.DateUtils;
import com.ralrarix.motorfans.common.utils.DialogUtils;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.entity.ArticleEntity;
import com.ralrarix.motorfans.entity.ForumEntity;
import com.ralrarix.motorfans.entity.ForumReplyEntityV3;
import com.ralrarix.motorfans.forum.edit.EditForumReplyActivity;
import com.ralrarix.motorfans.mine.AuthorDataActivity;
import com.ralrarix.motorfans.util.ForumDecode;

import java.util.ArrayList;
import java.util.List;

public class ForumDetailReplyListAdapterV3 extends BasePtrLoadMoreListAdapter<ForumReplyEntityV3.DataBean> implements View.OnClickListener {
    /**
     * Used as the context for opening author pages from avatar and name taps.
     */
    private ForumDetailActivity activity;

    /**
     * Set through setmLikeClickListener and called from onClick when a praise view is tapped;
     * while it is null such taps do nothing.
     */
    private View.OnClickListener likeClickListener;
    /**
     * Set through setmReplyClickListener and called from onClick for taps on the reply view; while
     * it is null those taps do nothing.
     */
    private View.OnClickListener replyClickListener;
    /**
     * The thread being shown; its id and fid are sent with a new reply started from the comment
     * dialog.
     */
    private ForumEntity.ForumBean forum;
    /**
     * Thread author id, copied once at construction; a reply whose autherid matches it shows the
     * host label.
     */
    private int authorId;

    public ForumDetailReplyListAdapterV3(ForumDetailActivity activity, ForumEntity.ForumBean datas) {
        this.authorId = datas.autherid;
        this.activity = activity;
        this.forum = datas;
    }


    /**
     * Returns at most the first size elements. A null, empty or short-enough list comes back as
     * the same object, otherwise a new list holds the prefix; for example six thumbnails with size
     * 4 give a new list of the first four.
     */
    private <T> List<T> limitList(List<T> urls, int size) {
        if (urls == null || urls.isEmpty() || urls.size() <= size) {
            return urls;
        } else {
            List<T> t = new ArrayList<>();
            for (int i = 0; i < size; i++) {
                t.add(urls.get(i));
            }
            return t;
        }
    }

    /**
     * Reuses the ViewHolder stored in convertView's tag when a row is recycled, so every view
     * property set in one branch below must also be reset in the other, or state from an earlier
     * reply stays on this row.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.forum_reply_list_item, parent, false);
            holder.rootView = convertView.findViewById(R.id.view_root);
            holder.avatar = (MotorGenderView) convertView.findViewById(R.id.id_avatar);
            holder.name = (TextView) convertView.findViewById(R.id.id_name);
            holder.nameSubject = (TextView) convertView.findViewById(R.id.id_name_subject);
            holder.time = (TextView) convertView.findViewById(R.id.id_time);
            holder.articleView = (ForumDetailView) convertView.findViewById(R.id.id_comment_articleview);
            holder.arrowLayout = convertView.findViewById(R.id.id_comment_arrow_layout);
            holder.commentText = (TextView) convertView.findViewById(R.id.id_comment_txt);
            holder.praiseView = convertView.findViewById(R.id.view_praise);
            holder.commentLike = convertView.findViewById(R.id.id_comment_like);
            holder.likeIcon = (ImageView) convertView.findViewById(R.id.id_like_ic);
            holder.likeCount = (TextView) convertView.findViewById(R.id.id_like);
            holder.replyTitle = (TextView) convertView.findViewById(R.id.title_repaly);
            holder.replyView = (TextView) convertView.findViewById(R.id.id_reply);
            holder.floorText = (TextView) convertView.findViewById(R.id.id_user_floor);
            holder.hostLabel = (TextView) convertView.findViewById(R.id.id_host);
            convertView.setTag(holder);
        }

        ForumReplyEntityV3.DataBean item = getItem(position);
        // These tags are set before the null check, so for a null item the praise view still
        // carries the position, with a null data tag.
        holder.praiseView.setTag(position);
        holder.praiseView.setTag(R.id.data, item);
        holder.praiseView.setOnClickListener(this);
        holder.replyView.setOnClickListener(this);
        if (item != null) {
            holder.avatar.setData(item.gender, item.autherimg);
            // Avatar and name taps both report through BuriedPointUtil with the reply author's id
            // and open that author's profile.
            holder.avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    BuriedPointUtil.upData(300003, item.autherid + "", "");
                    AuthorDataActivity.startActivity(activity, item.autherid);
                }
            });
            holder.name.setText(item.auther);
            holder.name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    BuriedPointUtil.upData(300003, item.autherid + "", "");
                    AuthorDataActivity.startActivity(activity, item.autherid);
                }
            });
            // A quoted reply is shown only when both the quoted author and content are present.
            // For a quoted author "abc" the prefix "abc:  " has length 6, so ccccccc colors 0 to 6
            // and c999999 colors from 6 to 6 plus the content length.
            if (!TextUtils.isEmpty(item.realityAuther) && !TextUtils.isEmpty(item.realityContent)) {
                String str = item.realityAuther + ":  ";
                SpannableStringBuilder ssb = new SpannableStringBuilder(str + item.realityContent);
                ssb.setSpan(new ForegroundColorSpan(parent.getContext().getResources().getColor(R.color.ccccccc)), 0, str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ssb.setSpan(new ForegroundColorSpan(parent.getContext().getResources().getColor(R.color.c999999)), str.length(), str.length() + item.realityContent.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.replyTitle.setText(ssb);
                holder.replyTitle.setVisibility(View.VISIBLE);
                holder.nameSubject.setVisibility(View.GONE);
            } else {
                holder.nameSubject.setVisibility(View.GONE);
                holder.replyTitle.setVisibility(View.GONE);
            }
            holder.time.setText(DateUtils.getArticleDate(item.dateline));
            // Row and body taps open the comment dialog for this reply, using the context, item
            // and position of this bind.
            View.OnClickListener clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showCommentMoreDialog(parent.getContext(), item, position);
                }
            };
            // A position of -1 hides the floor and nulls the listener, so neither the row nor the
            // post body opens the dialog for that item.
            if (item.position == -1) {
                holder.floorText.setVisibility(View.GONE);
                clickListener = null;
            } else {
                holder.floorText.setVisibility(View.VISIBLE);
                String floor = "";
                // Floors 2, 3 and 4 get a fixed word label unless isHost is set; then, like every
                // other floor, they show the number followed by "#", so 5 gives "5#".
                switch (item.position) {
                    case 2:
                        floor = item.isHost ? item.position + "#" : "沙发";
                        break;
                    case 3:
                        floor = item.isHost ? item.position + "#" : "板凳";
                        break;
                    case 4:
                        floor = item.isHost ? item.position + "#" : "地板";
                        break;
                    default:
                        floor = item.position + "#";
                        break;
                }
                holder.floorText.setText(floor);
            }
            holder.rootView.setOnClickListener(clickListener);
            // Full content of the reply, used for the uncollapsed display and handed to
            // ExpandClickListener for use after expansion.
            ArticleEntity articleEntity = new ArticleEntity();
            articleEntity.photoUrls = item.mListPhotoThms;
            articleEntity.content = item.content;
            articleEntity.title = item.subject;
            articleEntity.videoUrls = item.mListVideo;
            // The shortened text is computed once per item and cached on it, so later binds of the
            // same reply skip ForumDecode.
            if (item.collapsedContent == null) {
                item.collapsedContent = ForumDecode.getCollapsedContent(item.content);
            }

            //如果文字不超过限制并且图片不超过限制就显示全部内容
            if ((item.mListPhotoThms.size() <= 4) && (TextUtils.isEmpty(item.content) ||
                    (!TextUtils.isEmpty(item.content) && item.content.length() <= 800))) {
                // Reached when there are at most four thumbnails and the text is empty or at most
                // 800 characters, so the whole reply is shown and no expand arrow is needed.
                holder.articleView.setData(articleEntity, item.mListPhotoOrg, true, item.mListUrl, clickListener);
                holder.arrowLayout.setVisibility(View.GONE);
            } else {
                // A long reply still flagged for expansion shows only the first four thumbnails,
                // videos and original photos with the collapsed text; seven thumbnails, for
                // example, bind as four with the arrow visible. Once the flag is cleared, the full
                // reply binds as in the short case.
                if (item.isNeedExpansion) {
                    holder.arrowLayout.setVisibility(View.VISIBLE);
                    ArticleEntity articleEntity1 = new ArticleEntity();
                    articleEntity1.photoUrls = limitList(item.mListPhotoThms, 4);
                    articleEntity1.content = item.collapsedContent;
                    articleEntity1.title = item.subject;
                    articleEntity1.videoUrls = limitList(item.mListVideo, 4);
                    holder.articleView.setCollapsedData(articleEntity1, limitList(item.mListPhotoOrg, 4), true, item.mListUrl, clickListener);
                } else {
                    holder.arrowLayout.setVisibility(View.GONE);
                    holder.articleView.setData(articleEntity, item.mListPhotoOrg, true, item.mListUrl, clickListener);
                }
            }
            // The listener is rebuilt on each bind so it points at the current item and holder,
            // even while the arrow is hidden.
            holder.arrowLayout.setOnClickListener(new ExpandClickListener(articleEntity, item.mListPhotoOrg, item.mListUrl, clickListener, item, holder));
            holder.likeCount.setText(String.valueOf(item.praisecnt));
            // Any non-zero praise counts as liked and gets the highlighted icon and orange count
            // color.
            if (item.praise == 0) {
                holder.likeIcon.setImageResource(R.drawable.pinglun_zan);
                holder.likeCount.setTextColor(Color.parseColor("#999999"));
            } else {
                holder.likeIcon.setImageResource(R.drawable.pinglun_zan_pre);
                holder.likeCount.setTextColor(Color.parseColor("#ff8400"));
            }
            holder.likeIcon.setTag(R.id.data, item);
            holder.likeIcon.setTag(R.id.position, position);
            holder.replyView.setTag(R.id.data, item);
            holder.replyView.setTag(R.id.position, position);
            // A type of 1 hides the like control for this reply.
            if (item.type == 1) {
                holder.commentLike.setVisibility(View.GONE);
            } else {
                holder.commentLike.setVisibility(View.VISIBLE);
            }

            if (item.autherid == authorId) {
                holder.hostLabel.setVisibility(View.VISIBLE);
            } else {
                holder.hostLabel.setVisibility(View.GONE);
            }

        }
        return convertView;
    }


    /***
     * 评论对话框
     * */
    private void showCommentMoreDialog(Context context, ForumReplyEntityV3.DataBean data, int position) {
        // The second argument tells the dialog whether the reply belongs to the signed-in user, by
        // comparing its autherid with the uid in MyApplication.userInfo. Each action sends a
        // signed-out user to login instead of acting.
        DialogUtils.getForumCommentMoreDialog(context, data.autherid == MyApplication.userInfo.getUid(), new DialogUtils.OnForumCommentClickListener() {
            @Override
            public void onClickRepot() {
                if (!Utility.checkHasLogin()) {
                    Utility.startLogin(context);
                } else {
                    // The report screen gets the reply's pid with idtype "pid" to identify what is
                    // reported.
                    Intent it = new Intent(context, ReportForumActivity.class);
                    it.putExtra("relatedid", data.pid);
                    it.putExtra("idtype", "pid");
                    context.startActivity(it);
                }
            }

            @Override
            public void onClickReply() {
                if (!Utility.checkHasLogin()) {
                    Utility.startLogin(context);
                } else {
                    // The reply screen gets the thread id and fid, the list position, the
                    // replied-to pid and the reply's author field.
                    Intent intent = new Intent(context, PublishPlActivity.class);
                    intent.putExtra("tid", forum.id);
                    intent.putExtra("fid", forum.fid);
                    intent.putExtra("POSITION", position);
                    intent.putExtra("realityid", data.pid);
                    intent.putExtra("reply_user", data.author);
                    context.startActivity(intent);

                }
            }

            @Override
            public void onClickEdit() {
                if (!Utility.checkHasLogin()) {
                    Utility.startLogin(context);
                } else {
                    // Editing is refused with a toast when the reply has any image, or when its
                    // wholeMessage contains any of ConstantUtil.labels; the label scan stops at
                    // the first match.
                    if (data.image != null && data.image.size() > 0) {
                        OrangeToast.showToast(R.string.forum_can_not_edit);
                    } else {
                        boolean canModify = true;
                        if (!TextUtils.isEmpty(data.wholeMessage)) {
                            for (String label : ConstantUtil.labels) {
                                if (data.wholeMessage.contains(label)) {
                                    canModify = false;
                                    break;
                                }
                            }
                        }
                        if (canModify) {
                            EditForumReplyActivity.startActivity(context, data);
                        } else {
                            OrangeToast.showToast(R.string.forum_can_not_edit);
                        }
                    }
                }
            }
        }).show();
    }


    /**
     * Dispatches by view id: praise taps go to likeClickListener and reply taps to
     * replyClickListener, while other ids and unset listeners are ignored.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.view_praise) {
            if (likeClickListener != null) {
                likeClickListener.onClick(v);
            }
        } else if (v.getId() == R.id.id_reply) {
            if (replyClickListener != null) {
                replyClickListener.onClick(v);
            }
        }
    }

    public void setmLikeClickListener(View.OnClickListener mLikeClickListener) {
        this.likeClickListener = mLikeClickListener;
    }

    public void setmReplyClickListener(View.OnClickListener mReplyClickListener) {
        this.replyClickListener = mReplyClickListener;
    }

    /**
     * Toggles the like at position. A praise of 0 becomes 1 and the count rises, so 0 and 5 become
     * 1 and 6; any other praise becomes 0 and the count drops by one. The refresh rebinds rows so
     * the icon and color follow the new state.
     */
    public void updateLikeState(int position) {
        if (getItem(position).praise == 0) {
            getItem(position).praise = 1;
            getItem(position).praisecnt += 1;
        } else {
            getItem(position).praise = 0;
            getItem(position).praisecnt -= 1;
        }
        notifyDataSetChanged();
    }

    /**
     * Holds what is needed to show one row in full when its expand arrow is tapped.
     */
    private class ExpandClickListener implements View.OnClickListener {
        ArticleEntity article;
        List<String> photoOrgUrls;
        List<ForumDecode.UrlEntity> urlEntities;
        View.OnClickListener clickListener;
        ForumReplyEntityV3.DataBean data;
        ViewHolder holder;

        public ExpandClickListener(ArticleEntity article, List<String> photoOrgUrls, List<ForumDecode.UrlEntity> urlEntities,
                                   View.OnClickListener clickListener, ForumReplyEntityV3.DataBean data, ViewHolder holder) {
            this.article = article;
            this.photoOrgUrls = photoOrgUrls;
            this.urlEntities = urlEntities;
            this.clickListener = clickListener;
            this.data = data;
            this.holder = holder;
        }

        /**
         * Reports the tap with the reply pid. Only while isNeedExpansion is set, it clears the
         * flag so future binds show the full reply, refreshes the list, and rebinds this holder
         * directly with full content, wrap-content height and no arrow.
         */
        @Override
        public void onClick(View view) {
            BuriedPointUtil.upData(203002, data.pid + "", "pid");
            if (data.isNeedExpansion) {
                data.isNeedExpansion = false;
                notifyDataSetChanged();
                holder.articleView.setData(article, data.mListPhotoOrg, true, data.mListUrl, clickListener);
                ViewGroup.LayoutParams params = holder.articleView.getLayoutParams();
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                holder.articleView.setLayoutParams(params);
                holder.arrowLayout.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Caches the row's child views; it is stored as convertView's tag so recycled rows skip
     * findViewById.
     */
    public static class ViewHolder {
        View rootView;
        MotorGenderView avatar;
        TextView name;
        TextView nameSubject;
        TextView time;
        ForumDetailView articleView;
        View arrowLayout;
        TextView commentText;
        View praiseView;
        View commentLike;
        ImageView likeIcon;
        TextView likeCount;
        TextView replyTitle;
        TextView replyView;
        TextView floorText;
        TextView hostLabel;
    }
}
