/*
 * Binds comment and reply items, CommentEntity.DataBean, to recycled rows of a pull-to-refresh
 * list. getView fills the avatar, name, time and content, plus a quoted-reply line built from the
 * title's author markup. It tags the like and reply views with the item and its position and sends
 * their clicks through the adapter's own onClick to listeners the owner sets. Avatar, name and
 * quoted-reply clicks call BuriedPointUtil.upData and open AuthorDataActivity for a user id. Row
 * and content clicks go to the RootViewClickListener. updateLikeState flips an item's like state
 * in memory and redraws the list.
 */
package com.ralrarix.motorfans.information;

import android.content.Context;
import android.graphics.Color;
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

import com.ralrarix.motorfans.MyApplication;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.MotorGenderView;
import com.ralrarix.motorfans.common.RootViewClickListener;
import com.ralrarix.motorfans.common.ui.TaggedOnClickListener;
import com.ralrarix.motorfans.common.ui.ptr.BasePtrLoadMoreListAdapter;
import com.ralrarix.motorfans.common.utils.BuriedPointUtil;
import com.ralrarix.motorfans.common.utils.DateUtils;
import com.ralrarix.motorfans.common.utils.Debug;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.entity.CommentEntity;
import com.ralrarix.motorfans.mine.AuthorDataActivity;

public class InformationDetailReplyListAdapter extends BasePtrLoadMoreListAdapter<CommentEntity.DataBean> implements View.OnClickListener {

    /**
     * Used to start AuthorDataActivity from the avatar, name and reply click handlers.
     */
    Context context;
    /**
     * Receives row and content clicks together with the parent list and the row position.
     */
    RootViewClickListener listener;
/**
 * Set through setmLikeClickListener; while it is null, like clicks do nothing.
 */
private View.OnClickListener likeClickListener;
    private View.OnClickListener replyClickListener;
    public InformationDetailReplyListAdapter(Context activity, RootViewClickListener listener){
        this.context = activity;
        this.listener = listener;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {

        final ViewHolder holder;
        // A recycled row still carries the previous item's texts, tags, visibility and listeners,
        // so each of them is overwritten below on every bind.
        if (convertView != null){
            holder = (ViewHolder) convertView.getTag();
        }else{
            holder = new ViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_general_reply, null);

            holder.rootView = convertView.findViewById(R.id.view_root);

            holder.avatarView = ((MotorGenderView) convertView.findViewById(R.id.id_gender_avatar));
            holder.nameView = ((TextView) convertView.findViewById(R.id.tv_name));
            holder.timeView = ((TextView) convertView.findViewById(R.id.tv_time));
            holder.contentView = ((TextView) convertView.findViewById(R.id.tv_content));
            holder.replyView = ((TextView) convertView.findViewById(R.id.tv_reply));
            holder.commentLayout = ((LinearLayout) convertView.findViewById(R.id.layout_comment));
            holder.replyThisView = ((TextView) convertView.findViewById(R.id.tv_reply_this));
            holder.likeIcon = ((ImageView) convertView.findViewById(R.id.iv_like));
            holder.likeCountView = ((TextView) convertView.findViewById(R.id.tv_like_count));
            holder.likeLayout = ((LinearLayout) convertView.findViewById(R.id.ll_like));
            convertView.setTag(holder);
        }

        CommentEntity.DataBean dataBean = getItem(position);
        if (dataBean != null){
            holder.avatarView.setData(dataBean.gender, dataBean.autherimg);
            holder.nameView.setText(dataBean.auther);
            // An empty or null title hides the quoted-reply line entirely.
            if (!TextUtils.isEmpty(dataBean.title)){
                String [] authers = Utility.getMsgInfo(dataBean.title.trim());
                // Only a three-element result is split into name and text; any other shape, or
                // null, shows the raw title instead.
                if (authers!=null &&authers.length==3) {
                    String name = authers[1];
                    // Example: parts ["x","Tom","hi"] give "Tom : hi". "Tom" is spanned 0 to 3 in
                    // the first colour resource and " : hi" 3 to 8 in the second.
                    String content = " : " + authers[2];

                    SpannableStringBuilder nameString = new SpannableStringBuilder(name + content);

                    nameString.setSpan(new ForegroundColorSpan(parent.getContext().getResources().getColor(R.color.ccccccc)), 0, name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    nameString.setSpan(new ForegroundColorSpan(parent.getContext().getResources().getColor(R.color.c999999)), name.length(), name.length() + content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    holder.replyView.setText(nameString);
                } else {
                    holder.replyView.setText(dataBean.title);
                }
                holder.replyView.setVisibility(View.VISIBLE);
            }else{
                holder.replyView.setVisibility(View.GONE);
            }
            holder.timeView.setText(DateUtils.getArticleDate(dataBean.dateline));
            holder.contentView.setText(dataBean.content);
            // New listeners are created on each bind, so they capture this call's position and
            // parent rather than a recycled row's.
            holder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onAdapterItemClick(parent, position);
                }
            });
            holder.contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onAdapterItemClick(parent, position);
                }
            });
            // The R.id.data and R.id.position tags let the owner's like and reply listeners find
            // the clicked item and its row from the view alone.
            holder.likeIcon.setTag(R.id.data, dataBean);
            holder.likeIcon.setTag(R.id.position,position);
            holder.likeCountView.setTag(R.id.data, dataBean);
            holder.likeCountView.setTag(R.id.position,position);
            holder.replyThisView.setTag(R.id.data, dataBean);
            holder.replyThisView.setTag(R.id.position,position);


            holder.replyThisView.setVisibility(View.VISIBLE);
            holder.replyThisView.setOnClickListener(this);
            // A praise of 0 means not liked; any other value shows the filled icon and the
            // highlight colour.
            holder.likeCountView.setText(String.valueOf(dataBean.praisecnt ));
            if (dataBean.praise == 0) {
                holder.likeIcon.setImageResource(R.mipmap.motor_like_large);
                holder.likeCountView.setTextColor(Color.parseColor("#999999"));
            } else {
                holder.likeIcon.setImageResource(R.mipmap.motor_like_large_s);
                holder.likeCountView.setTextColor(Color.parseColor("#ff8400"));
            }
            holder.likeIcon.setOnClickListener(this);
            holder.likeCountView.setOnClickListener(this);
            // The comment layout is shown only for items whose id is greater than 0.
            if (dataBean.id > 0) {
                holder.commentLayout.setVisibility(View.VISIBLE);
            } else {
                holder.commentLayout.setVisibility(View.GONE);
            }
            // The reply click below parses the tag as the replied-to user's id; a tag that is not
            // a number (a title without the author markers) makes that click do nothing.
            holder.replyView.setTag(getReplayId(dataBean.title));
            // The name click handler below reads this tag back as the user id to open.
            holder.nameView.setTag(dataBean.autherid);

            // Unlike the name and reply handlers, this listener carries the item itself rather
            // than reading a view tag, and it stops early if that item is null.
            holder.avatarView.setOnClickListener(new TaggedOnClickListener<CommentEntity.DataBean>(dataBean) {
                @Override
                public void onClick(View view) {
                    if (getTag() == null) {
                        Debug.e("entity is null");
                        return;
                    }
                    int userId = getTag().autherid;
                    BuriedPointUtil.upData(300003, MyApplication.userInfo.getUid(), "", "");
                    AuthorDataActivity.startActivity(context, userId);

                }

            });

            holder.nameView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Unboxes the Integer that was stored at bind time.
                    int userId = (int) v.getTag();
                    BuriedPointUtil.upData(300003, MyApplication.userInfo.getUid(), "", "");
                    AuthorDataActivity.startActivity(context, userId);

                }
            });

            holder.replyView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getReplayId returns null for a null title; parseInt rejects it with
                    // NumberFormatException, so the click does nothing.
                    String replayId = (String) v.getTag();
                    int replyUserId;
                    try {
                        replyUserId = Integer.parseInt(replayId);
                    } catch (NumberFormatException e) {
                        Debug.e("reply id is not numeric");
                        return;
                    }
                    BuriedPointUtil.upData(300003, MyApplication.userInfo.getUid(), "", "");
                    AuthorDataActivity.startActivity(context, replyUserId);
                }
            });
        }

        return convertView;
    }

    @Override
    public void onClick(View view) {
        // The like icon and like count share likeClickListener, and tv_reply_this uses
        // replyClickListener. Both listeners receive the tagged view.
        switch (view.getId()) {
            case R.id.tv_like_count:
            case R.id.ll_like:
            case R.id.iv_like:
                if (likeClickListener != null) likeClickListener.onClick(view);
                break;
            case R.id.tv_reply_this:
                if (replyClickListener != null) replyClickListener.onClick(view);
                break;
            default:
                break;
        }
    }

    public void setmLikeClickListener(View.OnClickListener mLikeClickListener) {
        this.likeClickListener = mLikeClickListener;
    }

    public void setmReplyClickListener(View.OnClickListener mReplyClickListener) {
        this.replyClickListener = mReplyClickListener;
    }



    /**
     * Holds the child views of one row and is stored as that row's tag, so a recycled row skips
     * the findViewById lookups.
     */
    public static class ViewHolder{
        View rootView;
        MotorGenderView avatarView;
        TextView nameView;
        TextView timeView;
        TextView contentView, replyView;
        LinearLayout commentLayout, likeLayout;
        TextView replyThisView;
        ImageView likeIcon;
        TextView likeCountView;
    }

    /**
     * Changes only the in-memory item. For example, praise 0 with praisecnt 5 becomes praise 1 and
     * 6, and a second call goes back to 0 and 5. Any non-zero praise counts as liked and is reset
     * to 0.
     */
    public void updateLikeState(int position) {
        if (getItem(position).praise == 0) {
           getItem(position).praise = 1;
           getItem(position).praisecnt++;
        } else {
            getItem(position).praise = 0;
            getItem(position).praisecnt--;
        }
        notifyDataSetChanged();
    }
    /**
     * Extracts the author name between the first "#" and "[/auther]". For example,
     * "[auther]12#Tom[/auther]: hi" gives "Tom"; a title missing any marker is returned unchanged.
     */
    public String getTitle(String titleInfo){
        if(titleInfo.contains("[auther]")&&titleInfo.contains("#")&&titleInfo.contains("[/auther]")){
            String title = titleInfo.split("#")[1].replace("[/auther]", "#").split("#")[0];
            return title;
        }
        return titleInfo;
    }
    /**
     * Extracts the text before the first "#" with "[auther]" removed. For example,
     * "[auther]12#Tom[/auther]: hi" gives "12"; a null title, or one missing a marker, is returned
     * unchanged.
     */
    public String getReplayId(String titleInfo){
        if(titleInfo != null && titleInfo.contains("[auther]")&&titleInfo.contains("#")&&titleInfo.contains("[/auther]")){
            String title = titleInfo.split("#")[0].replace("[auther]", "");
            return title;
        }
        return titleInfo;
    }
}
