/*
 * Renders one hot travel post as a list row: the constructor inflates the layout and looks up its
 * children once, and setData fills them from a HotTravelEntity.DataBean. The picture area takes
 * one of three forms depending on how many image entries the post has, loaded through Glide.
 * Tapping a shown picture collects every original-size URL plus on-screen coordinates into the
 * public sWidth and sHeight lists and starts ImageActivity with them. setData relies on the views
 * found in initViews, so it only works on a constructed instance.
 */
package com.ralrarix.motorfans.travel;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.glide.GlideApp;
import com.ralrarix.motorfans.common.ui.widget.BaseView;
import com.ralrarix.motorfans.common.ui.widget.ImageActivity;
import com.ralrarix.motorfans.common.utils.DateUtils;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.config.GlideUrlFactory;
import com.ralrarix.motorfans.entity.HotTravelEntity;

import java.util.ArrayList;
import java.util.List;

public class TravelListItemView extends BaseView {
    /**
     * Rebuilt on every picture tap: cleared, then filled with one entry per image, in the same
     * order as the URL list sent to ImageActivity. Despite the names, sWidth receives the vertical
     * screen coordinate (location[1]) and sHeight the horizontal one (location[0]).
     */
    public ArrayList<Integer> sWidth = new ArrayList<>();
    public ArrayList<Integer> sHeight = new ArrayList<>();
    ImageView avatarView; // 头像
    TextView nameView; // 用户昵称
    TextView timeView; // 发布时间
    TextView titleView; // 标题
    TextView contentView; // 内容
    View multiPictureLayout; // 多张图片
    ImageView singlePictureView; // 单张图片
    View socialView; // 点赞分享

    TextView viewCountView; // 浏览量
    TextView replyCountView; // 评论量

    ImageView travelPicture1; // 图片1
    ImageView travelPicture2; // 图片2
    ImageView travelPicture3; // 图片3

    public TravelListItemView(Context context) {
        this(context, null);
    }

    public TravelListItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    /**
     * Inflates the layout into this view and caches each child so that setData can fill them
     * without further lookups.
     */
    private void initViews() {
        inflate(getContext(), R.layout.home_list_item_travel2, this);
        multiPictureLayout = findViewById(R.id.id_picture_3);
        travelPicture1 = (ImageView) findViewById(R.id.id_travel_1);
        singlePictureView = (ImageView) findViewById(R.id.id_picture_1);
        travelPicture2 = (ImageView) findViewById(R.id.id_travel_2);
        travelPicture3 = (ImageView) findViewById(R.id.id_travel_3);
        avatarView = (ImageView) findViewById(R.id.id_avatar);
        nameView = (TextView) findViewById(R.id.id_name);
        timeView = (TextView) findViewById(R.id.id_time);
        titleView = (TextView) findViewById(R.id.id_title);
        contentView = (TextView) findViewById(R.id.id_content);
        socialView = findViewById(R.id.id_social_view);
        // The social bar starts hidden; only setData(bean, true) makes it visible.
        socialView.setVisibility(GONE);
        viewCountView = (TextView) findViewById(R.id.id_coach);
        replyCountView = (TextView) findViewById(R.id.id_reply);
    }

    /**
     * A false hasSocial leaves the social bar's visibility as it was rather than hiding it.
     */
    public void setData(final HotTravelEntity.DataBean travelsBean, boolean hasSocial) {
        if (hasSocial) {
            socialView.setVisibility(VISIBLE);
        }
        setData(travelsBean);
    }

    /**
     * On null input it returns before touching any view, so the row keeps whatever it showed
     * before.
     */
    public void setData(final HotTravelEntity.DataBean travelsBean) {

        if (travelsBean == null) {
            return;
        }
        loadImg(avatarView, travelsBean.autherimg, R.drawable.avatar);
        nameView.setText(travelsBean.auther);
        timeView.setText(DateUtils.getArticleDateList(travelsBean.dateline));
        titleView.setText(travelsBean.subject);
        contentView.setText(travelsBean.content);

        // With no image entries both picture layouts are hidden; otherwise the count picks between
        // one large picture and the three-thumbnail strip.
        if (Utility.isEmpty(travelsBean.img)) {
            multiPictureLayout.setVisibility(GONE);
            singlePictureView.setVisibility(GONE);
        } else if (travelsBean.img.size() < 3) {
            multiPictureLayout.setVisibility(GONE);
            singlePictureView.setVisibility(VISIBLE);
            loadImg(singlePictureView, travelsBean.img.get(0).imgUrl, R.mipmap.article_details);
            singlePictureView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    ArrayList<String> urls = new ArrayList<>();
                    sWidth.clear();
                    sHeight.clear();
                    // Each entry gets the single picture's own screen position, because only one
                    // view is on screen; with two images both lists hold that same point twice.
                    for (int i = 0; i < travelsBean.img.size(); i++) {
                        int[] location = new int[2];
                        singlePictureView.getLocationOnScreen(location);
                        sWidth.add(location[1]);
                        sHeight.add(location[0]);
                        urls.add(travelsBean.img.get(i).imgOrgUrl);
                    }
                    Intent intent = new Intent(getContext(), ImageActivity.class);
                    intent.putExtra("URLS", urls);
                    intent.putExtra("POSITION", 0);
                    // Top and left come from the first collected entry, which is the tapped
                    // picture's position.
                    intent.putExtra("top", sWidth.get(0));
                    intent.putExtra("left", sHeight.get(0));
                    intent.putExtra("width", view.getWidth());
                    intent.putExtra("height", view.getHeight());
                    intent.putIntegerArrayListExtra("widths", sWidth);
                    intent.putIntegerArrayListExtra("heights", sHeight);
                    getContext().startActivity(intent);
                }
            });
        } else {
            // Three or more entries: the first three fill the thumbnails, and any further ones are
            // reachable only through the viewer.
            multiPictureLayout.setVisibility(VISIBLE);
            singlePictureView.setVisibility(GONE);
            // Each thumbnail is center-cropped, given 16-pixel rounded corners, shows the article
            // placeholder while loading, and is kept in Glide's disk cache.
            GlideApp.with(getContext())
                    .load(GlideUrlFactory.webp(travelsBean.img.get(0).imgUrl))
                    .transforms(new CenterCrop(), new RoundedCorners(16))
                    .placeholder(R.mipmap.article_details)
                    .diskCacheStrategy(DiskCacheStrategy.ALL).into(travelPicture1);

            GlideApp.with(getContext())
                    .load(GlideUrlFactory.webp(travelsBean.img.get(1).imgUrl))
                    .transforms(new CenterCrop(), new RoundedCorners(16))
                    .placeholder(R.mipmap.article_details)
                    .diskCacheStrategy(DiskCacheStrategy.ALL).into(travelPicture2);

            GlideApp.with(getContext())
                    .load(GlideUrlFactory.webp(travelsBean.img.get(2).imgUrl))
                    .transforms(new CenterCrop(), new RoundedCorners(16))
                    .placeholder(R.mipmap.article_details)
                    .diskCacheStrategy(DiskCacheStrategy.ALL).into(travelPicture3);

            // Index i of this list is the thumbnail for image i, which lets the click handlers
            // below look up a position per image.
            final List<View> pictureViews = new ArrayList<>();
            pictureViews.add(travelPicture1);
            pictureViews.add(travelPicture2);
            pictureViews.add(travelPicture3);

            travelPicture1.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    sWidth.clear();
                    sHeight.clear();
                    ArrayList<String> urls = new ArrayList<>();
                    // The loop keeps URLs and coordinates index-aligned: images 0 to 2 use their
                    // own thumbnail's position.
                    for (int i = 0; i < travelsBean.img.size(); i++) {
                        if (i < 3) {
                            View picture = pictureViews.get(i);
                            int[] location = new int[2];
                            picture.getLocationOnScreen(location);
                            sWidth.add(location[1]);
                            sHeight.add(location[0]);
                        } else {
                            int[] location = new int[2];
                            view.getLocationOnScreen(location);
                            sWidth.add(location[1]);
                            sHeight.add(location[0]);
                        }
                        urls.add(travelsBean.img.get(i).imgOrgUrl);
                    }
                    Intent intent = new Intent(getContext(), ImageActivity.class);
                    intent.putExtra("URLS", urls);
                    // POSITION is the index of the tapped thumbnail, so the viewer opens on that
                    // image; the two handlers below send 1 and 2.
                    intent.putExtra("POSITION", 0);
                    // Top and left are measured again from the tapped view here instead of being
                    // read from the lists.
                    int[] location = new int[2];
                    view.getLocationOnScreen(location);
                    intent.putExtra("top", location[1]);
                    intent.putExtra("left", location[0]);
                    intent.putExtra("width", view.getWidth());
                    intent.putExtra("height", view.getHeight());
                    intent.putIntegerArrayListExtra("widths", sWidth);
                    intent.putIntegerArrayListExtra("heights", sHeight);
                    getContext().startActivity(intent);
                }
            });

            travelPicture2.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    sWidth.clear();
                    sHeight.clear();
                    ArrayList<String> urls = new ArrayList<>();
                    // Same collection as the first thumbnail's handler; only POSITION differs.
                    for (int i = 0; i < travelsBean.img.size(); i++) {
                        if (i < 3) {
                            View picture = pictureViews.get(i);
                            int[] location = new int[2];
                            picture.getLocationOnScreen(location);
                            sWidth.add(location[1]);
                            sHeight.add(location[0]);
                        } else {
                            int[] location = new int[2];
                            view.getLocationOnScreen(location);
                            sWidth.add(location[1]);
                            sHeight.add(location[0]);
                        }
                        urls.add(travelsBean.img.get(i).imgOrgUrl);
                    }
                    Intent intent = new Intent(getContext(), ImageActivity.class);
                    intent.putExtra("URLS", urls);
                    intent.putExtra("POSITION", 1);
                    int[] location = new int[2];
                    view.getLocationOnScreen(location);
                    intent.putExtra("top", location[1]);
                    intent.putExtra("left", location[0]);
                    intent.putExtra("width", view.getWidth());
                    intent.putExtra("height", view.getHeight());
                    intent.putIntegerArrayListExtra("widths", sWidth);
                    intent.putIntegerArrayListExtra("heights", sHeight);
                    getContext().startActivity(intent);
                }
            });

            travelPicture3.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    sWidth.clear();
                    sHeight.clear();
                    ArrayList<String> urls = new ArrayList<>();
                    // Same collection as the first thumbnail's handler, opening the viewer on the
                    // third image.
                    for (int i = 0; i < travelsBean.img.size(); i++) {
                        if (i < 3) {
                            View picture = pictureViews.get(i);
                            int[] location = new int[2];
                            picture.getLocationOnScreen(location);
                            sWidth.add(location[1]);
                            sHeight.add(location[0]);
                        } else {
                            int[] location = new int[2];
                            view.getLocationOnScreen(location);
                            sWidth.add(location[1]);
                            sHeight.add(location[0]);
                        }
                        urls.add(travelsBean.img.get(i).imgOrgUrl);
                    }
                    Intent intent = new Intent(getContext(), ImageActivity.class);
                    intent.putExtra("URLS", urls);
                    intent.putExtra("POSITION", 2);
                    int[] location = new int[2];
                    view.getLocationOnScreen(location);
                    intent.putExtra("top", location[1]);
                    intent.putExtra("left", location[0]);
                    intent.putExtra("width", view.getWidth());
                    intent.putExtra("height", view.getHeight());
                    intent.putIntegerArrayListExtra("widths", sWidth);
                    intent.putIntegerArrayListExtra("heights", sHeight);
                    getContext().startActivity(intent);
                }
            });
        }

        // Counts up to 1000 are shown as plain digits; larger ones are scaled and passed to
        // Utility.formatDouble with 1, then get a suffix.
        String viewCount = String.valueOf(travelsBean.viewcnt);
        // Above 10000 the unit is "w": 23456 becomes 2.3456 before formatting. Exactly 10000 falls
        // to the next branch and is shown as 10.0 with "k".
        if (travelsBean.viewcnt > 10000) {
            viewCount = Utility.formatDouble(travelsBean.viewcnt / 10000.0, 1) + "w";
        } else if (travelsBean.viewcnt > 1000) {
            viewCount = Utility.formatDouble(travelsBean.viewcnt / 1000.0, 1) + "k";
        }
        viewCountView.setText(viewCount);
        // The reply count is always shown as plain digits, with no scaling.
        replyCountView.setText(String.valueOf(travelsBean.replycnt));
    }
}
