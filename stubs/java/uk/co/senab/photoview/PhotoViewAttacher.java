// Replacement for PhotoView: the zoom behaviour of a PhotoView; fits the image, then pinch/double-tap zoom, drag within bounds, and taps reported as photo taps and clicks.
package uk.co.senab.photoview;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewParent;
import android.widget.ImageView;

public class PhotoViewAttacher implements View.OnTouchListener {

    public interface OnPhotoTapListener {
        /** x and y are the tap's place as fractions (0..1) of the image's width and height. */
        void onPhotoTap(View view, float x, float y);
    }

    private final ImageView imageView;
    private final Matrix baseMatrix = new Matrix();
    private final Matrix suppMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;
    float maxScale = 3f;
    OnPhotoTapListener photoTapListener;

    PhotoViewAttacher(ImageView imageView) {
        this.imageView = imageView;
        imageView.setOnTouchListener(this);
        scaleDetector = new ScaleGestureDetector(imageView.getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        // No onFling is handled, so a drag stops when the finger lifts; PhotoView keeps a zoomed
        // image scrolling after a fling.
        gestureDetector = new GestureDetector(imageView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                if (scaleDetector.isInProgress()) {
                    return false;
                }
                float before = displayRect().left;
                suppMatrix.postTranslate(-dx, -dy);
                apply();
                // At a horizontal edge the parent (e.g. a ViewPager) may take the drag over.
                ViewParent parent = PhotoViewAttacher.this.imageView.getParent();
                if (parent != null && dx != 0 && Math.abs(displayRect().left - before) < 0.5f) {
                    parent.requestDisallowInterceptTouchEvent(false);
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // A double tap switches between 1 and 2.5 (or maxScale if that is lower), with no
                // animation; PhotoView instead steps from the minimum to the medium to the maximum
                // scale (1, 1.75 and 3 by default) and animates the zoom.
                float target = scale() < 1.5f ? Math.min(2.5f, maxScale) : 1f;
                zoomBy(target / scale(), e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                RectF rect = displayRect();
                if (photoTapListener != null && rect.contains(e.getX(), e.getY())) {
                    photoTapListener.onPhotoTap(PhotoViewAttacher.this.imageView,
                            (e.getX() - rect.left) / rect.width(), (e.getY() - rect.top) / rect.height());
                }
                PhotoViewAttacher.this.imageView.performClick();
                return true;
            }
        });
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (imageView.getDrawable() == null) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && v.getParent() != null) {
            // The parent may intercept unless the image is zoomed in; PhotoView instead disallows
            // interception on every ACTION_DOWN and gives it back only at an edge during a drag.
            v.getParent().requestDisallowInterceptTouchEvent(scale() > 1.01f);
        }
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        return true;
    }

    /** Fits the drawable inside the view, centred, and drops any zoom. */
    void reset() {
        Drawable d = imageView.getDrawable();
        int vw = imageView.getWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight();
        int vh = imageView.getHeight() - imageView.getPaddingTop() - imageView.getPaddingBottom();
        baseMatrix.reset();
        suppMatrix.reset();
        if (d != null && vw > 0 && vh > 0 && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
            baseMatrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
                    new RectF(0, 0, vw, vh), Matrix.ScaleToFit.CENTER);
        }
        apply();
    }

    private float scale() {
        float[] values = new float[9];
        suppMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    private void zoomBy(float factor, float focusX, float focusY) {
        float target = Math.max(1f, Math.min(maxScale, scale() * factor));
        factor = target / scale();
        suppMatrix.postScale(factor, factor, focusX, focusY);
        apply();
    }

    private RectF displayRect() {
        Drawable d = imageView.getDrawable();
        RectF rect = new RectF(0, 0, d == null ? 0 : d.getIntrinsicWidth(), d == null ? 0 : d.getIntrinsicHeight());
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        drawMatrix.mapRect(rect);
        return rect;
    }

    /** Keeps the image from leaving gaps at its edges (centred when smaller than the view), then shows it. */
    private void apply() {
        RectF rect = displayRect();
        float vw = imageView.getWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight();
        float vh = imageView.getHeight() - imageView.getPaddingTop() - imageView.getPaddingBottom();
        float dx = rect.width() <= vw ? (vw - rect.width()) / 2 - rect.left
                : rect.left > 0 ? -rect.left : rect.right < vw ? vw - rect.right : 0;
        float dy = rect.height() <= vh ? (vh - rect.height()) / 2 - rect.top
                : rect.top > 0 ? -rect.top : rect.bottom < vh ? vh - rect.bottom : 0;
        suppMatrix.postTranslate(dx, dy);
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        imageView.setImageMatrix(drawMatrix);
    }
}
