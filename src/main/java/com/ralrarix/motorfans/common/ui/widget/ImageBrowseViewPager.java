/*
 * Shows a swipeable, zoomable gallery with one page per image source string, plus one progress bar
 * shared by every page. setData fills the source list, and optionally a thumbnail list, then
 * notifies the adapter and jumps to a page. The adapter builds each page as a PhotoView and picks
 * a loader from the string: a "{lee}"-marked local file, an http URL loaded through Glide
 * (thumbnail first when the lists line up), or any other local path. Each Glide load shows the
 * progress bar and hides it on success or failure. Page taps go to Callback, and page selections
 * go to Change.
 */
package com.ralrarix.motorfans.common.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.glide.GlideApp;
import com.ralrarix.motorfans.common.utils.Debug;
import com.ralrarix.motorfans.common.utils.ImageLoader;
import com.ralrarix.motorfans.config.GlideUrlFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 图片浏览框
 *
 */
public class ImageBrowseViewPager extends RelativeLayout {
    private ProgressBar progressBar;
    /**
     * Image sources, one per page; the adapter's page count is this list's size.
     */
    protected List<String> mDataList = new ArrayList<>();
    /**
     * Thumbnail URLs matched by index to mDataList; read only when both lists have the same size.
     */
    protected List<String> thumbDataList = new ArrayList<>();
    private ImageAdapter adapter;
    protected ViewPagerFixed mViewPager;
    protected Callback mCallback = null;
    protected Change change = null;

    public ImageBrowseViewPager(Context context) {
        super(context);
        initLayout();
    }

    public ImageBrowseViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout();
    }

    public ImageBrowseViewPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * 设置图片数据, 显示显示的第一张图片
     *
     * @param data 图片列表数据，为空或者size为0时保留原数据
     * @param pos  当前显示的图片
     */
    public void setData(List<String> data, int pos) {
        // Null or empty input keeps the previous list, but the adapter is still notified and the
        // pager still moves to pos.
        if (data != null && !data.isEmpty()) {
            mDataList.clear();
            mDataList.addAll(data);
        }

        adapter.notifyDataSetChanged();
        // Runs after the notify so the pager already knows the new page count when moving to pos.
        mViewPager.setCurrentItem(pos);

    }

    /***
     * 设置原图与缩略图数据
     * @param imgUrl 原图列表
     * @param thumbImgUrl 缩略图列表
     * @param pos 当前显示的图片
     */
    public void setData(List<String> imgUrl, List<String> thumbImgUrl, int pos) {
        if (imgUrl != null && !imgUrl.isEmpty()) {
            mDataList.clear();
            mDataList.addAll(imgUrl);
        }
        // The two lists are replaced independently, so an empty thumbnail list keeps the old
        // thumbnails, which are used only if their size still matches the new image list.
        if (thumbImgUrl != null && !thumbImgUrl.isEmpty()) {
            thumbDataList.clear();
            thumbDataList.addAll(thumbImgUrl);
        }
        adapter.notifyDataSetChanged();
        mViewPager.setCurrentItem(pos);
    }

    public List<String> getData() {
        return mDataList;
    }

    /**
     * Every constructor calls this, so the adapter and mViewPager exist before any setData call.
     */
    private void initLayout() {
        inflate(getContext(), R.layout.banner_viewpage, this);
        initViews();
    }

    protected void initViews() {
        mViewPager = (ViewPagerFixed) findViewById(R.id.banner_viewpager_pager);
        progressBar = (ProgressBar) findViewById(R.id.porgress_bar);

        adapter = new ImageAdapter();
        mViewPager.setAdapter(adapter);
        mViewPager.setOnPageChangeListener(new NoPreloadViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Stores the selected page index as the pager's tag.
                mViewPager.setTag(i);
                if (change != null) {
                    change.onChange(i);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * Set in setPrimaryItem to the page currently shown; null until the adapter first sets a
     * primary item.
     */
    private View currentView;

    public View getCurrentView() {
        return currentView;
    }

    private String getLogTag() {
        return getClass().getSimpleName();
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    public void setChange(Change c) {
        change = c;
    }

    private class ImageAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return mDataList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // instantiateItem returns the page view itself, so identity comparison matches a page
            // to its key.
            return view == o;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Context context = container.getContext();
            View view = LayoutInflater.from(context).inflate(R.layout.img_view, container, false);
            PhotoView mShowImg = (PhotoView) (view.findViewById(R.id.id_picture));

            mShowImg.setMaximumScale(10);
            mShowImg.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
                @Override
                public void onPhotoTap(View view, float v, float v1) {
                    if (mCallback != null) {
                        mCallback.onItemClicked();
                    }
                }
            });

            // A "{lee}" entry has the "{lee}" and "{/lee}" markers stripped and the rest read as a
            // file path, e.g. "{lee}/sdcard/a.jpg{/lee}" becomes "/sdcard/a.jpg", with the avatar
            // drawable as fallback.
            if (mDataList.get(position).contains("{lee}")) {
                ImageLoader.Factory.with(context)
                        .file(mShowImg, new File(mDataList.get(position).replace("{lee}", "").replace("{/lee}", "")), R.drawable.avatar);
            } else if (mDataList.get(position).startsWith("http")) {
                // Thumbnails are used only when the lists pair one to one; for example, 5 images
                // with 3 thumbnails falls back to loadOrgImg.
                if (null != thumbDataList && thumbDataList.size() == mDataList.size()) {
                    loadThumbThenOriginImg(position, mDataList.get(position), mShowImg);
                } else {
                    loadOrgImg(mDataList.get(position), mShowImg);
                }

            } else {
                ImageLoader.Factory.with(context).file(mShowImg, mDataList.get(position));
            }

            Debug.i(getLogTag(), "url= " + mDataList.get(position));

            // The same view is returned as the page key and later removed by destroyItem.
            container.addView(view);
            // Both a photo tap and a plain click on the page end in onItemClicked.
            view.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (mCallback != null) {
                        mCallback.onItemClicked();
                    }
                }
            });
            return view;
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            currentView = (View) object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }


        @Override
        public int getItemPosition(Object object) {
            // PagerAdapter's default reports POSITION_UNCHANGED, so pages already built keep their
            // views after notifyDataSetChanged.
            return super.getItemPosition(object);
        }
    }

    public interface Callback {
        void onItemClicked();
    }

    public interface Change {
        void onChange(int position);
    }

    public void loadOrgImg(String orgUrl, ImageView mShowImg) {
        // The bar is shared by all pages, so whichever load finishes first hides it.
        progressBar.setVisibility(View.VISIBLE);
        GlideApp.with(getContext())
                .load(orgUrl)
                .placeholder(R.mipmap.article_details)
                .fallback(R.mipmap.article_details)
                .error(R.mipmap.article_details)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .listener(new RequestListener() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
                        progressBar.setVisibility(View.GONE);
                        // Returning false lets Glide carry on and put the error drawable into the
                        // view.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                        // The resource is cast to Drawable for the helper, which returns false so
                        // Glide still sets the image into the view.
                        return hideProgress((Drawable) resource, model, target, dataSource, isFirstResource);
                    }

                    public boolean hideProgress(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        progressBar.setVisibility(View.GONE);
                        return false;
                    }
                })
                .into(mShowImg);

    }

    public void loadThumbThenOriginImg(int position, String originUrl, ImageView mShowImg) {
        progressBar.setVisibility(View.VISIBLE);
        RequestOptions options = new RequestOptions();
        options.fallback(R.mipmap.article_details);
        options.error(R.mipmap.article_details);
        options.diskCacheStrategy(DiskCacheStrategy.ALL);
        // The image is loaded at its full pixel size with no crossfade.
        options.dontAnimate();
        options.override(Target.SIZE_ORIGINAL);
        mShowImg.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        //依赖上下文
        GlideApp.with(getContext())
                .load(GlideUrlFactory.webp(originUrl))
                .apply(options)
                .thumbnail(GlideApp.with(getContext()).load(GlideUrlFactory.webp(thumbDataList.get(position))).diskCacheStrategy(DiskCacheStrategy.ALL))
                .listener(new RequestListener() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
                        progressBar.setVisibility(View.GONE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                        return hideProgress((Drawable) resource, model, target, dataSource, isFirstResource);
                    }

                    public boolean hideProgress(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        progressBar.setVisibility(View.GONE);
                        return false;
                    }
                })
                .into(mShowImg);


    }

}
