/*
 * Loads images into views through Glide, adding placeholders, cache settings and error reporting,
 * and catching any exception a load throws. Factory builds an ImageLoader that holds a
 * GlideRequests tied to a context, activity, fragment or view. Every load first passes through
 * resolveRequests, which drops any pending ETag avatar load for that view, so the latest call on a
 * view wins. A URL equal to the logged-in user's avatar goes through netAvatar instead. A
 * background HEAD request reads the ETag, and the image is then loaded with that ETag as its cache
 * signature, so a changed avatar at an unchanged URL is fetched again. Caught exceptions are
 * printed and sent through reportError.
 */
package com.ralrarix.motorfans.common.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.DrawableRes;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.ralrarix.motorfans.MyApplication;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.file.naming.HashCodeFileNameGenerator;
import com.ralrarix.motorfans.common.domain.executor.impl.ThreadExecutor;
import com.ralrarix.motorfans.common.domain.interactors.base.AbstractInteractor;
import com.ralrarix.motorfans.common.glide.GlideApp;
import com.ralrarix.motorfans.common.glide.GlideRequests;
import com.ralrarix.motorfans.common.ui.selectimg.FileUtils;
import com.ralrarix.motorfans.common.umeng.errors.GlideUsageError;
import com.ralrarix.motorfans.config.GlideUrlFactory;
import com.ralrarix.motorfans.entity.UserInfoEntity;
import com.ralrarix.motorfans.modules.global.glide.StringSignature;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.io.IOException;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import okhttp3.Call;
import okhttp3.Request;

public class ImageLoader {

    private final static List<Integer> defaultAvatars = Arrays.asList(R.drawable.avatar);
    // Latest ETag avatar load per view; a later load on the same view replaces or clears it.
    private final static Map<View, EtagAvatarLoader> pendingAvatarLoads = new WeakHashMap<>();
    /**
     * Null when the Factory's GlideApp.with call threw; resolveRequests then builds requests from
     * the target view on each load instead.
     */
    private GlideRequests glideRequests;

    public ImageLoader(GlideRequests glideRequests) {
        this.glideRequests = glideRequests;
    }


    /**
     * Generator uses to checker if incoming context is valid! to avoid crash
     */
    public static final class Preconditions{

        /**
         * On API 17 and above this returns true only for an Activity that is not destroyed, so an
         * Application or other non-Activity context gives false. Below API 17 it always returns
         * true, because isDestroyed is not available there.
         */
        public static boolean canLoad(Context cxt) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {

                Activity act = cxt instanceof Activity ? (Activity)cxt : null;
                return !(act == null  || act.isDestroyed());
            }

            return true;
        }

    }

    /**
     * One avatar load. It holds the view only through a WeakReference, so a slow network call does
     * not keep the view alive. The constructor builds the interactor, and start() submits it to
     * ThreadExecutor.
     */
    private static final class EtagAvatarLoader {

        WeakReference<ImageView> imageViewRef;
        String url;
        int placeholderRes;
        private AbstractInteractor interactor;

        public EtagAvatarLoader(ImageView imageView, String url, int placeholderRes) {
            this.imageViewRef = new WeakReference<ImageView>(imageView);
            this.url = url;
            this.placeholderRes = placeholderRes;

            createInteractor();
        }

        private void createInteractor() {
            this.interactor = new AbstractInteractor.NormalInteractor() {
                @Override
                public void run() {
                    // Called with null params, so the HEAD request goes to the raw url, while the
                    // later Glide load uses GlideUrlFactory.webp(url).
                    String t_url = appendParams(url,null);

                    Request etagReq = new Request.Builder()
                            .url(t_url)
                            .head()
                            .build();

                    final Call etagCall = OkHttpUtils.getInstance().getOkHttpClient().newCall(etagReq);
                    try {
                        // If the response has no ETag header, the signature becomes the constant
                        // "0", so caching then depends on the URL alone.
                        String etagStr = etagCall.execute().header("etag","0");
                        // The ETag is handed back through mMainThread rather than applied on the
                        // worker thread. Glide's into(ImageView) has to run on the main thread.
                        mMainThread.post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    applySignedImage(etagStr);
                                }catch (Exception e){
                                    e.printStackTrace();
                                    reportError(e);
                                }
                            }
                        });
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            };
        }

        /**
         * On API 17 and above, any context that is not itself an Activity counts as gone, for
         * example a ContextWrapper around one, and the avatar is then skipped. Below API 17 it
         * never counts as gone.
         */
        private boolean isContextGone(View imageView){

            Context  viewContext = imageView.getContext();

            Debug.d("imageloader","clz:"+viewContext.getClass().getSimpleName());


            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN_MR1){
                Activity act = viewContext instanceof Activity ? (Activity) viewContext : null;
                return act == null  || act.isDestroyed();
            }

            return false;
        }

        @SuppressLint("CheckResult")
        private void applySignedImage(String etagStr) {
            ImageView imageView = imageViewRef.get();
            // The load only goes ahead if three things hold. The view must still exist, and this
            // loader must still be the map entry for it. A later netAvatar call replaces the
            // entry, and any other load removes it through resolveRequests. The view's Activity
            // must also still be alive.
            if(imageView!=null && pendingAvatarLoads.get(imageView)==this && !isContextGone(imageView)){
                Debug.d("imageloader","try to load");
                // Putting the ETag into the signature makes it part of the cache key. A new ETag
                // misses both the disk cache and the memory cache, while an unchanged ETag is
                // served from cache.
                GlideApp.with(imageView)
                        .load(com.ralrarix.motorfans.config.GlideUrlFactory.webp(url))
                        .signature(new StringSignature(etagStr))
                        .dontAnimate()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .fallback(placeholderRes)
                        .error(placeholderRes)
                        .into(imageView);
            }else {
                Debug.d("imageloader","imageview has been gc");
            }
        }

        private String appendParams(String url, Map<String, String> params){
            if(url!=null && params!=null && !params.isEmpty()){
                Uri uri = Uri.parse(url);
                Uri.Builder builder = uri.buildUpon();

                for(String key:params.keySet()){
                    builder.appendQueryParameter(key, params.get(key));
                }
                return builder.build().toString();
            }
            return url;
        }

        public void start(){
            ThreadExecutor.getInstance().execute(this.interactor);
        }
    }

    /**
     * The removal has to happen before any new request. Because applySignedImage checks map
     * identity, an ordinary load on a view cancels the effect of an ETag avatar load still in
     * flight.
     */
    private GlideRequests resolveRequests(@NonNull View view) {
        pendingAvatarLoads.remove(view);
        return this.glideRequests==null ? GlideApp.with(view) : this.glideRequests;
    }

    /**
     * Load image for custom using
     * @param applier
     * @return
     */
    public GlideRequests custom(@NonNull View applier) {
        // Returns the request builder only; the caller chooses the model and target, and must call
        // into() itself.
        return resolveRequests(applier);
    }


    /**
     * Exact string comparison with the logged-in user's avatar URL. It gives false when userInfo
     * or its avatar is null.
     */
    private boolean isUserAvatar(String url) {
        boolean isUserAvatar = false;

        UserInfoEntity userInfo = MyApplication.userInfo;
        if (userInfo != null) {
            String avatarUrl = userInfo.getAvatar();
            if (avatarUrl != null &&
                    avatarUrl.equals(url)){
                isUserAvatar = true;
            }
        }

        return isUserAvatar;
    }

    public void lazy(ImageView imageView, String url) {

        try{
            if (isUserAvatar(url)) {
                // The current user's avatar skips the plain Glide path, so that an updated avatar
                // at the same URL is refetched.
                netAvatar(imageView, url, R.drawable.default_grey_bg);
            } else {
                resolveRequests(imageView)
                        .load(GlideUrlFactory.webp(url))
                        .placeholder(R.drawable.default_grey_bg)
                        .fallback(R.drawable.default_grey_bg)
                        .error(R.drawable.default_grey_bg)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(imageView);
            }
        }catch (Exception e){
            e.printStackTrace();
            reportError(e);
        }

    }

    /**
     * @param <Model> Uri File Bitmap int*
     */
    @SuppressLint("CheckResult")
    public <Model> void refactorModel(ImageView imageView, Model model) {
        try{
             // The model is passed straight to Glide's load, so any model type Glide has a loader
             // for works, such as Uri, File, Bitmap or a resource id.
             resolveRequests(imageView)
                    .load(model)
                    .placeholder(R.drawable.default_grey_bg)
                    .fallback(R.drawable.default_grey_bg)
                    .error(R.drawable.default_grey_bg)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(imageView);
        }catch (Exception e){
            e.printStackTrace();
            reportError(e);
        }
    }

    @SuppressLint("CheckResult")
    public void file(ImageView imageView,File imgFile) {
        // Keeps the memory cache on by default; pass true to the three-argument overload to read a
        // file that may have changed on disk.
        file(imageView,imgFile,false);
    }

    @SuppressLint("CheckResult")
    public void file(ImageView imageView, File imageFile, boolean skipMemoryCache) {
        try {

           // The disk cache is off because the source is already a local file. asBitmap decodes a
           // single bitmap, so an animated GIF shows only its first frame.
           resolveRequests(imageView)
                    .asBitmap()
                    .skipMemoryCache(skipMemoryCache)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .load(imageFile)
                    .into(imageView);

        } catch (Exception e) {
            e.printStackTrace();
            reportError(e);
        }
    }

    @SuppressLint("CheckResult")
    public void file(ImageView imageView,File imgFile,RequestListener listener) {
        try {

           resolveRequests(imageView)
                    .load(imgFile)
                    .listener(listener)
                    .into(imageView);

        } catch (Exception e) {
            e.printStackTrace();
            reportError(e);
        }
    }

    @SuppressLint("CheckResult")
    public void assets(ImageView imageView, String name) {
        try {

            String path = "file:///android_asset/" + (name);

           resolveRequests(imageView)
                    .load(path)
                    .into(imageView);

        } catch (Exception e) {
            e.printStackTrace();
            reportError(e);
        }
    }

    @SuppressLint("CheckResult")
    public void loadImgScaleType(ImageView imageView, String url, @DrawableRes int defImageRes) {

        try{
            if (isUserAvatar(url)) {
                netAvatar(imageView, url, defImageRes);
            } else {
                // Unlike loadImg, no diskCacheStrategy is set here, so Glide's default strategy
                // applies.
                int placeholder = toPlaceholder(defImageRes);
               resolveRequests(imageView)
                        .load(GlideUrlFactory.webp(url))
                        .placeholder(placeholder)
                        .fallback(placeholder)
                        .error(placeholder)
                        .into(imageView);
            }

        }catch (Exception e){
            e.printStackTrace();
            reportError(e);
        }
    }

    @SuppressLint("CheckResult")
    public void loadRoundImage(ImageView avatarImageView,String url, @IntRange(from = 4) int radius,@DrawableRes int defResId) {

        try{

            // The placeholder is decoded from defResId on every call and rounded with the same
            // radius as the loaded image. The placeholder, fallback and error states then share
            // the result's shape.
            Resources resources = avatarImageView.getContext().getResources();
            RoundedBitmapDrawable roundedBitmapDrawable =
                    RoundedBitmapDrawableFactory.create(resources, BitmapFactory.decodeResource(resources,defResId));
            roundedBitmapDrawable.setCornerRadius(radius);
            roundedBitmapDrawable.setAntiAlias(true);

            resolveRequests(avatarImageView)
                    .load(
                            com.ralrarix.motorfans.config.GlideUrlFactory.webp(url))
                    .placeholder(roundedBitmapDrawable)
                    .fallback(roundedBitmapDrawable)
                    .error(roundedBitmapDrawable)
                    .transforms(new CenterCrop(),new RoundedCorners(radius))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(avatarImageView);

        }catch (Exception e){
            e.printStackTrace();
            reportError(e);
        }
    }

    @SuppressLint("CheckResult")
    public void loadImg(ImageView imageView, String url, int defImageRes) {

        try{
            if (isUserAvatar(url)) {
                netAvatar(imageView, url, defImageRes);
            } else {
                int placeholder = toPlaceholder(defImageRes);
               resolveRequests(imageView)
                        .load(GlideUrlFactory.webp(url))
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(placeholder)
                        .fallback(placeholder)
                        .error(placeholder)
                        .into(imageView);
            }

        }catch (Exception e){
            e.printStackTrace();
            reportError(e);
        }
    }

    /**
     * @param transformations
     * <p>eg: MultiTransformation<Bitmap>(new RoundedCorners(radius), new ColorFilterTransformation(new FilterAndroid().getColorFilter(path)));</p>
     */
    @SuppressLint("CheckResult")
    public void loadImg(ImageView imageView, String url, int defImageRes, Transformation<Bitmap> transformations) {

        try{
            if (isUserAvatar(url)) {
                netAvatar(imageView, url, defImageRes);
            } else {
                int placeholder = toPlaceholder(defImageRes);
               resolveRequests(imageView)
                        .load(GlideUrlFactory.webp(url))
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(placeholder)
                        .fallback(placeholder)
                        .error(placeholder)
                        .transform(transformations)
                        .into(imageView);

            }

        }catch (Exception e){
            e.printStackTrace();
            reportError(e);
        }
    }

    @SuppressLint("CheckResult")
    public void urlNoneCache(ImageView imageView, String url, int defImageRes) {
        try{
            int placeholder = toPlaceholder(defImageRes);
            // Skips both the disk cache and the memory cache, so every call fetches the URL again.
            resolveRequests(imageView)
                    .load(GlideUrlFactory.webp(url))
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .placeholder(placeholder)
                    .fallback(placeholder)
                    .error(placeholder)
                    .into(imageView);

        }catch (Exception e){
            e.printStackTrace();
            reportError(e);
        }
    }

    public void netAvatar(ImageView imageView, String url, int defImageRes) {
        // Shows the placeholder right away.
        netAvatar(imageView,url,defImageRes,true);
    }

    /**
     * 加载头像
     * @param imageView
     * @param url
     * @param defImageRes
     */
    public void netAvatar(ImageView imageView, String url, int defImageRes, boolean setPlaceHolderAtFirst) {

        try{
            int placeholder = toPlaceholder(defImageRes);
            // With false, the view keeps its current image until the signed load finishes, which
            // avoids a flash of the placeholder when refreshing an avatar.
            if(setPlaceHolderAtFirst) imageView.setImageResource(placeholder);

            EtagAvatarLoader loader = new EtagAvatarLoader(imageView,url,placeholder);
            // The entry must be stored before start(). This replaces any earlier loader for the
            // same view, and applySignedImage makes that earlier loader skip.
            pendingAvatarLoads.put(imageView, loader);
            loader.start();
        }catch (Exception e){
            e.printStackTrace();
            reportError(e);
        }

    }

    /**
     * 加载本地文件
     * @param imageView
     * @param imageFile
     *
     */
    @SuppressLint("CheckResult")
    public void file(ImageView imageView, File imageFile, int defImageRes) {
        try {

            int placeholder = toPlaceholder(defImageRes);
            resolveRequests(imageView)
                    .load(imageFile)
                    .placeholder(placeholder)
                    .fallback(placeholder)
                    .error(placeholder)
                    .into(imageView);

        } catch (Exception e) {
            e.printStackTrace();
            reportError(e);
        }
    }

    @SuppressLint("CheckResult")
    public void file(ImageView imageView, String path) {
        try {

            resolveRequests(imageView)
                    .load(path)
                    .placeholder(R.drawable.default_grey_bg)
                    .fallback(R.drawable.default_grey_bg)
                    .error(R.drawable.default_grey_bg)
                    .into(imageView);

        } catch (Exception e) {
            e.printStackTrace();
            reportError(e);
        }
    }


    /**
     * 加载本地图片，并缓存
     * @param imageView
     * @param path
     */
    @SuppressLint("CheckResult")
    public void loadLocalImageWithCache(ImageView imageView,String path){
        try {

            resolveRequests(imageView)
                    .load(path)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.default_grey_bg)
                    .fallback(R.drawable.default_grey_bg)
                    .error(R.drawable.default_grey_bg)
                    .into(imageView);

        } catch (Exception e) {
            e.printStackTrace();
            reportError(e);
        }
    }

    /**
     * @param context
     * @param to
     * @param imgUrl
     */
    public void download(Context context, File to, String imgUrl) {

       try{
           // The name comes from a hash of the URL and always ends in ".jpg", whatever the real
           // format is. The same URL therefore overwrites the same target file.
           final String fileName = new HashCodeFileNameGenerator().generate(imgUrl) + ".jpg";
           final String targetPath = to.getPath() + File.separator + fileName;

           // Builds from the given context rather than this.glideRequests. It does not go through
           // resolveRequests, since no view is involved.
           GlideApp.with(context)
                   .asFile()
                   .load(GlideUrlFactory.webp(imgUrl))
                   .into(new SimpleTarget(){
                       @Override
                       public void onResourceReady(Object resource, @Nullable Transition transition) {
                           // asFile delivers the file Glide fetched. It is copied to targetPath,
                           // and the source file is deleted only when FileUtils.copyFile reports
                           // success. Copy failures are only logged.
                           saveFile((File)resource,transition);
                       }

                       public void saveFile(File resource, @Nullable Transition<? super File> transition) {
                           String fromFilePath = resource.getAbsolutePath();
                           Debug.d("api","from:"+fromFilePath);

                           try {
                               boolean result = FileUtils.copyFile(fromFilePath, targetPath);
                               if (result) {
                                   resource.delete();
                               }
                               Debug.i("api","result:"+result);
                           } catch (Exception e) {
                               e.printStackTrace();
                           }
                       }
                   });
       }catch (Exception e){
           e.printStackTrace();
           reportError(e);
       }
    }

    public static final class Factory {


        /**
         * Each overload follows the same pattern. If GlideApp.with throws, for example for an
         * Activity that is already destroyed, the error is reported and a loader with null
         * requests is returned. Callers therefore always get a usable loader.
         */
        public static ImageLoader with(Context context) {
            ImageLoader loader;
            try {
                loader = new ImageLoader(GlideApp.with(context));
            }catch (Exception e){
                e.printStackTrace();
                reportError(e);
                loader = new ImageLoader(null);
            }
            return loader;
        }

        public static ImageLoader with(Activity activity) {
            ImageLoader loader;
            try {
              loader = new ImageLoader(GlideApp.with(activity));
            }catch (Exception e){
                e.printStackTrace();
                reportError(e);
                loader = new ImageLoader(null);
            }
            return loader;
        }

        public static ImageLoader with(FragmentActivity fragmentActivity) {
            ImageLoader loader;
            try {
                loader = new ImageLoader(GlideApp.with(fragmentActivity));
            }catch (Exception e){
                e.printStackTrace();
                reportError(e);
                loader = new ImageLoader(null);
            }
            return loader;
        }

        public static ImageLoader with(Fragment fragment) {
            ImageLoader loader;
            try {
                loader = new ImageLoader(GlideApp.with(fragment));
            }catch (Exception e){
                e.printStackTrace();
                reportError(e);
                loader = new ImageLoader(null);
            }
            return loader;
        }

        public static ImageLoader with(android.support.v4.app.Fragment fragmentV4) {
            ImageLoader loader;
            try {
                loader = new ImageLoader(GlideApp.with(fragmentV4));
            }catch (Exception e){
                e.printStackTrace();
                reportError(e);
                loader = new ImageLoader(null);
            }
            return loader;
        }

        public static ImageLoader with(View applier) {
            ImageLoader loader;
            try {
                loader = new ImageLoader(GlideApp.with(applier));
            }catch (Exception e){
                e.printStackTrace();
                reportError(e);
                loader = new ImageLoader(null);
            }
            return loader;
        }

    }

    @Deprecated
    private int toPlaceholder(@DrawableRes int originPlaceholder) {
        // Identity mapping; every placeholder id passes through unchanged.
        return originPlaceholder;
    }

    private static void reportError(Exception e) {
        // Sends the caught exception to the app's error reporting as a GlideUsageError.
        new GlideUsageError(e).report();
    }

    /**
     * Source retention means the compiler discards this marker, so it has no effect at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    @Target({ElementType.TYPE, ElementType.METHOD, ElementType.FIELD, ElementType.LOCAL_VARIABLE})
    @Deprecated
    public @interface YoukuIssue{

    }
}
