/*
 * Full-screen image browser that opens by growing out of a thumbnail's on-screen rectangle. The
 * static startSelf methods put the image URLs, the starting index and the thumbnail's screen
 * position and size into the intent. onCreate reads them back, fills the pager, and on the first
 * pre-draw pass measures how far the pager must shift and shrink to cover the thumbnail.
 * enterAnimation plays that transform back to full size while the black background fades in, and
 * exitAnimation replays it in reverse before finish. Page changes update the counter and
 * currentIndex, which share reads.
 */
package com.ralrarix.motorfans.common.ui.widget;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.ui.share.More;
import com.ralrarix.motorfans.common.utils.ConstantUtil;
import com.ralrarix.motorfans.common.utils.Debug;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.entity.base.ImageEntity;
import com.umeng.socialize.UMShareAPI;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片浏览（弹窗显示）.
 */
public class ImageActivity extends Activity {

    public static final String TAG = "ImageActivity";
    public static final String INTENT_URLS = "URLS";
    public static final String INTENT_THUMB_URLS = "THUMB_URLS";
    public static final String INTENT_POSITION = "POSITION";
    /**
     * Length in milliseconds shared by the enter, exit and background-fade animations.
     */
    private static final int ANIMATION_DURATION = 300;

    /**
     * 图片 宽,高 的
     */
    public static final String WIDTHs = "widths";
    public static final String HEIGHTs = "heights";
    /**
     * Per-image widths and heights from the WIDTHs and HEIGHTs extras. onCreate replaces these
     * lists with whatever the intent holds, which is null when the extras are absent, as with both
     * startSelf methods.
     */
    public ArrayList<Integer> sWidth = new ArrayList<Integer>();
    public ArrayList<Integer> sHeight = new ArrayList<Integer>();
    /**
     * key of pixels from top to show images
     */
    public static final String TOP = "top";
    /**
     * key of pixels from left to show images
     */
    public static final String LEFT = "left";
    /**
     * key of pixels of width to show images
     */
    public static final String WIDTH = "width";
    /**
     * key of pixels of height to show images
     */
    public static final String HEIGHT = "height";

    /**
     * Scale factor of width
     */
    private float widthScale;
    /**
     * Scale factor of height
     */
    private float heightScale;

    /**
     * Offset of left
     */
    private int deltaLeft;
    /**
     * Offset of top
     */
    private int deltaTop;

    /**
     * Origin top of view when entering
     */
    private int originTop;
    /**
     * Origin left of view when entering
     */
    private int originLeft;
    /**
     * origin width
     */
    private int originWidth;
    /**
     * origin height
     */
    private int originHeight;

    private ImageBrowseViewPager browsePager;
    /**
     * Black background whose alpha the animations move between 0 (transparent) and 255 (opaque).
     */
    private ColorDrawable backgroundDrawable;
    private TextView indexText;
    private ImageView shareButton;
    private TextView saveButton;
    private View rootView;

    /**
     * Original image URLs and optional thumbnail URLs; the pager gets the thumbnails only when
     * both lists have the same length.
     */
    private List<String> urls = null;
    private List<String> thumbUrls = null;
    /**
     * Starting page from the intent, also used for the first counter text.
     */
    private int position = 0;

    /**
     * Read by onClickShare to pick the URL to share.
     */
    private int currentIndex = 0;
    /**
     * Bitmap of the last image the save button tried to store.
     */
    private Bitmap currentBitmap;

    /**
     * 显示大图
     */
    public static void startSelf(Context context, View thumbView, ArrayList<String> urls, int position) {
        // Screen coordinates of the thumbnail: loc[0] is x and loc[1] is y, stored under LEFT and
        // TOP.
        int[] loc = new int[2];
        thumbView.getLocationOnScreen(loc);

        Intent intent = new Intent(context, ImageActivity.class);
        intent.putExtra(INTENT_URLS, urls);
        // The same list goes in as thumbnails, so onCreate finds equal lengths and the pager gets
        // both lists.
        intent.putExtra(INTENT_THUMB_URLS, urls);
        intent.putExtra(INTENT_POSITION, position);
        intent.putExtra(TOP, loc[1]);
        intent.putExtra(LEFT, loc[0]);
        intent.putExtra(WIDTH, thumbView.getWidth());
        intent.putExtra(HEIGHT, thumbView.getHeight());

        context.startActivity(intent);
    }

    public static void startSelf(Context context, View thumbView, List<ImageEntity> list, int position) {
        // Nothing opens for a null or empty list.
        if(list == null || list.isEmpty()){
            return ;
        }
        int[] loc = new int[2];
        thumbView.getLocationOnScreen(loc);
        List<String> urls = new ArrayList<>();
        List<String> tbs = new ArrayList<>();
        // Builds two lists in step, with the full-size URL and the thumbnail URL at the same
        // index.
        for(int i = 0 ; i <  list.size() ; i++){
            ImageEntity entity = list.get(i);
            urls.add(entity.imgOrgUrl);
            tbs.add(entity.getImgUrl());
        }

        Intent intent = new Intent(context, ImageActivity.class);
        // The casts pick the Serializable putExtra overload; the lists are ArrayLists, which
        // onCreate reads back as string array lists.
        intent.putExtra(INTENT_URLS, (Serializable) urls);
        intent.putExtra(INTENT_THUMB_URLS, (Serializable) tbs);
        intent.putExtra(INTENT_POSITION, position);
        intent.putExtra(TOP, loc[1]);
        intent.putExtra(LEFT, loc[0]);
        intent.putExtra(WIDTH, thumbView.getWidth());
        intent.putExtra(HEIGHT, thumbView.getHeight());

        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_image);

        // Init following data
        if (getIntent().getExtras() != null) {
            urls = getIntent().getExtras().getStringArrayList(INTENT_URLS);
            thumbUrls = getIntent().getExtras().getStringArrayList(INTENT_THUMB_URLS);
            position = getIntent().getIntExtra(INTENT_POSITION, 0);
            originTop = getIntent().getIntExtra(TOP, 0);
            originLeft = getIntent().getIntExtra(LEFT, 0);
            originWidth = getIntent().getIntExtra(WIDTH, 0);
            originHeight = getIntent().getIntExtra(HEIGHT, 0);
            sWidth = getIntent().getIntegerArrayListExtra(WIDTHs);
            sHeight = getIntent().getIntegerArrayListExtra(HEIGHTs);
        } else {
            // Without extras there is nothing to show, so the activity closes at once, and return
            // keeps the setup below from running on null data.
            finish();
            return;
        }

        rootView = findViewById(R.id.view_root);
        backgroundDrawable = new ColorDrawable(Color.BLACK);
        // Starts fully transparent so enterAnimation can fade the black in.
        backgroundDrawable.setAlpha(0);
        rootView.setBackgroundDrawable(backgroundDrawable);

        Debug.i("TAG", "left=" + originLeft + "  top=" + originTop + "  w=" + originWidth + "  h=" + originHeight);

        browsePager = (ImageBrowseViewPager) findViewById(R.id.id_image_browse);
        indexText = (TextView) findViewById(R.id.id_index);
        shareButton = (ImageView) findViewById(R.id.id_share);
        shareButton.setVisibility(View.VISIBLE);
        saveButton = (TextView) findViewById(R.id.id_save);

        // Tapping an image closes the browser through the same shrink-back animation as the back
        // key.
        browsePager.setCallback(new ImageBrowseViewPager.Callback() {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            public void onItemClicked() {
                exitAnimation(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                        // overridePendingTransition(0, 0) turns off the system window transition,
                        // so the shrink animation is the only visible exit.
                        overridePendingTransition(0, 0);
                    }
                });
            }
        });

        browsePager.setChange(new ImageBrowseViewPager.Change() {
            @Override
            public void onChange(int i) {

                // currentIndex follows each page change from here. setData's setCurrentItem below
                // already reports the start page here, so it starts at position.
                indexText.setText((i + 1) + "/" + urls.size());
                currentIndex = i;
                // Only when both extras were supplied do their per-page entries replace the
                // offsets that exitAnimation uses.
                if (sWidth != null && sHeight != null) {
                    deltaTop = sWidth.get(i);
                    deltaLeft = sHeight.get(i);
                }
            }
        });

        // For example, three URLs with two thumbnails fail the size check, so only the full-size
        // URLs are given to the pager.
        if (thumbUrls != null && thumbUrls.size() == urls.size()) {
            browsePager.setData(urls, thumbUrls, position);
        } else {
            browsePager.setData(urls, position);
        }

        // Runs the enter animation only on a fresh start, not when the activity is recreated from
        // saved state.
        if (savedInstanceState == null) {
            browsePager.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    // The listener removes itself first so the measurement and animation happen on
                    // one pass only.
                    browsePager.getViewTreeObserver().removeOnPreDrawListener(this);

                    // Figure out where the thumbnail and full size versions are, relative
                    // to the screen and each other
                    int[] screenLocation = new int[2];
                    browsePager.getLocationOnScreen(screenLocation);
                    // Example: a thumbnail at (40, 300) sized 216x324 and a pager at (0, 0) sized
                    // 1080x1620 give deltaLeft 40, deltaTop 300 and both scales 0.2.
                    deltaLeft = originLeft - screenLocation[0];
                    deltaTop = originTop - screenLocation[1];

                    // Scale factors to make the large version the same size as the thumbnail
                    widthScale = (float) originWidth / browsePager.getWidth();
                    heightScale = (float) originHeight / browsePager.getHeight();

                    enterAnimation();

                    // Returning true lets this frame draw, with the starting transform already
                    // applied by enterAnimation.
                    return true;
                }
            });
        }

        indexText.setText((position + 1) + "/" + urls.size());

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getCurrentView is cast to ImageView; only images shown as a BitmapDrawable can
                // be saved, and other drawables are skipped.
                ImageView imageView = (ImageView) browsePager.getCurrentView();
                if (imageView != null
                        && imageView.getDrawable() instanceof BitmapDrawable
                        && imageView.getDrawable() != null) {
                    currentBitmap = ((BitmapDrawable) imageView.getDrawable()).getBitmap();

                    if (currentBitmap != null) {
                        // A toast reports whether saveImageToGallery succeeded.
                        if (Utility.saveImageToGallery(getBaseContext(), currentBitmap)) {
                            Utility.showToastInfo("已保存到本地");
                        } else {
                            Utility.showToastInfo("保存失败");
                        }
                    }
                }
            }
        });

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickShare();
            }
        });
    }

    public void onClickShare() {
        // An empty URL falls back to the share logo constant; the other ShareConfig fields are
        // left as empty strings.
        String imgUrl = urls.get(currentIndex);
        if (TextUtils.isEmpty(imgUrl)) {
            imgUrl = ConstantUtil.SHARE_LOGO_URL;
        }
        More.of(new More.ShareConfig("","",
                imgUrl,"")).show(this);
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public void onBackPressed() {
        // withEndAction, used by exitAnimation, needs API 16, so older devices fall back to the
        // default close without animation.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            super.onBackPressed();
        } else {
            exitAnimation(new Runnable() {
                @Override
                public void run() {
                    finish();
                    overridePendingTransition(0, 0);
                }
            });
        }
    }

    public void enterAnimation() {
        // The pivot is put at the top-left corner so scaling and translation both refer to that
        // corner, which lines the pager up with the thumbnail's top-left.
        browsePager.setPivotX(0);
        browsePager.setPivotY(0);
        browsePager.setScaleX(widthScale);
        browsePager.setScaleY(heightScale);
        browsePager.setTranslationX(deltaLeft);
        browsePager.setTranslationY(deltaTop);

        DecelerateInterpolator sDecelerator = new DecelerateInterpolator();

        // Eases from the thumbnail transform back to identity: scale 1 and no translation.
        browsePager.animate()
                .setDuration(ANIMATION_DURATION)
                .scaleX(1).scaleY(1)
                .translationX(0).translationY(0)
                .setInterpolator(sDecelerator);

        // Fades the background from transparent to opaque black in step with the growth.
        ObjectAnimator bgAnim = ObjectAnimator.ofInt(backgroundDrawable, "alpha", 0, 255);
        bgAnim.setDuration(ANIMATION_DURATION);
        bgAnim.start();
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public void exitAnimation(final Runnable endAction) {
        AccelerateInterpolator sAccelerator = new AccelerateInterpolator();

        Debug.i("TAG", "mWidthScale=" + widthScale);
        Debug.i("TAG", "mHeightScale=" + heightScale);
        Debug.i("TAG", "mLeftDelta=" + deltaLeft);
        Debug.i("TAG", "mTopDelta=" + deltaTop);

        // Reverses the entry: the pager shrinks and moves back towards the thumbnail rectangle
        // while fading out, then endAction runs when the animation ends.
        browsePager.animate()
                .setDuration(ANIMATION_DURATION)
                .scaleX(widthScale).scaleY(heightScale)
                .translationX(deltaLeft).translationY(deltaTop)
                .alpha(0)
                .setInterpolator(sAccelerator).withEndAction(endAction);

        // Only an end value is given, so the fade starts from the drawable's current alpha.
        ObjectAnimator bgAnim = ObjectAnimator.ofInt(backgroundDrawable, "alpha", 0);
        bgAnim.setDuration(ANIMATION_DURATION);
        bgAnim.start();

        // Hides the buttons so they do not stay on screen while the image shrinks.
        shareButton.setVisibility(View.GONE);
        saveButton.setVisibility(View.GONE);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards activity results to the UMeng share SDK.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        if (rootView != null) {
            // Detaches the background drawable from the root view before the activity is
            // destroyed.
            rootView.setBackgroundDrawable(null);
        }
        super.onDestroy();
    }
}
