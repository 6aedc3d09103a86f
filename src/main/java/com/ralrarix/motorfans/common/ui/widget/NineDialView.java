/*
 * Lays out one to nine image thumbnails in a grid whose layout is chosen by the image count, loads
 * each thumbnail, and on a tap opens ImageActivity. setData copies at most nine URLs from each
 * list, then either keeps the grid already added or removes it and inflates nine_box_N for the new
 * count, binding the photo fields. The count stored under the R.id.data tag of this view records
 * which layout is present, while each photo view holds its thumbnail URL under the same key.
 * onClick maps the tapped view back to its index and openImageViewer hands the URL lists and the
 * cell's screen bounds to the viewer.
 */
package com.ralrarix.motorfans.common.ui.widget;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zenderen.android.util.ScreenUtil;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.utils.Debug;
import com.ralrarix.motorfans.common.utils.ImageLoader;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.util.ImageUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * desc:9宫格
 */
@Deprecated
public class NineDialView extends LinearLayout implements View.OnClickListener {
    private String unusedText;
    /**
     * Holds at most nine entries, filled in order from the data list by setData.
     */
    private ArrayList<String> thumbUrls = new ArrayList<>();//缩略图
    /**
     * Filled independently of thumbUrls, so its length can differ; the viewer receives it as it
     * is.
     */
    private ArrayList<String> originalUrls = new ArrayList<>(); //原图

    /**
     * Reset to null by every two-argument setData; it is read only when thumbUrls is empty.
     */
    private String originalImageUrl = null; //原图

    /**
     * Assigned only in the inflation branch for the current count. Fields beyond that count are
     * not reset when a smaller layout is inflated, so they still hold views from the earlier
     * layout.
     */
    ImageView photo1;
    ImageView photo2;
    ImageView photo3;
    ImageView photo4;
    ImageView photo5;
    ImageView photo6;
    ImageView photo7;
    ImageView photo8;
    ImageView photo9;
    /**
     * Null until the first setData with one to nine URLs, and set back to null whenever the grid
     * is rebuilt.
     */
    View gridView;

    private int fromWhich = 0;
    private int relatedId = 0;

    public NineDialView(Context context) {
        super(context);
    }

    public NineDialView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NineDialView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Every thumbnail load in setData goes through this method, so overriding it changes how all
     * grid cells load.
     */
    protected void loadImg(ImageView view, String url, @DrawableRes int placeholder) {

        ImageLoader.Factory.with(getContext())
                .loadImg(view, url, placeholder);
    }

    /**
     * The two-argument setData runs first because it resets originalImageUrl to null; assigning
     * afterwards keeps the given value. The fields are still assigned when data is null and that
     * call returns early.
     */
    public void setData(List<String> data, List<String> imgOrg, String imgOriginal, int fromWhere, int otherId) {
        setData(data, imgOrg);
        this.originalImageUrl = imgOriginal;
        this.fromWhich = fromWhere;
        this.relatedId = otherId;

    }


    /**
     * imgOrg is read without a null check, so callers pass a non-null list whenever data is
     * non-null.
     */
    public void setData(List<String> data, List<String> imgOrg) {
        if (data == null) return;

        originalImageUrl = null;

        thumbUrls.clear();
        originalUrls.clear(); //原图URL

        // The i <= 8 bound caps the copy at nine entries: with 12 URLs, indexes 0 to 8 are kept.
        for (int i = 0; i < data.size() && i <= 8; i++) {
            thumbUrls.add(data.get(i));
        }


        for (int i = 0; i < imgOrg.size() && i <= 8; i++) {
            originalUrls.add(imgOrg.get(i));
        }

        //在列表中,NineDialView 多个布局被复用,复用之前,需要移除所有的View
        int imageCount = thumbUrls.size();
        // Keep the current grid when one exists and the stored count is absent or equal to the new
        // count. For example, stored 3 and new 3 reuses it, while stored 3 and new 4 removes it
        // and inflates nine_box_4. Both branches write the tag, so it is present after the first
        // build.
        if (gridView != null && (getTag(R.id.data) == null || ((Integer) getTag(R.id.data)) == imageCount)) {
            setTag(R.id.data, imageCount);

            Debug.i("NineDialView", "复用9宫格 " + imageCount);
        } else {
            Debug.i("NineDialView", "new View " + imageCount);
            // Clearing gridView first means a count of 0 leaves no grid and a tag of 0, so the
            // next call with images always rebuilds.
            gridView = null;
            removeAllViews();
            // Each layout is inflated without a parent, so the layout_ attributes on its XML root
            // are not applied; addView below gives it this LinearLayout's default params.
            switch (imageCount) {
                case 1:
                    gridView = LayoutInflater.from(getContext()).inflate(R.layout.nine_box_1, null);
                    photo1 = (ImageView) (gridView.findViewById(R.id.photo_1));
                    break;
                case 2:
                    gridView = LayoutInflater.from(getContext()).inflate(R.layout.nine_box_2, null);
                    photo1 = (ImageView) (gridView.findViewById(R.id.photo_1));
                    photo2 = (ImageView) (gridView.findViewById(R.id.photo_2));
                    break;
                case 3:
                    gridView = LayoutInflater.from(getContext()).inflate(R.layout.nine_box_3, null);
                    photo1 = (ImageView) (gridView.findViewById(R.id.photo_1));
                    photo2 = (ImageView) (gridView.findViewById(R.id.photo_2));
                    photo3 = (ImageView) (gridView.findViewById(R.id.photo_3));
                    break;
                case 4:
                    gridView = LayoutInflater.from(getContext()).inflate(R.layout.nine_box_4, null);
                    photo1 = (ImageView) (gridView.findViewById(R.id.photo_1));
                    photo2 = (ImageView) (gridView.findViewById(R.id.photo_2));
                    photo3 = (ImageView) (gridView.findViewById(R.id.photo_3));
                    photo4 = (ImageView) (gridView.findViewById(R.id.photo_4));
                    break;
                case 5:
                    gridView = LayoutInflater.from(getContext()).inflate(R.layout.nine_box_5, null);
                    photo1 = (ImageView) (gridView.findViewById(R.id.photo_1));
                    photo2 = (ImageView) (gridView.findViewById(R.id.photo_2));
                    photo3 = (ImageView) (gridView.findViewById(R.id.photo_3));
                    photo4 = (ImageView) (gridView.findViewById(R.id.photo_4));
                    photo5 = (ImageView) (gridView.findViewById(R.id.photo_5));
                    break;
                case 6:
                    gridView = LayoutInflater.from(getContext()).inflate(R.layout.nine_box_6, null);
                    photo1 = (ImageView) (gridView.findViewById(R.id.photo_1));
                    photo2 = (ImageView) (gridView.findViewById(R.id.photo_2));
                    photo3 = (ImageView) (gridView.findViewById(R.id.photo_3));
                    photo4 = (ImageView) (gridView.findViewById(R.id.photo_4));
                    photo5 = (ImageView) (gridView.findViewById(R.id.photo_5));
                    photo6 = (ImageView) (gridView.findViewById(R.id.photo_6));
                    break;
                case 7:
                    gridView = LayoutInflater.from(getContext()).inflate(R.layout.nine_box_7, null);
                    photo1 = (ImageView) (gridView.findViewById(R.id.photo_1));
                    photo2 = (ImageView) (gridView.findViewById(R.id.photo_2));
                    photo3 = (ImageView) (gridView.findViewById(R.id.photo_3));
                    photo4 = (ImageView) (gridView.findViewById(R.id.photo_4));
                    photo5 = (ImageView) (gridView.findViewById(R.id.photo_5));
                    photo6 = (ImageView) (gridView.findViewById(R.id.photo_6));
                    photo7 = (ImageView) (gridView.findViewById(R.id.photo_7));
                    break;
                case 8:
                    gridView = LayoutInflater.from(getContext()).inflate(R.layout.nine_box_8, null);
                    photo1 = (ImageView) (gridView.findViewById(R.id.photo_1));
                    photo2 = (ImageView) (gridView.findViewById(R.id.photo_2));
                    photo3 = (ImageView) (gridView.findViewById(R.id.photo_3));
                    photo4 = (ImageView) (gridView.findViewById(R.id.photo_4));
                    photo5 = (ImageView) (gridView.findViewById(R.id.photo_5));
                    photo6 = (ImageView) (gridView.findViewById(R.id.photo_6));
                    photo7 = (ImageView) (gridView.findViewById(R.id.photo_7));
                    photo8 = (ImageView) (gridView.findViewById(R.id.photo_8));
                    break;
                case 9:
                    gridView = LayoutInflater.from(getContext()).inflate(R.layout.nine_box_9, null);
                    photo1 = (ImageView) (gridView.findViewById(R.id.photo_1));
                    photo2 = (ImageView) (gridView.findViewById(R.id.photo_2));
                    photo3 = (ImageView) (gridView.findViewById(R.id.photo_3));
                    photo4 = (ImageView) (gridView.findViewById(R.id.photo_4));
                    photo5 = (ImageView) (gridView.findViewById(R.id.photo_5));
                    photo6 = (ImageView) (gridView.findViewById(R.id.photo_6));
                    photo7 = (ImageView) (gridView.findViewById(R.id.photo_7));
                    photo8 = (ImageView) (gridView.findViewById(R.id.photo_8));
                    photo9 = (ImageView) (gridView.findViewById(R.id.photo_9));
                    break;

            }

            if (gridView != null) addView(gridView);
            setTag(R.id.data, imageCount);
        }

        // Runs for both a reused and a freshly built grid, so the photo fields bound for this
        // count always get the new URLs and tags.
        switch (imageCount) {
            case 1:
                //显示比例
                final int screenWidth = ScreenUtil.getScreenWidth(getContext()) - Utility.dip2px(28);
                // Only index 1 of the returned array is used, as the height; the width stays the
                // screenWidth computed above.
                final int[] showImageHeight = ImageUtil.getImageHeight(getContext(), screenWidth, thumbUrls.get(0), 463, 180);
                ViewGroup.LayoutParams params = photo1.getLayoutParams();
                params.height = showImageHeight[1];
                params.width = screenWidth;
                photo1.setLayoutParams(params);

                // Only the loaded URL has every "_300." replaced by "_600."; the tag and thumbUrls
                // keep the original string, and a URL without "_300." loads unchanged.
                loadImg(photo1, thumbUrls.get(0).replace("_300.", "_600."), R.mipmap.article_details);

                photo1.setTag(R.id.data, thumbUrls.get(0));
                break;
            case 2:
                loadImg(photo1, thumbUrls.get(0), R.mipmap.article_details);
                loadImg(photo2, thumbUrls.get(1), R.mipmap.article_details);
                photo1.setTag(R.id.data, thumbUrls.get(0));
                photo2.setTag(R.id.data, thumbUrls.get(1));
                break;
            case 3:
                loadImg(photo1, thumbUrls.get(0), R.mipmap.article_details);
                loadImg(photo2, thumbUrls.get(1), R.mipmap.article_details);
                loadImg(photo3, thumbUrls.get(2), R.mipmap.article_details);
                photo1.setTag(R.id.data, thumbUrls.get(0));
                photo2.setTag(R.id.data, thumbUrls.get(1));
                photo3.setTag(R.id.data, thumbUrls.get(2));
                break;
            case 4:
                loadImg(photo1, thumbUrls.get(0), R.mipmap.article_details);
                loadImg(photo2, thumbUrls.get(1), R.mipmap.article_details);
                loadImg(photo3, thumbUrls.get(2), R.mipmap.article_details);
                loadImg(photo4, thumbUrls.get(3), R.mipmap.article_details);
                photo1.setTag(R.id.data, thumbUrls.get(0));
                photo2.setTag(R.id.data, thumbUrls.get(1));
                photo3.setTag(R.id.data, thumbUrls.get(2));
                photo4.setTag(R.id.data, thumbUrls.get(3));
                break;
            case 5:
                loadImg(photo1, thumbUrls.get(0), R.mipmap.article_details);
                loadImg(photo2, thumbUrls.get(1), R.mipmap.article_details);
                loadImg(photo3, thumbUrls.get(2), R.mipmap.article_details);
                loadImg(photo4, thumbUrls.get(3), R.mipmap.article_details);
                loadImg(photo5, thumbUrls.get(4), R.mipmap.article_details);
                photo1.setTag(R.id.data, thumbUrls.get(0));
                photo2.setTag(R.id.data, thumbUrls.get(1));
                photo3.setTag(R.id.data, thumbUrls.get(2));
                photo4.setTag(R.id.data, thumbUrls.get(3));
                photo5.setTag(R.id.data, thumbUrls.get(4));
                break;
            case 6:
                loadImg(photo1, thumbUrls.get(0), R.mipmap.article_details);
                loadImg(photo2, thumbUrls.get(1), R.mipmap.article_details);
                loadImg(photo3, thumbUrls.get(2), R.mipmap.article_details);
                loadImg(photo4, thumbUrls.get(3), R.mipmap.article_details);
                loadImg(photo5, thumbUrls.get(4), R.mipmap.article_details);
                loadImg(photo6, thumbUrls.get(5), R.mipmap.article_details);
                photo1.setTag(R.id.data, thumbUrls.get(0));
                photo2.setTag(R.id.data, thumbUrls.get(1));
                photo3.setTag(R.id.data, thumbUrls.get(2));
                photo4.setTag(R.id.data, thumbUrls.get(3));
                photo5.setTag(R.id.data, thumbUrls.get(4));
                photo6.setTag(R.id.data, thumbUrls.get(5));
                break;
            case 7:
                loadImg(photo1, thumbUrls.get(0), R.mipmap.article_details);
                loadImg(photo2, thumbUrls.get(1), R.mipmap.article_details);
                loadImg(photo3, thumbUrls.get(2), R.mipmap.article_details);
                loadImg(photo4, thumbUrls.get(3), R.mipmap.article_details);
                loadImg(photo5, thumbUrls.get(4), R.mipmap.article_details);
                loadImg(photo6, thumbUrls.get(5), R.mipmap.article_details);
                loadImg(photo7, thumbUrls.get(6), R.mipmap.article_details);
                photo1.setTag(R.id.data, thumbUrls.get(0));
                photo2.setTag(R.id.data, thumbUrls.get(1));
                photo3.setTag(R.id.data, thumbUrls.get(2));
                photo4.setTag(R.id.data, thumbUrls.get(3));
                photo5.setTag(R.id.data, thumbUrls.get(4));
                photo6.setTag(R.id.data, thumbUrls.get(5));
                photo7.setTag(R.id.data, thumbUrls.get(6));
                break;
            case 8:
                loadImg(photo1, thumbUrls.get(0), R.mipmap.article_details);
                loadImg(photo2, thumbUrls.get(1), R.mipmap.article_details);
                loadImg(photo3, thumbUrls.get(2), R.mipmap.article_details);
                loadImg(photo4, thumbUrls.get(3), R.mipmap.article_details);
                loadImg(photo5, thumbUrls.get(4), R.mipmap.article_details);
                loadImg(photo6, thumbUrls.get(5), R.mipmap.article_details);
                loadImg(photo7, thumbUrls.get(6), R.mipmap.article_details);
                loadImg(photo8, thumbUrls.get(7), R.mipmap.article_details);
                photo1.setTag(R.id.data, thumbUrls.get(0));
                photo2.setTag(R.id.data, thumbUrls.get(1));
                photo3.setTag(R.id.data, thumbUrls.get(2));
                photo4.setTag(R.id.data, thumbUrls.get(3));
                photo5.setTag(R.id.data, thumbUrls.get(4));
                photo6.setTag(R.id.data, thumbUrls.get(5));
                photo7.setTag(R.id.data, thumbUrls.get(6));
                photo8.setTag(R.id.data, thumbUrls.get(7));
                break;
            case 9:
                loadImg(photo1, thumbUrls.get(0), R.mipmap.article_details);
                loadImg(photo2, thumbUrls.get(1), R.mipmap.article_details);
                loadImg(photo3, thumbUrls.get(2), R.mipmap.article_details);
                loadImg(photo4, thumbUrls.get(3), R.mipmap.article_details);
                loadImg(photo5, thumbUrls.get(4), R.mipmap.article_details);
                loadImg(photo6, thumbUrls.get(5), R.mipmap.article_details);
                loadImg(photo7, thumbUrls.get(6), R.mipmap.article_details);
                loadImg(photo8, thumbUrls.get(7), R.mipmap.article_details);
                loadImg(photo9, thumbUrls.get(8), R.mipmap.article_details);
                photo1.setTag(R.id.data, thumbUrls.get(0));
                photo2.setTag(R.id.data, thumbUrls.get(1));
                photo3.setTag(R.id.data, thumbUrls.get(2));
                photo4.setTag(R.id.data, thumbUrls.get(3));
                photo5.setTag(R.id.data, thumbUrls.get(4));
                photo6.setTag(R.id.data, thumbUrls.get(5));
                photo7.setTag(R.id.data, thumbUrls.get(6));
                photo8.setTag(R.id.data, thumbUrls.get(7));
                photo9.setTag(R.id.data, thumbUrls.get(8));
                break;
        }

        // Every non-null photo field gets this view as its click listener; on reuse this replaces
        // the same listener.
        if (photo1 != null) {
            photo1.setOnClickListener(this);
        }
        if (photo2 != null) {
            photo2.setOnClickListener(this);
        }
        if (photo3 != null) {
            photo3.setOnClickListener(this);
        }
        if (photo4 != null) {
            photo4.setOnClickListener(this);
        }
        if (photo5 != null) {
            photo5.setOnClickListener(this);
        }
        if (photo6 != null) {
            photo6.setOnClickListener(this);
        }
        if (photo7 != null) {
            photo7.setOnClickListener(this);
        }
        if (photo8 != null) {
            photo8.setOnClickListener(this);
        }
        if (photo9 != null) {
            photo9.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        String tag = (String) v.getTag(R.id.data);
        if (v == photo1) {
            openImageViewer(v, 0);
        } else if (v == photo2) {
            openImageViewer(v, 1);
        } else if (v == photo3) {
            openImageViewer(v, 2);
        } else if (v == photo4) {
            openImageViewer(v, 3);
        } else if (v == photo5) {
            openImageViewer(v, 4);
        } else if (v == photo6) {
            openImageViewer(v, 5);
        } else if (v == photo7) {
            openImageViewer(v, 6);
        } else if (v == photo8) {
            openImageViewer(v, 7);
        } else if (v == photo9) {
            openImageViewer(v, 8);
        }
    }

    /**
     * Sends the tapped cell's on-screen position and size along with its index, so ImageActivity
     * knows where and which image was tapped.
     */
    private void openImageViewer(View view, int position) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        Intent intent = new Intent(getContext(), ImageActivity.class);


        // With no thumbnails held, the viewer gets a one-element list holding originalImageUrl,
        // which may be null; otherwise it gets originalUrls.
        if (thumbUrls == null || thumbUrls.size() == 0) {
            ArrayList<String> data = new ArrayList<String>();
            data.add(originalImageUrl);
            intent.putExtra("URLS", data);

        } else {


            intent.putExtra("URLS", originalUrls);

        }


        intent.putExtra("THUMB_URLS", thumbUrls);


        intent.putExtra("POSITION", position);
        intent.putExtra("top", location[1]);
        intent.putExtra("left", location[0]);
        intent.putExtra("width", view.getWidth());
        intent.putExtra("height", view.getHeight());
        getContext().startActivity(intent);
    }
}
