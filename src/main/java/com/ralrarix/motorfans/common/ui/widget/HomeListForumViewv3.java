/*
 * Binds a ForumEntityv.ForumBean, whose images are objects read through imgUrl, into the same
 * forum list item layout. setFlag picks a reply-list mode: with "my_reply", setData hides the
 * linear_show block and the user row and shows the reply title instead. This view attaches no
 * picture click listeners, so tapping a picture here starts nothing. hideUserInfo and setFlag are
 * only read inside setData, so they must be set before it; setTypeIsShow acts at once.
 */
package com.ralrarix.motorfans.common.ui.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.MotorGenderView;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.entity.ForumEntityv;

import java.util.ArrayList;
import java.util.List;

/**
 * 论坛帖子样式
 */

public class HomeListForumViewv3 extends BaseView {
    private LinearLayout showLayout;

    /**
     * Read only in setData, so it affects the next bind only. Null, or any value other than
     * "my_reply", gives the normal layout.
     */
    public void setFlag(String flag) {
        this.flag = flag;
    }

    private String flag;

    public HomeListForumViewv3(Context context) {
        this(context, (AttributeSet) null);
    }

    private boolean showUserInfo = true;

    public void hideUserInfo() {
        showUserInfo = false;
    }

    public HomeListForumViewv3(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    TextView spareTextA, spareTextB, spareTextC, spareTextD;
    private LinearLayout secondLayout;
    /**
     * Inflates with a null root and then adds the result as this view's child, so the root's
     * layout_ attributes are not applied. The linear_show block and the reply title are looked up
     * here in addition to the shared item views.
     */
    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.home_list_item_forum, null);
        showLayout = $(view, R.id.linear_show);
        userView = $(view, R.id.id_user_view);
        avatar = $(view, R.id.id_avatar);
        name = $(view, R.id.id_name);
        type = $(view, R.id.id_type);
        title = $(view, R.id.id_title);
        content = $(view, R.id.id_content);
        coach = $(view, R.id.id_coach);
        likeIcon = $(view, R.id.id_like_icon);
        like = $(view, R.id.id_like);
        reply = $(view, R.id.id_reply);
        picture = $(view, R.id.id_picture);

        forumContainer = $(view, R.id.id_common_forum_view);

        forumImage1 = $(view, R.id.id_forum_1);
        forumImage2 = $(view, R.id.id_forum_2);
        forumImage3 = $(view, R.id.id_forum_3);
        forumSingle = $(view, R.id.id_forum_single);
        replyTitle = $(view, R.id.id_reply_tiel);
        addView(view);
    }

    View userView;
    MotorGenderView avatar;
    TextView name;
    TextView type;
    TextView title;
    TextView content;
    TextView coach;
    ImageView likeIcon;
    TextView like;
    TextView reply;
    ImageView picture;
    ImageView placeholderImage;
    View forumContainer;
    ImageView forumImage1, forumImage2, forumImage3, forumSingle;

    public ArrayList<Integer> sWidth = new ArrayList<>();
    public ArrayList<Integer> sHeight = new ArrayList<>();
    TextView replyTitle;

    /*
    * 设置类型标签的展示及隐藏
    * */
    public void setTypeIsShow(int isShow) {
        // isShow goes straight to setVisibility, so the caller must pass View.VISIBLE, INVISIBLE
        // or GONE.
        if (type != null) {
            type.setVisibility(isShow);
        }
    }

    public void setData(final ForumEntityv.ForumBean entity) {
        if (entity != null) {
            if (!showUserInfo) {
                userView.setVisibility(GONE);
            }
            avatar.setData(entity.gender, entity.autherimg);

            // In "my_reply" mode the user row is hidden whatever showUserInfo says. The else
            // branch does not make it visible again.
            if (flag != null && flag.equals("my_reply")) {
                showLayout.setVisibility(GONE);
                replyTitle.setVisibility(VISIBLE);
                userView.setVisibility(GONE);
            } else {
                showLayout.setVisibility(VISIBLE);
                replyTitle.setVisibility(GONE);
            }

            if (entity.author == null) {
                name.setText(entity.auther);
            } else {
                name.setText(entity.auther);
            }


            type.setText(entity.forumname);

            title.setText(entity.subject);
            if (!TextUtils.isEmpty(entity.content)) {
                // Strips the same fixed marker string as the other forum item view, and the counts
                // below are shortened the same way. For example, 2500 replies become
                // formatDouble(2.5, 1) + "k", while 800 stays "800".
                String s = entity.content.replaceAll("69eb208ce481723c19516bd14c3abdf9", "");
                content.setText(s);
                content.setVisibility(VISIBLE);
            } else {
                content.setVisibility(GONE);
            }
            String s = String.valueOf(entity.viewcnt);
            if (entity.viewcnt > 10000) {
                s = Utility.formatDouble(entity.viewcnt / (double) 10000, 1) + "w";
            } else if (entity.viewcnt > 1000) {
                s = Utility.formatDouble(entity.viewcnt / (double) 1000, 1) + "k";
            }
            coach.setText(s);
            String s1 = String.valueOf(entity.praisecnt);
            if (entity.praisecnt > 10000) {
                s1 = Utility.formatDouble(entity.praisecnt / (double) 10000, 1) + "w";
            } else if (entity.praisecnt > 1000) {
                s1 = Utility.formatDouble(entity.praisecnt / (double) 1000, 1) + "k";
            }
            like.setText(s1);
            likeIcon.setImageResource(entity.praise == 0 ? R.mipmap.like_small : R.mipmap.like_small_s);
            String s2 = String.valueOf(entity.replycnt);
            if (entity.replycnt > 10000) {
                s2 = Utility.formatDouble(entity.replycnt / (double) 10000, 1) + "w";
            } else if (entity.replycnt > 1000) {
                s2 = Utility.formatDouble(entity.replycnt / (double) 1000, 1) + "k";
            }
            reply.setText(s2);
            //判空验证
            if (entity.img == null || entity.img.isEmpty()) {
                forumContainer.setVisibility(GONE);
                forumSingle.setVisibility(GONE);
            } else {
                forumContainer.setVisibility(VISIBLE);
                // One or two images show only the first in the single slot; three or more fill the
                // three thumbnails and ignore the rest. loadImg is passed each element's imgUrl,
                // so every element read here must be non-null.
                if (entity.img.size() < 3) {
                    forumContainer.setVisibility(GONE);
                    forumSingle.setVisibility(VISIBLE);
                    loadImg(forumSingle, entity.img.get(0).imgUrl, R.drawable.article_list);
                } else {
                    forumContainer.setVisibility(VISIBLE);
                    forumSingle.setVisibility(GONE);

                    forumImage1.setVisibility(VISIBLE);
                    forumImage2.setVisibility(VISIBLE);
                    forumImage3.setVisibility(VISIBLE);

                    // Logs the post subject under the tag MOTO_IMAGE on each three-image bind.
                    Log.i("MOTO_IMAGE", "--SetData--" + entity.subject);
                    loadImg(forumImage1, entity.img.get(0).imgUrl, R.drawable.article_list);
                    loadImg(forumImage2, entity.img.get(1).imgUrl, R.drawable.article_list);
                    loadImg(forumImage3, entity.img.get(2).imgUrl, R.drawable.article_list);
                    final List<ImageView> forumImages = new ArrayList<ImageView>();
                    forumImages.add(forumImage1);
                    forumImages.add(forumImage2);
                    forumImages.add(forumImage3);
                }
            }
        }
    }
}
