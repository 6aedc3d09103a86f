/*
 * Hosts the quick post editor; it is the presenter's view and exposes setters and getters for the
 * title, content, location and picture list. Static starters check login and pass PublishParams
 * (and optionally a draft id) through the Intent. onCreate restores both from saved state, and
 * initPresenter picks a presenter by the params' type. Button clicks and text edits go to the
 * presenter. Before leaving or publishing, presenter.updatePublishPublishParams is called so the
 * params match the screen; publishing writes a draft through DraftUtil and hands the saved draft's
 * id to PublishService.
 */
package com.ralrarix.motorfans.edit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenderen.android.framework.CommonActivity;
import com.zenderen.android.util.CenterToast;
import com.zenderen.android.util.OrangeToast;
import com.zenderen.base.RecyclerViewItemClickSupport;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.ui.dialog.CommonDialog;
import com.ralrarix.motorfans.common.utils.Debug;
import com.ralrarix.motorfans.common.utils.SharePrefrenceUtil;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.draft.DraftEntity;
import com.ralrarix.motorfans.draft.DraftUtil;
import com.ralrarix.motorfans.edit.adapter.QuickPubPicAdapter;
import com.ralrarix.motorfans.edit.mvp.AskPublishPresenter;
import com.ralrarix.motorfans.edit.mvp.BaseQuickPublishPresenter;
import com.ralrarix.motorfans.edit.mvp.MotionPublishPresenter;
import com.ralrarix.motorfans.edit.mvp.QuickPublishContract;
import com.ralrarix.motorfans.edit.po.ActivityPublishData;
import com.ralrarix.motorfans.edit.po.MotionPublishData;
import com.ralrarix.motorfans.edit.po.MotorPublishData;
import com.ralrarix.motorfans.edit.po.PublishParams;
import com.ralrarix.motorfans.edit.po.RidePublishData;
import com.ralrarix.motorfans.util.Transformation;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

/**
 * <p><b>描述</b>：（快速发帖页面）
 *
 */
public class QuickPublishActivity extends CommonActivity implements QuickPublishContract.View{

    /**
     * Upper bound on content length: above it the counter is shown and onPublishClick refuses to
     * publish.
     */
    public static final int MAX_WORDS_COUNT = 1000;
    /**
     * Key used both for the Intent extra and the saved-state Bundle entry holding PublishParams.
     */
    private static final String paramsKey = "d";
    /**
     * Key for the draft id, used the same way in the Intent and in saved state.
     */
    private static final String draftIdKey = "i";

    @BindView(R.id.tv_toolbar_title)
     TextView mToolbarText;

    @BindView(R.id.view_title)
     FrameLayout mLayoutTitle;     // 标题模块

    @BindView(R.id.tv_title)
     TextView mTextTitle;

    @BindView(R.id.et_content)
     EditText mEditContent;

    @BindView(R.id.recycler)
     RecyclerView mRecycler;       // 图片列表

    @BindView(R.id.view_location)
     LinearLayout mLayoutLocation;  //定位模块

    @BindView(R.id.tv_location)
     TextView mTextLocation;   //定位模块

    @BindView(R.id.tv_add)
     TextView mTextAdd;        // 添加地理位置

    @BindView(R.id.view_tip)
     LinearLayout mLayoutTip;

    @BindView(R.id.tv_text_count)
     TextView   mTextCount;

    /**
     * Chosen in initPresenter from PublishParams.type.
     */
    private BaseQuickPublishPresenter presenter;
    /**
     * Set only when the screen was opened from a draft; passed to DraftUtil.writePublishDraft on
     * publish and kept across recreation.
     */
    private String draftId;

    /**
     * Tinted copy of the location icon, used when a location is selected or the location text is
     * empty.
     */
    private Drawable selectedLocationIcon;
    private Drawable plainLocationIcon;

    //region 启动接口

    /**
     * 执行发帖请求
     */
    public static void newPublish(@NonNull Context context, PublishParams params) {
        // Without login the login screen opens instead and no editor is started.
        if(!Utility.checkHasLogin()){
            Utility.startLogin(context);
        }else{
            Intent intent = new Intent(context, QuickPublishActivity.class);
            intent.putExtra(paramsKey, (Parcelable) params);
            context.startActivity(intent);
        }

    }

    public static void newPublish(@NonNull Context context, DraftEntity draft){
        if(!Utility.checkHasLogin()){
            Utility.startLogin(context);
        }else{
            // The draft's data is cast to PublishParams, so only drafts saved from this screen's
            // params fit here.
            PublishParams params = (PublishParams) draft.getData();

            Intent intent = new Intent(context, QuickPublishActivity.class);
            // The draft id lets onPublishClick write over this draft.
            intent.putExtra(draftIdKey, draft.getId());
            intent.putExtra(paramsKey, (Parcelable) params);
            context.startActivity(intent);
        }
    }

    /**
     * 执行发帖请求，泛摩圈版入口
     */
    public static void newMotionPublish(@NonNull Context context, @NonNull MotionPublishData data) {
        newPublish(context, data.convertToPublishParams());
    }

    /**
     * 执行发帖请求，泛摩圈版入口
     */
    public static void newMotionPublish(@NonNull Context context){
        newMotionPublish(context, new MotionPublishData());
    }

    /**
     * 执行发帖请求
     */
    public static void newMotorPublish(@NonNull Context context, @NonNull MotorPublishData data) {
        newPublish(context, data.convertToPublishParams());
    }

    /**
     * 执行发帖请求，泛活动版入口
     */
    public static void newActivityPublish(@NonNull Context context, @NonNull ActivityPublishData data) {
        newPublish(context, data.convertToPublishParams());
    }

    /**
     * 执行发帖请求
     */
    public static void newRidePublish(@NonNull Context context, @NonNull RidePublishData data) {
        newPublish(context, data.convertToPublishParams());
    }

    /**
     * 执行发帖请求，我要提问版入口
     */
    public static void newAskPublish(@NonNull Context context, @NonNull String labels) {
        PublishParams entity = new PublishParams();
        // This type maps to AskPublishPresenter in initPresenter.
        entity.type = "ask_self";
        entity.labels = labels;
        newPublish(context, entity);
    }

    //endregion 启动接口

    //region 生命周期管理
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Saved params are put back onto the launching Intent before anything else runs, because
        // initPresenter reads only the Intent; after recreation the screen resumes from the last
        // saved params, not the original launch extras.
        if (savedInstanceState != null && savedInstanceState.getParcelable(QuickPublishActivity.paramsKey) != null){
            getIntent().putExtra(QuickPublishActivity.paramsKey, (Parcelable) savedInstanceState.getParcelable(QuickPublishActivity.paramsKey));
            getIntent().putExtra(QuickPublishActivity.draftIdKey,
                    savedInstanceState.getString(QuickPublishActivity.draftIdKey, ""));
        }
        super.onCreate(savedInstanceState);

        // Runs after super.onCreate so the bound views exist when the presenter starts calling
        // back into this view.
        initPresenter();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The presenter's current params are saved; onCreate puts them back on the Intent.
        outState.putParcelable(QuickPublishActivity.paramsKey, presenter.getPublishParams());
        // The draft id is stored only if present; onCreate falls back to an empty string when it
        // is absent.
        if(!TextUtils.isEmpty(draftId)){
            outState.putString(QuickPublishActivity.draftIdKey, draftId);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy(){
        presenter.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The presenter gets first chance at the result; only a result it does not handle (returns
        // false) goes to the superclass.
        if(!presenter.onActivityResult(requestCode, resultCode, data)){
            super.onActivityResult(requestCode, resultCode, data);
        }

    }


    /********************************************* setting ***********************************************/

    @Override
    public Activity getAttachActivity() {
        return this;
    }

    /**
     * 设置布局文件
     */
    @Override
    protected int setContentViewId() {
        return R.layout.activity_quick_publish;
    }

    /**
     * 初始化View基础配置
     */
    @Override
    protected void initView() {

        // Horizontal list, so the pictures scroll sideways in one row.
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mRecycler.setLayoutManager(manager);


    }

    /**
     * 初始化Model数据
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        // mutate() gives this drawable its own state, so the tint does not leak into
        // plainLocationIcon loaded from the same resource.
        selectedLocationIcon = DrawableCompat.wrap(ContextCompat.getDrawable(this, R.drawable.fabu_dingwei_pre_30).mutate());
        DrawableCompat.setTint(selectedLocationIcon, ContextCompat.getColor(this, R.color.cdddddd));
        // Bounds must be set by hand because setLocation uses setCompoundDrawables, which draws
        // with the drawable's existing bounds.
        selectedLocationIcon.setBounds(0,0, selectedLocationIcon.getMinimumWidth(), selectedLocationIcon.getMinimumHeight());

        plainLocationIcon = ContextCompat.getDrawable(this, R.drawable.fabu_dingwei_pre_30);
        plainLocationIcon.setBounds(0,0, plainLocationIcon.getMinimumWidth(), plainLocationIcon.getMinimumHeight());
    }

    /**
     * 超出字数上限时显示字数统计
     */
    private void updateTextCount(int len) {
        // The counter appears only past the limit: at 1000 characters it stays hidden, at 1001 it
        // shows "1001/1000".
        if (len > MAX_WORDS_COUNT) {
            mTextCount.setVisibility(View.VISIBLE);
            mTextCount.setText(len + "/" + MAX_WORDS_COUNT);
        }else{
            mTextCount.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化监听器
     */
    @Override
    protected void initListener() {
        // Picture taps are passed to the presenter with the position, which decides what the tap
        // does.
        RecyclerViewItemClickSupport.addTo(mRecycler).setOnItemClickListener(
                new RecyclerViewItemClickSupport.OnItemClickListener() {
                    @Override
                    public void onItemClicked(RecyclerView recyclerView, int position, View view) {
                        presenter.onItemClicked(recyclerView, position, view);
                    }
                });

        mEditContent.addTextChangedListener(new TextWatcher() {

            // Whether the pending edit appends at the end of the text; set in beforeTextChanged
            // and read in afterTextChanged.
            boolean cursorAtEnd;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Debug.i("test", "before = " + s);
                // Every ForegroundColorSpan is stripped before each edit, so afterTextChanged's
                // Transformation.setEditableFinalTopic works on text with no leftover color spans.
                ForegroundColorSpan[] spans = mEditContent.getEditableText().getSpans(0, mEditContent.getEditableText().length(), ForegroundColorSpan.class);
                if(spans != null && spans.length > 0 ){
                    for(int i = 0; i< spans.length; i++){
                        mEditContent.getEditableText().removeSpan(spans[i]);
                    }
                }

                // Empty text counts as typing at the end. Otherwise a deletion (after == 0) never
                // counts, and an insertion counts only when start equals the old length: typing
                // "#" into "abc" at start 3 gives true, at start 1 false.
                if(TextUtils.isEmpty(s)){
                    cursorAtEnd = true;
                }else{
                    if(after == 0){
                        // 移除
                        cursorAtEnd = false;
                    }else{
                        // 添加
                        cursorAtEnd = s.length() == start;
                    }
                }

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Runs on every change, including setContent from a draft, so the counter is right
                // from the start.
                updateTextCount(s.length());

                String content = s.toString();
                Transformation.setEditableFinalTopic(s);

                // The topic picker opens only when the text ends with "#" because of an append at
                // the end; deleting back to a trailing "#" or inserting "#" mid-text does not open
                // it.
                if(s.length() > 0 && content.endsWith("#") && cursorAtEnd){
                    presenter.selectShortTopic();
                }
            }
        });

    }

    @Override
    public void initPresenter() {
        Intent intent = getIntent();
        // Params come only from the Intent, which onCreate refreshes from saved state after
        // recreation.
        PublishParams params = (PublishParams) intent.getParcelableExtra(paramsKey);
        draftId = intent.getStringExtra(draftIdKey);

        // The four detail and activity types share MotionPublishPresenter; "ask_self" gets
        // AskPublishPresenter.
        switch (params.type){
            case "ask_self":
                presenter = new AskPublishPresenter(this);
                break;
            case "moment_detail":
            case "car_detail":
            case "activity":
            case "riding_detail":
                presenter = new MotionPublishPresenter(this);
                break;
            default:
                break;
        }

        // The presenter receives the params after it is created and before any view callbacks use
        // it.
        presenter.initParams(params);

    }

    //region OnClick
    @OnClick(R.id.tv_cancel)
    void onBackClick() {
        // The cancel button goes through the same confirmation as the system back key.
        onBackPressed();
    }
    /**
     * 提示，避免误点击，丢失已编辑内容
     */
    @Override
    public void onBackPressed() {
        // 先更新，后获取，避免遗漏输入的内容
        presenter.updatePublishPublishParams();

        // With no content the screen closes at once; otherwise the user must confirm discarding.
        if (presenter.getPublishParams().isContentNull()){
            super.onBackPressed();
        }else{

            CommonDialog dialog = new CommonDialog(this, null,
                    "是否放弃本次发布？",
                    "放弃发布", "再想想", new View.OnClickListener() {
                        @Override
                        public void onClick(View button) {
                            // Calls the superclass directly, so this override and its dialog are
                            // not entered again.
                            QuickPublishActivity.super.onBackPressed();
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View button) {
                            // Do nothing
                        }
                    });
            dialog.showDialog();
        }

    }

    /**
     * 点击发帖
     */
    @OnClick(R.id.tv_publish)
    void onPublishClick(){

        // Checks run in order: login, raw length limit, then title and content on the refreshed
        // params.
        if (!Utility.checkHasLogin()) {
            Utility.startLogin(this);
        } else if(mEditContent.getEditableText().length() > MAX_WORDS_COUNT ){
            CenterToast.showToast(R.string.mf_tip_text_overflow);
        } else{

            // 信息填写校验。先写入，再校验
            presenter.updatePublishPublishParams();

            if(presenter.getPublishParams().isTitleNull()) {
                OrangeToast.showToast("请填写标题");
            }else if(presenter.getPublishParams().isContentNull() && !"ask_self".equals(presenter.getPublishParams().type)){
                OrangeToast.showToast(R.string.mf_publish_null);

            }else {
                // 写入草稿箱，提交发帖
                DraftUtil.writePublishDraft(draftId, presenter.getPublishParams(),
                        new DraftUtil.SaveDraftListener() {
                    @Override
                    public void onFinish(DraftEntity entity) {
                        // A null entity means the draft could not be saved; the screen stays open
                        // so nothing is lost.
                        if(entity == null) {
                            OrangeToast.showToast("发布失败！");
                        } else {
                            // The post goes to PublishService with the saved draft's id, and the
                            // screen closes only after the draft exists.
                            PublishService.newInstance(QuickPublishActivity.this, entity.getId(),
                                    presenter.getPublishParams());
                            finish();
                        }
                    }
                });

            }
        }
    }

    @OnClick(R.id.tv_location)
    void onLocationClick(){
        presenter.selectLocation();
    }

    @OnClick(R.id.tv_add)
    void onAddLocationClick(){
        presenter.addPhotoLocation();
    }

    @OnClick(R.id.iv_short_topic)
    void onShortTopicClick() {
        // Appending "#" at the end sets cursorAtEnd in the text watcher, so this click also opens
        // the topic picker.
        mEditContent.getEditableText().append("#");
    }

    @OnClick(R.id.tv_title)
    void onEditTitleClick() {
        // The presenter receives the title as currently displayed.
        presenter.onTitleClick(mTextTitle.getText().toString());
    }

    //endregion OnClick


    //region BuildData
    @Override
    public void setPicAdapter(QuickPubPicAdapter adapter){
        // A null adapter is ignored, keeping any adapter already set.
        if(adapter != null){
            mRecycler.setAdapter(adapter);
        }
    }

    /**
     * 初始化View展示数据
     * @param title     若为动作为编辑，传入草稿数据，进行初始化赋值
     */
    @Override
    public void initViewData(String title, String content) {

        // Type 0 hides the title and tip blocks. Type 1 fills the title if one is given, moves
        // focus to the title block and hides the location block.
        switch (presenter.getType()){
            case 0:
                mLayoutTitle.setVisibility(View.GONE);
                mLayoutTip.setVisibility(View.GONE);
                break;
            case 1:
                if(!TextUtils.isEmpty(title)) {
                    setTitle(title);
                }

                mLayoutTitle.setFocusableInTouchMode(true);
                mLayoutTitle.setFocusable(true);
                mLayoutTitle.requestFocus();

                mLayoutLocation.setVisibility(View.GONE);

                break;
            default:
                break;
        }

        // Content is set only when non-empty, so an empty value leaves the hint in place.
        if(!TextUtils.isEmpty(content)) {
            setContent(content);
        }

    }


    /**
     * 设置地理位置信息
     *
     * @param location 地理位置
     * @param select 是否选中
     */
    @Override
    public void setLocation(String location, boolean select) {

        // The tip popup is shown once: the flag is written before the popup appears, so later
        // calls skip this block.
        if(!(boolean) SharePrefrenceUtil.getInstance().read("q_l_t", false)){
            SharePrefrenceUtil.getInstance().keep("q_l_t", true);

            final View tipLayout = LayoutInflater.from(getContext()).inflate(R.layout.pop_top_tip, null, false);
            final PopupWindow popup = new PopupWindow(tipLayout,
                    Utility.dip2px(129), Utility.dip2px(46), true);
            popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            popup.setOutsideTouchable(true);
            // Display is deferred 200 ms on the anchor's message queue.
            mTextLocation.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // showAsDropDown places the popup below the anchor; the offset of minus
                    // (anchor height plus popup height) moves it up so its bottom meets the
                    // anchor's top.
                    popup.showAsDropDown(mTextLocation,0,
                            -(mTextLocation.getHeight() + popup.getHeight()));
                }
            }, 200);

            // Auto-dismiss after 3000 ms; the emission is observed on the main thread because
            // PopupWindow must be dismissed there.
            final Disposable disposable = Observable.just(popup)
                    .delay(3000, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.io())//子线程中准备
                    .observeOn(AndroidSchedulers.mainThread()) //主线程中更新
                    .subscribe(new Consumer() {
                    @Override
                    public void accept(Object object) throws Exception {
                        dismissWindow((PopupWindow) object);
                    }

                    public void dismissWindow(PopupWindow wd) {
                        wd.dismiss();
                    }

                });
            popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // If the popup closes earlier, for example by an outside touch, the pending
                    // timer is cancelled so dismiss is not called again.
                    if (!disposable.isDisposed()) {
                        disposable.dispose();
                    }
                }
            });
        }


        // Selected: text is prefix plus location, with [0, prefix length) in the lighter color and
        // [prefix length, end) in the darker one; the tinted icon shows and the add button
        // appears.
        if(select) {
            String prefixMsg = getString(R.string.mf_publish_location_check);
            String msg = prefixMsg + location;

            ForegroundColorSpan prefixFgSpan = new ForegroundColorSpan(ContextCompat.getColor(this, R.color.cdddddd));
            ForegroundColorSpan msgFgSpan = new ForegroundColorSpan(ContextCompat.getColor(this, R.color.c666666));

            SpannableStringBuilder ssb = new SpannableStringBuilder(msg);
            ssb.setSpan(prefixFgSpan, 0, prefixMsg.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            ssb.setSpan(msgFgSpan, prefixMsg.length(), msg.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            mTextLocation.setText(ssb);
            mTextLocation.setCompoundDrawables(selectedLocationIcon, null, null, null);
            mTextAdd.setVisibility(View.VISIBLE);
        }else{
            // Not selected: empty location clears the text but keeps the tinted icon; a named
            // location uses the untinted icon. The add button is hidden either way.
            if(TextUtils.isEmpty(location)){
                mTextLocation.setText("");
                mTextLocation.setCompoundDrawables(selectedLocationIcon, null, null, null);
            }else{
                mTextLocation.setText(location);
                mTextLocation.setCompoundDrawables(plainLocationIcon, null, null, null);
            }
            mTextAdd.setVisibility(View.GONE);
        }
    }

    @Override
    public void setToolbarText(String toolbarText) {
        mToolbarText.setText(toolbarText);
    }

    @Override
    public void setTitle(String title) {
        mTextTitle.setText(title);
    }

    @Override
    public String getEditTitle() {
        return mTextTitle.getText().toString();
    }

    @Override
    public void setContent(String content) {
        mEditContent.setText(content);
    }

    @Override
    public String getContentText() {
        return mEditContent.getEditableText().toString();
    }

    @Override
    public void setContentHint(String hint) {
        mEditContent.setHint(presenter.getHint());
    }

    @Override
    public void addShortTopic(String topic) {
        // Appending moves the text, so the cursor is placed at the new end.
        mEditContent.getEditableText().append(topic);
        mEditContent.setSelection(mEditContent.getEditableText().length());
    }

    @Override
    public void scrollImagePosition(final int position) {
        // Scrolling is queued on the RecyclerView so it runs after work already posted, such as a
        // pending adapter update or layout.
        mRecycler.post(new Runnable() {
            @Override
            public void run() {
                mRecycler.scrollToPosition(position);
            }
        });
    }

}
