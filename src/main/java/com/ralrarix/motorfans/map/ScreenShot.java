/*
 * Static bitmap helpers: render a ScrollView's whole content (not just the visible part) to a
 * bitmap, shrink a bitmap's JPEG data below about 200 KB by lowering quality, and write a bitmap
 * as a JPEG file named by the current time.
 */
package com.ralrarix.motorfans.map;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.Log;
import android.widget.ScrollView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ScreenShot {

	/**
	 * 截图pic的大小
	 * @param scrollView
	 * @return
	 */
    public static Bitmap getBitmapByView(ScrollView scrollView){
        // The bitmap height is the sum of the children's heights, so content that is scrolled out
        // of view is included. If that sum is zero, Bitmap.createBitmap throws
        // IllegalArgumentException.
        int h = 0;
        Bitmap bitmap = null;
        // 获取scrollView实际高度
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            h += scrollView.getChildAt(i).getHeight();
        }
        // 创建对应大小的bitmap
        bitmap = Bitmap.createBitmap(scrollView.getWidth(),h,
                Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(bitmap);
        // Drawing the whole ScrollView onto the canvas paints all of its children at full height.
        scrollView.draw(canvas);
        return bitmap;
    }


    /**
     * 图片质量压缩的方法
     * @param image
     * @return
     */
    public static Bitmap compressImage(Bitmap image) {

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // The first pass uses quality 100 to measure the starting size.
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        int options = 100;
        // Quality drops by 10 per pass down to 0. If quality 100 gives 350 KB, the loop encodes
        // again at 100 and then at 90; at 180 KB it stops and keeps the quality-90 data. After the
        // quality-0 pass the loop ends even if the data is still over 200 KB.
        while ( baos.toByteArray().length / 1024>200 && options >= 0) { //循环判断如果压缩后图片是否大于200kb,大于继续压缩

            baos.reset();//重置baos即清空baos
            Log.i("bitmap", "compressImage----" + options);
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);//这里压缩options%，把压缩后的数据存放到baos中
            options -= 10;//每次都减少10

        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());//把压缩后的数据baos存放到ByteArrayInputStream中
        // Only JPEG quality drops; the decoded bitmap keeps the original width and height.
        Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, null);//把ByteArrayInputStream数据生成图片
        Log.i("bitmap", "compressImage----");

        return bitmap;
    }

    /**
     * 将图片保存到本地sd
     */
    public static String savePic(Bitmap bmp)
    {
        // File names have one-second resolution, so two saves in the same second write to the same
        // file.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss");
        // Only the last folder level is created. If that fails, the error is printed and the write
        // below fails and is printed too.
        String directory = "/sdcard/image";
        File file = new File(directory);
        if (!file.isDirectory())
        {
            try
            {
                file.mkdir();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        String imgFile = file + "/" + sdf.format(new Date()) + ".jpg";
        FileOutputStream fos = null;
        try
        {
            fos = new FileOutputStream(imgFile);
            if (null != fos)
            {
                bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
                fos.close();
            }
        }
        catch (FileNotFoundException e)
        {
            e.printStackTrace();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        finally
        {
            if (fos != null)
            {
                try
                {
                    fos.close();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
        }

        // The path is returned whether or not the write succeeded.
        return imgFile;
    }

}
