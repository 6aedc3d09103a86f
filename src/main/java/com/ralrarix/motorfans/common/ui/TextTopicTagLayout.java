/*
 * Turns one tagged content string into a vertical stack of child views, one per parsed tag, and
 * keeps the parsed list so callers can query image URLs, an image count and the joined plain text
 * afterwards. setText hands the string to Transformation.parasContent2Lst and switches on each
 * entity's type: plain text, images, video cards, links, and a topic row for any other type. Image
 * taps open ImageActivity with every image URL and the screen geometry of the tapped view; video,
 * topic and link taps start other screens. imgEntities and the listener must be set before
 * parsing, because the views read them as they are built.
 */
package com.ralrarix.motorfans.common.ui;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.glide.GlideApp;
import com.ralrarix.motorfans.common.ui.widget.ImageActivity;
import com.ralrarix.motorfans.common.utils.ForumUtil;
import com.ralrarix.motorfans.common.utils.ImageLoader;
import com.ralrarix.motorfans.common.utils.OrgImgUrlMatchUtil;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.entity.TextTagEntity;
import com.ralrarix.motorfans.entity.base.ImageEntity;
import com.ralrarix.motorfans.home.WebActivity;
import com.ralrarix.motorfans.modules.global.glide.YoukuThumbnail;
import com.ralrarix.motorfans.modules.video.common.CommonMtVideoActivity;
import com.ralrarix.motorfans.util.Transformation;

import java.util.ArrayList;
import java.util.List;

public class TextTopicTagLayout extends LinearLayout {
    private static final String TAG = "TextTopicTagLayout";

    /**
     * Starts as an empty list, so getImgUrls and getThumbImgUrls return empty lists rather than
     * failing when called before any setText.
     */
    private List<TextTagEntity> tagEntities = new ArrayList<>();
    /**
     * Server image records. OrgImgUrlMatchUtil.matchOrgImgUrl uses them to map an img tag's
     * content to the URL that is actually loaded and passed on as thumbnails. The two-argument and
     * three-argument setText overloads assign this list before parsing.
     */
    private List<ImageEntity> imgEntities;
    /**
     * Raw string from the last setText; getImgCount reads it directly rather than the parsed tags.
     */
    private String content;
    /**
     * Position of the next image among the img tags. Each addImageView passes it to bindImageClick
     * and then increments it, so the first image opens the viewer at 0, the second at 1, and so
     * on. clearView resets it to 0.
     */
    private int imgIndex = 0;
    /**
     * Built again on each setText and appended only while tags are turned into views.
     */
    private StringBuilder textBuilder;

    public TextTopicTagLayout(Context context) {
        this(context, null);
    }

    public TextTopicTagLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextTopicTagLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(LinearLayout.VERTICAL);
    }

    private void addTextView(TextTagEntity entity) {
        // The row is inflated with a null parent and then given LinearLayout params by hand. The
        // 14dp side margins and 15dp top and bottom margins match the image, topic and video rows.
        TextView textView = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.text_view, null);
        textView.setText(entity.content);
        textView.setTextIsSelectable(true);
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT
                , ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(Utility.dip2px(getContext(), 14)
                , Utility.dip2px(getContext(), 15)
                , Utility.dip2px(getContext(), 14)
                , Utility.dip2px(getContext(), 15));
        textView.setLayoutParams(params);

        textView.setTextIsSelectable(true);
        // Taps on a text row go to the tag listener, if one is set, with the whole entity; with no
        // listener the tap does nothing.
        textView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tagClickListener != null) {
                    tagClickListener.onTagClick(entity);
                }
            }
        });

        addView(textView);
    }

    public void addImageView(String url) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_img, null);
        ImageView img = view.findViewById(R.id.topic_iv);
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT
                , ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(Utility.dip2px(getContext(), 14)
                , Utility.dip2px(getContext(), 15)
                , Utility.dip2px(getContext(), 14)
                , Utility.dip2px(getContext(), 15));
        view.setLayoutParams(params);
        // The view shows R.mipmap.article_details until the image has loaded.
        ImageLoader.Factory.with(getContext())
                .loadImgScaleType(img, url, R.mipmap.article_details);
        // getImgUrls reads the complete tagEntities list, which setText assigns before building
        // any views. So even the first image gets every image URL, and imgIndex gives its position
        // within that list.
        bindImageClick(img, imgIndex, imgEntities.size(), getImgUrls());
        addView(view);
        imgIndex++;
    }

    private void addTopicView(TextTagEntity entity) {
        LinearLayout view = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.view_text_topic, null);
        TextView textView = (TextView) view.findViewById(R.id.tv_topic_info);
        textView.setText(entity.content);
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT
                , ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(Utility.dip2px(getContext(), 14)
                , Utility.dip2px(getContext(), 15)
                , Utility.dip2px(getContext(), 14)
                , Utility.dip2px(getContext(), 15));
        view.setLayoutParams(params);
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty type sends the content through ForumUtil.getOtherVideoUrl into the web
                // video page. Any other type goes to Transformation.jumpBannerNextPage, with the
                // id when it is non-empty and the content otherwise.
                if (TextUtils.isEmpty(entity.type)) {
                    WebActivity.startActivity(getContext(), "https://wap.videoportal.example/video-yk?url=" + ForumUtil.getOtherVideoUrl(entity.content), "视频播放");
                } else {
                    Transformation.jumpBannerNextPage(getContext(), entity.type, TextUtils.isEmpty(entity.id) ? entity.content : entity.id, entity.content);
                }
            }
        });


        addView(view);
    }

    private void addVideoView(TextTagEntity entity) {
        FrameLayout view = (FrameLayout) LayoutInflater.from(getContext()).inflate(R.layout.view_youku_video, null);
        ImageView viewTop = view.findViewById(R.id.id_video_top);
        TextView textView = view.findViewById(R.id.id_title);
        textView.setText(entity.content);

        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT
                , ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(Utility.dip2px(getContext(), 14)
                , Utility.dip2px(getContext(), 15)
                , Utility.dip2px(getContext(), 14)
                , Utility.dip2px(getContext(), 15));
        view.setLayoutParams(params);

        // The thumbnail source depends on the type. video_detail wraps the entity id in a
        // YoukuThumbnail, media wraps the URL pulled from the content, and tencent_video loads
        // entity.image directly. Any other type leaves the top image unset.
        if (entity.type.equals("video_detail")) {
            String id = entity.id;
            Object thumbnail = new YoukuThumbnail(id);
            // All three branches crop to fill and round the corners by 16 pixels, and cache both
            // the source and the transformed result on disk.
            GlideApp.with(getContext())
                    .load(thumbnail)
                    .transforms(new CenterCrop(), new RoundedCorners(16))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(viewTop);
        } else if (entity.type.equals("media")) {
            String url = ForumUtil.getOtherVideoUrl(entity.content);
            Object thumbnail = new YoukuThumbnail(url);
            GlideApp.with(getContext())
                    .load(thumbnail)
                    .transforms(new CenterCrop(), new RoundedCorners(16))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(viewTop);
        } else if ("tencent_video".equals(entity.type)) {
            GlideApp.with(getContext())
                    .load(entity.image)
                    .transforms(new CenterCrop(), new RoundedCorners(16))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(viewTop);
        }
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap target mirrors the thumbnail source. tencent_video opens the in-app
                // player with relateid, media opens the web page with the URL extracted from the
                // content, and video_detail opens the same page with the raw id. Other types do
                // nothing.
                switch (entity.type) {
                    case "tencent_video":
                        CommonMtVideoActivity.startActivity(getContext(), entity.relateid);

                        break;
                    case "media":
                        WebActivity.startActivity(getContext(), "https://wap.videoportal.example/video-yk?url=" + ForumUtil.getOtherVideoUrl(entity.content), "视频播放");

                        break;
                    case "video_detail":
                        WebActivity.startActivity(getContext(), "https://wap.videoportal.example/video-yk?url=" + entity.id, "视频播放");
                        break;
                }
            }
        });
        addView(view);
    }

    private void addLinkView(TextTagEntity entity){
        TextView view = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.view_link, null);
        // Link rows use a tighter 10dp margin on all four sides, unlike the 14/15dp used by the
        // other rows.
        ViewGroup.MarginLayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT
                , ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(Utility.dip2px(getContext(), 10), Utility.dip2px(getContext(), 10),
                Utility.dip2px(getContext(), 10), Utility.dip2px(getContext(), 10));
        view.setLayoutParams(params);
        view.setText(entity.content);
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the topic row, the id is passed without falling back to the content.
                Transformation.jumpBannerNextPage(getContext(), entity.type, entity.id, entity.content);
            }
        });

        addView(view);
    }

    /**
     * This overload neither removes existing children nor resets imgIndex, so calling it twice
     * appends a second copy. Empty content clears tagEntities and textBuilder.
     */
    public void setText(String content) {
        // Saved for getImgCount, which counts img tags in the raw string.
        this.content = content;
        textBuilder = new StringBuilder();
        tagEntities = new ArrayList<>();
        if (! TextUtils.isEmpty(content)){
            tagEntities = Transformation.parasContent2Lst(content);
            for (TextTagEntity entity : tagEntities) {
                // Which text reaches textBuilder depends on the branch taken: img, link and media
                // tags add views but append nothing. An img tag's content is mapped through
                // imgEntities before it is loaded.
                switch (entity.type) {
                    case "img":
                        addImageView(OrgImgUrlMatchUtil.matchOrgImgUrl(entity.content, imgEntities));
                        break;

                    case "video_detail":
                    case "tencent_video":
                        addVideoView(entity);
                        textBuilder.append(entity.content);
                        break;

                    case "link":
                        addLinkView(entity);
                        break;

                    case "media":
                        addVideoView(entity);
                        break;

                    case "content":
                        addTextView(entity);
                        textBuilder.append(entity.content);
                        break;

                    default:
                        addTopicView(entity);
                        textBuilder.append(entity.content);
                        break;
                }
            }
        }
    }

    public void setText(String content, List<ImageEntity> imgEntities) {
        // Removing the old children and resetting imgIndex first lets this overload replace
        // earlier content instead of appending to it. imgEntities is assigned before parsing
        // because addImageView reads it.
        clearView();
        this.imgEntities = imgEntities;
        setText(content);
    }

    public void setText(String content, List<ImageEntity> imgEntities, OnTopicTagClickListener tagClickListener) {
        clearView();
        this.imgEntities = imgEntities;
        // Sets the listener before any views are built, so every text row created by this call
        // sees it.
        this.tagClickListener = tagClickListener;
        setText(content);
    }

    /**
     * Returns the content of the first img tag, or null when there is none.
     */
    public String getFirstImgUrl() {
        String imgUrl = null;
        if (tagEntities != null && tagEntities.size() > 0) {
            for (TextTagEntity entity : tagEntities) {
                if (isImgTag(entity)) {
                    return entity.content;
                }
            }
        }
        return imgUrl;
    }
    /**
     * sWidth and sHeight are public and refilled on each image tap. For each URL, sWidth gets the
     * view's on-screen top (y) and sHeight its left (x), and they are sent to ImageActivity as
     * "widths" and "heights".
     */
    public ArrayList<Integer> sWidth = new ArrayList<>();
    public ArrayList<Integer> sHeight = new ArrayList<>();
    private void bindImageClick(final View view, final int position, final int imgSize, final List<String> urls) {
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cleared first so the lists hold exactly one entry per URL for this tap, not
                // entries left over from earlier taps.
                sWidth.clear();
                sHeight.clear();
                ArrayList<String> newUrls = new ArrayList<>();

                for (int i = 0; i < urls.size(); i ++) {
                    if (i < 3) {
                        int[] location = new int[2];
                        view.getLocationOnScreen(location);
                        sWidth.add(location[1]);
                        sHeight.add(location[0]);
                    } else {
                        int[] location = new int[2];
                        v.getLocationOnScreen(location);
                        sWidth.add(location[1]);
                        sHeight.add(location[0]);

                    }
                    newUrls.add(urls.get(i));
                }
                // URLS carries the raw img tag contents and THUMB_URLS the matched display URLs,
                // both in tag order. POSITION is the tapped image's index within them.
                Intent intent = new Intent(getContext(), ImageActivity.class);
                intent.putExtra("URLS", newUrls);
                intent.putExtra("THUMB_URLS", getThumbImgUrls());
                intent.putExtra("POSITION", position);


                // The tapped view's own screen position and size are sent separately from the
                // per-URL lists, as top, left, width and height.
                int[] location = new int[2];
                v.getLocationOnScreen(location);
                intent.putExtra("top", location[1]);
                intent.putExtra("left", location[0]);

                int width = v.getWidth();
                int height = v.getHeight();
                intent.putExtra("width", width);
                intent.putExtra("height", height);

                intent.putIntegerArrayListExtra("widths", sWidth);
                intent.putIntegerArrayListExtra("heights", sHeight);

                getContext().startActivity(intent);
            }
        });
    }

    public int getImgCount() {
        int imgCount = 0;
        if (! TextUtils.isEmpty(content)){
            // Counts img tags by splitting the raw content on the literal "[img]". For example,
            // "a[img]x[img]y" splits into three pieces, so the count is 2. Null or empty content
            // gives 0.
            String[] split = content.split("\\[img\\]");
            if (split != null){
                imgCount = split.length - 1;
            }
        }
        return imgCount;
    }

    /**
     * Returns "" before the first setText and after one with empty content. Otherwise it holds the text of content,
     * topic, video_detail and tencent_video tags.
     */
    public String getTextWithoutTags() {
        return textBuilder == null ? "" : textBuilder.toString();
    }

    /**
     * Returns the raw tag contents in document order, not the URLs matched through imgEntities;
     * getThumbImgUrls returns those.
     */
    public List<String> getImgUrls() {
        List<String> imgUrls = new ArrayList<>();
        for (TextTagEntity entity : tagEntities) {
            if (isImgTag(entity)) {
                imgUrls.add(entity.content);
            }
        }
        return imgUrls;
    }

    public ArrayList<String> getThumbImgUrls() {
        ArrayList<String> imgUrls = new ArrayList<>();
        for (TextTagEntity entity : tagEntities) {
            if (isImgTag(entity)) {
                // Each entry is the same URL that addImageView loaded for that tag, so this list
                // lines up index for index with getImgUrls.
                imgUrls.add(OrgImgUrlMatchUtil.matchOrgImgUrl(entity.content, imgEntities));
            }
        }
        return imgUrls;
    }


    private OnTopicTagClickListener tagClickListener;

    public void setOnTopicTagClickListener(OnTopicTagClickListener tagClickListener) {
        this.tagClickListener = tagClickListener;
    }

    private boolean isImgTag(TextTagEntity entity) {
        // Uses the same exact "img" string that setText's switch sends to addImageView, so these
        // lists and the image views stay in step.
        return entity.type.equals("img");
    }

    private interface OnTopicTagClickListener {
        void onTagClick(TextTagEntity entity);
    }

    public void clearView(){
        // imgIndex goes back to 0 together with removing the children, so the next batch of images
        // numbers its viewer positions from zero again.
        imgIndex = 0;
        removeAllViews();
    }
}
