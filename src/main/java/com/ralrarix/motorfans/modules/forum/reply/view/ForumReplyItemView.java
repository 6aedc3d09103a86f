/*
 * Renders one forum reply as a card. The layout is inflated into this FrameLayout in the
 * constructor, and child views are cached in onFinishInflate. setDataVo then binds the floor
 * label, the author's avatar and name, and the quoted reply text from a ForumReplyItemDataVo. The
 * Collapsible queries delegate to that data object and return false while none is bound.
 * showMoreDialog offers report, reply and edit actions; reply also reads the topic bean that
 * setDataVo receives with the data. The bind steps write to fields that are only set in
 * onFinishInflate, so setDataVo must come after it.
 */
package com.ralrarix.motorfans.modules.forum.reply.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrarix.motorfans.MyApplication;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.collapsed.Collapsible;
import com.ralrarix.motorfans.common.ui.OrangeToast;
import com.ralrarix.motorfans.common.ui.TaggedOnClickListener;
import com.ralrarix.motorfans.common.utils.BuriedPointUtil;
import com.ralrarix.motorfans.common.utils.ConstantUtil;
import com.ralrarix.motorfans.common.utils.Debug;
import com.ralrarix.motorfans.common.utils.DialogUtils;
import com.ralrarix.motorfans.common.utils.ImageLoader;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.entity.ArticleEntity;
import com.ralrarix.motorfans.entity.ForumEntity;
import com.ralrarix.motorfans.forum.PublishPlActivity;
import com.ralrarix.motorfans.forum.ReportForumActivity;
import com.ralrarix.motorfans.forum.edit.EditForumReplyActivity;
import com.ralrarix.motorfans.mine.AuthorDataActivity;
import com.ralrarix.motorfans.modules.forum.reply.vo.ForumReplyItemDataVo;
import com.ralrarix.motorfans.util.ForumDecode;

import java.util.List;

public class ForumReplyItemView extends FrameLayout implements Collapsible {

    /**
     * Rebuilt on every setDataVo call; this class never sets it on a view itself, so the holder of
     * the row decides which view receives it.
     */
    View.OnClickListener itemClickListener; // 弹出更多菜单；楼层为 -1 时为空。

    private ImageView avatarView;
    private TextView authorNameView;
    private TextView postTimeView;

    private LinearLayout contentLayout;

    private View expandTrigger;


    /**
     * Null until setDataVo runs; supportCollapse and isCollapsed check for that, while the click
     * handlers dereference it directly.
     */
    private ForumReplyItemDataVo dataVo;

    private View operateLayout;
    private View praiseLayout;
    private ImageView praiseIcon;
    private TextView praiseCountView;
    private View replyButton;
    private TextView hookedContentView;
    private TextView floorView;
    private View rootLayout;


    /**
     * The topic this reply belongs to; onClickReply reads its id and fid, so it must be non-null
     * when the reply action is chosen.
     */
    private ForumEntity.ForumBean forumBean;

    private View hostTag;

    public ForumReplyItemView(@NonNull Context context) {
        this(context, null);
    }

    public ForumReplyItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ForumReplyItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    /**
     * Every shorter constructor funnels here with null attrs and zero style values; the
     * four-argument FrameLayout super constructor it calls exists from API 21, which is what the
     * annotation marks.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ForumReplyItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        inflateLayout(context, attrs, defStyleAttr, defStyleRes);
    }

    private void inflateLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // Because this view is passed as root, inflate attaches the layout to it and returns this
        // view, so rootLayout is the view itself and the later lookups search the inflated
        // children.
        rootLayout = inflate(context, R.layout.layout_forum_reply_item, this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        avatarView = rootLayout.findViewById(R.id.forum_reply_img_avatar);
        authorNameView = rootLayout.findViewById(R.id.forum_reply_tv_author_name);
        postTimeView = rootLayout.findViewById(R.id.forum_reply_tv_post_time);

        expandTrigger = rootLayout.findViewById(R.id.forum_reply_fl_expand_trigger);

        operateLayout =  rootLayout.findViewById(R.id.forum_reply_ll_operate);
        praiseLayout = rootLayout.findViewById(R.id.forum_reply_ll_praise);
        praiseIcon = rootLayout.findViewById(R.id.forum_reply_img_praise);
        praiseCountView = rootLayout.findViewById(R.id.forum_reply_tv_praise_count);
        replyButton = rootLayout.findViewById(R.id.forum_reply_tv_reply);
        hookedContentView = rootLayout.findViewById(R.id.forum_reply_tv_hooked_content);

        floorView = rootLayout.findViewById(R.id.forum_reply_tv_floor);
        hostTag = rootLayout.findViewById(R.id.forum_reply_tv_host);

        contentLayout = rootLayout.findViewById(R.id.forum_reply_ll_content);
    }

    public ForumReplyItemDataVo getDataVo() {
        return dataVo;
    }

    /**
     * Both fields are stored before binding because the listener and the dialog callbacks read
     * dataVo and forumBean from fields at click time; arg must be non-null, since its getters are
     * called straight away.
     */
    public void setDataVo(ForumReplyItemDataVo arg, ForumEntity.ForumBean ownerTopic) {
        this.dataVo = arg;
        this.forumBean = ownerTopic;

        initClickListener();

        // isOnlyDisplayHost feeds bindFloor's isHost flag, so when it is true floors 2 to 4 show
        // as plain numbers instead of nicknames.
        bindFloor(dataVo.isOnlyDisplayHost(), dataVo.getFloor());
        bindAuthor(getContext(), dataVo.getAuthorId(), dataVo.getAuthor(), dataVo.getAuthorimg());
        bindHookedContent(getContext(), dataVo.getRealityAuthor(), dataVo.getRealityContent());
    }

    @Override
    public boolean supportCollapse() {
        // False before any data is bound; after that, the threshold rule lives in
        // ForumReplyItemDataVo.supportCollapse.
        return dataVo != null && dataVo.supportCollapse();
    }

    @Override
    public boolean isCollapsed() {
        return dataVo != null && dataVo.isCollapsed();
    }

    /**
     * The listener reads dataVo only when clicked, so if the view is rebound the menu acts on the
     * newest data rather than on the data present when the listener was made.
     */
    private void initClickListener() {
        itemClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showMoreDialog();
            }
        };

        if (dataVo.getFloor() == -1) {
            itemClickListener = null;
        }
    }

    private void setupCollapsible(List<String> photoThms, List<String> photoOrgs, String content, String subject, List<String> mListVideo, List<ForumDecode.UrlEntity> mListUrl) {
        ArticleEntity articleEntity = new ArticleEntity();
        articleEntity.photoUrls = photoThms;
        articleEntity.content = content;
        articleEntity.title = subject;
        articleEntity.videoUrls = mListVideo;

        if (dataVo.supportCollapse()) { // 如果支持收起
            if (dataVo.isCollapsed()) { // 如果已经被收起！
                expandTrigger.setVisibility(View.VISIBLE);
            } else { // 如果没被收起
                expandTrigger.setVisibility(View.GONE);
            }
        }

        prepareCollapse();

        expandTrigger.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dataVo.supportCollapse()) { // 如果支持收起
                    if (dataVo.isCollapsed()) { // 如果已经被收起！
                        dataVo.setCollapsed(false);
                        BuriedPointUtil.upData(203002, dataVo.getPid() + "", "pid");
                        hideExpandTrigger();
                    }
                }
            }
        });
    }

    private void prepareCollapse() {
    }

    private void hideExpandTrigger() {
        expandTrigger.setVisibility(GONE);
    }


    /**
     * 绑定回复的内容...
     * 如：   贴主：我是贴主在回复你，亲爱的同事。
     *
     * @param context
     * @param s
     * @param s1
     */
    private void bindHookedContent(Context context, String s, String s1) {
        // hookedContent
        if (TextUtils.isEmpty(s) || TextUtils.isEmpty(s1)) {
            // The quote is hidden unless both the author name and the text are non-empty; a name
            // with no text, or text with no name, shows nothing.
            hookedContentView.setVisibility(View.GONE);
        } else {
            // The colon and two spaces belong to the first span. For example, s = "Tom" and s1 =
            // "hi" give "Tom:  hi" with replyAuthor of length 6, so characters 0 to 6 use
            // text_color_primary and 6 to 8 use text_666666.
            String replyAuthor = s + ":  ";
            SpannableStringBuilder ssb = new SpannableStringBuilder(replyAuthor + s1);
            ssb.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.text_color_primary)), 0, replyAuthor.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssb.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.text_666666)), replyAuthor.length(), replyAuthor.length() + s1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            hookedContentView.setText(ssb);
            hookedContentView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 绑定楼层，包括是否是楼主。
     *
     * @param isHost 是否是楼主。
     * @param floor  楼层。
     */
    private void bindFloor(boolean isHost, int floor) {
        // Floor -1 hides the label entirely, the same case in which initClickListener leaves no
        // menu listener.
        if (floor == -1) {
            floorView.setVisibility(View.GONE);
        } else {
            floorView.setVisibility(View.VISIBLE);
            String s; // e.g. "沙发"
            // Only floors 2, 3 and 4 get the nicknames, and only when isHost is false. Every other
            // floor, including 1, 0 and negatives other than -1, shows as the number plus "#". For
            // example, 7 gives "7#", and 3 with isHost gives "3#".
            switch (floor) {
                case 2: {
                    s = isHost ? (floor + "#") : "沙发";
                }
                break;
                case 3: {
                    s = isHost ? (floor + "#") : "板凳";
                }
                break;
                case 4: {
                    s = isHost ? (floor + "#") : "地板";
                }
                break;
                default:
                    s = (floor + "#");
                    break;
            }
            floorView.setText(s);
        }
    }

    /**
     * 绑定回复作者的信息。包括作者的头像，作者的名字。
     *
     * @param context
     * @param authorId
     * @param author
     * @param autherimg
     */
    private void bindAuthor(Context context, int authorId, String author, String autherimg) {
        ImageLoader.Factory.with(context).loadImg(avatarView, autherimg, R.drawable.avatar);
        // A single listener holding the author id is shared by the avatar and the name, so tapping
        // either one opens the same author.
        AuthorClickListener authorClickListener = new AuthorClickListener(authorId);
        avatarView.setOnClickListener(authorClickListener);

        authorNameView.setText(author);
        authorNameView.setOnClickListener(authorClickListener);
    }

    private void showMoreDialog(){
        // The boolean passed to the dialog is whether the reply's author id equals the current
        // user's uid; MyApplication.userInfo is dereferenced here, so it must be non-null whenever
        // the menu opens.
        DialogUtils.getForumCommentMoreDialog(getContext(),
                dataVo.getAuthorId() == MyApplication.userInfo.getUid(),
                new DialogUtils.OnForumCommentClickListener() {
                    @Override
                    public void onClickRepot() {
                        // Each of the three actions checks login first; when logged out, it only
                        // starts login and performs nothing else.
                        if (!Utility.checkHasLogin()) {
                            Utility.startLogin(getContext());
                        } else {
                            Intent intent = new Intent(getContext(), ReportForumActivity.class);
                            // The report targets the post id, and idtype "pid" names which kind of
                            // id relatedid holds.
                            intent.putExtra("relatedid", dataVo.getPid());
                            intent.putExtra("idtype", "pid");
                            getContext().startActivity(intent);
                        }
                    }

                    @Override
                    public void onClickReply() {
                        if (!Utility.checkHasLogin()) {
                            Utility.startLogin(getContext());
                        } else {
                            Intent intent = new Intent(getContext(), PublishPlActivity.class);
                            // tid and fid come from the owning topic and the rest from this reply;
                            // reply_user uses the data's author field, not the auther field behind
                            // getAuthor.
                            intent.putExtra("tid", forumBean.id);
                            intent.putExtra("fid", forumBean.fid);
                            intent.putExtra("POSITION", dataVo.getFloor());
                            intent.putExtra("realityid", dataVo.getPid());
                            intent.putExtra("reply_user", dataVo.getTheFuckingAppendAuthor());
                            getContext().startActivity(intent);
                        }
                    }

                    @Override
                    public void onClickEdit() {
                        if (!Utility.checkHasLogin()) {
                            Utility.startLogin(getContext());
                        } else {
                            // A reply whose old-version image list is non-empty is refused with
                            // the can-not-edit toast before its message is checked.
                            if (dataVo.getOldVersionImage() != null && 0 < dataVo.getOldVersionImage().size()) {
                                OrangeToast.showToast(R.string.forum_can_not_edit);
                                return;
                            }
                            // Otherwise the whole message is scanned for any string in
                            // ConstantUtil.labels, and one match blocks editing; a null or empty
                            // message skips the scan and goes to the editor, which receives the
                            // raw DataBean rather than this wrapper.
                            boolean canEdit = true;
                            if (!TextUtils.isEmpty(dataVo.getWholeMessage())) {
                                for (String se : ConstantUtil.labels)
                                    if (dataVo.getWholeMessage().contains(se)) {
                                        canEdit = false;
                                        break;
                                    }
                            }
                            if (canEdit) {
                                EditForumReplyActivity.startActivity(getContext(), dataVo.getData());
                            } else {
                                OrangeToast.showToast(R.string.forum_can_not_edit);
                            }
                        }
                    }
                }
        ).show();
    }

    /**
     * 点击头像、名字时的点击事件监听器。
     */
    private static final class AuthorClickListener extends TaggedOnClickListener<Integer> {
        public AuthorClickListener(Integer integer) {
            super(integer);
        }

        @Override
        public void onClick(View view) {
            // The null check guards a null tag passed to the constructor; bindAuthor always passes
            // an autoboxed int.
            Integer tag = getTag();
            if (tag == null) {
                Debug.e("authorId is null ");
                return;
            }

            // Event 300003 is recorded with the author id as its value before AuthorDataActivity
            // starts for that id.
            BuriedPointUtil.upData(300003, String.valueOf(tag), "");
            AuthorDataActivity.startActivity(view.getContext(), tag);
        }
    }
}
