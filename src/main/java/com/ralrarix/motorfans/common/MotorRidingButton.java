/*
 * A riding start button that moves through three states: not riding, counting down and riding. It
 * drives its child views with nineoldandroids animators and an RxJava one-second timer. A tap on
 * the inner frame only reaches OnRidingListener.onClick, and every state change comes from the
 * public show and start methods or from the timer. startToRidingAnimation slides the intent image
 * across, then shows 3 and calls ridingCountDown(2), which ticks down to GO, starts the looping
 * scroll, calls aftRidingCount and sets the riding flag. Each animator set is built on first use
 * and reused; clearAnimationSet and removeRidingCountDown stop them.
 */
package com.ralrarix.motorfans.common;

import android.content.Context;
import android.support.annotation.IntDef;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenderen.android.log.L;
import com.zenderen.android.util.ScreenUtil;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.map.RidingMemoryCache;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.view.ViewHelper;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;

import java.util.concurrent.TimeUnit;

public class MotorRidingButton extends FrameLayout {
    public static final String TAG = "MotorRidingButton";
    /**
     * State values held in ridingState and returned by getFlag: idle, the slide-and-countdown
     * phase set by startToRidingAnimation, and riding.
     */
    public final static int FLAG_NOT_RIDING = 0;
    public final static int FLAG_GO_RIDING = 1;
    public final static int FLAG_RIDING = 2;
    @BindView(R.id.fl_riding)
    FrameLayout vRidingFL;
    @BindView(R.id.iv_dongxiao_left)
    ImageView vDongXiaoLeftIV;
    @BindView(R.id.iv_dongxiao_right)
    ImageView vDongXiaoRightIV;
    @BindView(R.id.iv_riding_intent)
    ImageView vRidingIntentIV;
    @BindView(R.id.tv_ride_btn)
    TextView vRideTV;
    @BindView(R.id.iv_riding_end)
    ImageView vEndIV;
    @BindView(R.id.fl_dongxiao)
    FrameLayout vDongXiaoFL;
    /**
     * Starts idle; changed only by startToRidingAnimation, showRidingView, showNotRidingView and
     * the countdown's final tick.
     */
    private int ridingState = FLAG_NOT_RIDING;

    /**
     * Each set is built on first use and then reused, so start and end positions and the screen
     * width are fixed when the set is first built, not on later calls.
     */
    private AnimatorSet rideAnimatorSet;
    private AnimatorSet dongXiaoAnimatorSet;
    private OnRidingListener ridingListener;
    /**
     * Subscription of the running countdown timer; null when no countdown is active.
     */
    private Disposable countDownDisposable;
    private AnimatorSet countScaleAnimatorSet;

    /**
     * All constructors chain here, so initView runs once per instance.
     */
    public MotorRidingButton(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public MotorRidingButton(@NonNull Context context) {
        this(context, null);
    }

    public MotorRidingButton(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }


    private void initView() {
        // Inflating with this as root attaches the layout as a child and returns this, so the bind
        // below finds the ids inside this view.
        View view = View.inflate(getContext(), R.layout.app_widget_riding_btn, this);
        ButterKnife.bind(this, view);
        // Taps on the inner frame are only forwarded; with no listener set they are ignored.
        vRidingFL.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ridingListener != null) ridingListener.onClick();
            }
        });
    }

    /**
     * 通知监听器即将开始倒数
     */
    public void startRiding() {
        // Only notifies preRidingCount; no animation or state change happens here.
        if (ridingListener != null) ridingListener.preRidingCount();
    }

    public void startToRidingAnimation() {
        // Set before the slide begins, so getFlag reports the countdown phase during the animation
        // too.
        ridingState = FLAG_GO_RIDING;

        float startX = vRidingIntentIV.getLeft();
        // The slide ends where the end image sits at the screen's right edge, e.g. 1080 - 120 =
        // 960 px; the view must already be laid out or getLeft and the measured width read 0.
        float endX = ScreenUtil.getScreenWidth(getContext()) - vEndIV.getMeasuredWidth();

        if (rideAnimatorSet == null) {
            // The image accelerates across in 1000 ms, and the label fade is scheduled 600 ms
            // after the set starts, near the end of the slide.
            ObjectAnimator oa = ObjectAnimator.ofFloat(vRidingIntentIV, "translationX", startX, endX).setDuration(1000);
            oa.setRepeatCount(0);
            oa.setInterpolator(new AccelerateInterpolator(1.5f));
            ObjectAnimator oaTV = ObjectAnimator.ofFloat(vRideTV, "alpha", 1f, 0f);
            rideAnimatorSet = new AnimatorSet();
            rideAnimatorSet.play(oa);
            rideAnimatorSet.play(oaTV).after(600);
        }

        // Listeners are cleared on every call, so a reused set fires one end callback, not one for
        // each earlier call.
        rideAnimatorSet.removeAllListeners();
        rideAnimatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                L.d("testxx", "start ==== onAnimationEnd");
                // The fade left the label transparent, so alpha goes back to 1 before it shows the
                // countdown.
                vRideTV.setAlpha(1);
                vRideTV.setTextColor(getResources().getColor(R.color.c1b1b1e));
                vRidingFL.setBackgroundResource(R.drawable.qixingzhong_bg);

                // Shows 3 at once; with ridingCountDown(2) the label reads 3 at 0 s, 2 at 1 s, 1
                // at 2 s and GO at 3 s, and the countdown finishes at 4 s.
                setRidingCountDown(String.valueOf(3));
                ridingCountDown(2);
            }
        });
        rideAnimatorSet.start();
    }

    /**
     * 倒数结束骑行开始的动画（停止状态才放行）
     */
    public void startOnRidingAnimation() {
        vDongXiaoFL.setVisibility(VISIBLE);
        vRidingIntentIV.setVisibility(GONE);

        if (dongXiaoAnimatorSet == null) {
            // The left image scrolls from 0 to the screen width while the right one scrolls from
            // minus the width to 0, both linear over 3000 ms and repeating forever, so together
            // they form a continuous band.
            ObjectAnimator oaLeftDongXiao = ObjectAnimator.ofFloat(vDongXiaoLeftIV, "translationX", 0, ScreenUtil.getScreenWidth(getContext()));
            oaLeftDongXiao.setRepeatCount(ValueAnimator.INFINITE);
            oaLeftDongXiao.setInterpolator(new LinearInterpolator());
            oaLeftDongXiao.setDuration(3000);
            ObjectAnimator oaRightDongXiao = ObjectAnimator.ofFloat(vDongXiaoRightIV, "translationX", -ScreenUtil.getScreenWidth(getContext()), 0);
            oaRightDongXiao.setRepeatCount(ValueAnimator.INFINITE);
            oaRightDongXiao.setInterpolator(new LinearInterpolator());
            oaRightDongXiao.setDuration(3000);

            dongXiaoAnimatorSet = new AnimatorSet();
            dongXiaoAnimatorSet.playTogether(oaLeftDongXiao, oaRightDongXiao);
        }

        // Guarded so repeated calls, from showRidingView and from the GO tick, don't restart the
        // loop.
        if (!dongXiaoAnimatorSet.isRunning()) {
            dongXiaoAnimatorSet.start();
        }
    }

    /**
     * 在倒数时候，开始缩放文字大小
     */
    public void startCountScalAnimation() {
        // Each call restarts a 500 ms scale from 1 to 1.5, so every countdown label pulses once;
        // the label stays at 1.5 until the next pulse or the final tick resets it.
        if (countScaleAnimatorSet == null) {
            ObjectAnimator oaScaleX = ObjectAnimator.ofFloat(vRideTV, "scaleX", 1f, 1.5f);
            oaScaleX.setDuration(500);
            ObjectAnimator oaScaleY = ObjectAnimator.ofFloat(vRideTV, "scaleY", 1f, 1.5f);
            oaScaleY.setDuration(500);
            countScaleAnimatorSet = new AnimatorSet();
            countScaleAnimatorSet.playTogether(oaScaleX, oaScaleY);
        }

        countScaleAnimatorSet.start();
    }

    /**
     * 显示骑行中的View
     */
    public void showRidingView() {
        // Goes straight to the riding look without a countdown; the label depends on the pause
        // flag held by RidingMemoryCache.
        ridingState = FLAG_RIDING;

        if (RidingMemoryCache.getInstance().isPause()) {
            vRideTV.setText("暂停中");
        } else {
            vRideTV.setText("骑行中");
        }
        vRidingFL.setBackgroundResource(R.drawable.qixingzhong_bg);
        vRideTV.setTextColor(getResources().getColor(R.color.cff8400));
        vRideTV.setTextColor(getResources().getColor(R.color.c1b1b1e));
        startOnRidingAnimation();
    }


    /**
     * 显示非骑行View
     */
    public void showNotRidingView() {
        // Hiding the scrolling frame does not stop its looping animator; clearAnimationSet cancels
        // it.
        ridingState = FLAG_NOT_RIDING;
        vDongXiaoFL.setVisibility(GONE);
        vRidingIntentIV.setVisibility(VISIBLE);
        vRideTV.setText("开始骑行");
        vRidingFL.setBackgroundResource(R.drawable.kaishi_bg);
        vRideTV.setTextColor(getResources().getColor(R.color.cff8400));
        // Puts the intent image back at translation 0, so the next slide starts from its laid-out
        // position.
        ViewHelper.setTranslationX(vRidingIntentIV, 0);
        requestLayout();
    }


    /**
     * 显示倒数View
     *
     * @param value
     */
    public void setRidingCountDown(String value) {
        // The pulse restarts before the text changes, so each new value grows from scale 1.
        startCountScalAnimation();
        vRideTV.setText(value);
    }

    /**
     * 开始倒数（numberStart）
     *
     * @param numberStart
     */
    public void ridingCountDown(long numberStart) {

        // Disposes any earlier timer first, so only one countdown ticks at a time.
        removeRidingCountDown();
        countDownDisposable =
                Observable.interval(1, TimeUnit.SECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new DisposableObserver<Long>() {
                            @Override
                            public void onNext(Long o) {
                                onTick(o);
                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onComplete() {

                            }

                            public void onTick(Long data) {
                                L.d("testxx", "xxxxxxxxxxxx === " + data);
                                // With numberStart 2: tick 0 shows 2, tick 1 shows 1, tick 2 shows
                                // GO and starts the scroll, and tick 3 takes the final branch.
                                if (data < numberStart) {
                                    setRidingCountDown(String.valueOf(numberStart - data));
                                } else if (data == numberStart) {//倒数完成：开始骑行动画
                                    startOnRidingAnimation();
                                    setRidingCountDown("GO");
                                } else {
                                    // Cancelling the pulse leaves the label at its current scale,
                                    // so the scale is set back to 1 here. The listener then hears
                                    // the end, the timer is disposed and the state becomes riding.
                                    vRideTV.setScaleX(1);
                                    vRideTV.setScaleY(1);
                                    countScaleAnimatorSet.cancel();
                                    if (ridingListener != null) ridingListener.aftRidingCount();
                                    removeRidingCountDown();
                                    ridingState = FLAG_RIDING;
                                }
                            }
                        });
    }

    /**
     * 移除倒计时监听器
     */
    public void removeRidingCountDown() {
        // Does nothing when no timer is running; the field is cleared afterwards so a later call
        // skips the dispose.
        if (countDownDisposable != null && !countDownDisposable.isDisposed()) {
            countDownDisposable.dispose();
            countDownDisposable = null;
        }
    }

    public void clearAnimationSet() {
        // Listeners are removed before cancel because cancelling also reports onAnimationEnd,
        // which would otherwise show 3 and start the countdown. The countdown timer is separate
        // and is stopped only by removeRidingCountDown.
        if (rideAnimatorSet != null && rideAnimatorSet.isStarted()) {
            rideAnimatorSet.removeAllListeners();
            rideAnimatorSet.cancel();
        }
        if (dongXiaoAnimatorSet != null && dongXiaoAnimatorSet.isStarted()) {
            dongXiaoAnimatorSet.cancel();
        }
    }


    public void setOnRidingListener(OnRidingListener listener) {
        this.ridingListener = listener;
    }


    /**
     * onClick comes on every tap of the inner frame, preRidingCount comes from startRiding, and
     * aftRidingCount comes on the countdown's final tick.
     */
    public interface OnRidingListener {
        void onClick();

        /**
         * 点击：开始骑行前
         */
        void preRidingCount();

        /**
         * 点击：开始骑行后
         */
        void aftRidingCount();
    }


    public int getFlag() {
        return ridingState;
    }


    /**
     * Limits ints marked with it to the three FLAG_ values for lint checks.
     */
    @IntDef({FLAG_RIDING, FLAG_NOT_RIDING, FLAG_GO_RIDING})
    @interface FlagMarker {

    }
}
