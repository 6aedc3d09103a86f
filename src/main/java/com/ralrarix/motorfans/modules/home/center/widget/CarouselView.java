/*
 * Rotates through a list of riders in a two-view ViewSwitcher, showing each rider's name and
 * gender/avatar badge with a 3D slide animation. setData fills the list. startLoop shows the first
 * rider and starts an RxJava interval on the main thread, which calls showNextView on each tick.
 * showNextView moves currentIndex forward, fills the hidden child through updateView and then
 * switches to it. stopLoop disposes the timer and clears the looping flag so the loop can be
 * started again.
 */
package com.ralrarix.motorfans.modules.home.center.widget;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.zenderen.android.log.L;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.MotorGenderView;
import com.ralrarix.motorfans.common.utils.Debug;
import com.ralrarix.motorfans.modules.home.center.bean.RindingUserEntity;
import com.ralrarix.motorfans.util.Check;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 轮播视图
 */
public class CarouselView extends ViewSwitcher implements ViewSwitcher.ViewFactory {
    public static final String TAG = "CarouselView";

    /**
     * Owned copy of the riders; setData replaces its contents rather than the list object.
     */
    private List<RindingUserEntity> userList = new ArrayList<>();
    private Animation inAnimation;
    private Animation outAnimation;

    /**
     * Built in initAnimations alongside the slide pair, but only the slide pair is installed as
     * the switcher's animations.
     */
    private Animation inFlipAnimation;
    private Animation outFlipAnimation;
    private int currentIndex;
    /**
     * Guards startLoop so a second call does not create a second timer while one is running.
     */
    private boolean looping;

    /**
     * Seconds between switches; it is read only when startLoop creates the timer, so a later
     * setInterval needs a stop and restart to take effect.
     */
    private long intervalSeconds = 5;

    Disposable loopDisposable;

    public CarouselView(Context context) {
        this(context, null);
    }

    public CarouselView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAnimations();
    }

    private void initAnimations() {
        // The factory has to be set before the switcher can build the two children that updateView
        // fills.
        this.setFactory(this);
        inAnimation = createAnimation(0.f, 0.f, true, true);
        outAnimation = createAnimation(0.f, 0.f, false, true);
        inFlipAnimation = createAnimation(90.f, 0.f, true, false);
        outFlipAnimation = createAnimation(0.f, -90.f, false, false);
        setInAnimation(inAnimation);
        setOutAnimation(outAnimation);
    }

    /**
     * Fills a child view with the rider at currentIndex. The index is wrapped to 0 when it has
     * reached the list size, and any failure while binding also resets it to 0 so the next tick
     * starts over.
     */
    private void updateView(View view) {
        L.d(TAG, "updateView :" + currentIndex);
        if (Check.isListNullOrEmpty(userList) || null == view) return;
        TextView title = (TextView) view.findViewById(R.id.tv_carousel_view);
        MotorGenderView genderView = (MotorGenderView) view.findViewById(R.id.gender_view);
        if (currentIndex >= userList.size()) {
            currentIndex = 0;
        }
        try {
           if (null != title) title.setText(userList.get(currentIndex).username);
           if (null != genderView) genderView.setData(userList.get(currentIndex).gender, userList.get(currentIndex).avatar);
        } catch (Exception e) {
            e.printStackTrace();
            currentIndex = 0;
        }
    }

    public void showNextView() {
        L.d(TAG, "showNextView : " + currentIndex);
        // With fewer than two riders there is nothing to rotate to, so the current view stays as
        // it is.
        if (null == userList || userList.size() < 2) return;
        // The index can reach userList.size() here. For example, with 3 riders an index of 2
        // becomes 3, and updateView then wraps it to 0.
        currentIndex = currentIndex > userList.size() - 1 ? 0 : currentIndex + 1;
        updateView(this.getNextView());
        showNext();
    }

    /**
     * Expects a non-null list; it copies the entries in but does not refresh the views or restart
     * the loop.
     */
    public void setData(List<RindingUserEntity> res) {
        Debug.i("CarouselView size : "+res.size());
        userList.clear();
        userList.addAll(res);
    }

    /**
     * 轮播间隔
     * @param time 间隔多久（秒）<br> 不大于0时使用5秒
     */
    public void setInterval(long time){
        if (time <= 0){
            this.intervalSeconds = 5;
        } else {
            this.intervalSeconds = time;
        }
    }
    /** 开始轮播 */
    public void startLoop() {
        // The first child is refreshed even when the loop is already running, so calling this
        // again after setData shows the new first rider.
        currentIndex = 0;
        if (null != getChildAt(currentIndex)) updateView(getChildAt(currentIndex));
        // 在数据源为0的情况下，不开启轮播
        if (looping || null == userList || userList.isEmpty()) return;
        // The first switch comes after 10 seconds and later ones every intervalSeconds; ticks are
        // moved to the main thread because they change views.
        loopDisposable = Observable.interval(10,intervalSeconds,TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver(){
                    @Override
                    public void onNext(Object o) {
                         onTick((Long)o);
                    }

                    public void onTick(Long value) {
                        showNextView();
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
        looping = true;
    }

    /** 停止轮播 */
    public void stopLoop() {
        // Returns early when no timer is active, so a repeated stop leaves currentIndex and the
        // looping flag unchanged.
        if (null == loopDisposable || loopDisposable.isDisposed()) return;
        L.d(TAG, "stopLoop----");
        currentIndex = 0;
        looping = false;
        loopDisposable.dispose();
        loopDisposable = null;
    }

    @Override
    public View makeView() {
        // Inflated with no parent; the ViewSwitcher adds the view as a child itself.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.app_header_carouse_view, null);
        return view;
    }

    /**
     * Every animation lasts one second, accelerates, and does not keep its final transform after
     * it ends.
     */
    private Animation createAnimation(float start, float end, boolean turnIn, boolean turnUp) {
        final Rotate3dAnimation animation = new Rotate3dAnimation(start, end, turnIn, turnUp);
        animation.setDuration(1000);
        animation.setFillAfter(false);
        animation.setInterpolator(new AccelerateInterpolator());
        return animation;
    }


    /**
     * Rotates a child about the X axis while sliding it by a full view height. The pivot sits at
     * the bottom centre of the carousel. With turnIn the view moves from one height away to its
     * resting place; without it, the view moves from rest to one height away. turnUp chooses the
     * sign of that offset.
     */
    class Rotate3dAnimation extends Animation {
        private final float fromDegrees;
        private final float toDegrees;
        private float pivotX;
        private float pivotY;
        private Camera camera;
        private final boolean reverse;
        private final boolean downward;

        public Rotate3dAnimation(float fromDegrees, float toDegrees, boolean turnIn, boolean turnUp) {
            this.fromDegrees = fromDegrees;
            this.toDegrees = toDegrees;
            this.reverse = turnIn;
            this.downward = turnUp;
        }

        @Override
        public void initialize(int width, int height, int parentWidth, int parentHeight) {
            super.initialize(width, height, parentWidth, parentHeight);
            camera = new Camera();
            // Pivot values come from the carousel's size at the moment the animation starts.
            pivotY = CarouselView.this.getHeight();
            pivotX = CarouselView.this.getWidth() / 2;
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation transformation) {
            // Linear interpolation between the angles: with 90 to 0 at time 0.5, the angle is 45.
            float degrees = (toDegrees - fromDegrees) * interpolatedTime + fromDegrees;
            float centerX = pivotX;
            float centerY = pivotY;
            final Camera camera = this.camera;

            final int derection = downward ? 1 : -1;

            final Matrix matrix = transformation.getMatrix();
            camera.save();
            if (reverse) {
                // At time 0 the offset is minus one height times the direction and at time 1 it is
                // zero, so the view ends in place.
                camera.translate(0.0f, derection * pivotY * (interpolatedTime - 1.f), 0);
            } else {
                camera.translate(0.0f, derection * pivotY * (interpolatedTime), 0);
            }
            camera.rotateX(degrees);
            camera.getMatrix(matrix);
            camera.restore();
            // Moving the pivot to the origin before the camera matrix and back afterwards makes
            // the rotation turn around the pivot instead of the top-left corner.
            matrix.preTranslate(-centerX, -centerY);
            matrix.postTranslate(centerX, centerY);
        }
    }
}
