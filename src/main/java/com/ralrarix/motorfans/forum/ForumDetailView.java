/*
 * Renders an article's content as a vertical stack of text, image, video and topic child views.
 * One of the setData methods copies the inputs into fields and calls renderArticle. renderArticle
 * splits the content on an image marker, then on a video marker, then on a topic marker. Each
 * marker consumes the next entry from its own working list (photo URLs, video URLs or topic
 * entities), so markers and list entries pair up in order. Tapping an image opens ImageActivity
 * with the full-size URL list and the index that image holds among the images shown.
 */
package com.ralrarix.motorfans.forum;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.zenderen.android.log.L;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.ui.TaggedOnClickListener;
import com.ralrarix.motorfans.common.ui.widget.ImageActivity;
import com.ralrarix.motorfans.common.utils.Debug;
import com.ralrarix.motorfans.common.utils.ForumUtil;
import com.ralrarix.motorfans.common.utils.ImageLoader;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.config.GlideUrlFactory;
import com.ralrarix.motorfans.entity.ArticleEntity;
import com.ralrarix.motorfans.home.WebActivity;
import com.ralrarix.motorfans.modules.global.glide.YoukuThumbnail;
import com.ralrarix.motorfans.util.Check;
import com.ralrarix.motorfans.util.ForumDecode;

import java.util.ArrayList;
import java.util.List;

public class ForumDetailView extends LinearLayout {

    private static final String TAG = "ArticleView";
    /**
     * Source of content, photoUrls and videoUrls; renderArticle does nothing while this is null.
     */
    private ArticleEntity article;
    /**
     * Working copy consumed front-first by addTopicView, one entity per topic marker; because
     * setData copies it, the caller's list is never shortened.
     */
    private List<ForumDecode.UrlEntity> urlEntities;
    /**
     * Full-size image URLs handed unchanged to ImageActivity as the URLS extra.
     */
    private ArrayList<String> urls;
    /**
     * Thumbnail URLs for ImageActivity; null after clearAllData and never set by the deprecated or
     * five-argument setData, so THUMB_URLS may be sent as null.
     */
    private ArrayList<String> thumbUrls;
    /**
     * Attached to every text view when non-null, so taps on body text reach the caller.
     */
    private View.OnClickListener clickListener;
    /**
     * Photo URLs not yet placed; addImageView removes one per call, and renderArticle refills it
     * on each render.
     */
    private List<String> pendingPhotoUrls;
    private List<String> videoUrls;
    /**
     * Full photo list for the current render; the image click handler only uses its size.
     */
    private List<String> imageUrls;
    /**
     * Selects the smaller bottom margin in addTextView; the side margins are the same either way.
     */
    private boolean fromForumDetailComment = false;

    //跳转大图
    public ArrayList<Integer> sWidth = new ArrayList<>();
    /**
     * Filled on each image tap and passed as the widths and heights extras; see the click handler
     * for what they actually hold.
     */
    public ArrayList<Integer> sHeight = new ArrayList<>();

    public ForumDetailView(Context context) {
        this(context, null);
    }

    public ForumDetailView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initLayout();
    }

    /**
     * Children stack top to bottom in the order renderArticle adds them.
     */
    private void initLayout() {
        this.setOrientation(LinearLayout.VERTICAL);
        this.setGravity(Gravity.LEFT);
    }


    /**
     * Leaves article, urls and the other lists alone; they are replaced by the next setData call.
     */
    public void clearAllData() {
        removeAllViews();
        clickListener = null;
        thumbUrls = null;
    }

    @Deprecated
    public void setData(ArticleEntity articleEntity, List<String> bigUrls, List<ForumDecode.UrlEntity> urlEntities) {
        this.article = articleEntity;
        this.urls = new ArrayList<>();
        urls.addAll(bigUrls);
        this.urlEntities = new ArrayList<>();
        if (!Check.isListNullOrEmpty(urlEntities)) {
            this.urlEntities.addAll(urlEntities);
        }
        renderArticle();
    }

    /**
     * Accepts null thumbUrls as empty, but bigUrls must be non-null.
     */
    public void setData(ArticleEntity articleEntity, List<String> bigUrls, List<String> thumbUrls, List<ForumDecode.UrlEntity> urlEntities) {
        this.article = articleEntity;
        this.thumbUrls = new ArrayList<>();
        if (thumbUrls != null) {
            this.thumbUrls.addAll(thumbUrls);
        }
        this.urls = new ArrayList<>();
        urls.addAll(bigUrls);
        this.urlEntities = new ArrayList<>();
        if (!Check.isListNullOrEmpty(urlEntities)) {
            this.urlEntities.addAll(urlEntities);
        }
        renderArticle();
    }


    /**
     * Clears old views, listener and thumbnails first, and treats null bigUrls or urlEntities as
     * empty.
     */
    public void setData(ArticleEntity articleEntity, List<String> bigUrls, final boolean isFromForumDetailComment, List<ForumDecode.UrlEntity> urlEntities, View.OnClickListener clickListener) {
        clearAllData();
        this.article = articleEntity;
        this.urls = new ArrayList<>();
        if (!Check.isListNullOrEmpty(bigUrls)) {
            this.urls.addAll(bigUrls);
        }
        fromForumDetailComment = isFromForumDetailComment;
        this.urlEntities = new ArrayList<>();
        if (!Check.isListNullOrEmpty(urlEntities)) {
            this.urlEntities.addAll(urlEntities);
        }
        this.clickListener = clickListener;
        renderArticle();
    }

    /**
     * Runs the same steps as the five-argument setData.
     */
    public void setCollapsedData(ArticleEntity articleEntity, List<String> bigUrls, final boolean isFromForumDetailComment, List<ForumDecode.UrlEntity> urlEntities, View.OnClickListener clickListener) {
        clearAllData();
        this.article = articleEntity;
        this.urls = new ArrayList<>();
        if (!Check.isListNullOrEmpty(bigUrls)) {
            this.urls.addAll(bigUrls);
        }
        this.fromForumDetailComment = isFromForumDetailComment;
        this.urlEntities = new ArrayList<>();
        if (!Check.isListNullOrEmpty(urlEntities)) {
            this.urlEntities.addAll(urlEntities);
        }
        this.clickListener = clickListener;
        renderArticle();
    }

    /**
     * Rebuilds every child from scratch; each call copies fresh working lists, because the add
     * methods consume them.
     */
    private void renderArticle() {
        if (article == null) {
            return;
        }
        this.removeAllViews();
        imageUrls = new ArrayList<>();
        // Reset so the first image actually added gets index 0, matching its position among the
        // images shown.
        imageIndex = -1;//初始化，开始-1
        pendingPhotoUrls = new ArrayList<>();
        videoUrls = new ArrayList<>();
        if (article.photoUrls != null) {
            pendingPhotoUrls.addAll(this.article.photoUrls);
            imageUrls.addAll(this.article.photoUrls);
        }
        if (article.videoUrls != null) {
            videoUrls.addAll(this.article.videoUrls);
        }
        if (!pendingPhotoUrls.isEmpty()) {
            String text = this.article.content;
            // With photos but no text, each photo is added as an image in order.
            if (text == null) {
                int size = pendingPhotoUrls.size();
                for (int i = 0; i < size; i++) {
                    addImageView();
                }
            } else {
                // Without image markers all text comes first and every photo follows below it.
                if (!text.contains("69eb208ce481723c19516bd14c3abdf9")) {
                    //没有图片占位符：先加文字，再把图片依次加在后面
                    Debug.i(TAG, "updateView photoUrls " + pendingPhotoUrls.size());
                    int size = pendingPhotoUrls.size();
                    addTextSegments(this.article.content);
                    for (int i = 0; i < size; i++) {
                        addImageView();
                    }
                } else {
                    //按图片占位符切分文字，每个占位符处插入一张图片
                    while (text.contains("69eb208ce481723c19516bd14c3abdf9")) {
                        int index = text.indexOf("69eb208ce481723c19516bd14c3abdf9");
                        String s = text.substring(0, index);
                        if (!TextUtils.isEmpty(s)) {
                            Debug.i(TAG, s);
                            addTextSegments(s);
                        }
                        Debug.i(TAG, "添加图片");
                        addImageView();
                        // Dropping the marker itself guarantees progress; the loop ends when no
                        // marker remains.
                        text = text.substring(index + "69eb208ce481723c19516bd14c3abdf9".length());
                    }
                    if (text.length() > 0) {
                        Debug.i(TAG, text);
                        addTextSegments(text);
                    }
                }
            }
            // Appends photos left over when there are fewer image markers than photos; in the
            // other two branches the list is already empty, so this adds nothing.
            int size = pendingPhotoUrls.size();
            for (int i = 0; i < size; i++) {
                addImageView();
            }
        } else if (this.article.content != null) {
            addTextSegments(this.article.content);
        }
    }

    private void addTextView(String text) {
        TextView tv = new TextView(getContext());
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        //获取自定义视图以不同的风格去适应左右间距
        if (!fromForumDetailComment) {
            // Both branches use 25dp side margins; only the bottom margin differs (10dp vs 5dp).
            layoutParams.rightMargin = layoutParams.leftMargin = Utility.dip2px(getContext(), 25);
            layoutParams.bottomMargin = Utility.dip2px(getContext(), 10);
        } else {
            layoutParams.rightMargin = layoutParams.leftMargin = Utility.dip2px(getContext(), 25);
            layoutParams.bottomMargin = Utility.dip2px(getContext(), 5);
        }
        tv.setLayoutParams(layoutParams);
        // Selectable text lets readers copy article body text.
        tv.setTextIsSelectable(true);
        if (clickListener != null) {
            tv.setOnClickListener(clickListener);
        }
        tv.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        tv.setTextColor(getResources().getColor(R.color.c999999));
        tv.setLineSpacing(20, 1f);
        tv.setTextSize(17);
        tv.setText(text);
        this.addView(tv);
    }

    private void addTextSegments(String s) {
        // Second split level: text between video markers goes on to the topic split, and each
        // marker becomes one video view.
        if (s.contains("video789987video")) {
            while (s.contains("video789987video")) {
                int index = s.indexOf("video789987video");
                String textSegment = s.substring(0, index);
                if (!TextUtils.isEmpty(textSegment)) {
                    Debug.i(TAG, textSegment);
                    addTextWithTopics(textSegment);
                }
                Debug.i(TAG, "添加视频");
                addVideoView();
                // Skipping past the marker ends the loop once all markers are consumed; trailing
                // text is added after the loop.
                s = s.substring(index + "video789987video".length());
            }
            if (s.length() > 0) {
                Debug.i(TAG, s);
                addTextWithTopics(s);
            }
        } else {
            addTextWithTopics(s);
        }
    }

    private void addTextWithTopics(String s) {
        // Innermost split: plain text between topic markers becomes TextViews, each marker a topic
        // view.
        if (s.contains("forum_9527motor_forum")) {
            while (s.contains("forum_9527motor_forum")) {
                int index = s.indexOf("forum_9527motor_forum");
                String textSegment = s.substring(0, index);
                if (!TextUtils.isEmpty(textSegment)) {
                    Debug.i(TAG, textSegment);
                    addTextView(textSegment);
                }
                Debug.i(TAG, "添加视频");
                addTopicView();
                s = s.substring(index + "forum_9527motor_forum".length());
            }

            if (s.length() > 0) {
                Debug.i(TAG, s);
                addTextView(s);
            }
        } else {
            addTextView(s);
        }
    }

    //添加#话题#view
    private void addTopicView() {
        // A marker with no remaining entity adds no view, so surplus topic markers silently
        // disappear.
        if (!Check.isListNullOrEmpty(urlEntities)) {
            final ForumDecode.UrlEntity entity = urlEntities.remove(0);
            View view  = LayoutInflater.from(getContext()).inflate(R.layout.view_text_topic, null);
            LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            layoutParams.rightMargin = layoutParams.leftMargin = Utility.dip2px(getContext(), 25);
            view.setLayoutParams(layoutParams);
            TextView tvTopic = view.findViewById(R.id.tv_topic_info);
            tvTopic.setText(entity.text);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Web URLs open in WebActivity; any other value is parsed as a numeric forum
                    // id, and a non-numeric value makes Integer.parseInt throw
                    // NumberFormatException on tap.
                    if (entity.url.startsWith("http")) {
                        WebActivity.startActivity(getContext(), entity.url, entity.text);
                    } else {
                        ForumDetailActivity.startActivity(getContext(), Integer.parseInt(entity.url));
                    }
                }
            });
            this.addView(view);
        }
    }

    //视频
    private void addVideoView() {
        // With no URLs left the view is still added, but with a null URL.
        String url = null;
        if (!videoUrls.isEmpty()) {
            url = videoUrls.remove(0);
        }
        Debug.i("addVideoView =" + url);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.video_view, null);
        // Thumbnail setup is guarded so a bad or null URL only logs the exception and the view is
        // still added.
        try {
            ImageView videoIcon = view.findViewById(R.id.video_icon);
            YoukuThumbnail youkuThumbnail = new YoukuThumbnail(ForumUtil.getVideoUrl(url));
            ImageLoader.Factory.with(getContext()).refactorModel(videoIcon, youkuThumbnail);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The URL rides on the button's tag, so the listener reads it from the clicked view.
        view.findViewById(R.id.id_start).setTag(R.id.data, url);
        view.findViewById(R.id.id_start).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = (String) v.getTag(R.id.data);
                // Null-tagged buttons just log, since there is nothing to play.
                if (v.getTag(R.id.data) != null) {
                    String videoUrl = ForumUtil.getVideoUrl(url);
                    L.d("ForumDetailView", "https://wap.forum-app.example/video-yk?url=" + videoUrl);
                    // Plays through a web page: the converted video URL is appended as a query
                    // parameter and the page gets a fixed title.
                    WebActivity.startActivity(getContext(), "https://wap.forum-app.example/video-yk?url=" + videoUrl, "视频播放");
                } else {
                    Debug.i(TAG + " no url");
                }
            }
        });
        this.addView(view);
    }

    /**
     * Counts images actually added during the current render; each tap listener captures its own
     * value.
     */
    private int imageIndex = -1;

    private void addImageView() {
        String url = null;
        if (!pendingPhotoUrls.isEmpty()) {
            url = pendingPhotoUrls.remove(0);
        }
        // An empty or missing URL adds no view and leaves imageIndex unchanged, so positions stay
        // contiguous over shown images.
        if (!TextUtils.isEmpty(url)) {
            imageIndex++;
            final ImageView imageView = new ImageView(getContext());
            LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER;
            layoutParams.rightMargin = layoutParams.leftMargin = Utility.dip2px(getContext(), 25);
            imageView.setLayoutParams(layoutParams);
            imageView.setPadding(0, 0, 0, Utility.dip2px(getContext(), 10));
            imageView.setAdjustViewBounds(true);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            if (!TextUtils.isEmpty(url)) {
                // Remote images load through the WebP URL at original size with no downsampling;
                // anything else is loaded as a local file path.
                if (url.startsWith("http")) {
                    ImageLoader.Factory.
                            with(getContext()).
                            custom(imageView).load(GlideUrlFactory.webp(url)).
                            placeholder(R.mipmap.article_details).
                            fallback(R.mipmap.article_details).
                            error(R.mipmap.article_details).
                            apply(new RequestOptions().
                                    downsample(DownsampleStrategy.NONE).
                                    override(Target.SIZE_ORIGINAL)).
                            into(imageView);
                } else {
                    ImageLoader.Factory.with(getContext()).file(imageView, url);
                }
            } else {
                imageView.setImageResource(R.mipmap.article_details);
                Debug.i(TAG, "图片url为空");
            }

            imageView.setOnClickListener(new TaggedOnClickListener<Integer>(imageIndex) {
                @Override
                public void onClick(View view) {
                    if (this.getTag()!= null) {
                        sWidth.clear();
                        sHeight.clear();
                        // Records the tapped view's screen position once per photo URL, so every
                        // entry is the same pair: sWidth gets the y value (location[1]) and
                        // sHeight the x value.
                        for(int index=0;index<imageUrls.size();index++){
                            int[] location = new int[2];
                            imageView.getLocationOnScreen(location);//获取控件在屏幕中的位置，返回的是左上角的坐标
                            sWidth.add(location[1]);
                            sHeight.add(location[0]);
                        }
                        Intent intent = new Intent(getContext(), ImageActivity.class);
                        intent.putExtra("URLS", urls);
                        intent.putExtra("THUMB_URLS", thumbUrls);
                        // POSITION is the captured imageIndex, used by ImageActivity to pick the
                        // entry in URLS.
                        intent.putExtra("POSITION", this.getTag().intValue());
                        if(sWidth.size()>0){
                            // Sent as top and left, the first recorded y and x of the tapped view;
                            // they are skipped when there are no photo URLs.
                            intent.putExtra("top",sWidth.get(0));
                        }
                        if(sHeight.size()>0){
                            intent.putExtra("left",sHeight.get(0));
                        }
                        // Width and height come from the clicked ImageView at tap time, after
                        // layout.
                        intent.putExtra("width", view.getWidth());//ImageView宽
                        intent.putExtra("height",view.getHeight());
                        intent.putIntegerArrayListExtra("widths",sWidth);
                        intent.putIntegerArrayListExtra("heights",sHeight);
                        getContext().startActivity(intent);
                    }
                }
            });
            this.addView(imageView);
        }
    }
}
