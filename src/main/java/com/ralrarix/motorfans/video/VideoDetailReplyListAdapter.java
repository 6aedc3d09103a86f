/*
 * List adapter for a video's replies. getView binds each VideoReplyEntity.DataBean into a recycled
 * row, filling in the author, an optional quoted reply line, the time, the text and the like
 * state, and wires up the clicks. Row and text taps go to the RootViewClickListener, and author
 * taps open AuthorDataActivity. The like icon and reply button route through this adapter's
 * onClick to the listeners set by the two setters, which read the item and position from view
 * tags. updateLikeState applies a like toggle locally and refreshes the list.
 */
package com.ralrarix.motorfans.video;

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

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.MotorGenderView;
import com.ralrarix.motorfans.common.RootViewClickListener;
import com.ralrarix.motorfans.common.ui.TaggedOnClickListener;
import com.ralrarix.motorfans.common.ui.ptr.BasePtrLoadMoreListAdapter;
import com.ralrarix.motorfans.common.utils.BuriedPointUtil;
import com.ralrarix.motorfans.common.utils.DateUtils;
import com.ralrarix.motorfans.common.utils.Debug;
import com.ralrarix.motorfans.entity.VideoReplyEntity;
import com.ralrarix.motorfans.mine.AuthorDataActivity;

public class VideoDetailReplyListAdapter extends BasePtrLoadMoreListAdapter<VideoReplyEntity.DataBean>
        implements View.OnClickListener{

    Context context;
    private RootViewClickListener listener;

    /**
     * Optional; when null, the matching taps in onClick do nothing.
     */
    private View.OnClickListener likeClickListener;
    private View.OnClickListener replyClickListener;


    public VideoDetailReplyListAdapter(Context activity, RootViewClickListener listener) {
        context = activity;
        this.listener = listener;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        ViewHolder viewHolder = null;
        // Reused rows carry their ViewHolder as tag, so findViewById runs only when a row is first
        // inflated.
        if (convertView != null) {
            viewHolder = (ViewHolder) convertView.getTag();
        } else {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.video_reply_list_item, parent, false);
            viewHolder.rootView = convertView.findViewById(R.id.view_root);
            viewHolder.avatar = (MotorGenderView) convertView.findViewById(R.id.id_avatar);
            viewHolder.name = (TextView) convertView.findViewById(R.id.id_name);
            viewHolder.nameSubject = (TextView) convertView.findViewById(R.id.id_name_subject);
            viewHolder.time = (TextView) convertView.findViewById(R.id.id_time);
            viewHolder.content = (TextView) convertView.findViewById(R.id.id_content);
            viewHolder.photoViews = convertView.findViewById(R.id.id_photo_views);

            viewHolder.commentLike = convertView.findViewById(R.id.id_comment_like);
            viewHolder.likeIcon = (ImageView) convertView.findViewById(R.id.id_like_ic);
            viewHolder.like = (TextView) convertView.findViewById(R.id.id_like);
            viewHolder.reply = (TextView) convertView.findViewById(R.id.id_reply);
            viewHolder.titleReply = (TextView) convertView.findViewById(R.id.title_repaly);

            convertView.setTag(viewHolder);
        }

        //点赞及评论click
        viewHolder.likeIcon.setOnClickListener(this);
        viewHolder.reply.setOnClickListener(this);

        VideoReplyEntity.DataBean entity = getItem(position);
        if (entity != null) {
            viewHolder.avatar.setData(entity.gender,entity.autherimg);
            viewHolder.name.setText(entity.auther);
            // An empty or blank title hides the quoted reply line; otherwise the line shows the
            // parsed name in one color, followed by the parsed text in another.
            if (!TextUtils.isEmpty(entity.title)&&!TextUtils.isEmpty(entity.title.trim())){
                // Example: title "[auther]12#abc[/auther]hi" gives nameTitle "abc:  " and content
                // "hi", so the first span covers 0..6 and the second 6..8.
                String nameTitle = getTitle(entity.title) + ":  ";
                String content = getComtent(entity.title);
                SpannableStringBuilder titleReplaySpan = new SpannableStringBuilder(nameTitle+content);
                titleReplaySpan.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.ccccccc)), 0, nameTitle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                titleReplaySpan.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.c999999)), nameTitle.length(), nameTitle.length()+content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                viewHolder.titleReply.setText(titleReplaySpan);
                viewHolder.titleReply.setVisibility(View.VISIBLE);
                viewHolder.nameSubject.setVisibility(View.GONE);
            }else{
                viewHolder.nameSubject.setVisibility(View.GONE);
                viewHolder.titleReply.setVisibility(View.GONE);
            }

            viewHolder.time.setText(DateUtils.getArticleDate(entity.dateline));
            viewHolder.content.setText(entity.content);
            // A high cap so long reply text is not cut short.
            viewHolder.content.setMaxLines(1000);

            // New listeners on each bind capture this row's position, so a recycled view never
            // reports the old one.
            viewHolder.content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onAdapterItemClick(parent, position);
                }
            });

            viewHolder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onAdapterItemClick(parent, position);
                }
            });


            viewHolder.like.setText(String.valueOf(entity.praisecnt));
            // praise 0 shows the plain icon and any other value shows the _s variant, matching the
            // toggle in updateLikeState.
            if (entity.praise == 0) {
                viewHolder.likeIcon.setImageResource(R.mipmap.motor_like_large);
            } else {
                viewHolder.likeIcon.setImageResource(R.mipmap.motor_like_large_s);
            }

            // The item and position are stored on the views so the external listeners called from
            // onClick can tell which reply was tapped.
            viewHolder.likeIcon.setTag(R.id.data, entity);
            viewHolder.likeIcon.setTag(R.id.position, position);

            viewHolder.reply.setTag(R.id.data, entity);
            viewHolder.reply.setTag(R.id.position, position);

            //type为1时隐藏点赞
            if (entity.type == 1) {
                viewHolder.commentLike.setVisibility(View.GONE);
            } else {
                viewHolder.commentLike.setVisibility(View.VISIBLE);
            }

            // Holds the id parsed from the title, or the raw title when it lacks the markup; the
            // click handler below rejects anything non-numeric.
            viewHolder.titleReply.setTag(getReplayId(entity.title));
            viewHolder.name.setTag(entity.autherid);

            // The id is captured in the listener rather than read from a view tag; a missing id is
            // logged and ignored.
            viewHolder.avatar.setOnClickListener(new TaggedOnClickListener<Integer>(entity.autherid) {
                @Override
                public void onClick(View view) {
                    Integer authorId = getTag();
                    if (authorId == null) {
                        Debug.e("missing tag: entity.autherid");
                        return;
                    }
                    BuriedPointUtil.upData(300003, authorId + "", "video_detail");
                    AuthorDataActivity.startActivity(context, authorId);
                }
            });
            viewHolder.name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reads the id stored by setTag above.
                    int authorId = (Integer) view.getTag();
                    BuriedPointUtil.upData(300003, authorId + "", "video_detail");
                    AuthorDataActivity.startActivity(context, authorId);
                }
            });
            viewHolder.titleReply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Example: tag "12" opens author 12; a null or non-numeric tag, as from a
                    // title without the markup, is logged and dropped.
                    String replayId = (String) view.getTag();
                    int replyUserId;
                    try {
                        replyUserId = Integer.parseInt(replayId);
                    } catch (NumberFormatException e) {
                        Debug.e("reply id is not numeric");
                        return;
                    }
                    BuriedPointUtil.upData(300003, replayId + "", "video_detail");
                    AuthorDataActivity.startActivity(context, replyUserId);
                }
            });
        }
        return convertView;
    }

    @Override
    public void onClick(View view) {
        // Only the like icon and the reply view register this adapter as their listener; the view
        // id picks the target.
        if (view.getId() == R.id.id_like_ic) {
            if (likeClickListener != null) {
                likeClickListener.onClick(view);
            }
        } else if (view.getId() == R.id.id_reply) {
            if (replyClickListener != null) {
                replyClickListener.onClick(view);
            }
        }
    }


    /**
     * Cached view references for one row, stored in the row's tag.
     */
    public static class ViewHolder {
        View rootView;
        MotorGenderView avatar;
        TextView name;
        TextView nameSubject;
        TextView time;
        TextView content;
        View photoViews;
        View commentLike;
        ImageView likeIcon;
        TextView like;
        TextView reply;
        TextView titleReply;
    }

    public void setmLikeClickListener(View.OnClickListener mLikeClickListener) {
        this.likeClickListener = mLikeClickListener;
    }

    public void setmReplyClickListener(View.OnClickListener mReplyClickListener) {
        this.replyClickListener = mReplyClickListener;
    }

    /**
     * On success, flips praise between 0 and 1 and moves the count with it, so praise 0 with count
     * 5 becomes praise 1 with count 6; the list redraws either way.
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
     * Returns the text between '#' and "[/auther]". For "[auther]12#abc[/auther]hi", splitting on
     * '#' gives "abc[/auther]hi", whose closing tag becomes '#', leaving "abc". Input without all
     * three markers is returned whole, and s must not be null.
     */
    public String getTitle(String s){
        if (s.contains("[auther]")&&s.contains("#")&&s.contains("[/auther]")){
            String title = s.split("#")[1];
            title = title.replace("[/auther]", "#");
            return title.split("#")[0];
        }else{
            return s;
        }
    }
    /**
     * Same steps, but keeps what follows "[/auther]" ("hi" above); the -1 limit keeps a trailing
     * empty part, so a title ending in the tag yields "" instead of indexing past the array.
     */
    public String getComtent(String s){
        if (s.contains("[auther]")&&s.contains("#")&&s.contains("[/auther]")){
            String contentString = s.split("#")[1];
            contentString = contentString.replace("[/auther]", "#");
            return contentString.split("#", -1)[1];
        }else{
            return s;
        }
    }

    /**
     * Returns the part before the first '#' with "[auther]" removed, giving "12" for the example
     * above; unlike the two methods above, it accepts null and returns it.
     */
    public String getReplayId(String s){
        if (s != null&&s.contains("[auther]")&&s.contains("#")&&s.contains("[/auther]")){
            String title = s.split("#")[0];
            return title.replace("[auther]", "");
        }else{
            return s;
        }
    }
}
