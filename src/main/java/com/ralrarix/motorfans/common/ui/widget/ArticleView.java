/*
 * Renders an article body as a vertical stack of text blocks, images and video tiles. The body
 * text is split on an image marker and then, within each text piece, on a video marker. Each
 * marker takes the next unused URL from the pending image list or the video list, so marker order
 * decides which media appears where. Images left over after the text are appended at the end.
 * Tapping an image opens the image viewer with the full list and that image's index.
 */
package com.ralrarix.motorfans.common.ui.widget;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenderen.android.log.L;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.utils.Debug;
import com.ralrarix.motorfans.common.utils.ForumUtil;
import com.ralrarix.motorfans.common.utils.ImageLoader;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.entity.ArticleEntity;
import com.ralrarix.motorfans.home.WebActivity;

import java.util.ArrayList;
import java.util.List;

public class ArticleView extends LinearLayout {
    private static final String TAG = "ArticleView";
    /**
     * Filled only when an image is tapped. `sWidth` receives the vertical screen coordinate and
     * `sHeight` the horizontal one; they are sent as "top" and "left".
     */
    public ArrayList<Integer> sWidth = new ArrayList<>();
    public ArrayList<Integer> sHeight = new ArrayList<>();
    ViewGroup container;
    private ArticleEntity article;
    /**
     * `imageUrls` keeps the full list for index lookup and the viewer. `pendingImageUrls` is
     * consumed front-first by `addImageView`, and `videoUrls` by `addVideoView`.
     */
    private List<String> imageUrls;
    private List<String> videoUrls;
    private List<String> pendingImageUrls;
    /**
     * Only changes the bottom margin of text blocks: 10dp by default, 5dp when true.
     */
    private boolean fromForumDetailComment = false;

    public ArticleView(Context context) {
        this(context, null);
    }

    public ArticleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initLayout();
        container = this;
    }

    private void initLayout() {
        setOrientation(VERTICAL);
        setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
    }

    public void setData(ArticleEntity articleEntity) {
        article = articleEntity;
        renderContent();
    }

    public void setData(ArticleEntity articleEntity, boolean isFromForumDetailComment) {
        article = articleEntity;
        fromForumDetailComment = isFromForumDetailComment;
        renderContent();
    }

    /**
     * Rebuilds everything from scratch on each call. Example: content "A[img]B[img]C" with 3
     * photos gives text A, photo 1, text B, photo 2, text C, and then photo 3 from the trailing
     * loop.
     */
    private void renderContent() {
        if (article != null) {
            removeAllViews();
            imageUrls = new ArrayList<>();
            pendingImageUrls = new ArrayList<>();
            videoUrls = new ArrayList<>();
            if (article.photoUrls != null) {
                imageUrls.addAll(article.photoUrls);
                pendingImageUrls.addAll(article.photoUrls);
            }
            if (article.videoUrls != null) {
                videoUrls.addAll(article.videoUrls);
            }

            // With no photos, only the text and its video markers are rendered.
            if (!pendingImageUrls.isEmpty()) {// 有图片
                String content = article.content;
                if (content != null) {
                    if (content.contains("69eb208ce481723c19516bd14c3abdf9")) { // 有图片标记，需要解析
                        // Each pass renders the text before the first marker, adds one image, then
                        // drops that text and the marker. The loop ends when no marker remains.
                        while (content.contains("69eb208ce481723c19516bd14c3abdf9")) {
                            int index = content.indexOf("69eb208ce481723c19516bd14c3abdf9");
                            String content_tmp = content.substring(0, index);
                            if (!TextUtils.isEmpty(content_tmp)) {
                                Debug.i(TAG, content_tmp);
                                renderSegment(content_tmp, true);
                            }
                            Debug.i(TAG, "添加图片");
                            addImageView();
                            content = content.substring(index + "69eb208ce481723c19516bd14c3abdf9".length());
                        }
                        if (content.length() > 0) {
                            Debug.i(TAG, content);
                            renderSegment(content, false);
                        }
                    } else {
                        // Without markers, all text goes first and every photo follows below it,
                        // so the pending list ends empty.
                        Debug.i(TAG, "updateView photoUrls " + pendingImageUrls.size());
                        {
                            int size = pendingImageUrls.size();
                            renderSegment(content, false);
                            for (int i = 0; i < size; i++) {
                                addImageView();
                            }
                        }
                    }

                    {
                        // Appends photos that had no marker. After either branch above has used
                        // them all, `size` is 0 and nothing is added.
                        int size = pendingImageUrls.size();
                        for (int i = 0; i < size; i++) {
                            addImageView();
                        }
                    }

                } else {
                    // The content is null, so only the photos are shown.
                    int size = pendingImageUrls.size();
                    for (int i = 0; i < size; i++) {
                        addImageView();
                    }
                }
            } else if (article.content != null) {
                renderSegment(article.content, false);
            }

        }

    }

    private void addTextView(String content, boolean hasImageTag) {
        TextView textView = new TextView(getContext());
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        if (!fromForumDetailComment) {
            params.leftMargin = params.rightMargin = Utility.dip2px(getContext(), 25);
            params.bottomMargin = Utility.dip2px(getContext(), 10);
        } else {
            params.leftMargin = params.rightMargin = Utility.dip2px(getContext(), 25);
            params.bottomMargin = Utility.dip2px(getContext(), 5);
        }


        textView.setLayoutParams(params);
        textView.setTextIsSelectable(true);
        textView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        textView.setTextColor(getResources().getColor(R.color.text_color_primary));
        textView.setLineSpacing(20, 1);
        textView.setTextSize(17);
        textView.setText(content);
        addView(textView);
    }

    private void addSimpleTextView(String content) {
        TextView textView = new TextView(this.getContext());
        textView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        textView.setText(content);
        addView(textView);

    }

    /**
     * Splits text on the video marker the same way `renderContent` splits on the image marker.
     * Each marker becomes a video tile, and text without a marker becomes a single text block.
     */
    private void renderSegment(String content, boolean hasImageTag) {
        if (content.contains("video789987video")) {
            while (content.contains("video789987video")) {
                int index = content.indexOf("video789987video");
                String content_tmp = content.substring(0, index);//文本
                if (!TextUtils.isEmpty(content_tmp)) {
                    Debug.i(TAG, content_tmp);
                    addTextView(content_tmp, true);
                }
                Debug.i(TAG, "添加视频");
                addVideoView();
                // Skips past the marker so the next pass searches only the remaining text.
                content = content.substring(index + "video789987video".length());
            }
            if (content.length() > 0) {
                Debug.i(TAG, content);
                addTextView(content, false);
            }
        } else {
            addTextView(content, hasImageTag);
        }
    }

    /**
     * Takes the next video URL in order. Once the list is used up the URL stays null, the tile is
     * still shown, and tapping it only logs.
     */
    private void addVideoView() {
        String url = null;
        if (!videoUrls.isEmpty()) {
            url = videoUrls.remove(0);
        }
        Debug.i("addVideoView =" + url);

        View view = LayoutInflater.from(getContext()).inflate(R.layout.video_view, null);
        view.findViewById(R.id.id_start).setTag(R.id.data, url);
        view.findViewById(R.id.id_start).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getTag(R.id.data) != null) {
                    // The stored URL is converted by `ForumUtil.getVideoUrl` and opened in
                    // `WebActivity` as a query parameter of the player page.
                    String url = ForumUtil.getVideoUrl((String) v.getTag(R.id.data));
                    L.d(TAG, "https://wap.videohost.example/video-yk?url=" + url);
                    WebActivity.startActivity(getContext(), "https://wap.videohost.example/video-yk?url=" + url, "视频播放");
                } else {
                    Debug.i("ArticleView no url");
                }
            }
        });
        addView(view);
    }

    /**
     * Consumes the next pending URL. If it is missing or empty, no view is added, so that marker
     * produces nothing.
     */
    public void addImageView() {
        String url = null;
        if (!pendingImageUrls.isEmpty()) {
            url = pendingImageUrls.remove(0);
        }
        if (!TextUtils.isEmpty(url)) {
            final ImageView iv = new ImageView(getContext());
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER;
            params.leftMargin = params.rightMargin = Utility.dip2px(getContext(), 25);
            iv.setLayoutParams(params);
            iv.setAdjustViewBounds(true);
            iv.setPadding(0, 0, 0, Utility.dip2px(getContext(), 10));
            iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
            if (TextUtils.isEmpty(url)) {
                iv.setImageResource(R.mipmap.article_details);
                Debug.i("ArticleView", "图片url为空");
            } else {
                ImageLoader.Factory.with(getContext()).loadImg(iv, url, R.mipmap.article_details);
            }

            if (!TextUtils.isEmpty(url)) {// 添加标记
                // The tag is the index of the first matching URL, so duplicates share an index.
                // For example, with [a, b, a], both "a" images open at position 0.
                if (!Utility.isEmpty(imageUrls)) {
                    for (int i = 0; i < imageUrls.size(); i++) {
                        if (url.equals(imageUrls.get(i))) {
                            iv.setTag(R.id.data, i);
                            break;
                        }
                    }
                }
            }
            iv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Images whose URL was not found in `imageUrls` have no tag and ignore taps.
                    if (v.getTag(R.id.data) != null) {
                        sWidth.clear();
                        sHeight.clear();
                        for (int i = 0; i < imageUrls.size(); i++) {
                            int[] location = new int[2];
                            iv.getLocationOnScreen(location);
                            sWidth.add(location[1]);
                            sHeight.add(location[0]);
                        }
                        Intent intent = new Intent(getContext(), ImageActivity.class);
                        // The casts assume `imageUrls` is the `ArrayList` created in
                        // `renderContent`, and that the tag is the `Integer` set above.
                        intent.putExtra("URLS", (ArrayList<String>) imageUrls);
                        intent.putExtra("POSITION", ((Integer) v.getTag(R.id.data)).intValue());
                        if(sWidth.size()>0)
                            intent.putExtra("top", sWidth.get(0));
                        if(sHeight.size()>0)
                            intent.putExtra("left", sHeight.get(0));
                        intent.putExtra("width", v.getWidth());
                        intent.putExtra("height", v.getHeight());
                        intent.putIntegerArrayListExtra("widths", sWidth);
                        intent.putIntegerArrayListExtra("heights", sHeight);
                        getContext().startActivity(intent);
                    }
                }
            });
            addView(iv);
        }
    }
}
