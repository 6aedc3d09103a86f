// Replacement for uCrop: the crop screen; the user moves (and, when allowed, pinch-scales) the image under a frame of the asked ratio, and the framed part is saved to the output Uri.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class UCropActivity extends Activity {
    public static final int NONE = 0;
    public static final int SCALE = 1;

    private static final int MAX_DECODE_SIZE = 2048;

    private CropView cropView;
    private Uri outputUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        outputUri = intent.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        Bitmap bitmap;
        try {
            bitmap = decode((Uri) intent.getParcelableExtra(UCrop.EXTRA_INPUT_URI));
        } catch (Exception e) {
            fail(e);
            return;
        }
        // Only the SCALE bit of the first flag set is read, so the image can be moved and
        // pinch-scaled but never turned, unlike uCrop, whose crop view also rotates the image with
        // a two-finger gesture when the ROTATE bit is set.
        int[] gestures = intent.getIntArrayExtra(UCrop.EXTRA_ALLOWED_GESTURES);
        cropView = new CropView(this, bitmap,
                intent.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_X, bitmap.getWidth()),
                intent.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_Y, bitmap.getHeight()),
                gestures == null || (gestures[0] & SCALE) != 0);

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        root.addView(cropView);
        root.addView(button("取消", Gravity.TOP | Gravity.LEFT, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        }));
        root.addView(button("完成", Gravity.TOP | Gravity.RIGHT, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                crop();
            }
        }));
        setContentView(root);
    }

    private TextView button(String text, int gravity, View.OnClickListener listener) {
        TextView button = new TextView(this);
        button.setText(text);
        button.setTextColor(Color.WHITE);
        button.setTextSize(16);
        int pad = Math.round(16 * getResources().getDisplayMetrics().density);
        button.setPadding(pad, pad, pad, pad);
        button.setOnClickListener(listener);
        button.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, gravity));
        return button;
    }

    /**
     * The EXIF orientation is never read, so a photo stored sideways is shown and cropped as
     * stored, unlike uCrop, which turns the bitmap upright from its EXIF data when loading.
     */
    private Bitmap decode(Uri uri) throws Exception {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (InputStream in = open(uri)) {
            BitmapFactory.decodeStream(in, null, options);
        }
        options.inSampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_DECODE_SIZE) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap;
        try (InputStream in = open(uri)) {
            bitmap = BitmapFactory.decodeStream(in, null, options);
        }
        if (bitmap == null) {
            throw new IllegalArgumentException("cannot decode image " + uri);
        }
        return bitmap;
    }

    private InputStream open(Uri uri) throws Exception {
        // Only file Uris and what the content resolver can open are read, so an http or https
        // input ends in the error result here, unlike uCrop, which downloads such an image before
        // cropping.
        return "file".equals(uri.getScheme()) ? new FileInputStream(uri.getPath()) : getContentResolver().openInputStream(uri);
    }

    /** Cuts the framed part, scales it down to the maximum size if asked, and writes it as JPEG. */
    private void crop() {
        try {
            Bitmap result = cropView.framedBitmap();
            int maxX = getIntent().getIntExtra(UCrop.EXTRA_MAX_SIZE_X, 0);
            int maxY = getIntent().getIntExtra(UCrop.EXTRA_MAX_SIZE_Y, 0);
            if (maxX > 0 && maxY > 0 && (result.getWidth() > maxX || result.getHeight() > maxY)) {
                float scale = Math.min(maxX / (float) result.getWidth(), maxY / (float) result.getHeight());
                result = Bitmap.createScaledBitmap(result, Math.max(1, Math.round(result.getWidth() * scale)),
                        Math.max(1, Math.round(result.getHeight() * scale)), true);
            }
            try (OutputStream out = "file".equals(outputUri.getScheme())
                    ? new FileOutputStream(outputUri.getPath()) : getContentResolver().openOutputStream(outputUri)) {
                result.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            // Only the output Uri goes back, unlike uCrop, whose result also carries the crop's
            // aspect ratio, its size in pixels and its offsets.
            setResult(RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, outputUri));
            finish();
        } catch (Exception e) {
            fail(e);
        }
    }

    private void fail(Exception e) {
        setResult(UCrop.RESULT_ERROR, new Intent().putExtra(UCrop.EXTRA_ERROR, e));
        finish();
    }

    /** Shows the bitmap under a centred frame; the image always covers the frame. */
    private static final class CropView extends View {
        private final Bitmap bitmap;
        private final float ratio;
        private final boolean scaleAllowed;
        private final Matrix matrix = new Matrix();
        private final RectF frame = new RectF();
        private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path shade = new Path();
        private final Paint shadePaint = new Paint();
        private final ScaleGestureDetector scaleDetector;
        private final GestureDetector dragDetector;
        private float minScale;

        CropView(Context context, Bitmap bitmap, float ratioX, float ratioY, boolean scaleAllowed) {
            super(context);
            this.bitmap = bitmap;
            this.ratio = ratioX / ratioY;
            this.scaleAllowed = scaleAllowed;
            shadePaint.setColor(0x99000000);
            borderPaint.setStyle(Paint.Style.STROKE);
            borderPaint.setColor(Color.WHITE);
            borderPaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
            scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                @Override
                public boolean onScale(ScaleGestureDetector detector) {
                    float current = currentScale();
                    float factor = Math.max(minScale, Math.min(minScale * 10, current * detector.getScaleFactor())) / current;
                    matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                    keepFrameCovered();
                    return true;
                }
            });
            dragDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                    matrix.postTranslate(-dx, -dy);
                    keepFrameCovered();
                    return true;
                }
            });
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            float margin = 16 * getResources().getDisplayMetrics().density;
            float maxW = w - 2 * margin;
            float maxH = h - 2 * margin;
            float fw = Math.min(maxW, maxH * ratio);
            float fh = fw / ratio;
            frame.set((w - fw) / 2, (h - fh) / 2, (w + fw) / 2, (h + fh) / 2);
            shade.reset();
            shade.setFillType(Path.FillType.EVEN_ODD);
            shade.addRect(0, 0, w, h, Path.Direction.CW);
            shade.addRect(frame, Path.Direction.CW);
            minScale = Math.max(fw / bitmap.getWidth(), fh / bitmap.getHeight());
            matrix.setScale(minScale, minScale);
            matrix.postTranslate(frame.centerX() - bitmap.getWidth() * minScale / 2,
                    frame.centerY() - bitmap.getHeight() * minScale / 2);
        }

        private float currentScale() {
            float[] values = new float[9];
            matrix.getValues(values);
            return values[Matrix.MSCALE_X];
        }

        private void keepFrameCovered() {
            RectF image = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
            matrix.mapRect(image);
            float dx = image.left > frame.left ? frame.left - image.left : image.right < frame.right ? frame.right - image.right : 0;
            float dy = image.top > frame.top ? frame.top - image.top : image.bottom < frame.bottom ? frame.bottom - image.bottom : 0;
            matrix.postTranslate(dx, dy);
            invalidate();
        }

        Bitmap framedBitmap() {
            Matrix inverse = new Matrix();
            matrix.invert(inverse);
            RectF src = new RectF(frame);
            inverse.mapRect(src);
            int left = Math.max(0, Math.round(src.left));
            int top = Math.max(0, Math.round(src.top));
            int width = Math.max(1, Math.min(bitmap.getWidth() - left, Math.round(src.width())));
            int height = Math.max(1, Math.min(bitmap.getHeight() - top, Math.round(src.height())));
            return Bitmap.createBitmap(bitmap, left, top, width, height);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (scaleAllowed) {
                scaleDetector.onTouchEvent(event);
            }
            dragDetector.onTouchEvent(event);
            return true;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawBitmap(bitmap, matrix, null);
            canvas.drawPath(shade, shadePaint);
            canvas.drawRect(frame, borderPaint);
        }
    }
}
