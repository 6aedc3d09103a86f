/*
 * Shows one medal for a user and lets the current user claim it. newInstance passes the medal and
 * the user id through the Intent, and getIntentInfo reads them back. initPresenter then picks the
 * user id used for requests, and initData asks the presenter for the medal's progress and its
 * holder list. Each presenter callback changes the shared views and the medal field.
 * onGetProgressSuccess replaces the medal and re-runs initView. A successful claim shows a dialog,
 * updates the screen, fetches progress again and posts an EventBus event.
 */
package com.ralrarix.motorfans.medal;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.zenderen.android.framework.CommonActivity;
import com.zenderen.android.ui.CommonToolbar;
import com.zenderen.android.util.CommonUtil;
import com.zenderen.android.util.OnSingleClickListener;
import com.zenderen.android.util.TimeUtil;
import com.ralrarix.motorfans.MyApplication;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.MotorGenderView;
import com.ralrarix.motorfans.common.utils.ImageLoader;
import com.ralrarix.motorfans.common.utils.SpanUtils;
import com.ralrarix.motorfans.event.medal.AcquireMedalEvent;
import com.ralrarix.motorfans.medal.mvp.MedalDetailContract;
import com.ralrarix.motorfans.medal.mvp.MedalDetailPresenter;
import com.ralrarix.motorfans.medal.vo.AcquireMedalStatus;
import com.ralrarix.motorfans.medal.vo.MedalEntity;
import com.ralrarix.motorfans.medal.vo.MedalHolder;
import com.ralrarix.motorfans.mine.AuthorDataActivity;
import com.ralrarix.motorfans.util.Check;

import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MedalDetailActivity extends CommonActivity implements MedalDetailContract.View {

    /**
     * Intent extra keys; the medal travels as a Parcelable and the user id as an int.
     */
    private static final String EXTRA_ITEM = "ARGS_ITEM";
    private static final String EXTRA_USER_ID = "ARGS_USER_ID";

    @BindView(R.id.img_medal)
    ImageView imgMedal;
    @BindView(R.id.tv_medal_name)
    TextView tvMedalName;
    @BindView(R.id.tv_medal_desc)
    TextView tvMedalDesc;
    @BindView(R.id.tv_medal_status)
    TextView tvMedalStatus;
    @BindView(R.id.tv_medal_status_desc)
    TextView tvMedalStatusDesc;
    @BindView(R.id.btn_get)
    Button btnGet;
    @BindView(R.id.tv_medal_sub_desc)
    TextView tvMedalSubDesc;
    @BindView(R.id.layout_get)
    LinearLayout layoutGet;
    @BindView(R.id.layout_medal)
    LinearLayout layoutMedal;

    MedalEntity medal;
    MedalDetailPresenter presenter;
    /**
     * userId is the id from the Intent; targetUserId is the id sent to the presenter, set in
     * initPresenter.
     */
    int userId;
    int targetUserId;

    /**
     * Starts the screen only when resolveActivity finds an activity for the Intent; otherwise the
     * call does nothing.
     */
    public static void newInstance(Context context, int userId, @NonNull MedalEntity item) {
        Intent intent = new Intent(context, MedalDetailActivity.class);
        intent.putExtra(EXTRA_ITEM, item);
        intent.putExtra(EXTRA_USER_ID, userId);
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        }
    }

    @Override
    protected void getIntentInfo() {
        super.getIntentInfo();
        medal = getIntent().getParcelableExtra(EXTRA_ITEM);
        // Missing user id defaults to 0.
        userId = getIntent().getIntExtra(EXTRA_USER_ID, 0);
    }

    @Override
    protected void initToolbar() {
        ((CommonToolbar) toolbar).hideLine();
        ((CommonToolbar) toolbar).setOnToolbarClickListener(new CommonToolbar.SimpleToolbarClickListener() {
            @Override
            public void onBackViewClicked() {
                finish();
            }
        });
    }

    @Override
    protected int setContentViewId() {
        return R.layout.activity_medal_detail;
    }

    @Override
    protected boolean needShowToolbar() {
        return true;
    }

    @Override
    public void initPresenter() {
        if (presenter == null) {
            presenter = new MedalDetailPresenter(MedalDetailActivity.this);
        }
        // When Check.isCurrentUser(userId) holds, requests use the logged-in uid from
        // MyApplication.userInfo; otherwise they use the id passed in.
        targetUserId = Check.isCurrentUser(userId) ? MyApplication.userInfo.getUid() : userId;

    }

    /**
     * Renders the medal by its status: 2 means obtained, 1 completed but not yet claimed, and 0
     * not obtained. Only the current user sees the status text and the claim button for states 1
     * and 0. Any other status value only sets the name and the description. It runs again after
     * each progress reply, with the replaced medal.
     */
    @Override
    protected void initView() {
        if (medal != null) {
            if (medal.status == 2) {
                ImageLoader.Factory
                        .with(context)
                        .loadImg(
                                imgMedal,
                                medal.completeLogo,
                                R.drawable.avatar
                        );
                btnGet.setVisibility(View.GONE);
                layoutMedal.setBackgroundResource(R.drawable.img_xunzhang_bg_huode);
                //已获得
                tvMedalStatus.setTextColor(ContextCompat.getColor(context, R.color.cff8400));
                // The rank sentence differs only in its pronoun for one's own profile versus
                // another user's.
                if (Check.isCurrentUser(userId)) {
                    tvMedalStatus.setText(CommonUtil.isNull("您是第" + medal.rank + "个获取该勋章的"));
                } else {
                    tvMedalStatus.setText(CommonUtil.isNull("他是第" + medal.rank + "个获取该勋章的"));
                }
                // The receive date is shown only when it is positive; it is read as epoch
                // milliseconds.
                if (medal.receiveDate > 0) {
                    tvMedalStatusDesc.setText(TimeUtil.formatDateStyle5(new Date(medal.receiveDate)) + "获得");
                }
            } else if (medal.status == 1) {
                ImageLoader.Factory
                        .with(context)
                        .loadImg(
                                imgMedal,
                                medal.incompleteLogo,
                                R.drawable.avatar
                        );
                layoutMedal.setBackgroundDrawable(null);
                //已完成
                if (Check.isCurrentUser(userId)) {
                    tvMedalStatus.setText("已完成");
                    tvMedalStatusDesc.setText("(完成情况：" + CommonUtil.isNull(medal.detail) + ")");
                    // A completed but unclaimed medal of one's own gets an enabled button, which
                    // calls acquireMedal.
                    btnGet.setVisibility(View.VISIBLE);
                    btnGet.setEnabled(true);
                } else {
                    tvMedalStatus.setVisibility(View.GONE);
                    tvMedalStatusDesc.setVisibility(View.GONE);
                    btnGet.setVisibility(View.GONE);
                }
            } else if (medal.status == 0) {
                //未获取
                ImageLoader.Factory
                        .with(context)
                        .loadImg(
                                imgMedal,
                                medal.incompleteLogo,
                                R.drawable.avatar
                        );
                layoutGet.setBackgroundDrawable(null);
                if (Check.isCurrentUser(userId)) {
                    btnGet.setVisibility(View.VISIBLE);
                    // Not yet completed: the button is visible but disabled, so it cannot be
                    // claimed.
                    btnGet.setEnabled(false);
                    tvMedalStatus.setText("未获得");
                    tvMedalStatusDesc.setText("(完成情况：" + CommonUtil.isNull(medal.detail) + ")");
                } else {
                    btnGet.setVisibility(View.GONE);
                    tvMedalStatus.setVisibility(View.GONE);
                    tvMedalStatusDesc.setVisibility(View.GONE);
                }
            }
            tvMedalName.setText(CommonUtil.isNull(medal.name));
            tvMedalDesc.setText(CommonUtil.isNull(medal.content));
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // initPresenter can run more than once; the null check keeps one presenter, and
        // targetUserId is worked out again. Both requests read medal.achvId, so the medal extra
        // must be present.
        initPresenter();
        presenter.getMedalProgress(targetUserId, medal.achvId);
        presenter.getMedalHolderList(targetUserId, medal.achvId);

    }

    @Override
    protected void initListener() {
        btnGet.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onClicked(View v) {
                // Disabled while the request is in flight; both the success and failure callbacks
                // enable it again.
                btnGet.setEnabled(false);
                // Claiming always uses the logged-in uid, not targetUserId.
                presenter.acquireMedal(MyApplication.userInfo.getUid(), medal.achvId);
            }
        });
    }


    /**
     * 获取勋章成功
     */
    @Override
    public void onAcquireMedalSuccess(AcquireMedalStatus data) {
        // btnGet becomes null once the view bindings are cleared, so it is checked before use.
        if (btnGet != null)
            btnGet.setEnabled(true);
        if (data != null) {
            Dialog successDialog = createSuccessDialog(context, data);
            if (successDialog != null && !successDialog.isShowing()) {
                successDialog.show();
            }
            ImageLoader.Factory
                    .with(context)
                    .loadImg(
                            imgMedal,
                            medal.completeLogo,
                            R.drawable.avatar
                    );
            btnGet.setVisibility(View.GONE);
            tvMedalStatus.setTextColor(ContextCompat.getColor(context, R.color.cff8400));
            layoutMedal.setBackgroundResource(R.drawable.img_xunzhang_bg_huode);
            tvMedalStatus.setText("您是第" + data.no + "个获取该勋章的");
            if (data.receiveDate > 0) {
                tvMedalStatusDesc.setText(TimeUtil.formatDateStyle5(new Date(data.receiveDate)) + "获得");
            }
            // Fetches progress again; its reply re-runs initView and replaces the holder count
            // with the server's value.
            presenter.getMedalProgress(targetUserId, medal.achvId);
            // Shows a local count until the progress reply arrives: with medal.total 10 the text
            // reads 11 holders.
            tvMedalSubDesc.setText("已有" + (medal.total + 1) + "人获得该勋章");
            // Posts on the default EventBus so other screens can learn that this uid obtained this
            // medal.
            EventBus.getDefault().post(new AcquireMedalEvent(medal.achvId, MyApplication.userInfo.getUid()));

        }
    }

    /**
     * 获取勋章失败
     */
    @Override
    public void onAcquireMedalFailure(Exception e) {
        if (btnGet != null)
            btnGet.setEnabled(true);
    }

    /**
     * 获取勋章进度成功
     */
    @Override
    public void onGetProgressSuccess(MedalEntity item) {
        if (item != null) {
            medal = item;
            initView();
            tvMedalSubDesc.setText("已有" + item.total + "人获得该勋章");
        }
    }

    /**
     * 获取勋章持有者列表
     */
    @Override
    public void onGetMedalHolderList(List<MedalHolder> data) {
        // For each holder, a MotorGenderView 25dp wide with a 21dp start margin is added to
        // layoutGet, and tapping it opens that holder's profile by uid. A null or empty list hides
        // the sub-description and layoutGet.
        if (!Check.isListNullOrEmpty(data)) {
            tvMedalSubDesc.setVisibility(View.VISIBLE);
            layoutMedal.setVisibility(View.VISIBLE);
            int widthXml = CommonUtil.dpToPx(context, 25);
            int marginStart = CommonUtil.dpToPx(context, 21);
            for (final MedalHolder holder : data) {
                MotorGenderView motorGenderView = new MotorGenderView(context);
                motorGenderView.setData(holder.gender, holder.avatar);
                motorGenderView.reLayout(widthXml, marginStart);
                layoutGet.addView(motorGenderView);
                motorGenderView.setOnClickListener(new OnSingleClickListener() {
                    @Override
                    public void onClicked(View v) {
                        AuthorDataActivity.startActivity(context, holder.uid);
                    }
                });

            }
        } else {
            tvMedalSubDesc.setVisibility(View.GONE);
            layoutGet.setVisibility(View.GONE);
        }

    }

    /**
     * 获取勋章成功的弹窗
     */
    private Dialog createSuccessDialog(Context context, AcquireMedalStatus data) {
        // Returns null when context is null; onAcquireMedalSuccess checks for that before showing
        // the dialog.
        if (context != null) {
            final Dialog dialog = new Dialog(context, R.style.Dialog);
            View view = View.inflate(context, R.layout.dialog_acquire_medal_success, null);
            TextView tvMedal = (TextView) view.findViewById(R.id.tv_medal);
            TextView tvDate = (TextView) view.findViewById(R.id.tv_date);
            TextView tvOk = (TextView) view.findViewById(R.id.tv_ok);
            tvMedal.setText(SpanUtils.getStrWithKeyAndColor(context, "恭喜获得[" + data.name + "]勋章！", data.name, R.color.cff8400));
            // Unlike the status text, the dialog formats receiveDate without checking that it is
            // positive.
            tvDate.setText(TimeUtil.formatDateStyle5(new Date(data.receiveDate)) + "获得");
            tvOk.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onClicked(View v) {
                    dialog.dismiss();
                }
            });
            dialog.setContentView(view);
            Window window = dialog.getWindow();
            // The window attributes are set after setContentView: full width, content height,
            // centred and fully opaque.
            WindowManager.LayoutParams attr = window.getAttributes();
            window.setWindowAnimations(R.style.AnimBottom);
            window.setGravity(Gravity.CENTER);
            attr.width = WindowManager.LayoutParams.MATCH_PARENT;
            attr.height = WindowManager.LayoutParams.WRAP_CONTENT;
            attr.alpha = 1.0f;
            window.setAttributes(attr);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            return dialog;
        }
        return null;

    }

    @Override
    protected void onDestroy() {
        // Ends the presenter before the activity's own teardown.
        presenter.onDestroy();
        super.onDestroy();
    }
}
