/*
 * Fills a comment list that mixes three row kinds, chosen by each entry's itemType: section
 * titles, divider lines and comments. Comment rows show the author's avatar and name, both of
 * which open the author page, plus the time, the text, an optional quoted reply and a like count.
 * Taps on the row or its text go to the RootViewClickListener with the position. Taps on the like
 * area and the reply text pass through this adapter's onClick to listeners set from outside, which
 * can read the comment and its position from the view's tags. updateLikeState applies the result
 * of a like request and redraws the list.
 */
package com.ralrarix.motorfans.group;

import android.content.Context;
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

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.MotorGenderView;
import com.ralrarix.motorfans.common.RootViewClickListener;
import com.ralrarix.motorfans.common.ui.ptr.BasePtrLoadMoreListAdapter;
import com.ralrarix.motorfans.common.utils.DateUtils;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.entity.CommentEntity;
import com.ralrarix.motorfans.mine.AuthorDataActivity;

/**
 * Description: 评论列表
 *
 */
public class MotionCommentListAdapter extends BasePtrLoadMoreListAdapter<CommentEntity.DataBean>
        implements View.OnClickListener {

    public static final int TYPE_MOTIONENTITY = 0;// 根据itemType做区分
    public static final int TYPE_REPLY_TITLE = 1;
    public static final int TYPE_LINE = 2;

    private RootViewClickListener listener;
    private Context context;
    private View.OnClickListener likeClickListener;
    private View.OnClickListener replyClickListener;


    public MotionCommentListAdapter(Context context, RootViewClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        // itemType 2 gives a title row and 1 gives a divider; any other value, such as 0 or 5,
        // gives a comment row.
        int kind = getItem(position).itemType;
        switch (kind) {
            case 2:
                return TYPE_REPLY_TITLE;
            case 1:
                return TYPE_LINE;
            default:
                return TYPE_MOTIONENTITY;
        }
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        ViewHolder holder;
        switch (getItemViewType(position)) {

            case TYPE_MOTIONENTITY:
                // ListView hands back only views built for the same type, so the tag here is a
                // holder filled for this kind of row.
                if (convertView != null) {
                    holder = (ViewHolder) convertView.getTag();
                } else {
                    holder = new ViewHolder();

                    convertView = LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.motion_comment_list_item, parent, false);
                    holder.root = convertView.findViewById(R.id.view_root);
                    holder.avatar = convertView.findViewById(R.id.id_avatar);
                    holder.name = convertView.findViewById(R.id.id_name);
                    holder.time = convertView.findViewById(R.id.id_time);
                    holder.content = convertView.findViewById(R.id.id_content);
                    holder.reply = convertView.findViewById(R.id.id_reply);
                    holder.likeLayout = convertView.findViewById(R.id.id_comment_like);
                    holder.likeIcon = convertView.findViewById(R.id.id_like_ic);
                    holder.like = convertView.findViewById(R.id.id_like);
                    convertView.setTag(holder);
                }

                final CommentEntity.DataBean data = getItem(position);
                if (null != data) {
                    holder.avatar.setData(data.gender, data.autherimg);
                    // The click listeners are created anew on each bind, so they capture this
                    // row's entry rather than the one the recycled view showed before.
                    holder.avatar.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AuthorDataActivity.startActivity(context, data.autherid);
                        }
                    });
                    holder.name.setText(data.auther);
                    holder.name.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AuthorDataActivity.startActivity(context, data.autherid);
                        }
                    });
                    if (!TextUtils.isEmpty(data.title)) {
                        // Only a three-part result is shown: the second part in the primary color,
                        // then " : " and the third part in gray. With parts u, Tom and hi the text
                        // is Tom : hi, with characters 0 to 3 in primary and 3 to 8 in gray.
                        String[] info = Utility.getMsgInfo(data.title.trim());
                        if (info != null && info.length == 3) {
                            String user = info[0];
                            String content = info[1];
                            String msg = content + " : " + info[2];
                            SpannableStringBuilder builder = new SpannableStringBuilder(msg);
                            builder.setSpan(new ForegroundColorSpan(parent.getContext().getResources().getColor(R.color.text_color_primary)), 0, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            builder.setSpan(new ForegroundColorSpan(parent.getContext().getResources().getColor(R.color.text_999999)), content.length(), msg.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            holder.reply.setText(builder);
                            holder.reply.setVisibility(View.VISIBLE);
                        } else {
                            holder.reply.setVisibility(View.GONE);
                        }
                    } else {
                        holder.reply.setVisibility(View.GONE);
                    }
                    holder.time.setText(DateUtils.getArticleDateList(data.dateline));
                    holder.content.setText(data.content);
                    // A praise of 0 means not yet liked and shows the plain icon; any other value
                    // shows the liked icon.
                    if (data.praise == 0) {
                        holder.likeIcon.setImageResource(R.mipmap.motor_like_large);
                    } else {
                        holder.likeIcon.setImageResource(R.mipmap.motor_like_large_s);
                    }
                    holder.like.setText(String.valueOf(data.praisecnt));
                    // The entry and position are stored on the like view, so the shared onClick
                    // path can tell which comment was tapped.
                    holder.likeLayout.setTag(R.id.data, data);
                    holder.likeLayout.setTag(R.id.position, position);
                    holder.content.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            listener.onAdapterItemClick(parent, position);
                        }
                    });
                    holder.root.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            listener.onAdapterItemClick(parent, position);
                        }
                    });
                    // The reply text carries the same data and position tags as the like view.
                    holder.reply.setTag(R.id.data, data);
                    // Without a reply listener the reply text stays unclickable, so a tap on it
                    // reaches the row.
                    if (replyClickListener != null) {
                        holder.reply.setOnClickListener(this);
                    }
                    // The like area always routes through onClick, which does nothing while no
                    // like listener is set.
                    holder.likeLayout.setOnClickListener(this);
                    holder.reply.setTag(R.id.position, position);
                }
                break;


            case TYPE_REPLY_TITLE:
                if (convertView != null) {
                    holder = (ViewHolder) convertView.getTag();
                } else {
                    holder = new ViewHolder();
                    convertView = LayoutInflater.from(context).inflate(R.layout.app_moment_detail_title, parent, false);
                    holder.name = convertView.findViewById(R.id.title);
                    convertView.setTag(holder);
                }
                // Title rows reuse the holder's name field for their title text.
                holder.name.setText(getItem(position).itemTitile);
                break;


            case TYPE_LINE:
                if (convertView != null) {
                    holder = (ViewHolder) convertView.getTag();
                } else {
                    holder = new ViewHolder();
                    convertView = LayoutInflater.from(context).inflate(R.layout.app_moment_detail_line, parent, false);
                    // Divider rows bind nothing; the empty holder is stored only so their tag is
                    // set the same way as in the other kinds.
                    convertView.setTag(holder);
                }
                break;
        }
        return convertView;
    }

    @Override
    public void onClick(View view) {
        // Dispatch goes by view id; only the like area and the reply text register this adapter as
        // their listener.
        if (view.getId() == R.id.id_comment_like) {
            if (likeClickListener != null) {
                likeClickListener.onClick(view);
            }
        } else if (view.getId() == R.id.id_reply) {
            if (replyClickListener != null) {
                replyClickListener.onClick(view);
            }
        }
    }


    public void setmLikeClickListener(View.OnClickListener mLikeClickListener) {
        this.likeClickListener = mLikeClickListener;
    }

    /**
     * The reply listener is checked while binding, so one set after rows are drawn takes effect on
     * their reply text only once getView runs for them again.
     */
    public void setmReplyClickListener(View.OnClickListener mReplyClickListener) {
        this.replyClickListener = mReplyClickListener;
    }

    /**
     * On success, praise flips between 0 and 1 and the count follows: praise 0 with a count of 4
     * becomes 1 with 5, and any nonzero praise goes to 0 with one less. A failed request changes
     * nothing, but the list is redrawn either way.
     */
    public void updateLikeState(int position, boolean success) {
        if (success) {
            if (getItem(position).praise == 0) {
                getItem(position).praise = 1;
                getItem(position).praisecnt++;
            } else {
                getItem(position).praise = 0;
                getItem(position).praisecnt--;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Comment rows fill every field, title rows use only name, and divider rows use none.
     */
    public static class ViewHolder {
        MotorGenderView avatar;
        TextView name;
        TextView content;
        TextView reply;
        TextView time;
        TextView like;
        LinearLayout likeLayout;
        ImageView likeIcon;
        View root;
    }
}
