/*
 * Image helpers for upload and display. They decode a file downsampled so its long side nears a
 * target, re-encode it as JPEG to a new path, scale a bitmap, lay out a row of overlapping
 * avatars, and compute a display height from size hints in an image URL. saveUploadImage chains
 * decodeBitmapFromPath, which uses calculateInSampleSize, with saveBitmapToFile; the other methods
 * stand alone.
 */
package com.ralrarix.motorfans.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.LinearLayout;

import com.zenderen.android.log.L;
import com.ralrarix.motorfans.MyApplication;
import com.ralrarix.motorfans.common.MotorGenderView;
import com.ralrarix.motorfans.common.ui.widget.AutoFlowLayout;
import com.ralrarix.motorfans.common.utils.Debug;
import com.ralrarix.motorfans.common.utils.DisplayUtils;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.entity.Auther;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.List;

public class ImageUtil {
    private static final String TAG = "ImageUtil";

    /**
     * 按长边700采样解码图片后保存到新路径
     */
    public static synchronized boolean saveUploadImage(String upLoadImage, String srcImage) {
        // Reads upLoadImage and writes the result to srcImage. Returns false when decoding fails
        // or writing throws. The 700 target is only approximate, because sampling uses a rounded
        // whole-number factor.
        Bitmap bitmap = decodeBitmapFromPath(upLoadImage, 700);
        if (bitmap == null) {
            return false;
        }
        Debug.i(TAG, "saveUploadImage width: " + bitmap.getWidth() + "height: " + bitmap.getHeight());
        return saveBitmapToFile(bitmap, srcImage);
    }

    //重置图片大小
    public static Bitmap resizeBitmap(Bitmap src, int newSize) {
        Bitmap bitmap = src;
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        //选取长边压缩
        int longer = w > h ? w : h;
        // Only bitmaps whose long side exceeds 800 are scaled, and then to newSize on the long
        // side with the aspect kept; e.g. 1600x1200 with newSize 640 gives 640x480. The source is
        // recycled in that case, so callers must use only the returned bitmap.
        if (longer > 800) {
            //计算压缩的比率
            float scale = ((float) newSize) / longer;
            //按照计算的比率进行压缩
            w = (int) (w * scale);
            h = (int) (h * scale);
            Bitmap bitmap1 = Bitmap.createScaledBitmap(bitmap, w, h, false);
            bitmap.recycle();
            bitmap = bitmap1;
        }
        return bitmap;
    }

    //计算压缩比例
    public static int calculateInSampleSize(BitmapFactory.Options options, int newSize) {
        final int width = options.outWidth;
        final int height = options.outHeight;
        Debug.i(TAG, "calculateInSampleSize width:" + width + " height: " + height);
        int inSampleSize = 1;
        int longer;
        if (height > width) {
            longer = height;
        } else {
            longer = width;
        }
        // The factor is the rounded ratio of the long side to newSize; e.g. 3000 against 700 gives
        // round(4.29) = 4, so the image decodes at about 750 pixels.
        if (longer > newSize) {
            inSampleSize = Math.round((float) longer / (float) newSize);
        }
        Debug.i(TAG, "calculateInSampleSize size: " + inSampleSize);
        return inSampleSize;
    }

    /**
     * 根据路径解码图片，按长边与newSize的比例采样压缩后返回bitmap
     */
    public static Bitmap decodeBitmapFromPath(String path, int newSize) {
        // First decode with inJustDecodeBounds=true to check dimensions
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // The first decode only fills outWidth and outHeight without allocating pixels, which
        // calculateInSampleSize needs. The second decode returns the sampled bitmap, or null when
        // the file cannot be decoded.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // Calculate inSampleSize
        options.inSampleSize = calculateInSampleSize(options, newSize);
        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * 保存图片到传入路径
     */
    private static boolean saveBitmapToFile(Bitmap bitmap, String filePath) {

        File file;
        boolean ret = false;
        try {
            file = new File(filePath);
            // An existing file at the path is deleted before writing at JPEG quality 100. The
            // stream closes in finally even if compress throws, and the bitmap is recycled only
            // after a successful write.
            if (file.exists()) {
                file.delete();
            }
            OutputStream outputStream = new FileOutputStream(file);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                outputStream.flush();
            } finally {
                outputStream.close();
            }
            bitmap.recycle();
            ret = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    public static void initAvatars(AutoFlowLayout autoFlowLayout,List<Auther> headers){
        autoFlowLayout.removeAllViews();

        LinearLayout.LayoutParams param;
        param = new LinearLayout.LayoutParams(Utility.dip2px(MyApplication.getInstance(), 22), Utility.dip2px(MyApplication.getInstance(), 22));
        int i =0;
        // Adds at most ten 22 dp avatar views, for indices 0 to 9. Every view after the first
        // shares one params object with a negative 6 dp left margin, so the avatars overlap.
        while (i < headers.size() && i <= 9) {
            MotorGenderView ziv_head = new MotorGenderView(autoFlowLayout.getContext());
            if(i == 0){
                ziv_head.setLayoutParams(new LinearLayout.LayoutParams(Utility.dip2px(MyApplication.getInstance(), 22), Utility.dip2px(MyApplication.getInstance(), 22)));
            } else {
                param.leftMargin = -Utility.dip2px(MyApplication.getInstance(), 6);
                ziv_head.setLayoutParams(param);
            }
            ziv_head.setData(headers.get(i).gender,headers.get(i).autherimg);
            autoFlowLayout.addView(ziv_head);
            i++;
        }
    }


    /**
     * 根据url中携带的宽高比计算图片显示的宽高，高度限制在maxPic与defPic(dp)之间
     */
    public static int[] getImageHeight(Context context,int width,String url,int maxPic,int defPic){
        L.d("getImageHeight", "url :" + url);
        int[] size = new int[2];
        size[0] = width;

        // Expects the part after the last "?" to be one leading character followed by
        // "<width>_<height>"; e.g. "?x400_300" with a width of 800 gives a height of 600. That
        // height is then clamped to at most maxPic dp, and afterwards raised to defPic dp when
        // defPic is positive, so the minimum wins.
        if(url.contains("?")){
            try{
                String param = url.substring(url.lastIndexOf("?") + 1);
                String width_url = param.substring(1,param.lastIndexOf("_"));
                String height_url = param.substring(param.lastIndexOf("_") + 1,param.length());
                L.d("getImageHeight", width_url + ";" + height_url);
                size[1] = (int) (Float.valueOf(height_url)/Float.valueOf(width_url) * width);

                int max = DisplayUtils.convertDpToPx(context,maxPic);
                if(size[1] > max){
                    size[1] = max;
                }

                int min = DisplayUtils.convertDpToPx(context,defPic);
                if(min > 0 && (size[1] < min)){
                    size[1] = min;
                }

                L.d("getImageHeight", size[0] + ";" + size[1]);
            } catch (Exception e){
                // If the hint cannot be parsed, the height falls back to defPic dp when defPic is
                // over 10, and otherwise to three quarters of the width.
                if(defPic > 10){
                    size[1] = Utility.dip2px(defPic);
                } else {
                    size[1] = (int)(width * 0.75f);
                }
            }
        } else{
            // URLs without a "?" get a square size.
            size[1] = size[0];
        }
        return size;
    }


}
