/*
 * Renders one post in a group feed as a list row: the author, the text, location, link, up to nine
 * photos, a like and comment summary, and up to three reply previews, all read from a
 * MotionEntity. The constructor inflates a shared item layout and asks the subclass for the photo
 * grid layout. setData then stores the entity in a field that every click handler and network
 * callback reads, so it must run before the row handles any tap. Avatar, name, photo, like and
 * publish-comment taps all go through one onClick, which opens the author page, the image viewer
 * or a riding detail, sends a like or unlike through WebApi.publishLike, or opens a comment
 * dialog. A submitted comment goes to updateComments, which changes the row and the entity only
 * after the server accepts it.
 */
package com.ralrarix.motorfans.group;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenderen.android.util.ScreenUtil;
import com.ralrarix.motorfans.MyApplication;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.MotorGenderView;
import com.ralrarix.motorfans.common.MotorLinkView;
import com.ralrarix.motorfans.common.ui.FolderTextView;
import com.ralrarix.motorfans.common.ui.OrangeToast;
import com.ralrarix.motorfans.common.ui.widget.BaseView;
import com.ralrarix.motorfans.common.ui.widget.ImageActivity;
import com.ralrarix.motorfans.common.utils.BuriedPointUtil;
import com.ralrarix.motorfans.common.utils.DateUtils;
import com.ralrarix.motorfans.common.utils.Debug;
import com.ralrarix.motorfans.common.utils.MaxLengthWatcher;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.entity.MotionEntity;
import com.ralrarix.motorfans.entity.SimpleResult;
import com.ralrarix.motorfans.event.ClickCommentEvent;
import com.ralrarix.motorfans.http.MyCallBack;
import com.ralrarix.motorfans.http.WebApi;
import com.ralrarix.motorfans.map.RidingDetailActivity;
import com.ralrarix.motorfans.mine.AuthorDataActivity;
import com.ralrarix.motorfans.modules.log.MotorLogManager;
import com.ralrarix.motorfans.util.Check;
import com.ralrarix.motorfans.util.ImageUtil;
import com.ralrarix.motorfans.util.IntentUtil;
import com.ralrarix.motorfans.view.FollowView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Subclasses only choose the photo grid layout. That layout must hold an ImageView with id photo_1
 * to photo_N for as many images as their posts carry, because updatePhotoViewData and browseImgs
 * use those views without null checks.
 */
@Deprecated
public abstract class GroupHomeItemBaseView extends BaseView implements View.OnClickListener {

    public static final String TAG = "GroupHomeItemBaseView";

    /**
     * 控件
     */
    View viewRoot;

    TextView nameView;            // 发帖人的用户名
    TextView timeView;            // 发帖时间
    FolderTextView contentView;   // 帖子内容
    ImageView likeIcon;           // 点赞的Icon
    TextView likeCountView;       // 点赞数

    /**
     * Set by setData and read again at click time by every listener. The like and comment
     * callbacks change praise, praisecnt, replycnt and replycontents in place, so the in-memory
     * post matches what the row shows after a successful action.
     */
    protected MotionEntity entity;         // 帖子的详细数据
    LinearLayout photoViewsContainer;   // 存放图片的父布局
    /**
     * Shown only when followType is 2 and the post's author is not the logged-in user; otherwise
     * it is made invisible and unclickable in bindContent.
     */
    FollowView followView;
    TextView locationView;              // 地理位置
    LinearLayout commentView;           // 评论列表的父布局
    LinearLayout commentContainer;      // 评论列表
    View publishCommentView;            // 发表评论的父布局
    /**
     * Protected so subclasses can set it. browseImgs checks it before doing anything else, so when
     * it is 1 no image lists or screen positions are collected at all.
     */
    protected int fromWhich = 0;// 为 1 时点击图片打开骑行详情
    /**
     * Header band above the post. updateTimeView shows it only for timeType 1 or 2.
     */
    View timeTopView;
    TextView timeWeekView;
    TextView timeYearView;
    TextView timeTagView;
    /**
     * Filled by findPhotos from the subclass layout. Any photo whose id is missing from that
     * layout stays null.
     */
    protected ImageView photo1, photo2, photo3, photo4, photo5, photo6, photo7, photo8, photo9;
    MotorGenderView genderView;
    MotorLinkView linkView;
    /**
     * The context passed to the constructor. Only the author-page launch uses it; other calls use
     * getContext().
     */
    private Context context;

    // 用于存放图片的坐标,预览的时候使用
    public ArrayList<Integer> sWidth = new ArrayList<>();
    /**
     * Both lists are cleared and refilled from the on-screen positions of the photo views on each
     * browse of a post with images, then sent to ImageActivity as the widths and heights extras.
     */
    public ArrayList<Integer> sHeight = new ArrayList<>();
    /**
     * Index i holds photo(i+1) and lines up with entity.image index i in browseImgs. All nine
     * fields are added, including nulls for ids the subclass layout lacks.
     */
    public List<ImageView> imageViews = new ArrayList<>();


    public GroupHomeItemBaseView(Context context) {
        this(context, null);
    }

    /**
     * initView runs here, so every child view exists and has its listener before setData is first
     * called.
     */
    public GroupHomeItemBaseView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    /**
     * Builds the row once per instance. The photo layout must be inflated and findPhotos must run
     * before initPhotosClick, or the listeners would be attached to null fields.
     */
    private void initView() {

        // With a null parent, the XML root's layout_ attributes are not applied. The view is
        // attached to this container by addView at the end of the method.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.group_list_item, null);

        viewRoot = $(view, R.id.view_root);
        followView = $(view, R.id.view_follow);
        locationView = $(view, R.id.tv_location);

        nameView = $(view, R.id.id_name);
        timeView = $(view, R.id.id_time);
        contentView = $(view, R.id.id_content);
        likeIcon = $(view, R.id.id_like_ic);
        likeCountView = $(view, R.id.id_like);
        genderView = $(view, R.id.vh_content_main_item_avatar);
        photoViewsContainer = $(view, R.id.id_photo_views);
        // This call runs during construction, before any subclass field initializers, so an
        // implementation must return a layout id without relying on its own instance fields.
        int photoLayoutResId = inflatePhotoView();
        View photoView = LayoutInflater.from(getContext()).inflate(photoLayoutResId, null);
        findPhotos(photoView);
        photoViewsContainer.addView(photoView);
        initPhotosClick();

        commentView = $(view, R.id.id_comment_view);
        commentContainer = $(view, R.id.id_comment_content);
        publishCommentView = $(view, R.id.id_pub_comment);
        timeTopView = $(view, R.id.rl_time_top);
        timeWeekView = $(view, R.id.tv_time_week);
        timeYearView = $(view, R.id.tv_time_year);
        timeTagView = $(view, R.id.tv_time_tag);
        linkView = $(view, R.id.view_motor_link);

        // These four views are dispatched by onClick below. viewRoot and contentView get their own
        // anonymous listeners in bindContent, because those need the current entity.
        genderView.setOnClickListener(this);
        nameView.setOnClickListener(this);
        publishCommentView.setOnClickListener(this);
        likeIcon.setOnClickListener(this);
        // The empty listener makes the header clickable, so taps on it are consumed here and do
        // not reach the root listener that opens the detail page.
        timeTopView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // Adding the inflated tree last means the row is attached only after every field is
        // resolved.
        addView(view);
    }


    /**
     * Protected so a subclass can look the photos up differently. An id absent from the given view
     * leaves its field null and still appends that null to imageViews.
     */
    protected void findPhotos(View view) {
        photo1 = (ImageView) view.findViewById(R.id.photo_1);
        photo2 = (ImageView) view.findViewById(R.id.photo_2);
        photo3 = (ImageView) view.findViewById(R.id.photo_3);
        photo4 = (ImageView) view.findViewById(R.id.photo_4);
        photo5 = (ImageView) view.findViewById(R.id.photo_5);
        photo6 = (ImageView) view.findViewById(R.id.photo_6);
        photo7 = (ImageView) view.findViewById(R.id.photo_7);
        photo8 = (ImageView) view.findViewById(R.id.photo_8);
        photo9 = (ImageView) view.findViewById(R.id.photo_9);

        imageViews.add(photo1);
        imageViews.add(photo2);
        imageViews.add(photo3);
        imageViews.add(photo4);
        imageViews.add(photo5);
        imageViews.add(photo6);
        imageViews.add(photo7);
        imageViews.add(photo8);
        imageViews.add(photo9);
    }

    /**
     * The null checks let a grid layout declare fewer than nine photos without failing here.
     */
    protected void initPhotosClick() {
        if (null != photo1) photo1.setOnClickListener(this);
        if (null != photo2) photo2.setOnClickListener(this);
        if (null != photo3) photo3.setOnClickListener(this);
        if (null != photo4) photo4.setOnClickListener(this);
        if (null != photo5) photo5.setOnClickListener(this);
        if (null != photo6) photo6.setOnClickListener(this);
        if (null != photo7) photo7.setOnClickListener(this);
        if (null != photo8) photo8.setOnClickListener(this);
        if (null != photo9) photo9.setOnClickListener(this);
    }


    /**
     * 初始化组图的布局，由子类实现，只需要生成相应的布局资源就行
     */
    protected abstract int inflatePhotoView();

    /**
     * 更新组图布局的内容
     */
    protected void updatePhotoViewData(List<String> images) {
        // The image count picks how many of photo1 to photo9 receive a URL, each also tagged with
        // it under R.id.data. An empty list or more than nine images hits default and changes
        // nothing; setData caps the list at nine. Views past the count are left as they are.
        switch (images.size()) {
            case 1:
                //设置宽高
                int wi = ScreenUtil.getScreenWidth(getContext()) - Utility.dip2px(28);
                // Only dem[1] is used, as the view height; the width stays wi.
                int[] dem = ImageUtil.getImageHeight(getContext(), wi, images.get(0), 463, 180);
                // The existing params object is edited and then set again, so the new size
                // triggers a layout pass.
                ViewGroup.LayoutParams V1Params = photo1.getLayoutParams();
                V1Params.height = dem[1];
                V1Params.width = wi;
                photo1.setLayoutParams(V1Params);
                loadImg(photo1, images.get(0), R.mipmap.article_details);
                photo1.setTag(R.id.data, images.get(0));
                break;
            // For two or more images the view sizes come from the subclass layout unchanged.
            case 2:
                loadImg(photo1, images.get(0), R.mipmap.article_details);
                loadImg(photo2, images.get(1), R.mipmap.article_details);
                photo1.setTag(R.id.data, images.get(0));
                photo2.setTag(R.id.data, images.get(1));
                break;
            case 3:
                loadImg(photo1, images.get(0), R.mipmap.article_details);
                loadImg(photo2, images.get(1), R.mipmap.article_details);
                loadImg(photo3, images.get(2), R.mipmap.article_details);
                photo1.setTag(R.id.data, images.get(0));
                photo2.setTag(R.id.data, images.get(1));
                photo3.setTag(R.id.data, images.get(2));
                break;
            case 4:
                loadImg(photo1, images.get(0), R.mipmap.article_details);
                loadImg(photo2, images.get(1), R.mipmap.article_details);
                loadImg(photo3, images.get(2), R.mipmap.article_details);
                loadImg(photo4, images.get(3), R.mipmap.article_details);
                photo1.setTag(R.id.data, images.get(0));
                photo2.setTag(R.id.data, images.get(1));
                photo3.setTag(R.id.data, images.get(2));
                photo4.setTag(R.id.data, images.get(3));
                break;
            case 5:
                loadImg(photo1, images.get(0), R.mipmap.article_details);
                loadImg(photo2, images.get(1), R.mipmap.article_details);
                loadImg(photo3, images.get(2), R.mipmap.article_details);
                loadImg(photo4, images.get(3), R.mipmap.article_details);
                loadImg(photo5, images.get(4), R.mipmap.article_details);
                photo1.setTag(R.id.data, images.get(0));
                photo2.setTag(R.id.data, images.get(1));
                photo3.setTag(R.id.data, images.get(2));
                photo4.setTag(R.id.data, images.get(3));
                photo5.setTag(R.id.data, images.get(4));
                break;
            case 6:
                loadImg(photo1, images.get(0), R.mipmap.article_details);
                loadImg(photo2, images.get(1), R.mipmap.article_details);
                loadImg(photo3, images.get(2), R.mipmap.article_details);
                loadImg(photo4, images.get(3), R.mipmap.article_details);
                loadImg(photo5, images.get(4), R.mipmap.article_details);
                loadImg(photo6, images.get(5), R.mipmap.article_details);
                photo1.setTag(R.id.data, images.get(0));
                photo2.setTag(R.id.data, images.get(1));
                photo3.setTag(R.id.data, images.get(2));
                photo4.setTag(R.id.data, images.get(3));
                photo5.setTag(R.id.data, images.get(4));
                photo6.setTag(R.id.data, images.get(5));
                break;
            case 7:
                loadImg(photo1, images.get(0), R.mipmap.article_details);
                loadImg(photo2, images.get(1), R.mipmap.article_details);
                loadImg(photo3, images.get(2), R.mipmap.article_details);
                loadImg(photo4, images.get(3), R.mipmap.article_details);
                loadImg(photo5, images.get(4), R.mipmap.article_details);
                loadImg(photo6, images.get(5), R.mipmap.article_details);
                loadImg(photo7, images.get(6), R.mipmap.article_details);
                photo1.setTag(R.id.data, images.get(0));
                photo2.setTag(R.id.data, images.get(1));
                photo3.setTag(R.id.data, images.get(2));
                photo4.setTag(R.id.data, images.get(3));
                photo5.setTag(R.id.data, images.get(4));
                photo6.setTag(R.id.data, images.get(5));
                photo7.setTag(R.id.data, images.get(6));
                break;
            case 8:
                loadImg(photo1, images.get(0), R.mipmap.article_details);
                loadImg(photo2, images.get(1), R.mipmap.article_details);
                loadImg(photo3, images.get(2), R.mipmap.article_details);
                loadImg(photo4, images.get(3), R.mipmap.article_details);
                loadImg(photo5, images.get(4), R.mipmap.article_details);
                loadImg(photo6, images.get(5), R.mipmap.article_details);
                loadImg(photo7, images.get(6), R.mipmap.article_details);
                loadImg(photo8, images.get(7), R.mipmap.article_details);
                photo1.setTag(R.id.data, images.get(0));
                photo2.setTag(R.id.data, images.get(1));
                photo3.setTag(R.id.data, images.get(2));
                photo4.setTag(R.id.data, images.get(3));
                photo5.setTag(R.id.data, images.get(4));
                photo6.setTag(R.id.data, images.get(5));
                photo7.setTag(R.id.data, images.get(6));
                photo8.setTag(R.id.data, images.get(7));
                break;
            case 9:
                loadImg(photo1, images.get(0), R.mipmap.article_details);
                loadImg(photo2, images.get(1), R.mipmap.article_details);
                loadImg(photo3, images.get(2), R.mipmap.article_details);
                loadImg(photo4, images.get(3), R.mipmap.article_details);
                loadImg(photo5, images.get(4), R.mipmap.article_details);
                loadImg(photo6, images.get(5), R.mipmap.article_details);
                loadImg(photo7, images.get(6), R.mipmap.article_details);
                loadImg(photo8, images.get(7), R.mipmap.article_details);
                loadImg(photo9, images.get(8), R.mipmap.article_details);
                photo1.setTag(R.id.data, images.get(0));
                photo2.setTag(R.id.data, images.get(1));
                photo3.setTag(R.id.data, images.get(2));
                photo4.setTag(R.id.data, images.get(3));
                photo5.setTag(R.id.data, images.get(4));
                photo6.setTag(R.id.data, images.get(5));
                photo7.setTag(R.id.data, images.get(6));
                photo8.setTag(R.id.data, images.get(7));
                photo9.setTag(R.id.data, images.get(8));
                break;
            default:
                break;
        }
    }


    /**
     * A null entity returns at once and keeps whatever the row showed before. The sections below
     * only read the entity stored here.
     */
    public void setData(final MotionEntity entity) {
        if (null == entity) return;
        this.entity = entity;

        // 照片
        photoViewsContainer.setVisibility(View.VISIBLE);
        if (Utility.isEmpty(entity.image)) {
            photoViewsContainer.setVisibility(View.GONE);
        } else {
            List<String> images = new ArrayList<>();
            // A lone image has "_300." replaced with "_600." in its URL: "a_300.jpg" becomes
            // "a_600.jpg". The change is written back into the entity, so browseImgs later sends
            // this larger URL as the thumbnail. Running setData again makes no further change.
            if (1 == entity.image.size()) {
                entity.image.get(0).imgUrl = entity.image.get(0).imgUrl.replace("_300.", "_600.");
                images.add(entity.image.get(0).imgUrl);
                updatePhotoViewData(images);
            } else {
                for (int i = 0; i < entity.image.size(); i++) {
                    // Stops after index 8, so at most nine URLs reach updatePhotoViewData, which
                    // matches the nine photo fields.
                    if (i > 8) break;
                    images.add(entity.image.get(i).imgUrl);
                }
                updatePhotoViewData(images);
            }
        }
        // 链接
        updateLinkView();
        // 用户信息
        bindContent();
        // 点赞
        updateLikeView();
        // 评论
        updateCommentList();
        // 发帖时间
        updateTimeView();
    }


    private void updateTimeView() {
        // timeType 1 marks a weekly "hot posts" header and timeType 2 a monthly "featured posts"
        // header with a year. Any other value hides the header.
        if (entity.timeType == 1) {
            switch (entity.timeWeek) {
                case 1:
                    timeWeekView.setText("本周");
                    break;
                case 2:
                    timeWeekView.setText("上周");
                    break;
                case 3:
                    timeWeekView.setText("往期");
                    break;
                // A timeWeek outside 1 to 3 leaves whatever text the week view already had.
                default:
                    break;
            }
            timeTopView.setVisibility(VISIBLE);
            // The weekly header has no year, so the year view is hidden. The monthly branch below
            // shows it again.
            timeYearView.setVisibility(GONE);
            timeTagView.setText("热门动态");

        } else if (entity.timeType == 2) {
            // Java evaluates this left to right, so the +1 is added to timeMonth before the month
            // suffix is appended.
            timeWeekView.setText(entity.timeMonth + 1 + "月");
            timeTopView.setVisibility(VISIBLE);
            timeYearView.setVisibility(VISIBLE);
            timeYearView.setText(String.valueOf(entity.timeYear));
            timeTagView.setText("精选动态");

        } else {
            // The tag and week texts are not cleared; the whole band is simply hidden.
            timeTopView.setVisibility(GONE);
        }
    }

    /**
     * 更新链接
     */
    private void updateLinkView() {
        // Only the first link is displayed, even when the list holds more.
        if (Check.isListNullOrEmpty(entity.link)) {
            linkView.setVisibility(GONE);
        } else {
            linkView.setVisibility(VISIBLE);
            linkView.setLinkData(entity.link.get(0));
        }
    }

    /**
     * 用户信息
     */
    private void bindContent() {
        // 用户点击整条都可以打开详情
        viewRoot.setOnClickListener(new OnClickListener() {
            // The listener is replaced on each bind and reads the entity field when tapped, so it
            // opens the post that was bound most recently, not the one bound when it was created.
            @Override
            public void onClick(View v) {
                // 跳转到详情
                BuriedPointUtil.upData(getJumpDetailEvent(), MyApplication.userInfo.getUid(), "" + entity.id, "essay_detail");

                // Posts of type "car_detail" also write a MotorLogManager entry with their id and
                // type before navigating.
                if ("car_detail".equals(entity.type)) {
                    MotorLogManager.getInstance().updateLog("A_400720148", new String[]{"id", "type"},
                            new String[]{String.valueOf(entity.id), entity.type});
                }
                // IntentUtil chooses the destination from the post type, passing the id as a
                // string.
                IntentUtil.toIntent(getContext(), String.valueOf(entity.id), entity.type);
            }
        });

        // showFollow is derived here from followType and overwrites any value the entity already
        // had. The button then also requires the author id to differ from the current user's id.
        if (entity.followType == 2) {
            entity.showFollow = true;
        } else {
            entity.showFollow = false;
        }

        // 关注按钮
        if (entity.showFollow && entity.autherid != MyApplication.userInfo.getUid()) {
            followView.setVisibility(VISIBLE);
            followView.addPeopleListener(entity.autherid, entity.followType, entity.type);
        } else {
            // INVISIBLE rather than GONE keeps the button's space, so the header layout does not
            // shift between rows. It is also made unclickable so a hidden button cannot be tapped.
            followView.setVisibility(INVISIBLE);
            followView.setClickable(false);
        }
        genderView.setData(entity.gender, entity.autherimg);
        nameView.setText(entity.auther);
        // The raw dateline is formatted by DateUtils for list display.
        timeView.setText(DateUtils.getArticleDateList(entity.dateline));

        // 帖子内容
        if (TextUtils.isEmpty(entity.content)) {
            // Empty or null content hides the text view. The click listener below is still
            // attached.
            contentView.setVisibility(View.GONE);
        } else {
            contentView.setText(entity.content);
            contentView.setVisibility(View.VISIBLE);
        }
        // 内容点击跳转到详情
        contentView.setOnClickListener(new OnClickListener() {
            // The text view has its own listener, so taps on it open the detail here instead of
            // through viewRoot. Unlike the root path, this one writes no MotorLogManager entry for
            // car_detail posts.
            @Override
            public void onClick(View v) {
                BuriedPointUtil.upData(getJumpDetailEvent(), MyApplication.userInfo.getUid(), "" + entity.id, "essay_detail");

                IntentUtil.toIntent(getContext(), String.valueOf(entity.id), entity.type);
            }
        });

        // 地理位置
        if (TextUtils.isEmpty(entity.location)) {
            // A null or empty location hides the view so it leaves no blank line.
            locationView.setVisibility(View.GONE);
        } else {
            locationView.setVisibility(View.VISIBLE);
            locationView.setText(entity.location);
        }
    }

    /**
     * 点赞状态
     */
    private void updateLikeView() {
        // The true tag marks the icon as ready for a tap. clickLike casts this tag to boolean, so
        // it must be set before any tap, and this method sets it again after each toggle.
        likeIcon.setTag(true);
        // When logged out, the icon always shows as not liked, whatever the praise value.
        if (Utility.checkHasLogin()) {
            if (entity.praise == 0) {
                likeIcon.setImageResource(R.drawable.icon_zan_h);
            } else {
                likeIcon.setImageResource(R.drawable.icon_zan_pre);
            }
        } else {
            likeIcon.setImageResource(R.drawable.icon_zan_h);
        }
        // For example, praisecnt 12 and replycnt 3 give "12人喜欢 · 3条评论". updateComments rebuilds
        // the same text after a comment is posted.
        likeCountView.setText(String.valueOf(entity.praisecnt) + "人喜欢 · " + entity.replycnt + "条评论");
    }

    // 评论
    private void updateCommentList() {
        // Old rows are removed first, because the same row instance is rebound to different posts.
        commentContainer.removeAllViews();
        // replycontents is used without a null check, so the entity must carry a list, empty if
        // there are no replies.
        if (!entity.replycontents.isEmpty()) {
            commentView.setVisibility(View.VISIBLE);
            for (int i = 0; i < entity.replycontents.size(); i++) {
                // Breaks after index 2, so at most three rows are shown. updateComments relies on
                // this limit when it removes index 2.
                if (i > 2) break;
                MotionEntity.ReplyContent replyContent = entity.replycontents.get(i);
                View item = LayoutInflater.from(getContext()).inflate(R.layout.group_comment_item, null);
                TextView text = (TextView) item.findViewById(R.id.id_text);
                text.setMaxLines(6);
                text.setEllipsize(TextUtils.TruncateAt.END);
                String name = replyContent.auther;
                // For author "Tom" and content "hi", comm is "Tom : hi", 8 characters long.
                String comm = name + " : " + replyContent.content;
                if (TextUtils.isEmpty(name)) {
                    text.setText(comm);
                } else {
                    SpannableStringBuilder styled = new SpannableStringBuilder(comm);
                    // The first span colors characters 0 to 2 ("Tom") with ccccccc. The second
                    // colors 3 to 7 (" : hi"), so the separator takes the content color.
                    styled.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.ccccccc)), 0, name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    styled.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.c999999)), name.length(), comm.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    text.setText(styled);
                }
                commentContainer.addView(item);
                // The reply itself is stored on the row under R.id.data, so other code can find
                // which reply a row shows.
                item.setTag(R.id.data, replyContent);
            }
        } else {
            commentView.setVisibility(View.GONE);
        }

    }

    /**
     * 修改控制器的 评论列表内容
     *
     * @param self    如果是对自己评论，传递null，否则，传入被回复的人的评论
     * @param content 评论的文字内容
     */
    public void updateComments(final MotionEntity.ReplyContent self, final String content, final View self_view) {
        // The row is built before the request but inserted only in the success callback. If the
        // request fails, the row is simply discarded.
        View item = LayoutInflater.from(getContext()).inflate(R.layout.group_comment_item, null);
        TextView text = (TextView) item.findViewById(R.id.id_text);
        text.setTextColor(getResources().getColor(R.color.c999999));
        text.setMaxLines(6);
        text.setEllipsize(TextUtils.TruncateAt.END);

        String name = null;
        int realityid = 0;

        // With no reply target, name stays null and realityid stays 0, which marks a comment on
        // the post itself.
        if (null != self) {
            name = self.auther;
            realityid = self.realityid;
        }
        String datas;
        // A missing target name falls back to the user's own nickname, giving "nick : text". A
        // named target gives "回复Tom : text".
        if (TextUtils.isEmpty(name)) {
            name = MyApplication.userInfo.getNickname();
            datas = name + " : " + content;
        } else {
            datas = "回复" + name + " : " + content;
        }


        // name can only be empty here if the nickname itself is empty. Otherwise "name : " is
        // highlighted: in "回复Tom : hi" that is "Tom : ".
        if (TextUtils.isEmpty(name)) {
            text.setText(datas);
        } else {
            int color = getResources().getColor(R.color.text_color_primary);
            text.setText(Utility.getHighLightKeyWord(color, datas, name + " : "));
        }
        final View finalItem = item;

        // The post id and realityid come from the entity and the reply target. The callback runs
        // later, so entity is read when it fires, not when the call is made.
        WebApi.publishComment("essay_detail", entity.id, content, realityid, 1, new MyCallBack() {
            @Override
            public void onSuccess(String result) {
                boolean bsuccess = processResult(result, MyApplication.getInstance(), false);
                if (bsuccess) {
                    Debug.i("publishComment  success");
                    // The publish view's tag holds the dialog draft, so clearing it only on
                    // success keeps the text for a retry after a failure.
                    self_view.setTag("");
                    // Keeps at most three preview rows: with [A, B, C] shown, C is removed and the
                    // new row goes first, giving [new, A, B].
                    if (commentContainer.getChildCount() >= 3) {
                        commentContainer.removeViewAt(2);
                    }
                    commentContainer.addView(finalItem, 0);
                    commentView.setVisibility(View.VISIBLE);

                    MotionEntity.ReplyContent temp = new MotionEntity.ReplyContent();
                    temp.auther = MyApplication.userInfo.getNickname();
                    temp.content = content;
                    // The entity is updated too, so a later setData shows the new comment first
                    // and the raised count.
                    entity.replycontents.add(0, temp);
                    entity.replycnt++;
                    likeCountView.setText(String.valueOf(entity.praisecnt) + "人喜欢 · " + entity.replycnt + "条评论");
                    OrangeToast.showToast("评论成功");
                } else {
                    // On rejection, the body is parsed as a SimpleResult to show the server's
                    // message. A parse exception shows a generic network error toast, and a null
                    // parse shows nothing.
                    try {
                        SimpleResult object = Utility.getGson().fromJson(result, SimpleResult.class);
                        if (object != null) {
                            OrangeToast.showToast(object.getMessage());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        OrangeToast.showToast(R.string.network_error_try_again);
                    }
                }
            }
        });
    }

    @Override
    public void onClick(final View v) {
        // Avatar and name both open the author page; they differ only in the analytics event they
        // report.
        if (v == genderView || v == nameView) {
            if (v == genderView) {
                BuriedPointUtil.upData(getIconClickEvent(), MyApplication.userInfo.getUid(), "" + entity.autherid, "");
            } else if (v == nameView) {
                BuriedPointUtil.upData(getNameClickEvent(), MyApplication.userInfo.getUid(), "" + entity.autherid, "");
            }
            AuthorDataActivity.startActivity(context, entity.autherid);
        } else if (v == publishCommentView) {
            if ("car_detail".equals(entity.type)) {
                MotorLogManager.getInstance().updateLog("A_400720150", new String[]{"id", "type"},
                        new String[]{String.valueOf(entity.id), "car_detail"});
            }
            // 只有登录了之后才可以发表评论
            if (!Utility.checkHasLogin()) {
                Utility.startLogin(getContext());
            } else {
                // 弹出评论框
                showInputComment(v, null);
            }
        } else if (v == likeIcon) {
            if (!Utility.checkHasLogin()) {
                Utility.startLogin(getContext());
            } else {
                // 点赞
                clickLike(v);
            }
        }
        // 点击图片浏览大图
        else if (v == photo1) {
            // For a "riding_detail" post the first photo opens only when relatedid is positive;
            // other photos always do. The index passed is the photo's position in entity.image.
            if (entity.type.equals("riding_detail")) {
                if (entity.relatedid > 0) {
                    browseImgs(v, 0);
                }
            } else {
                browseImgs(v, 0);
            }
        } else if (v == photo2) {
            browseImgs(v, 1);
        } else if (v == photo3) {
            browseImgs(v, 2);
        } else if (v == photo4) {
            browseImgs(v, 3);
        } else if (v == photo5) {
            browseImgs(v, 4);
        } else if (v == photo6) {
            browseImgs(v, 5);
        } else if (v == photo7) {
            browseImgs(v, 6);
        } else if (v == photo8) {
            browseImgs(v, 7);
        } else if (v == photo9) {
            browseImgs(v, 8);
        }
    }

    /**
     * 点赞
     */
    protected void clickLike(final View v) {
        // The tag works as an in-flight guard: it is set false here and restored in onAfter, so
        // repeated taps during a request are ignored. It must already hold a Boolean, which
        // updateLikeView ensures.
        boolean isActionable = (boolean) v.getTag();
        if (isActionable) {
            v.setTag(false);
            // praise 0 means not yet liked, so this reports a like. Any other value reports an
            // unlike.
            if (entity.praise == 0) {
                BuriedPointUtil.upData(getPraiseActionEvent(), "" + entity.id, "essay_detail");
                if ("car_detail".equals(entity.type)) {
                    MotorLogManager.getInstance().updateLog("A_400720151", new String[]{"id", "type"},
                            new String[]{String.valueOf(entity.id), "essay_detail"});
                }
            } else {
                BuriedPointUtil.upData(getUnPraiseActionEvent(), "" + entity.id, "essay_detail");
                if ("car_detail".equals(entity.type)) {
                    MotorLogManager.getInstance().updateLog("A_400720152", new String[]{"id", "type"},
                            new String[]{String.valueOf(entity.id), "essay_detail"});
                }
            }
            // "collect" or "cancel" is chosen from the praise value at request time. The local
            // state flips only after the server replies.
            WebApi.publishLike(entity.praise == 0 ? "collect" : "cancel", entity.id, "essay_detail", -1, new MyCallBack() {
                @Override
                public void onSuccess(String result) {
                    // togglePraise runs only when analyzeResult accepts the body, so a rejected
                    // request leaves the icon and count unchanged.
                    if (analyzeResult(result, "操作失败！", true)) {
                        togglePraise();
                    }
                }

                @Override
                public void onError(int errorcode, String msg) {
                    // Network and HTTP errors show the callback's message; the local state is not
                    // changed.
                    super.onError(errorcode, msg);
                    OrangeToast.showToast(msg);
                }

                @Override
                public void onAfter(int id) {
                    // onAfter re-enables the icon whether the request succeeded or failed.
                    super.onAfter(id);
                    if (null != v) {
                        v.setTag(true);
                    }
                }
            });
        }
    }

    /**
     * 局部改变 点赞状态
     */
    private void togglePraise() {
        // Flips praise between 0 and 1 and adjusts the count. For example, praise 0 with count 5
        // becomes 1 and 6. Any non-zero praise counts as liked and becomes 0.
        if (entity.praise == 0) {
            entity.praise = 1;
            entity.praisecnt++;
        } else {
            entity.praise = 0;
            entity.praisecnt--;
        }
        // updateLikeView redraws the icon and summary text and also resets the icon's tag to true.
        updateLikeView();
    }


    /**
     * 弹出评论框
     *
     * @param v           暂时用于缓存输入的内容 ，tag
     * @param replyConten 被回复的内容
     */

    protected Dialog showInputComment(final View v, final MotionEntity.ReplyContent replyConten) {
        // Returns null when the user is logged out or no context is available, so callers must
        // check for null.
        Dialog dialog_comment = null;
        if (!Utility.checkHasLogin()) {
            Utility.startLogin(getContext());
        } else {
            if (null != getContext()) {
                // The dialog uses a translucent full-screen theme. Tapping the outer container
                // dismisses it without sending.
                dialog_comment = new Dialog(getContext(), android.R.style.Theme_Translucent_NoTitleBar);
                dialog_comment.setContentView(R.layout.view_input_comment);

                final Dialog finalDialog = dialog_comment;
                dialog_comment.findViewById(R.id.input_comment_dialog_container).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finalDialog.dismiss();
                    }
                });
                final EditText input = (EditText) dialog_comment.findViewById(R.id.input_comment);
                // MaxLengthWatcher limits the input to 500 characters.
                input.addTextChangedListener(new MaxLengthWatcher(500, input));
                String name = "";
                if (null != replyConten) name = replyConten.auther;
                if (TextUtils.isEmpty(name)) {
                    input.setHint("给点想法...");
                } else {
                    input.setHint("回复：" + name);
                }
                // The anchor view's tag is read as a String draft, so v must carry a String or
                // null tag. A saved draft is restored with the cursor moved to the end.
                String temp = (String) v.getTag();
                if (!TextUtils.isEmpty(temp)) {
                    input.setText(temp);
                    input.requestFocus();
                    Utility.moveCursor2End(input);
                }

                // The draft is saved on every edit, so closing the dialog without sending keeps
                // the text for the next open.
                input.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        v.setTag(s.toString());
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        v.setTag(s.toString());
                    }
                });
                ((TextView) dialog_comment.findViewById(R.id.id_commit)).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The trimmed text is stored even when empty. Empty input only shows a
                        // toast and leaves the dialog open.
                        String content = input.getText().toString().trim();
                        v.setTag(content);
                        if (TextUtils.isEmpty(content)) {
                            OrangeToast.showToast("请输入评论内容");
                        } else {
                            // The dialog closes at once. The draft is cleared later, only if the
                            // server accepts the comment.
                            updateComments(replyConten, content, v);
                            finalDialog.dismiss();
                        }
                    }
                });
                dialog_comment.setCancelable(true);
                dialog_comment.show();

                // Positions are read after a 300 ms delay rather than right after show(), once the
                // dialog has had time to lay out. The Handler is bound to the calling thread's
                // looper.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        int y = 0;
                        int[] pos_container = new int[2];
                        finalDialog.findViewById(R.id.input_comment_container).getLocationOnScreen(pos_container);

                        int[] pos_comment = new int[2];
                        v.getLocationOnScreen(pos_comment);
                        // 点击发表评论时不加上被点击控件的高度
                        if (v.getId() == R.id.id_pub_comment) {
                            y = pos_comment[1] - pos_container[1];
                        } else {
                            y = pos_comment[1] - pos_container[1] + v.getHeight();
                        }

                        ClickCommentEvent event = new ClickCommentEvent(y);
                        EventBus.getDefault().post(event);
                    }
                }, 300);
            }
        }
        // The dialog is returned already shown, so callers can keep a reference to it or dismiss
        // it.
        return dialog_comment;
    }


    /**
     * 浏览相册
     *
     * @param v                被点击的View
     * @param clickedIndex     被点击的View所属索引
     */
    protected void browseImgs(final View v, int clickedIndex) {
        // The analytics event is reported before either branch, so it fires for both the riding
        // detail and the image viewer paths.
        BuriedPointUtil.upData(getPicClickEvent(), MyApplication.userInfo.getUid(), "" + entity.id, "essay_detail");

        // In this mode the photo opens the riding detail for relatedid, and no viewer extras are
        // built.
        if (fromWhich == 1) {
            RidingDetailActivity.startByNet(getContext(), entity.relatedid);
        } else {
            int[] pos = new int[2];
            v.getLocationOnScreen(pos);
            Intent intent = new Intent(getContext(), ImageActivity.class);

            // A post without an image list shows its single imgOriginal, and no THUMB_URLS extra
            // is sent.
            if (null == entity.image || 0 == entity.image.size()) {
                ArrayList<String> urls = new ArrayList<>();
                urls.add(entity.imgOriginal);
                intent.putExtra("URLS", urls);
            } else {
                sWidth.clear();
                sHeight.clear();
                ArrayList<String> birgs = new ArrayList<>();
                ArrayList<String> urls = new ArrayList<>();
                // Walks at most nine images in step with imageViews, so each index used must map
                // to a non-null photo view. imgOrgUrl feeds URLS and imgUrl feeds THUMB_URLS.
                for (int i = 0; i < entity.image.size(); i++) {
                    if (i > 8) break;
                    ImageView imageView = imageViews.get(i);
                    int[] pair = new int[2];
                    imageView.getLocationOnScreen(pair);
                    sWidth.add(pair[1]);
                    sHeight.add(pair[0]);
                    birgs.add(entity.image.get(i).imgOrgUrl);
                    urls.add(entity.image.get(i).imgUrl);
                }
                intent.putExtra("URLS", birgs);
                intent.putExtra("THUMB_URLS", urls);
            }
            // POSITION is the tapped photo's index. The tapped view's screen position and size are
            // passed as top, left, width and height.
            intent.putExtra("POSITION", clickedIndex);
            intent.putExtra("top", pos[1]);
            intent.putExtra("left", pos[0]);
            intent.putExtra("width", v.getWidth());
            intent.putExtra("height", v.getHeight());
            intent.putIntegerArrayListExtra("widths", sWidth);
            intent.putIntegerArrayListExtra("heights", sHeight);
            getContext().startActivity(intent);
        }
    }


    /**
     * 埋点 方法
     */
    private int getIconClickEvent() {
        // Event code reported by onClick when the avatar is tapped.
        return 300003;
    }

    private int getNameClickEvent() {
        // Event code reported by onClick when the author name is tapped.
        return 300002;
    }

    private int getJumpDetailEvent() {
        // Event code reported by both the row and the content listeners when they open the detail
        // page.
        return 300004;
    }

    private int getPicClickEvent() {
        // Event code reported by browseImgs on every photo tap.
        return 300006;
    }

    private int getPraiseListClickEvent() {
        return 300008;
    }

    private int getPraiseActionEvent() {
        // Event code reported by clickLike when sending a like.
        return 300007;
    }

    private int getUnPraiseActionEvent() {
        // Event code reported by clickLike when sending an unlike.
        return 300013;
    }

}
