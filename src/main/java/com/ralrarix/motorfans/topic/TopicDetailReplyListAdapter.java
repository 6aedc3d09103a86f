/*
 * Binds reply items into rows of a pull-to-refresh load-more list: avatar, name, time, content,
 * like state and an optional two-color line for the replied-to user, parsed from the item's title
 * markup. Like and reply taps go through this adapter's own onClick, which forwards them to the
 * listeners set through the two setters; the item and position travel on the view tags R.id.data
 * and R.id.position. Row and content taps go to the RootViewClickListener passed to the
 * constructor. Avatar, name and title taps open AuthorDataActivity with a user id kept in a tag or
 * listener. updateLikeState flips the cached like flag and count in place, then redraws.
 */
package com.ralrarix.motorfans.topic;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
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
import com.ralrarix.motorfans.common.RootViewClickListener;
import com.ralrarix.motorfans.common.ui.TaggedOnClickListener;
import com.ralrarix.motorfans.common.ui.ptr.BasePtrLoadMoreListAdapter;
import com.ralrarix.motorfans.common.utils.BuriedPointUtil;
import com.ralrarix.motorfans.common.utils.DateUtils;
import com.ralrarix.motorfans.common.utils.Debug;
import com.ralrarix.motorfans.entity.TopicReplyEntity;
import com.ralrarix.motorfans.mine.AuthorDataActivity;

/**
 * 话题详情页回复列表 adapter
 *
 */

public class TopicDetailReplyListAdapter extends BasePtrLoadMoreListAdapter<TopicReplyEntity.DataBean> implements View.OnClickListener {

    /**
     * Receives taps on the like icon; while null, those taps do nothing.
     */
    private View.OnClickListener likeClickListener;
    /**
     * Receives taps on the reply view; while null, those taps do nothing.
     */
    private View.OnClickListener replyClickListener;

    public void setmLikeClickListener(View.OnClickListener mLikeClickListener) {
        this.likeClickListener = mLikeClickListener;
    }

    public void setmReplyClickListener(View.OnClickListener mReplyClickListener) {
        this.replyClickListener = mReplyClickListener;
    }

    /**
     * Used for the span colors and as the launch context for AuthorDataActivity.
     */
    private Context context;
    /**
     * Called for root and content taps with no null check, so the constructor must be given a
     * non-null listener.
     */
    private RootViewClickListener itemClickListener;

    public TopicDetailReplyListAdapter(Context activity, RootViewClickListener listener) {
        this.context=activity;
        itemClickListener = listener;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        ViewHolder holder;
        // A reused row already carries its ViewHolder in the plain tag, set when it was first
        // inflated.
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.topic_reply_list_item, parent, false);
            holder.rootView = convertView.findViewById(R.id.view_root);
            holder.avatarView = convertView.findViewById(R.id.id_avatar);
            holder.nameView = convertView.findViewById(R.id.id_name);
            holder.timeView = convertView.findViewById(R.id.id_time);
            holder.contentView = convertView.findViewById(R.id.id_content);
            holder.likeLayout = convertView.findViewById(R.id.id_comment_like);
            holder.likeIcon = convertView.findViewById(R.id.id_like_ic);
            holder.likeCountView = convertView.findViewById(R.id.id_like);
            holder.replyView = convertView.findViewById(R.id.id_reply);
            holder.titleView=convertView.findViewById(R.id.title_repaly);
            convertView.setTag(holder);
        }
        // Set on every bind, before the null check, so even a row whose item is null still
        // forwards like and reply taps.
        holder.likeIcon.setOnClickListener(this);
        holder.replyView.setOnClickListener(this);
        TopicReplyEntity.DataBean itemData = getItem(position);
        if (itemData != null) {
            holder.avatarView.setData(itemData.gender, itemData.autherimg);
            holder.nameView.setText(itemData.auther);

            // A title that is only whitespace hides the line, the same as a null or empty one.
            if (!TextUtils.isEmpty(itemData.title) && !TextUtils.isEmpty(itemData.title.trim())) {
                // Example: title "[auther]12#Tom[/auther]hello" gives title "Tom:  " and content
                // "hello". A title without the three markers comes back whole from both helpers,
                // so "hi" renders as "hi:  hi".
                String title=   getTitle(itemData.title)+":  ";
                String comtent=getComtent(itemData.title);

                SpannableStringBuilder builder = new SpannableStringBuilder(title+comtent);

                ForegroundColorSpan blueSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.ffa727_to_ff8400));
                // 回复对象部分着色
                builder.setSpan(blueSpan, 0, title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                ForegroundColorSpan pinkSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.text_666666));
                // 被回复内容部分着色
                builder.setSpan(pinkSpan, title.length(), title.length()+comtent.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.titleView.setText(builder);
                holder.titleView.setVisibility(View.VISIBLE);
            } else {
                // Must be hidden explicitly because a recycled row may still show the previous
                // item's title.
                holder.titleView.setVisibility(View.GONE);
            }
            
            holder.timeView.setText(DateUtils.getArticleDate(itemData.dateline));
            holder.contentView.setText(itemData.content);
            // A new listener is made on each bind so it holds this bind's position, not that of
            // the item the recycled row showed before.
            holder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onAdapterItemClick(parent,position);
                }
            });
            holder.contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onAdapterItemClick(parent,position);
                }
            });
            holder.likeCountView.setText(String.valueOf(itemData.praisecnt));
            // A praise of 0 means not liked and shows the outline icon; any other value shows the
            // selected icon.
            if (itemData.praise == 0) {
                holder.likeIcon.setImageResource(R.mipmap.motor_like_large);

            } else {
                holder.likeIcon.setImageResource(R.mipmap.motor_like_large_s);
            }
            // These tags let the like and reply listeners, which receive only the tapped view,
            // recover the item and its position.
            holder.likeIcon.setTag(R.id.data, itemData);
            holder.likeIcon.setTag(R.id.position, position);
            holder.replyView.setTag(R.id.data, itemData);
            holder.replyView.setTag(R.id.position, position);

            // Items with id 0 get no like section.
            if (itemData.id == 0) {
                holder.likeLayout.setVisibility(View.GONE);
            } else {
                holder.likeLayout.setVisibility(View.VISIBLE);
            }

            // Holds the replied-to user id as a string. A title without the markers stores the
            // whole title instead, which the title click handler then fails to parse and ignores.
            holder.titleView.setTag(getReplayId( itemData.title));
            holder.nameView.setTag(itemData.autherid);

            holder.avatarView.setOnClickListener(new TaggedOnClickListener<Integer>(itemData.autherid) {
                @Override
                public void onClick(View view) {
                    // The id comes from the listener's own tag, set at construction from the
                    // item's author id, not from the view.
                    Integer uid = getTag();
                    if (uid == null) {
                        Debug.e("missing id?");
                        return;
                    }
                    BuriedPointUtil.upData(300003 ,MyApplication.userInfo.getUid() ,""+uid,"");
                    AuthorDataActivity.startActivity(TopicDetailReplyListAdapter.this.context,uid);
                }
            });

            holder.nameView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the author id stored in the name view's tag during binding; the cast
                    // needs that tag to be a non-null Integer.
                    int uid = (Integer)v.getTag();
                    AuthorDataActivity.startActivity(TopicDetailReplyListAdapter.this.context,uid);
                }
            });

            holder.titleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the id string stored in the title view's tag; a null or non-numeric
                    // value is logged and the tap is dropped.
                    String uid = (String)v.getTag();
                    int replyUserId;
                    try {
                        replyUserId = Integer.parseInt(uid);
                    } catch (NumberFormatException e) {
                        Debug.e("reply id is not numeric");
                        return;
                    }
                    AuthorDataActivity.startActivity(TopicDetailReplyListAdapter.this.context,replyUserId);
                }
            });

        }

        return convertView;
    }

    @Override
    public void onClick(View v) {
        // The tapped view's id chooses the listener, so only the like icon and the reply view are
        // routed; any other view is ignored.
        if (v.getId() == R.id.id_like_ic) {
            if (likeClickListener != null) {
                likeClickListener.onClick(v);
            }
        } else if (v.getId() == R.id.id_reply) {
            if (replyClickListener != null) {
                replyClickListener.onClick(v);
            }
        }

    }

    /**
     * Caches the row's child views so a recycled row skips the findViewById lookups.
     */
    public static class ViewHolder {
        MotorGenderView avatarView;
        TextView nameView;
        TextView timeView;
        TextView contentView;
        View likeLayout;
        ImageView likeIcon;
        TextView likeCountView;
        TextView replyView;
        TextView titleView;
        View rootView;
    }

    /**
     * Toggles the item at pos in place. Example: praise 0 with praisecnt 5 becomes 1 and 6, and a
     * second call returns it to 0 and 5. pos must index an existing item; notifyDataSetChanged
     * rebinds the rows so the icon and count update.
     */
    public void updateLikeState(int pos) {
        if (getItem(pos).praise == 0) {
            getItem(pos).praise = 1;
            getItem(pos).praisecnt++;
        } else {
            getItem(pos).praise = 0;
            getItem(pos).praisecnt--;
        }
        notifyDataSetChanged();
    }

    /**
     * Needs a non-null string. When "[auther]", "#" and "[/auther]" are all present, returns the
     * text between the first "#" and the next "[/auther]"; otherwise returns s unchanged.
     */
    public String getTitle(String s){
        if(s.contains("[auther]")&&s.contains("#")&&s.contains("[/auther]")) {
            String ss = s.split("#")[1].replace("[/auther]", "#");
            String ss1 = ss.split("#")[0];
            return ss1;
        }
        return  s;
    }

    /**
     * Returns what lies before the first "#" with "[auther]" removed, for example "12" from
     * "[auther]12#Tom[/auther]hello". Null comes back as null, and a string without the markers
     * comes back unchanged.
     */
    public String getReplayId(String s){
        if(s != null && s.contains("[auther]")&&s.contains("#")&&s.contains("[/auther]")) {
            String ss = s.split("#")[0].replace("[auther]", "");
            return ss;
        }
        return  s;
    }

    /**
     * Needs a non-null string. Returns everything after the first "[/auther]", which is empty when
     * nothing follows it, or s unchanged when any marker is missing.
     */
    public String getComtent(String s){
        if(s.contains("[auther]")&&s.contains("#")&&s.contains("[/auther]")) {
            String ss1 = s.substring(s.indexOf("[/auther]") + "[/auther]".length());
            return ss1;
        }
        return  s;
    }
}
