/*
 * Adapter for the messages of one chat thread. getView ignores convertView and inflates a fresh
 * row for each position. It picks a right-side or left-side layout by whether the author is the
 * logged-in user, then renders the message in one of three ways based on its markup: [img]…[/img]
 * content parsed by ForumUtil, a {lee}…{/lee} local file path, or plain text. A timestamp appears
 * on the first row and wherever the gap from the previous message exceeds 5*60. Tapping a photo
 * opens ImageActivity, and the photo's on-screen position is recorded in the shared sWidth and
 * sHeight lists.
 */
package com.ralrarix.motorfans.message;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrarix.motorfans.MyApplication;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.MotorGenderView;
import com.ralrarix.motorfans.common.ui.ptr.BasePtrLoadMoreListAdapter;
import com.ralrarix.motorfans.common.ui.widget.ArticleView;
import com.ralrarix.motorfans.common.ui.widget.ImageActivity;
import com.ralrarix.motorfans.common.utils.DateUtils;
import com.ralrarix.motorfans.common.utils.ForumUtil;
import com.ralrarix.motorfans.common.utils.ImageLoader;
import com.ralrarix.motorfans.entity.ArticleEntity;
import com.ralrarix.motorfans.entity.ChatDetailEntity;
import com.ralrarix.motorfans.mine.AuthorDataActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ChatDetailAdapter extends BasePtrLoadMoreListAdapter<ChatDetailEntity.DataBean.UcpmMessageList> implements View.OnClickListener {

    private Context context;

    private View.OnClickListener likeClickListener;
    public ArrayList<Integer> sWidth = new ArrayList<>();
    public ArrayList<Integer> sHeight = new ArrayList<>();

    public ChatDetailAdapter(Context context) {
        this.context = context;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Because convertView is ignored, every call builds a new holder and inflates a new row;
        // the holder set as the tag at the end is not read back by this method.
        ViewHolder gvh = new ViewHolder();
        ChatDetailEntity.DataBean.UcpmMessageList recentConversationEntity = getItem(position);
        View view = null;
        // Needs MyApplication.userInfo to be set. The same author test chooses the bubble
        // background and the avatar source further down.
        if (recentConversationEntity.authorid == MyApplication.userInfo.getUid()) {
            view = LayoutInflater.from(context).inflate(R.layout.chat_right_item, null);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.chat_left_item, null);
        }
        gvh.contentLayout = (LinearLayout) view.findViewById(R.id.id_content_linear);
        gvh.content = (TextView) view.findViewById(R.id.id_content);
        gvh.time = (TextView) view.findViewById(R.id.id_time);
        gvh.nameView = (ArticleView) view.findViewById(R.id.id_name);
        gvh.avatar = (MotorGenderView) view.findViewById(R.id.id_avatar);
        gvh.photo = (ImageView) view.findViewById(R.id.photo_1);
        gvh.photoShow = view.findViewById(R.id.photo_show);
        gvh.firstView = view.findViewById(R.id.id_first);

        // Both tags must be present; a message with only one of them falls through to the {lee} or
        // plain-text branch.
        if (recentConversationEntity.message.contains("[img]") && recentConversationEntity.message.contains("[/img]")) {

            List<String> urls = new ArrayList<>();
            ArrayList<String> videoUrls = new ArrayList<>();
            // replaceHtmlContent collects image URLs into urls and returns the remaining text.
            String content = ForumUtil.replaceHtmlContent(recentConversationEntity.message, urls, videoUrls);
            ArticleEntity newsFeed = new ArticleEntity();
            newsFeed.photoUrls = urls;
            newsFeed.content = content;
            // When the returned text equals this fixed marker, the message is shown as a picture
            // alone. The photo loads urls.get(0), so this path needs the parser to have put at
            // least one URL in the list.
            if (content.equals("69eb208ce481723c19516bd14c3abdf9")) {
                gvh.photoShow.setVisibility(View.VISIBLE);
                gvh.contentLayout.setVisibility(View.GONE);
                ImageLoader.Factory.with(context).loadImg(gvh.photo, urls.get(0), R.drawable.avatar);
            } else {
                gvh.photoShow.setVisibility(View.GONE);
                gvh.contentLayout.setVisibility(View.VISIBLE);
                gvh.nameView.setVisibility(View.VISIBLE);
                gvh.content.setVisibility(View.GONE);
                // Otherwise text and images are mixed, so ArticleView renders them from an
                // ArticleEntity and the raw TextView is hidden.
                gvh.nameView.setData(newsFeed);
                if (recentConversationEntity.authorid == MyApplication.userInfo.getUid()) {
                    gvh.nameView.setBackgroundResource(R.drawable.bg_chat_tv_r);
                } else {
                    gvh.nameView.setBackgroundResource(R.drawable.bg_chat_l_tv);
                }
            }
        } else if (recentConversationEntity.message.contains("{lee}")) {
            // The text between {lee} and {/lee} is treated as a local file path. Both tags are
            // stripped before the file is loaded, with the avatar drawable as the placeholder.
            ImageLoader.Factory.with(context).file(gvh.photo, new File(getItem(position).message.replace("{lee}","").replace("{/lee}","")), R.drawable.avatar);
            gvh.photoShow.setVisibility(View.VISIBLE);
            gvh.contentLayout.setVisibility(View.GONE);
        } else {
            // Plain text goes straight into the content TextView, and the ArticleView is hidden.
            gvh.photoShow.setVisibility(View.GONE);
            gvh.contentLayout.setVisibility(View.VISIBLE);
            gvh.content.setText(getItem(position).message);
            gvh.nameView.setVisibility(View.GONE);
        }


        // The id_first view appears only above the first row.
        if (position == 0) {
            gvh.firstView.setVisibility(View.VISIBLE);
        } else {
            gvh.firstView.setVisibility(View.GONE);
        }
        gvh.photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records the photo's screen position for the image viewer. sWidth receives the y
                // value (location[1]) and sHeight the x value, matching the "top" and "left"
                // extras. Both lists are shared by all rows and are reset on every tap, so index 0
                // holds the tapped photo for "top"/"left".
                int[] location = new int[2];
                v.getLocationOnScreen(location);
                sWidth.clear();
                sHeight.clear();
                sWidth.add(location[1]);
                sHeight.add(location[0]);
                Intent intent = new Intent(context, ImageActivity.class);
                ArrayList<String> url = new ArrayList<>();
                // The viewer URL is the whole message with all four tag strings removed, so
                // "[img]a.jpg[/img]" becomes "a.jpg". The result is a single usable URL only when
                // the message holds one tagged image and nothing else.
                url.add(getItem(position).message.replace("[img]","").replace("[/img]","").replace("{lee}","").replace("{/lee}",""));
                Log.i("Photo", url.get(0));
                intent.putExtra("URLS", url);
                // The list holds one URL, so the viewer starts at index 0.
                intent.putExtra("POSITION", 0);
                if (sWidth.size() > 0) {
                    intent.putExtra("top", sWidth.get(0));
                }
                if (sHeight.size() > 0) {
                    intent.putExtra("left", sHeight.get(0));
                }
                intent.putExtra("width", v.getWidth());
                intent.putExtra("height", v.getHeight());
                intent.putIntegerArrayListExtra("widths", sWidth);
                intent.putIntegerArrayListExtra("heights", sHeight);
                context.startActivity(intent);
            }
        });
        // A row shows its time only if its dateline exceeds the previous row's by more than 5*60 =
        // 300. For example, previous 1000 and current 1301 gives 301, so the time is shown;
        // current 1300 gives exactly 300, so it is hidden.
        if (position != 0) {
            if (recentConversationEntity.dateline - getItem(position - 1).dateline > 5 * 60) {
                gvh.time.setVisibility(View.VISIBLE);
                gvh.time.setText(DateUtils.getArticleDate(getItem(position).dateline));
            } else {
                gvh.time.setVisibility(View.GONE);
            }
        } else {
            // The first row always gets its time text; visibility is left at the freshly inflated
            // layout's default.
            gvh.time.setText(DateUtils.getArticleDate(getItem(position).dateline));
        }

        gvh.avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the profile of the message's author, including when that author is the
                // current user.
                AuthorDataActivity.startActivity(context, getItem(position).authorid);
            }
        });


        // The user's own messages take gender and avatar from the logged-in profile; the other
        // side's messages use the oGender and oppositeAvatar fields carried on each message.
        if (recentConversationEntity.authorid == MyApplication.userInfo.getUid()) {
            gvh.avatar.setData(MyApplication.userInfo.getGender(), MyApplication.userInfo.getAvatar());
        } else {
            gvh.avatar.setData(recentConversationEntity.oGender, recentConversationEntity.oppositeAvatar);
        }

        view.setTag(gvh);
        return view;
    }


    @Override
    public void onClick(View v) {

    }

    public void setmLikeClickListener(View.OnClickListener likeClickListener) {
        this.likeClickListener = likeClickListener;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    /**
     * Holds the row's views; getView fills it anew for every row.
     */
    public static class ViewHolder {
        MotorGenderView avatar;
        ArticleView nameView;
        TextView content, time;
        LinearLayout contentLayout;
        View photoShow, firstView;
        ImageView photo;
    }
}
