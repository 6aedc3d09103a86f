package com.ralrarix.motorfans.common.ui.selectimg;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.File;
import java.io.IOException;

/**
 * Picture helpers for photos picked or taken: down-sampling and turning them upright.
 */
class BitmapUtil {

    private static final int MAX_SIDE = 1920;

    /** Power-of-two sample size that brings the longer side to at most 1920 px. */
    static int computeSize(int width, int height) {
        int longSide = Math.max(width, height);
        int sample = 1;
        while (longSide / sample > MAX_SIDE) sample *= 2;
        return sample;
    }

    /** Decodes the photo and turns it upright as its EXIF orientation says. */
    static Bitmap rotateImgWithDegree(File file) throws IOException {
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
        return rotatingImage(new ExifInterface(file.getPath()), bitmap);
    }

    static Bitmap rotatingImage(ExifInterface exif, Bitmap bitmap) {
        int degree;
        switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                degree = 90;
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                degree = 180;
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                degree = 270;
                break;
            default:
                return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        if (rotated != bitmap) bitmap.recycle();
        return rotated;
    }
}
