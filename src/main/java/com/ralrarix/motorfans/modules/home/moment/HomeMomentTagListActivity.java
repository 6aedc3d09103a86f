/*
 * Shows the moments of one short topic in three swipeable tabs (newest, hot, featured) and lets a
 * logged-in user start a new moment from a camera shot or gallery picks. The topic arrives through
 * the intent extra set by actionStart. onCreate binds the views, builds the tabs and only then
 * registers with EventBus. From then on, publish progress and results from elsewhere update the
 * progress bar, refresh all three tabs or show a failure banner. The picked image paths go through
 * onActivityResult to goToPublishMoments, which opens the publish editor.
 */
package com.ralrarix.motorfans.modules.home.moment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenderen.android.util.OrangeToast;
import com.ralrarix.motorfans.BaseActiviy;
import com.ralrarix.motorfans.MyApplication;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.ui.MyPagerSlidingTabStrip;
import com.ralrarix.motorfans.common.ui.adapter.GeneralFragmentPagerAdapter;
import com.ralrarix.motorfans.common.ui.selectimg.FileUtils;
import com.ralrarix.motorfans.common.ui.selectimg.SelectImageActivity;
import com.ralrarix.motorfans.common.utils.BuriedPointUtil;
import com.ralrarix.motorfans.common.utils.DialogUtils;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.draft.DraftActivity;
import com.ralrarix.motorfans.edit.QuickPublishActivity;
import com.ralrarix.motorfans.edit.po.MotionPublishData;
import com.ralrarix.motorfans.entity.shorttopic.ShortTopicEntity;
import com.ralrarix.motorfans.event.MotionOperationEvent;
import com.ralrarix.motorfans.event.PubProgressEntity;
import com.ralrarix.motorfans.event.PublishMomentEntity;
import com.ralrarix.motorfans.login.LoginActivity;
import com.ralrarix.motorfans.modules.home.moment.fragment.MomentHotFragment;
import com.ralrarix.motorfans.modules.home.moment.fragment.MomentNewFragment;
import com.ralrarix.motorfans.util.Check;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeMomentTagListActivity extends BaseActiviy {

    /**
     * Intent extra key for the Serializable ShortTopicEntity that the newest tab is built from.
     */
    public static final String INTENT_ARGS_SHORT_TOPIC = "args_short_topic";

    @BindView(R.id.pager_tab_strip)
    MyPagerSlidingTabStrip myPagerSlidingTabStrip;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;

    private List<Fragment> fragments = new ArrayList<>();
    private MomentNewFragment newFragment;
    private MomentHotFragment hotFragment;
    private MomentHotFragment featuredFragment;
    private List<String> titles = new ArrayList<>();
    private GeneralFragmentPagerAdapter pagerAdapter;

    private static final int REQUEST_CODE_CAPTURE = 100;
    private static final int REQUEST_CODE_CHOOSE_IMAGE = 101;
    /**
     * The capture target file is kept in a field so that onActivityResult can add it to the
     * gallery, or delete it if the capture is cancelled.
     */
    private File imageFile;

    @BindView(R.id.id_pb_progress)
    ProgressBar mPubProgress;

    @BindView(R.id.tv_orange_toast)
    TextView mTextFailed;
    @BindView(R.id.layout_failed)
    View mViewFailed;
    /**
     * Created in onCreate before EventBus registration, so it exists by the time a publish failure
     * posts its auto-hide task.
     */
    private Handler handler;

    private ShortTopicEntity shortTopic;

    /**
     * Starts the screen for one topic; the entity must be Serializable because it travels as an
     * intent extra.
     */
    public static void actionStart(Context context, ShortTopicEntity shortTopicEntity) {
        Intent intent = new Intent(context, HomeMomentTagListActivity.class);
        intent.putExtra(INTENT_ARGS_SHORT_TOPIC, shortTopicEntity);
        context.startActivity(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMotionOperationEvent(MotionOperationEvent event) {
        // Refreshes the tabs only when getOperation() is false; a true value is ignored.
        if (!event.getOperation()) {
            if (newFragment != null)
                newFragment.publishMomentSuccess();
            if (newFragment != null)
                hotFragment.publishMomentSuccess();
            if (newFragment != null)
                featuredFragment.publishMomentSuccess();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPubProgressEntity(PubProgressEntity event) {
        // Only type 0 events drive the bar. It is shown at each update and hidden once progress
        // equals exactly 100, so a value that skips 100 leaves the bar visible.
        if (event.type == 0) {
            mPubProgress.setVisibility(View.VISIBLE);
            mPubProgress.setProgress(event.currentProgress);
            if (event.currentProgress == 100) {
                mPubProgress.setVisibility(View.GONE);
            }
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPublishMomentEntity(PublishMomentEntity event) {
        // The bar is hidden on every result, whether success or failure.
        mPubProgress.setVisibility(View.GONE);
        if (event.publishSuccess) {
            if (newFragment != null)
                newFragment.publishMomentSuccess();
            if (newFragment != null)
                hotFragment.publishMomentSuccess();
            if (newFragment != null)
                featuredFragment.publishMomentSuccess();
            OrangeToast.showToast("动态发布成功！");
        } else {
            mViewFailed.setVisibility(View.VISIBLE);
            // A server message gets " >>" appended to hint that the banner can be tapped; with no
            // message, a fixed failure text is shown.
            mTextFailed.setText(TextUtils.isEmpty(event.msg) ? "动态发布失败" : event.msg + " >>");

            mViewFailed.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mViewFailed.setVisibility(View.GONE);

                    // A positive uid counts as logged in and opens the drafts; otherwise the user
                    // is sent to login first.
                    if (MyApplication.userInfo.getUid() > 0) {
                        DraftActivity.startActivity(HomeMomentTagListActivity.this);
                    } else {
                        Intent intent = new Intent(HomeMomentTagListActivity.this, LoginActivity.class);
                        startActivity(intent);
                    }
                }
            });
            // Hides the banner after 10000 ms (10 s) if it has not been tapped. Each failure posts
            // its own task and none are cancelled.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mViewFailed.setVisibility(View.GONE);
                }
            }, 10000);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_CHOOSE_IMAGE) {
            // The image picker returns the chosen paths under the "k_p" extra; without them
            // nothing is published.
            if (resultCode == RESULT_OK && data != null && data.getStringArrayListExtra("k_p") != null) {
                goToPublishMoments(data.getStringArrayListExtra("k_p"));
            }
        } else if (requestCode == REQUEST_CODE_CAPTURE) {
            if (resultCode == RESULT_OK) {
                if (null != imageFile) {
                    // The photo is registered with the gallery before publishing so that it also
                    // shows up in the user's albums.
                    Utility.updateImage2DCIM(this, imageFile);
                    ArrayList<String> chooseImage = new ArrayList<>();
                    chooseImage.add(imageFile.getAbsolutePath());
                    goToPublishMoments(chooseImage);
                }
            } else if (null != imageFile && imageFile.exists()) {
                imageFile.delete();
            }
        }
    }

    @OnClick(R.id.id_back)
    public void toBack() {
        finish();
    }

    @OnClick(R.id.id_travel_into_p)
    public void toPublish() {
        // The event code is reported through BuriedPointUtil before the login check, so a tap is
        // counted whether or not the user is logged in.
        BuriedPointUtil.upData(302001);

        if (!Utility.checkHasLogin()) {
            Utility.startLogin(this);
        } else {
            showPublishDialog();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_moment_tag_list);
        ButterKnife.bind(this);
        handler = new Handler();

        // May be null when the screen is started without the extra; it is passed straight to the
        // newest tab.
        shortTopic = (ShortTopicEntity) getIntent().getSerializableExtra(INTENT_ARGS_SHORT_TOPIC);

        titles.add("最新");
        titles.add("热门");
        titles.add("精选");

        // Tab order matches the titles list: newest, then hot, then featured.
        newFragment = MomentNewFragment.newInstance(shortTopic);
        fragments.add(newFragment);
        hotFragment = MomentHotFragment.newInstance(2);
        fragments.add(hotFragment);
        featuredFragment = MomentHotFragment.newInstance(1);
        fragments.add(featuredFragment);

        pagerAdapter = new GeneralFragmentPagerAdapter(getSupportFragmentManager(), fragments, titles);
        mViewPager.setAdapter(pagerAdapter);
        // Keeping every page alive means the refresh calls made from the event handlers reach
        // fragments that still have their views.
        mViewPager.setOffscreenPageLimit(pagerAdapter.getCount());
        myPagerSlidingTabStrip.setViewPager(mViewPager);
        myPagerSlidingTabStrip.setScrollOffset(1);
        // Opens on the second tab, hot, without a scroll animation.
        mViewPager.setCurrentItem(1, false);

        // Registered last, after the fragments and views it touches exist; it is unregistered in
        // onDestroy.
        EventBus.getDefault().register(this);
    }

    private void showPublishDialog() {
        // The first dialog button, photo, comes back through onClickRepot and opens the camera;
        // the second, album, comes back through onClickEdit and opens the picker.
        DialogUtils.getForumMoreDialogAndEdit(this, new DialogUtils.OnForumMoreAndEditClickListener() {
            @Override
            public void onClickRepot() {
                openCamera();
            }

            @Override
            public void onClickEdit() {
                chooseImage();
            }
        }, "拍照", "相册选择", true).show();
    }

    private void openCamera() {
        // Does nothing at all when the camera check fails; a toast appears only when no app can
        // handle the capture intent.
        if (Check.cameraIsCanUse()) {
            Intent mCaptureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            if (mCaptureIntent.resolveActivity(getPackageManager()) != null) {
                imageFile = FileUtils.createTmpImageFile(this, "jpg");
                // The camera app writes the full image to this file URI, so onActivityResult reads
                // the file rather than the returned intent.
                mCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(imageFile));
                startActivityForResult(mCaptureIntent, REQUEST_CODE_CAPTURE);
            } else {
                OrangeToast.showToast(R.string.msg_no_camera);
            }
        }
    }

    public void chooseImage() {
        SelectImageActivity.startActivityForResult(this, 9, false, REQUEST_CODE_CHOOSE_IMAGE);
    }

    /**
     * Login is checked again because the user may have been logged out while the camera or picker
     * was open; the moment starts with empty text and the chosen image paths.
     */
    public void goToPublishMoments(ArrayList<String> chooseImage) {
        if (!Utility.checkHasLogin()) {
            Utility.startLogin(this);
        } else {
            QuickPublishActivity.newMotionPublish(this, new MotionPublishData("", chooseImage));
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

}
