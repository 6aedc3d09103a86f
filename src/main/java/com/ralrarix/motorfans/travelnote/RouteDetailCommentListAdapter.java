/*
 * Binds CommentEntity.DataBean items to list rows showing avatar, name, time, content, an optional
 * reply line and like/reply/more controls. getView reuses rows through a ViewHolder kept in the
 * row's tag. It stores each item and its position in view tags so the adapter's single onClick can
 * forward like, reply and more clicks to listeners installed by the setters. Row and content
 * clicks go to the RootViewClickListener with the position, while avatar, name and reply-line
 * clicks open AuthorDataActivity. updateLikeState flips an item's like state in memory and redraws
 * the list. The three string helpers take apart titles shaped "[auther]id#name[/auther]content".
 */
package com.ralrarix.motorfans.travelnote;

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

import com.zenderen.android.log.L;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.MotorGenderView;
import com.ralrarix.motorfans.common.RootViewClickListener;
import com.ralrarix.motorfans.common.ui.TaggedOnClickListener;
import com.ralrarix.motorfans.common.ui.ptr.BasePtrLoadMoreListAdapter;
import com.ralrarix.motorfans.common.utils.DateUtils;
import com.ralrarix.motorfans.common.utils.Debug;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.entity.CommentEntity;
import com.ralrarix.motorfans.mine.AuthorDataActivity;

/**
 * The adapter is itself the click listener for every row's like icon, reply label and more icon,
 * and dispatches by view id.
 */
public class RouteDetailCommentListAdapter extends BasePtrLoadMoreListAdapter<CommentEntity.DataBean> implements View.OnClickListener {
    RootViewClickListener listener;
    Context context;
    private View.OnClickListener mLikeClickListener;
    private View.OnClickListener mReplyClickListener;
    private View.OnClickListener more;


    public RouteDetailCommentListAdapter(Context activity, RootViewClickListener listener) {
        this.context = activity;
        this.listener = listener;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        ViewHolder holder;
        // The tag of a recycled row is always a ViewHolder, because only the else branch below
        // creates rows and it always sets one.
        if (convertView != null)
            holder = (ViewHolder) convertView.getTag();
        else {
            holder = new ViewHolder();
            // attachToRoot is false because the ListView adds the row to the parent itself.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.route_detail_comment_list_item, parent, false);
            holder.rootView = convertView.findViewById(R.id.view_root);
            holder.avatarView = (MotorGenderView) convertView.findViewById(R.id.id_gender_avatar);
            holder.nameText = (TextView) convertView.findViewById(R.id.id_name);
            holder.timeText = (TextView) convertView.findViewById(R.id.id_time);
            holder.contentText = (TextView) convertView.findViewById(R.id.id_content);//评论内容
            holder.replyText = (TextView) convertView.findViewById(R.id.id_reply);//回复给
            holder.moreIcon = (ImageView) convertView.findViewById(R.id.id_view_more);//三个点按钮

            holder.replyLikeLayout = (LinearLayout) convertView.findViewById(R.id.id_reply_and_like_layout);//点赞和回复按钮的layout
            holder.replyLabel = (TextView) convertView.findViewById(R.id.id_reply_txt);//回复
            holder.likeIcon = (ImageView) convertView.findViewById(R.id.id_like_icon);//点赞
            holder.likeText = (TextView) convertView.findViewById(R.id.id_like_txt);

            convertView.setTag(holder);
        }

        final CommentEntity.DataBean item = getItem(position);
        if (item != null) {
            holder.avatarView.setData(item.gender, item.autherimg);
            holder.nameText.setText(item.auther);
            if (!TextUtils.isEmpty(item.title)) {
                // Only a three-element result is styled. It is drawn as "author : content" with
                // the author in R.color.ccccccc and the rest in c999999. Example: author "Ann" and
                // text "hi" give "Ann : hi", with spans 0–3 and 3–8. Any other result shows the
                // raw title.
                String[] parseObjs = Utility.getMsgInfo(item.title.trim());
                if (parseObjs != null && parseObjs.length == 3) {
                    final String replyId = parseObjs[0];
                    final String replyAuthor = parseObjs[1];
                    final String replyContent = " : " + parseObjs[2];
                    SpannableStringBuilder ssb = new SpannableStringBuilder(replyAuthor + replyContent);
                    ForegroundColorSpan ccccccc = new ForegroundColorSpan(context.getResources().getColor(R.color.ccccccc));
                    ssb.setSpan(ccccccc, 0, replyAuthor.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ForegroundColorSpan c999999 = new ForegroundColorSpan(context.getResources().getColor(R.color.c999999));
                    ssb.setSpan(c999999, replyAuthor.length(), replyAuthor.length() + replyContent.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.replyText.setText(ssb);
                } else {
                    holder.replyText.setText(item.title);
                }
                holder.replyText.setVisibility(View.VISIBLE);
            } else {
                holder.replyText.setVisibility(View.GONE);
            }
            holder.timeText.setText(DateUtils.getArticleDate(item.dateline));
            holder.contentText.setText(item.content);
            // A new listener is made on every bind so a recycled row reports its current position,
            // not the one it was created for.
            TaggedOnClickListener clickListener = new TaggedOnClickListener<Integer>(position) {

                @Override
                public void onClick(View v) {
                    Integer position = getTag();
                    if (position == null) {
                        L.e("missing tag");
                        return;
                    }
                    listener.onAdapterItemClick(parent, position);
                }
            };
            holder.contentText.setOnClickListener(clickListener);
            holder.rootView.setOnClickListener(clickListener);

            // The views are tagged with R.id.data and R.id.position so the listeners passed to the
            // setters can recover the item and position from the clicked view alone.
            holder.moreIcon.setOnClickListener(this);
            holder.likeIcon.setTag(R.id.data, item);
            holder.likeIcon.setTag(R.id.position, position);
            holder.replyLabel.setTag(R.id.data, item);
            holder.replyLabel.setTag(R.id.position, position);
            holder.moreIcon.setTag(R.id.position, position);

            holder.replyLabel.setOnClickListener(this);
            holder.likeText.setText(String.valueOf(item.praisecnt));
            // A praise value of 0 means the current user has not liked the item; any other value
            // shows the filled icon.
            if (item.praise == 0) {
                holder.likeIcon.setImageResource(R.mipmap.motor_like_large);
            } else {
                holder.likeIcon.setImageResource(R.mipmap.motor_like_large_s);
            }

            holder.likeIcon.setOnClickListener(this);
            // Only items with a positive id get the reply and like controls.
            if (item.id > 0) {
                holder.replyLikeLayout.setVisibility(View.VISIBLE);
            } else {
                holder.replyLikeLayout.setVisibility(View.GONE);
            }

            // The reply text click parses this tag as the replied-to user's id; a tag that is not
            // a number (a title without the author markers) makes that click do nothing.
            holder.replyText.setTag(getReplayId(item.title));
            // The name click below unboxes this Integer tag with an (int) cast.
            holder.nameText.setTag(Integer.valueOf(item.autherid));
            holder.avatarView.setOnClickListener(new TaggedOnClickListener<Integer>(Integer.valueOf(item.autherid)) {
                @Override
                public void onClick(View v) {
                    Integer id = getTag();
                    if (id == null) {
                        Debug.e("missing id");
                        return;
                    }
                    AuthorDataActivity.startActivity(context, id);
                }
            });
            holder.nameText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int autherId = (int) v.getTag();
                    AuthorDataActivity.startActivity(context, autherId);
                }
            });
            holder.replyText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A null title gives a null tag, and Integer.parseInt(null) also throws
                    // NumberFormatException, so that case is caught below as well.
                    String replyId = (String) v.getTag();
                    int replyUserId;
                    try {
                        replyUserId = Integer.parseInt(replyId);
                    } catch (NumberFormatException e) {
                        Debug.e("reply id is not numeric");
                        return;
                    }
                    AuthorDataActivity.startActivity(context, replyUserId);
                }
            });
        }
        return convertView;
    }

    @Override
    public void onClick(View v) {
        // A click whose listener has not been set is ignored.
        if (v.getId() == R.id.id_like_icon) {
            if (mLikeClickListener != null) {
                mLikeClickListener.onClick(v);
            }
        } else if (v.getId() == R.id.id_reply_txt) {
            if (mReplyClickListener != null) {
                mReplyClickListener.onClick(v);
            }
        } else if (v.getId() == R.id.id_view_more) {
            if (more != null) {
                more.onClick(v);
            }
        }
    }

    public static class ViewHolder {
        View rootView;
        MotorGenderView avatarView;
        TextView nameText;
        TextView timeText;
        TextView contentText;
        TextView replyText;
        ImageView moreIcon;
        LinearLayout replyLikeLayout;
        TextView replyLabel;
        ImageView likeIcon;
        TextView likeText;
    }


    public void setmLikeClickListener(View.OnClickListener mLikeClickListener) {
        this.mLikeClickListener = mLikeClickListener;
    }

    public void setmReplyClickListener(View.OnClickListener mReplyClickListener) {
        this.mReplyClickListener = mReplyClickListener;
    }

    public void setMoreClickListener(View.OnClickListener more) {
        this.more = more;
    }

    /**
     * The item must exist at position, because getItem's result is dereferenced directly. Example:
     * praise 0 with praisecnt 4 becomes praise 1 with count 5, and a second call restores 0 and 4.
     * notifyDataSetChanged rebinds the icon and count.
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
     * content must be non-null. Example: "[auther]12#Ann[/auther]hi" has second #-segment
     * "Ann[/auther]hi", which becomes "Ann#hi" and yields "Ann". Without all three markers the
     * input is returned unchanged.
     */
    public String getTitle(String content) {
        String nickName = "";
        if (content.contains("[auther]") && content.contains("#") && content.contains("[/auther]")) {
            nickName = content.split("#")[1];
            return nickName.replace("[/auther]", "#").split("#")[0];
        }

        return content;
    }

    /**
     * Accepts null and returns it unchanged, as it does any title without the markers. Example:
     * "[auther]12#Ann[/auther]hi" gives first segment "[auther]12", and removing "[auther]" leaves
     * "12".
     */
    public String getReplayId(String content) {
        if (content != null && content.contains("[auther]") && content.contains("#") && content.contains("[/auther]")) {
            String nickName = content.split("#")[0];
            return nickName.replace("[auther]", ""); // 用户id
        }

        return content;
    }

    /**
     * This uses the same split as getTitle but takes the part after the name. Example: "Ann#hi"
     * gives "hi". content must be non-null.
     */
    public String getComtent(String content) {
        String nickName = "";
        if (content.contains("[auther]") && content.contains("#") && content.contains("[/auther]")) {
            nickName = content.split("#")[1];
            return nickName.replace("[/auther]", "#").split("#")[1];
        }

        return content;
    }
}
