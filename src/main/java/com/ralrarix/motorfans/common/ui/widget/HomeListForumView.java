/*
 * Inflates the forum post list item layout into this BaseView and fills it from a
 * ForumEntity.ForumBean in setData. It shows the author, forum name, title, optional body text,
 * shortened view, like and reply counts, and either one picture or a row of three. The
 * constructors run initView once; it inflates the layout and caches the child views in
 * package-private fields that setData writes to later. The picture click listeners build an Intent
 * for ImageActivity that carries every image URL, the tapped index and on-screen positions,
 * gathered into the public sWidth and sHeight lists, which each tap clears and refills.
 * hideUserInfo only takes effect if it is called before setData.
 */
package com.ralrarix.motorfans.common.ui.widget;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.MotorGenderView;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.entity.ForumEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 论坛帖子的样式
 */
public class HomeListForumView extends BaseView {

    /**
     * Passes a null AttributeSet to the two-argument constructor, so creation from code also goes
     * through initView.
     */
    public HomeListForumView(Context context) {
        this(context, (AttributeSet) null);
    }

    /**
     * Only hideUserInfo ever clears this flag. setData hides the user row when the flag is false
     * but never sets that row back to visible.
     */
    private boolean showUserInfo = true;

    public void hideUserInfo() {
        showUserInfo = false;
    }

    public HomeListForumView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * Inflates with a null root, so the layout root's own layout_ attributes are not applied, and
     * then adds the result as this view's child. Every field setData uses is looked up here, so a
     * missing id leaves that field null.
     */
    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.home_list_item_forum, null);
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

    View forumContainer;
    ImageView forumImage1, forumImage2, forumImage3, forumSingle;


    /**
     * Positions of the picture slots handed to the viewer. Each tap refills these lists with one
     * entry per image URL, so they only describe the most recent tap.
     */
    public ArrayList<Integer> sWidth = new ArrayList<>();
    public ArrayList<Integer> sHeight = new ArrayList<>();

    /**
     * Does nothing for a null entity. Every text is rewritten on each call, and the body text and
     * picture areas get their visibility set on every path. The user row is only ever hidden.
     */
    public void setData(final ForumEntity.ForumBean entity) {
        if (entity != null) {
            if (!showUserInfo) {
                userView.setVisibility(GONE);
            }
            avatar.setData(entity.gender, entity.autherimg);

            if (entity.author == null) {
                name.setText(entity.auther);
            } else {
                name.setText(entity.auther);
            }


            type.setText(entity.forumname);

            title.setText(entity.subject);
            if (!TextUtils.isEmpty(entity.content)) {
                // Removes every occurrence of a fixed marker string from the body before showing
                // it. replaceAll reads the pattern as a regex, and a string of letters and digits
                // matches literally.
                String s = entity.content.replaceAll("69eb208ce481723c19516bd14c3abdf9", "");
                content.setText(s);
                content.setVisibility(VISIBLE);
            } else {
                content.setVisibility(GONE);
            }
            // Counts above 10000 are divided by 10000 and given "w", and counts above 1000 are
            // divided by 1000 and given "k", through Utility.formatDouble with argument 1. For
            // example, 12345 becomes formatDouble(1.2345, 1) + "w" and 1500 becomes
            // formatDouble(1.5, 1) + "k". Exactly 1000 stays "1000", and exactly 10000 takes the
            // "k" branch as 10.0. Likes and replies below use the same rule.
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
            // A praise value of 0 shows the plain like icon; any other value shows the selected
            // one.
            likeIcon.setImageResource(entity.praise == 0 ? R.mipmap.like_small : R.mipmap.like_small_s);
            String s2 = String.valueOf(entity.replycnt);
            if (entity.replycnt > 10000) {
                s2 = Utility.formatDouble(entity.replycnt / (double) 10000, 1) + "w";
            } else if (entity.replycnt > 1000) {
                s2 = Utility.formatDouble(entity.replycnt / (double) 1000, 1) + "k";
            }
            reply.setText(s2);
            // The list size picks the picture layout. An empty or null list hides both areas, one
            // or two images show only the first in the single slot, and three or more fill the
            // three thumbnails with the first three. Images past the third are reached only
            // through the viewer's URL list.
            if (entity.img == null || entity.img.isEmpty()) {
                forumContainer.setVisibility(GONE);
                forumSingle.setVisibility(GONE);
            } else {
                forumContainer.setVisibility(VISIBLE);
                if (entity.img.size() < 3) {
                    forumContainer.setVisibility(GONE);
                    forumSingle.setVisibility(VISIBLE);
                    loadImg(forumSingle, entity.img.get(0), R.drawable.article_list);
                    // With two images, tapping the single slot opens the viewer at index 0 with
                    // both URLs, and every position entry is the single slot's own screen
                    // location.
                    forumSingle.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ArrayList<String> list = new ArrayList<>();
                            sWidth.clear();
                            sHeight.clear();
                            for (int i = 0; i < entity.img.size(); i++) {
                                int location[] = new int[2];
                                forumSingle.getLocationOnScreen(location);
                                // sWidth 记录上边缘，sHeight 记录左边缘
                                sWidth.add(location[1]);
                                sHeight.add(location[0]);

                                list.add(entity.img.get(i));
                            }

                            // ImageActivity reads the URLS list and POSITION, plus the tapped
                            // view's top, left, width and height and the per-image position lists.
                            Intent intent = new Intent(getContext(), ImageActivity.class);
                            intent.putExtra("URLS", list);
                            intent.putExtra("POSITION", 0);

                            // The single slot is always index 0, so top and left reuse the first
                            // recorded entry.
                            intent.putExtra("top", sWidth.get(0));
                            intent.putExtra("left", sHeight.get(0));
                            intent.putExtra("width", v.getWidth());
                            intent.putExtra("height", v.getHeight());
                            intent.putIntegerArrayListExtra("widths", sWidth);
                            intent.putIntegerArrayListExtra("heights", sHeight);

                            getContext().startActivity(intent);
                        }
                    });
                } else {
                    forumContainer.setVisibility(VISIBLE);
                    forumSingle.setVisibility(GONE);

                    forumImage1.setVisibility(VISIBLE);
                    forumImage2.setVisibility(VISIBLE);
                    forumImage3.setVisibility(VISIBLE);

                    loadImg(forumImage1, entity.img.get(0), R.drawable.article_list);
                    loadImg(forumImage2, entity.img.get(1), R.drawable.article_list);
                    loadImg(forumImage3, entity.img.get(2), R.drawable.article_list);
                    // The slot views in index order, so the click loops can fetch the view for
                    // image i directly.
                    final List<ImageView> forumImages = new ArrayList<ImageView>();
                    forumImages.add(forumImage1);
                    forumImages.add(forumImage2);
                    forumImages.add(forumImage3);
                    // Entries 0 to 2 take the matching thumbnail's screen position, and any later
                    // entry reuses the tapped view's position. With five images, for example, the
                    // lists hold the three slot positions and then the tapped slot twice. Top,
                    // left, width and height always describe the tapped view.
                    forumImage1.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            sWidth.clear();
                            sHeight.clear();
                            ArrayList<String> list = new ArrayList<>();
                            for (int i = 0; i < entity.img.size(); i++) {
                                if (i < 3) {
                                    View view = forumImages.get(i);
                                    int location[] = new int[2];
                                    view.getLocationOnScreen(location);
                                    sWidth.add(location[1]);
                                    sHeight.add(location[0]);
                                } else {
                                    int location[] = new int[2];
                                    v.getLocationOnScreen(location);
                                    sWidth.add(location[1]);
                                    sHeight.add(location[0]);
                                }
                                list.add(entity.img.get(i));
                            }

                            Intent intent = new Intent(getContext(), ImageActivity.class);
                            intent.putExtra("URLS", list);
                            // POSITION 0 opens the viewer on the first image, matching this
                            // thumbnail.
                            intent.putExtra("POSITION", 0);

                            int location[] = new int[2];
                            v.getLocationOnScreen(location);
                            intent.putExtra("top", location[1]);
                            intent.putExtra("left", location[0]);
                            intent.putExtra("width", v.getWidth());
                            intent.putExtra("height", v.getHeight());
                            intent.putIntegerArrayListExtra("widths", sWidth);
                            intent.putIntegerArrayListExtra("heights", sHeight);
                            getContext().startActivity(intent);
                        }
                    });
                    // Same as the first thumbnail's listener except that it opens the viewer at
                    // index 1.
                    forumImage2.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            sWidth.clear();
                            sHeight.clear();
                            ArrayList<String> list = new ArrayList<>();
                            for (int i = 0; i < entity.img.size(); i++) {
                                if (i < 3) {
                                    View view = forumImages.get(i);
                                    int location[] = new int[2];
                                    view.getLocationOnScreen(location);
                                    sWidth.add(location[1]);
                                    sHeight.add(location[0]);
                                } else {
                                    int location[] = new int[2];
                                    v.getLocationOnScreen(location);
                                    sWidth.add(location[1]);
                                    sHeight.add(location[0]);
                                }
                                list.add(entity.img.get(i));
                            }

                            Intent intent = new Intent(getContext(), ImageActivity.class);
                            intent.putExtra("URLS", list);
                            // Index 1 matches the second thumbnail.
                            intent.putExtra("POSITION", 1);

                            int location[] = new int[2];
                            v.getLocationOnScreen(location);
                            intent.putExtra("top", location[1]);
                            intent.putExtra("left", location[0]);
                            intent.putExtra("width", v.getWidth());
                            intent.putExtra("height", v.getHeight());
                            intent.putIntegerArrayListExtra("widths", sWidth);
                            intent.putIntegerArrayListExtra("heights", sHeight);
                            getContext().startActivity(intent);
                        }
                    });
                    // Same again, opening the viewer at index 2 for the third thumbnail.
                    forumImage3.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            sWidth.clear();
                            sHeight.clear();
                            ArrayList<String> list = new ArrayList<>();
                            for (int i = 0; i < entity.img.size(); i++) {
                                if (i < 3) {
                                    View view = forumImages.get(i);
                                    int location[] = new int[2];
                                    view.getLocationOnScreen(location);
                                    sWidth.add(location[1]);
                                    sHeight.add(location[0]);
                                } else {
                                    int location[] = new int[2];
                                    v.getLocationOnScreen(location);
                                    sWidth.add(location[1]);
                                    sHeight.add(location[0]);
                                }
                                list.add(entity.img.get(i));
                            }

                            Intent intent = new Intent(getContext(), ImageActivity.class);
                            intent.putExtra("URLS", list);
                            intent.putExtra("POSITION", 2);

                            int location[] = new int[2];
                            v.getLocationOnScreen(location);
                            intent.putExtra("top", location[1]);
                            intent.putExtra("left", location[0]);
                            intent.putExtra("width", v.getWidth());
                            intent.putExtra("height", v.getHeight());
                            intent.putIntegerArrayListExtra("widths", sWidth);
                            intent.putIntegerArrayListExtra("heights", sHeight);

                            getContext().startActivity(intent);
                        }
                    });
                }
            }
        }
    }
}
