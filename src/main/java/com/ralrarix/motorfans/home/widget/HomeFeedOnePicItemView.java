/*
 * Shows one home feed row with either a small side picture or a wide picture, plus a title and a
 * meta line. The constructor inflates the row layout and keeps its views. setData then branches on
 * the entity's infotype: digest 0 picks the small picture block and any other digest picks the
 * wide one, and video types also set the play icons and duration labels. Only the tencent_video
 * branch attaches click listeners, and only while videoClickable is true. The two-argument setData
 * sets that flag before delegating, and the flag persists for later calls.
 */
package com.ralrarix.motorfans.home.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenderen.android.log.L;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.ui.widget.BaseView;
import com.ralrarix.motorfans.common.utils.DateUtils;
import com.ralrarix.motorfans.common.utils.ImageLoader;
import com.ralrarix.motorfans.common.utils.SpanUtils;
import com.ralrarix.motorfans.entity.HomeListv3Entity;
import com.ralrarix.motorfans.entity.TextTagEntity;
import com.ralrarix.motorfans.modules.global.glide.YoukuThumbnail;
import com.ralrarix.motorfans.modules.video.list.AllVideoListActivity;
import com.ralrarix.motorfans.modules.video.list.bean.VideoItemBean;
import com.ralrarix.motorfans.util.Transformation;

import java.util.List;
import java.util.Locale;

public class HomeFeedOnePicItemView extends BaseView {

    private ImageView topImage;
    private ImageView bigPlayIcon;
    private TextView bigVideoTimeText;

    private ImageView pictureImage;
    private ImageView smallPlayIcon;
    private TextView smallVideoTimeText;

    private TextView contentText;

    private TextView viewCountText;

    private FrameLayout smallPicLayout;
    private FrameLayout bigPicLayout;

    private Context context;
    private ViewGroup parentView;

    /**
     * mParent is kept so inflation can give the root its layout params without attaching it; the
     * inflated view is then added to this view.
     */
    public HomeFeedOnePicItemView(Context context, ViewGroup mParent) {
        super(context);
        this.context = context;
        this.parentView = mParent;
        initViews();
    }

    private void initViews(){
        View view = LayoutInflater.from(getContext()).inflate(R.layout.app_home_feed_common_one_pic,
                parentView, false);
        this.bigPicLayout=$(view, R.id.fl_big_pic);
        this.topImage = $(view, R.id.iv_top);
        this.bigPlayIcon = $(view, R.id.iv_big_play);
        this.pictureImage = $(view, R.id.id_picture);
        this.smallPlayIcon = $(view, R.id.iv_small_play);
        this.contentText = $(view, R.id.id_content);
        this.viewCountText = $(view, R.id.id_view);

        this.smallPicLayout = $(view, R.id.fl_small_pic);

        this.bigVideoTimeText=$(view, R.id.tv_b_video_time);
        this.smallVideoTimeText=$(view, R.id.tv_s_video_time);

        addView(view);
    }

    boolean videoClickable=true; //视频列表中不触发跳转到视频播放页面

    /**
     * A null entity changes nothing; an unmatched infotype only clears the click listeners. Rows
     * are reused, so each case must set the visibility of every part it shows or hides.
     */
    public void setData(final HomeListv3Entity.DataBean entity){
        if (entity != null) {
            // Without a listener the pictures must not take the tap either; it goes to the row.
            bigPicLayout.setOnClickListener(null);
            bigPicLayout.setClickable(false);
            smallPicLayout.setOnClickListener(null);
            smallPicLayout.setClickable(false);
            // A null infotype throws NullPointerException from the string switch.
            switch (entity.infotype){
                case "news_detail":
                    smallPlayIcon.setVisibility(View.GONE);
                    bigPlayIcon.setVisibility(View.GONE);
                    bigVideoTimeText.setVisibility(View.GONE);
                    smallVideoTimeText.setVisibility(View.GONE);
                    // With no cover, or an empty imgOrgUrl, both picture blocks are hidden and the
                    // row is text only.
                    if (entity.cover == null || entity.cover.imgOrgUrl.isEmpty()) {
                        smallPicLayout.setVisibility(View.GONE);
                        bigPicLayout.setVisibility(View.GONE);
                    }else {
                        if (entity.digest == 0) {
                            bigPicLayout.setVisibility(View.GONE);
                            loadImg(pictureImage, entity.cover.imgUrl, R.mipmap.article_details);
                            smallPicLayout.setVisibility(View.VISIBLE);
                        } else {
                            smallPicLayout.setVisibility(View.GONE);
                            bigPicLayout.setVisibility(View.VISIBLE);
                            // Every _300 in the URL is replaced by _600 for the wide block, while
                            // the small block loads imgUrl unchanged.
                            loadImg(topImage, entity.cover.imgUrl.replace("_300", "_600"), R.mipmap.article_details);
                        }
                    }
                    // The meta line joins the formatted dateline, a fixed label and the view
                    // count; dateline must parse as a long, or Long.valueOf throws.
                    viewCountText.setText(DateUtils.getArticleDateList(Long.valueOf(entity.dateline)) + " · 资讯 · " + Transformation.getViewCount(entity.viewcnt) + "浏览");
                    // digest also reaches the title, so the same value that picks the picture size
                    // shapes the title label.
                    contentText.setText(SpanUtils.addLabelToTitle(context, entity.digest, entity.subject));
                    break;
                case "info_detail":
                    smallPlayIcon.setVisibility(View.GONE);
                    bigPlayIcon.setVisibility(View.GONE);
                    bigVideoTimeText.setVisibility(View.GONE);
                    smallVideoTimeText.setVisibility(View.GONE);
                    // Reads the first entry of img instead of cover; otherwise this branch matches
                    // news_detail.
                    if (entity.img == null || entity.img.isEmpty()) {
                        smallPicLayout.setVisibility(View.GONE);
                        bigPicLayout.setVisibility(View.GONE);
                    }else {
                        if (entity.digest == 0) {
                            bigPicLayout.setVisibility(View.GONE);
                            loadImg(pictureImage, entity.img.get(0).imgUrl, R.mipmap.article_details);
                            smallPicLayout.setVisibility(View.VISIBLE);
                        } else {
                            smallPicLayout.setVisibility(View.GONE);
                            bigPicLayout.setVisibility(View.VISIBLE);
                            loadImg(topImage, entity.img.get(0).imgUrl.replace("_300", "_600"), R.mipmap.article_details);
                        }
                    }
                    viewCountText.setText(DateUtils.getArticleDateList(Long.valueOf(entity.dateline)) + " · 资讯 · " + Transformation.getViewCount(entity.viewcnt) + "浏览");
                    contentText.setText(SpanUtils.addLabelToTitle(context, entity.digest, entity.subject));
                    break;
                case "video_detail":
                    // Duration labels stay hidden for this type; the play icon is set on the block
                    // that is shown.
                    bigVideoTimeText.setVisibility(View.GONE);
                    smallVideoTimeText.setVisibility(View.GONE);
                    if (entity.digest == 0) {
                        bigPicLayout.setVisibility(View.GONE);
                        smallPicLayout.setVisibility(View.VISIBLE);
                        smallPlayIcon.setVisibility(View.VISIBLE);
                        bigPlayIcon.setVisibility(View.GONE);
                        // The thumbnail is built from the first value's link, not from a stored
                        // image URL, so values must hold at least one entry.
                        YoukuThumbnail youkuThumbnail=new YoukuThumbnail(entity.values.get(0).link);
                        ImageLoader.Factory.with(context).refactorModel(pictureImage,youkuThumbnail);
                    } else {
                        bigPicLayout.setVisibility(View.VISIBLE);
                        smallPicLayout.setVisibility(View.GONE);
                        bigPlayIcon.setVisibility(View.VISIBLE);
                        YoukuThumbnail youkuThumbnail=new YoukuThumbnail(entity.values.get(0).link);
                        ImageLoader.Factory.with(context).refactorModel(topImage,youkuThumbnail);
                    }
                    contentText.setText(SpanUtils.addLabelToTitle(context, entity.digest, entity.values.get(0).title));
                    // The first value is stored on the title view under R.id.data so it can be
                    // read back from the view.
                    contentText.setTag(R.id.data,entity.values.get(0));

                    viewCountText.setText("视频 · " + Transformation.getViewCount(entity.values.get(0).viewcnt) + "播放");
                    break;
                case "tencent_video":
                    // Any exception here, such as a non-numeric duration or an empty image list,
                    // is printed and skips the remaining text updates, but the click listeners
                    // below are still attached.
                    try {
                        if (!TextUtils.isEmpty(entity.content) && entity.content.contains("[topic]")) {
                            // Only the part of the content from the first [topic] marker onward is
                            // parsed into tags.
                            String youkuContent = entity.content.substring(entity.content.indexOf("[topic]"));
                            L.d("HomeFeedOnePicItemView", youkuContent);
                            List<TextTagEntity> result = Transformation.mixedStringToListForEdit(youkuContent);
                            // If no tags are parsed, only the title and meta line below are
                            // updated.
                            if (result.size() > 0) {
                                if (entity.digest == 0) {
                                    bigPicLayout.setVisibility(View.GONE);
                                    smallPicLayout.setVisibility(View.VISIBLE);
                                    smallPlayIcon.setVisibility(View.VISIBLE);
                                    bigPlayIcon.setVisibility(View.GONE);
                                    ImageLoader.Factory.with(context).loadImg(pictureImage, entity.img.get(0).imgUrl, R.mipmap.article_details);

                                    bigVideoTimeText.setVisibility(View.GONE);
                                    smallVideoTimeText.setVisibility(View.VISIBLE);
                                    // The duration in seconds is the second ;-separated part of
                                    // the first tag's id. For example, 125 there shows 02:05, and
                                    // an id without a ; shows 00:00.
                                    String[] splTime = result.get(0).id.split(";");
                                    int second = 0;
                                    if (splTime.length > 1) {
                                        second = Integer.valueOf(splTime[1]);
                                        smallVideoTimeText.setText(formatDuration(second));
                                    } else {
                                        smallVideoTimeText.setText("00:00");
                                    }

                                } else {
                                    bigPicLayout.setVisibility(View.VISIBLE);
                                    smallPicLayout.setVisibility(View.GONE);
                                    bigPlayIcon.setVisibility(View.VISIBLE);
                                    // Unlike the other branches, the match includes the dot, so
                                    // only a _300 directly followed by a dot changes.
                                    ImageLoader.Factory.with(context).loadImg(topImage, entity.img.get(0).imgUrl.replace("_300.","_600."), R.mipmap.article_details);

                                    bigVideoTimeText.setVisibility(View.VISIBLE);
                                    smallVideoTimeText.setVisibility(View.GONE);
                                    String[] splTime = result.get(0).id.split(";");
                                    if (splTime.length > 1) {
                                        int second = Integer.valueOf(splTime[1]);
                                        bigVideoTimeText.setText(formatDuration(second));
                                    } else {
                                        bigVideoTimeText.setText("00:00");
                                    }

                                }
                            }

                        } else {
                            // Content without a [topic] marker has no duration, so the small block
                            // shows 00:00.
                            bigPicLayout.setVisibility(View.GONE);
                            smallPicLayout.setVisibility(View.VISIBLE);
                            smallPlayIcon.setVisibility(View.VISIBLE);
                            bigPlayIcon.setVisibility(View.GONE);
                            ImageLoader.Factory.with(context).loadImg(pictureImage, entity.img.get(0).imgUrl, R.mipmap.article_details);

                            bigVideoTimeText.setVisibility(View.GONE);
                            smallVideoTimeText.setVisibility(View.VISIBLE);
                            smallVideoTimeText.setText("00:00");
                        }
                        contentText.setText(SpanUtils.addLabelToTitle(context, entity.digest, entity.subject));

                        viewCountText.setText("视频 · " + Transformation.getViewCount(entity.viewcnt) + "播放");
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                    // Listeners were cleared at the top of setData, so with the flag off the
                    // pictures have no click target. Each listener converts the entity when
                    // tapped, not when bound.
                    if(videoClickable){
                        bigPicLayout.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                VideoItemBean videoItemBean = entity.copy2VideoItem();
                                AllVideoListActivity.startActivity(getContext(),videoItemBean);
                            }
                        });
                        smallPicLayout.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                VideoItemBean videoItemBean = entity.copy2VideoItem();
                                AllVideoListActivity.startActivity(getContext(),videoItemBean);
                            }
                        });
                    }
                    break;
            }
        }
    }

    // 重载方法 用于区别视频列表并限制视频链接的跳转
    public void setData(final HomeListv3Entity.DataBean entity,boolean videoClick){
        // The flag stays as set for later one-argument calls on this reused view.
        this.videoClickable=videoClick;
        setData(entity);
    }

    /**
     * 格式化视频长度
     * @param duration 时长，单位秒
     * @return mm:ss 格式的时长
     */
    private String formatDuration(int duration) {
        // Minutes are not capped at 60: 125 s gives 02:05 and 3725 s gives 62:05.
        return String.format(Locale.CHINA, "%02d:%02d", duration / 60, duration % 60);
    }

}
