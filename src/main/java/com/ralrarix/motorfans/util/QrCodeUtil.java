/*
 * Encodes text into a QR code with ZXing, paints the module matrix into an ARGB bitmap and can
 * draw a logo at its centre, scaled to a fifth of the width. The result is written to a file as a
 * JPEG. Both public overloads return true only when the JPEG is written. Null or empty content, an
 * encoding or IO error, or a failed logo overlay all give false.
 */
package com.ralrarix.motorfans.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class QrCodeUtil {

    private static final String TAG = "QRCodeUtil";

    /**
     * 二维码生成
     *
     * @param text       : 生成二维码中的文字信息
     * @param widthPix   : 生成二维码的宽（调整二维码清晰度）
     * @param heightPix  ： 生成二维码的高（调整二维码清晰度）
     */
    public static boolean createQRImage(String text, int widthPix, int heightPix, String filePath) {
        // Delegates with a null logo, so no overlay is drawn.
        return createQRImage(text,widthPix,heightPix,null,filePath);
    }

    /**
     * 二维码生成
     *
     * @param content    : 生成二维码中的文字信息
     * @param widthPix   : 生成二维码的宽（调整二维码清晰度）
     * @param heightPix  ： 生成二维码的高（调整二维码清晰度）
     * @param logoBm     : 二维码中心的Logo图标（可以为null）
     * @param filePath   ： 用于存储二维码图片的文件路径
     */
    public static boolean createQRImage(String content, int widthPix, int heightPix, Bitmap logoBm, String filePath) {
        FileOutputStream foutput = null;
        try {
            // 内容为空时不生成
            if (content == null) {
                return false;
            }

            if ("".equals(content)) {
                return false;
            }
            Map<EncodeHintType, Object> hints = new HashMap<EncodeHintType, Object>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            // Level H is ZXing's highest error correction and tolerates the most damaged modules,
            // which matters once a logo covers the centre.
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            hints.put(EncodeHintType.MARGIN, 0);//设置白边大小
            // 生成二维矩阵,编码时指定大小
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, widthPix, heightPix, hints);

            // 二维矩阵转为一维像素数组,也就是一直横着排了
            int[] pixels = new int[widthPix * heightPix];

            for (int y = 0; y < heightPix; y++) {
                for (int x = 0; x < widthPix; x++) {
                    // Pixels are indexed row-major as y*widthPix+x; with widthPix 200, module
                    // (3,2) lands at index 403. Set modules become opaque black and the rest
                    // opaque white.
                    if (matrix.get(x, y)) {
                        pixels[y * widthPix + x] = 0xff000000;
                    } else {
                        pixels[y * widthPix + x] = 0xffffffff;
                    }
                }
            }

            Bitmap bitmap = Bitmap.createBitmap(widthPix, heightPix, Bitmap.Config.ARGB_8888);

            bitmap.setPixels(pixels, 0, widthPix, 0, 0, widthPix, heightPix);

            if (logoBm != null) {
                // overlayLogo can return null, which makes the return statement below yield false
                // without compressing.
                bitmap = overlayLogo(bitmap, logoBm);
            }
            File f = new File(filePath);
            // Any existing file at the path is deleted first, so the new image replaces it.
            if (f.exists()) {
                f.delete();
            }
            foutput = new FileOutputStream(filePath);
            // JPEG at quality 100 stores no alpha channel, and the method's result is compress's
            // success flag.
            return bitmap != null && bitmap.compress(Bitmap.CompressFormat.JPEG, 100, foutput);
        } catch (WriterException | IOException e) {
            e.printStackTrace();
        } finally {
            // The stream is flushed and closed on every path that opened it, including after an
            // exception.
            if (foutput != null) {
                try {
                    foutput.flush();
                    foutput.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }


    /**
     * 在二维码中间添加Logo图案
     */
    private static Bitmap overlayLogo(Bitmap srcBm, Bitmap LogoBm) {
        if (srcBm == null) {
            return null;
        }

        if (LogoBm == null) {
            return srcBm;
        }

        int srcWidth = srcBm.getWidth();
        int srcHeight = srcBm.getHeight();
        int logoWidth = LogoBm.getWidth();
        int logoHeight = LogoBm.getHeight();

        // A zero-size code yields null, which the caller treats as failure, while a zero-size logo
        // leaves the code unchanged.
        if (srcWidth == 0 || srcHeight == 0) {
            return null;
        }

        if (logoWidth == 0 || logoHeight == 0) {
            return srcBm;
        }
        //logo大小为二维码整体大小的1/5
        float scaleFactor = srcWidth * 1.0f / 5 / logoWidth;
        Bitmap bitmap = Bitmap.createBitmap(srcWidth, srcHeight, Bitmap.Config.ARGB_8888);
        try {
            Canvas canvas = new Canvas(bitmap);
            canvas.drawBitmap(srcBm, 0, 0, null);
            // Scaling about the centre keeps the logo centred. In a 500-wide canvas it is drawn at
            // 225..275, and a scale of 2 around 250 moves it to 200..300, which is 100 pixels
            // wide, a fifth of the code.
            canvas.scale(scaleFactor, scaleFactor, srcWidth / 2, srcHeight / 2);
            canvas.drawBitmap(LogoBm, (srcWidth - logoWidth) / 2, (srcHeight - logoHeight) / 2, null);
            canvas.save(android.graphics.Canvas.ALL_SAVE_FLAG);
            canvas.restore();
        } catch (Exception e) {
            // Any drawing error yields null, which makes createQRImage return false.
            bitmap = null;
            e.printStackTrace();
        }

        return bitmap;
    }
}
