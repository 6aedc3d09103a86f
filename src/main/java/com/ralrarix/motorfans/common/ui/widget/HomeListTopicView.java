/*
 * Binds a topic post into the app_home_topic_item layout from either the deprecated
 * HomeListv3Entity.DataBean or the nested TopicVo. Both setData overloads follow the same path.
 * ForumUtil.replaceTopicHLable splits the raw content into content and subject. The resulting text
 * decides whether the card shows labelled text with an optional picture or only a large picture.
 * The footer shows the author, counts and a "话题 · " heading. Tapping the topic row calls
 * Transformation.jumpBannerNextPage with "topic_detail"; the id comes from fid on the old entity
 * and from topicId on TopicVo.
 */
package com.ralrarix.motorfans.common.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.annotations.SerializedName;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.MotorGenderView;
import com.ralrarix.motorfans.common.utils.ForumUtil;
import com.ralrarix.motorfans.common.utils.SpanUtils;
import com.ralrarix.motorfans.entity.HomeListv3Entity;
import com.ralrarix.motorfans.entity.TopicTmpEntity;
import com.ralrarix.motorfans.forum.dto.ImageDto;
import com.ralrarix.motorfans.util.Check;
import com.ralrarix.motorfans.util.Transformation;

import java.util.List;

public class HomeListTopicView extends BaseView {

    /**
     * The null resolves to the (Context, ViewGroup) constructor, the only two-argument one here.
     */
    public HomeListTopicView(Context context) {
        this(context, null);
    }

    /**
     * The same Context given to super; setData uses it for SpanUtils and for the click jump.
     */
    private Context context;
    private ViewGroup parent;

    public HomeListTopicView(Context context, ViewGroup parent) {
        super(context);
        this.context = context;
        this.parent = parent;
        initView();
    }


    private void initView() {
        // With attachToRoot true the layout is added to this view and inflate returns this view,
        // so the lookups below search this view's own children.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.app_home_topic_item, this, true);
        topicIcon = $(view, R.id.id_top_ic);
        singleImage = $(view, R.id.id_forum_single);
        content = $(view, R.id.id_content);
        avatar = $(view, R.id.id_avatar);
        authorName = $(view, R.id.id_name);
        praiseText = $(view, R.id.id_reply);
        pictureImage = $(view, R.id.id_picture);
        smallPicLayout = $(view, R.id.fl_small_pic);
        topicView = $(view, R.id.id_topic_view);
    }

    private MotorGenderView avatar;

    private TextView topicIcon;

    private TextView content;

    private TextView authorName;

    private TextView praiseText;

    private ImageView singleImage;

    private ImageView pictureImage;

    private LinearLayout topicView;

    private FrameLayout smallPicLayout;


    @Deprecated
    public void setData(final HomeListv3Entity.DataBean entity) {

        if (entity != null) {
            // When the parsed content and subject are both empty, the first image is read without
            // a check, so entity.img must then hold at least one element.
            final TopicTmpEntity entityb = ForumUtil.replaceTopicHLable(entity.content);
            if (TextUtils.isEmpty(entityb.content) && TextUtils.isEmpty(entityb.subject)) {
                content.setVisibility(GONE);
                smallPicLayout.setVisibility(GONE);
                singleImage.setVisibility(VISIBLE);
                // String.replace swaps every "_300." for "_600.", so a URL ending in "a_300.jpg"
                // loads "a_600.jpg". URLs without that text load unchanged.
                loadImg(singleImage, entity.img.get(0).imgUrl.replace("_300.", "_600."), R.drawable.article_list);
            } else {
                content.setVisibility(VISIBLE);
                // The parsed content wins over the subject when both are present. digest goes to
                // SpanUtils.addLabelToTitle along with the chosen text.
                if (TextUtils.isEmpty(entityb.content)) {
                    content.setText(SpanUtils.addLabelToTitle(context, entity.digest, entityb.subject));
                } else {
                    content.setText(SpanUtils.addLabelToTitle(context, entity.digest, entityb.content));
                }
                if (Check.isListNullOrEmpty(entity.img)) {
                    singleImage.setVisibility(GONE);
                    smallPicLayout.setVisibility(GONE);
                } else {
                    // A digest of 0 loads the first image, with its URL unchanged, into the small
                    // picture frame. Any other digest shows it in the large single slot with the
                    // "_600." URL.
                    if (entity.digest == 0) {
                        singleImage.setVisibility(GONE);
                        smallPicLayout.setVisibility(VISIBLE);
                        loadImg(pictureImage, entity.img.get(0).imgUrl, R.drawable.article_list);
                    } else {
                        smallPicLayout.setVisibility(GONE);
                        singleImage.setVisibility(VISIBLE);
                        loadImg(singleImage, entity.img.get(0).imgUrl.replace("_300.", "_600."), R.drawable.article_list);
                    }
                }
            }
            avatar.setData(entity.gender, entity.autherimg);
            authorName.setText(entity.auther);
            // Shows only the praise count, where the TopicVo overload also adds the view count.
            praiseText.setText(Transformation.getViewCount(entity.praisecnt) + "赞同");
            topicIcon.setText("话题 · " + entity.subject);
            topicView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Transformation.jumpBannerNextPage(context, "topic_detail", String.valueOf(entity.fid), "");

                }
            });
        }
    }

    /**
     * Plain data holder for the non-deprecated setData, which takes its pictures from imageItems
     * and its jump id from topicId.
     */
    public static class TopicVo {
        /**
         * Defaults to 0, which selects the small picture frame in setData when images are present.
         */
        public int digest = 0;
        @SerializedName("fav")
        public int fav;

        @SerializedName("id")
        public int id;

        //作者性别
        public int gender;
        //作者名称
        public String auther;
        //作者图像
        public String autherimg;
        //摘要
        public String content;
        //赞
        public int praisecnt;

        public int viewcnt ;

        @SerializedName("replycnt")
        public int replycnt;

        public String subject;

        //作者id
        public int autherid;

        public List<String> imgs;

        public int topicId;

        public List<ImageDto> imageItems;
    }

    /**
     * Same layout logic as the deprecated overload, reading imageItems in place of img. Here too,
     * when the parsed content and subject are both empty, imageItems must hold at least one
     * element.
     */
    public void setData(final TopicVo entity) {

        if (entity != null) {
            final TopicTmpEntity entityb = ForumUtil.replaceTopicHLable(entity.content);
            if (TextUtils.isEmpty(entityb.content) && TextUtils.isEmpty(entityb.subject)) {
                content.setVisibility(GONE);
                smallPicLayout.setVisibility(GONE);
                singleImage.setVisibility(VISIBLE);
                loadImg(singleImage, entity.imageItems.get(0).imgUrl.replace("_300.", "_600."), R.drawable.article_list);
            } else {
                content.setVisibility(VISIBLE);
                if (TextUtils.isEmpty(entityb.content)) {
                    content.setText(SpanUtils.addLabelToTitle(context, entity.digest, entityb.subject));
                } else {
                    content.setText(SpanUtils.addLabelToTitle(context, entity.digest, entityb.content));
                }
                // A null or empty imageItems hides both picture areas, so the text is shown
                // without a picture.
                if (Check.isListNullOrEmpty(entity.imageItems)) {
                    singleImage.setVisibility(GONE);
                    smallPicLayout.setVisibility(GONE);
                } else {
                    if (entity.digest == 0) {
                        singleImage.setVisibility(GONE);
                        smallPicLayout.setVisibility(VISIBLE);
                        loadImg(pictureImage, entity.imageItems.get(0).imgUrl, R.drawable.article_list);
                    } else {
                        smallPicLayout.setVisibility(GONE);
                        singleImage.setVisibility(VISIBLE);
                        loadImg(singleImage, entity.imageItems.get(0).imgUrl.replace("_300.", "_600."), R.drawable.article_list);
                    }
                }
            }
            avatar.setData(entity.gender, entity.autherimg);
            authorName.setText(entity.auther);
            // The footer reads praise count, "赞同", " · ", view count, "浏览", with each count
            // formatted by Transformation.getViewCount.
            String viewcnt= Transformation.getViewCount(entity.viewcnt);
            CharSequence viewStr=TextUtils.concat(Transformation.getViewCount(entity.praisecnt), "赞同"," · ", viewcnt
                    , "浏览");
            praiseText.setText(viewStr);
            topicIcon.setText("话题 · " + entity.subject);
            topicView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes topicId, where the deprecated overload passes fid.
                    Transformation.jumpBannerNextPage(context, "topic_detail", String.valueOf(entity.topicId), "");

                }
            });
        }
    }
}
