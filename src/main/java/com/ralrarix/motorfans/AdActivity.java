/*
 * Shows an ad that arrives as a Serializable intent extra. The image comes from a previously
 * cached file named after the ad's picture URL, the title and content fill two text views, and
 * picture ads get a save button instead of a link button. A delayed Handler task and the click
 * handlers both lead away from the screen. The shouldJumpToMain flag, together with clearing the
 * Handler in onDestroy, keeps the timed jump from opening the main screen after the user has
 * already left.
 */
package com.ralrarix.motorfans;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.ralrarix.motorfans.common.base.file.naming.HashCodeFileNameGenerator;
import com.ralrarix.motorfans.common.utils.BuriedPointUtil;
import com.ralrarix.motorfans.common.utils.ImageLoader;
import com.ralrarix.motorfans.common.utils.PhoneUtil;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.entity.AdEntity;
import com.ralrarix.motorfans.http.MyCallBack;
import com.ralrarix.motorfans.http.WebApi;
import com.ralrarix.motorfans.util.IntentUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

/**
 * Ad screen shown for an AdEntity. It opens MTMainActivity after JUMP_DELAY_MS unless the user
 * leaves first by a click or the screen is destroyed.
 */
public class AdActivity extends BaseActiviy implements View.OnClickListener {

    private static final int JUMP_DELAY_MS = 3000;
    
	private static final String EXTRA_AD_ENTITY = "AdActivity#Extra#adentity";
	private ImageView imageView;
	private TextView saveView;

	private Handler handler = new Handler();
	private Bitmap adBitmap ;
	private TextView titleView;
	private TextView contentView;
    /**
     * Cleared by any click that leaves the screen, so a timer that fires before onDestroy removes
     * it does not start MTMainActivity a second time.
     */
    private boolean shouldJumpToMain = true;

    public static void start(Context ctx, AdEntity adEntity) {
        Intent intent = new Intent(ctx, AdActivity.class);
        intent.putExtra(EXTRA_AD_ENTITY, adEntity);
        ctx.startActivity(intent);
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ad_activity);
        imageView = (ImageView) findViewById(R.id.id_imageview);
        titleView=(TextView) findViewById(R.id.tv_title);
        contentView=(TextView) findViewById(R.id.tv_content);
        imageView.setOnClickListener(this);
        findViewById(R.id.tv_go_ad).setOnClickListener(this);
        findViewById(R.id.id_jump).setOnClickListener(this);
        // Without the extra this stays null: the image and text are skipped, but the timed jump
        // still runs.
        adEntity = (AdEntity) getIntent().getSerializableExtra(EXTRA_AD_ENTITY);
        saveView=(TextView) findViewById(R.id.id_save);
        saveView.setOnClickListener(this);

        if (adEntity != null) {
            String cachePath = getFilesDir().getPath() + "/AdImage/";
            // The file name depends only on adEntity.pic, so this reads whatever was cached
            // earlier for that URL; nothing is downloaded here.
            String imagePath = cachePath + new HashCodeFileNameGenerator().generate(adEntity.pic) + ".jpg";
            ImageLoader.Factory.with(AdActivity.this)
                    .file(imageView, new File(imagePath), new RequestListener() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
                            // Returning false from both listener methods lets Glide show the
                            // result or the error as usual. For picture ads, the save button only
                            // appears once the image has loaded.
                            if (adEntity.type.equals("picture")) {
                                saveView.setVisibility(View.INVISIBLE);
                            }
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                            if (adEntity.type.equals("picture")) {
                                saveView.setVisibility(View.VISIBLE);
                            }
                            return false;
                        }
                    });

            if (adEntity.type.equals("picture")) {
                findViewById(R.id.tv_go_ad).setVisibility(View.INVISIBLE);
            }

            contentView.setText(adEntity.content);
            titleView.setText(adEntity.subject);
        }

        MobclickAgent.onResume(this);

        // This replaces the listener set on saveView above, so save clicks land here rather than
        // in onClick. Saving works only when the view holds a BitmapDrawable; a BitmapDrawable
        // with no bitmap does nothing and shows no toast.
        saveView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Drawable drawable = imageView.getDrawable();
                if(drawable instanceof BitmapDrawable) {
                    BitmapDrawable bd = (BitmapDrawable)drawable;
                    adBitmap = bd.getBitmap();
                    if(adBitmap != null) {
                        Utility.showToastInfo(Utility.saveImageToGallery(getBaseContext(), adBitmap) ? "已保存到本地" : "保存失败");
                    }
                } else {
                    Utility.showToastInfo("保存失败");
                }

            }
        });

        // 三秒后跳转首页
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                jumpToMain();
            }
        }, JUMP_DELAY_MS);
	}

    /**
     * Set in onCreate and read by the click handlers and the image listeners; it stays null when
     * the extra is missing.
     */
    AdEntity adEntity;

    private void jumpToMain() {
        if(shouldJumpToMain){
            startActivity(new Intent(AdActivity.this, MTMainActivity.class));
            finish();
        }
    }

    @Override
	protected void onDestroy() {
		super.onDestroy();
        Log.i("APP", "```onDestroy");
        // Drops the pending jump, so leaving by the back button does not open the main screen
        // later.
        handler.removeCallbacksAndMessages(null);

	}

	private void openAdLink(AdEntity adEntity) {
        IntentUtil.toIntent(this,adEntity.link,adEntity.type);
	}

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Reports the skip with the current user's uid, so MyApplication.userInfo must already
            // be set.
            case R.id.id_jump:
                shouldJumpToMain = false;// 用户点击跳转的，重置标志
                BuriedPointUtil.upData(100001,MyApplication.userInfo.getUid(),"","");
                startActivity(new Intent(AdActivity.this, MTMainActivity.class));
                finish();
                break;
            case R.id.id_imageview:
                // For picture ads or a missing entity, the tap is ignored and the timer keeps
                // running. Otherwise the tap falls through to the tv_go_ad case and opens the link
                // the same way.
                if(adEntity == null || "picture".equals(adEntity.type)) return;
                shouldJumpToMain = false;// 用户点击跳转的，重置标志
            case R.id.tv_go_ad:
                if(adEntity == null || "picture".equals(adEntity.type)) return;
                shouldJumpToMain = false;// 用户点击跳转的，重置标志
                BuriedPointUtil.upData(100002,MyApplication.userInfo.getUid(),"","");

                // Opens the link and finishes the screen without starting MTMainActivity.
                openAdLink(adEntity);

                finish();
                break;
            default:
                break;
        }
    }


	public void upLodaAction(int what,String key,int value){
		// Sends an ad count with the device IMEI; the reply is only logged and errors are ignored.
		WebApi.countAd(what, key,100001, value, PhoneUtil.getImei(this), new MyCallBack() {
			
			@Override
			public void onSuccess(String result) {
				Log.i("ADAD",result);
			}
			
			@Override
			public void onError(int errorCode, String message) {
				
			}
		});
	}

}
