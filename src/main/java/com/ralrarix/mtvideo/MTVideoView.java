/*
 * Builds a video view that inflates a layout holding a TXCloudVideoView, a central play button, a
 * cover image and two controller containers. It creates one TXVodPlayer bound to the video view
 * and fills the containers with a portrait and a landscape controller or a single controller,
 * depending on the rotationMode attribute. ControllerWrapper holds those controllers: one-off
 * actions such as start, pause or asLandscape go only to the activated controller, while the *All
 * methods push a state change to every controller and then to an optional StateListener.
 * Controllers call back into package-private methods such as seekToPercent and the rotation
 * handlers to keep the other controllers and the play button in step. Lifecycle is forwarded
 * through onHostPause, onHostResume and releasePlayer or the static onDestroy.
 */
package com.ralrarix.mtvideo;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.IntDef;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ralrarix.mtvideo.controller.IMtVideoPlayerController;
import com.ralrarix.mtvideo.res.VideoRes;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXVodPlayConfig;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义视频播放view
 * <p>
 * 转屏策略有两种：
 * {@link #ROTATION_MODE_INTERNAL} 内置竖屏、横屏两组控制器，转屏时切换控制器并执行旋转动画；
 * {@link #ROTATION_MODE_OUTER} 只使用一个控制器，转屏时的界面需通过
 * {@link #setRotationChangedListener(OnRenderRotationChangedListener)} 自行处理。
 * <p>
 * 多个控制器由 {@link ControllerWrapper} 统一管理，操作作用于当前激活的控制器，状态同步到所有控制器。
 *
 * @see #onHostPause() 配合生命周期
 * @see #onHostResume() 配合生命周期
 * @see #releasePlayer() 配合生命周期，在onDestroy使用
 * @see AbsMtVideoPlayerController 控制
 * @see #asFitPortrait() 按比例竖屏展示
 * @see #asFullLandscape() 全屏横屏展示
 */
public class MTVideoView extends FrameLayout {

    /**
     * 竖屏
     */
    public static final int ORIENTATION_PORTRAIT = 1;
    /**
     * 横屏
     */
    public static final int ORIENTATION_LANDSCAPE = 2;
    /**
     * 内部默认会把控制区分成Landscape、Portrait两组,转屏时切换并执行旋转动画
     */
    public static final int ROTATION_MODE_INTERNAL = 2;

    /**
     * 用户自己实现方向变化逻辑，需设置{@link #setRotationChangedListener(OnRenderRotationChangedListener)}
     */
    public static final int ROTATION_MODE_OUTER = 1;
    /**
     * 转屏模式，默认 {@link #ROTATION_MODE_INTERNAL}
     */
    private int rotationMode = ROTATION_MODE_INTERNAL;
    /**
     * Created in initViews before any controller exists, so the controller setup in
     * onFinishInflate can always register into it.
     */
    private ControllerWrapper controllerWrapper;
    private View rootView;
    private TXCloudVideoView videoView;
    private ImageView playButton;
    private FrameLayout landscapeContainer;
    private FrameLayout portraitContainer;
    private ImageView coverImage;
    /**
     * Play icon shown when playback is stopped or paused; suspendDrawable below is set while
     * playing, though the button is then usually hidden.
     */
    @DrawableRes
    private int playDrawable = R.drawable.video_play;
    @DrawableRes
    private int suspendDrawable = R.drawable.video_suspend;
    /**
     * Both animators rotate only the central play button by 90 degrees and are started only in
     * internal rotation mode.
     */
    private Animator rotateToLandscapeAnim;
    private Animator rotateToPortraitAnim;

    /**
     * Static helper equivalent to releasePlayer, usable from outside the package where
     * releasePlayer is not visible.
     */
    public static void onDestroy(@NonNull MTVideoView mtVideoView) {
        mtVideoView.releasePlayer();
    }

    /**
     * Main constructor used by XML inflation; the listener delegate is assigned here, so it is
     * already set by the time the inflater calls onFinishInflate.
     */
    public MTVideoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context, attrs, defStyleAttr, 0);
        listenerDelegates = new VodPlayerListenerDelegates();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public MTVideoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews(context, attrs, defStyleAttr, defStyleRes);
        listenerDelegates = new VodPlayerListenerDelegates();
    }

    /**
     * A view built in code is not inflated from XML, so the framework never calls onFinishInflate;
     * it is called here to look up the children and create the player and controllers.
     */
    public MTVideoView(@NonNull Context context) {
        this(context, null);
        onFinishInflate();
    }

    public MTVideoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ControllerWrapper getControllerWrapper() {
        return controllerWrapper;
    }


    /**
     * Inflates the layout into this view and reads the rotationMode attribute; unknown values keep
     * ROTATION_MODE_INTERNAL. The mode must be settled here because onFinishInflate uses it to
     * choose which controllers to create, and nothing changes it afterwards.
     */
    private void initViews(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        rootView = inflate(context, R.layout.layout_motor_video_view, this);
        controllerWrapper = new ControllerWrapper();
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MTVideoView, defStyleAttr, defStyleRes);
            final int mode = typedArray.getInteger(R.styleable.MTVideoView_rotationMode, ROTATION_MODE_INTERNAL);
            if (isValidRotationMode(mode)) {
                rotationMode = mode;
            }
            typedArray.recycle();
        }
    }

    private boolean isValidRotationMode(int mode) {
        return mode == ROTATION_MODE_INTERNAL || mode == ROTATION_MODE_OUTER;
    }

    /**
     * Looks up the inflated children, builds the play-button animators, creates the player and
     * controllers and wires the play button; hardware decoding is switched off on the video view.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        videoView = (TXCloudVideoView) rootView.findViewById(R.id.video_view);
        videoView.disableLog(true);
        playButton = (ImageView) rootView.findViewById(R.id.record_preview);
        landscapeContainer = (FrameLayout) rootView.findViewById(R.id.mt_video_view_cl_fl);
        portraitContainer = (FrameLayout) rootView.findViewById(R.id.mt_video_view_cp_fl);
        rotateToLandscapeAnim = ObjectAnimator.ofFloat(playButton, "rotation", 0f, 90f);
        rotateToPortraitAnim = ObjectAnimator.ofFloat(playButton, "rotation", 90f, 0f);
        coverImage = (ImageView) rootView.findViewById(R.id.cover);
        videoView.enableHardwareDecode(false);

        setupPlayer(videoView);
        // The play button cycles through three states: not started leads to startPlay, playing
        // leads to pause with the button left visible showing the play icon, and paused leads to
        // resume with the button hidden.
        playButton.setOnClickListener(new OnClickListener() {/*显示播放和暂停状态*/
            @Override
            public void onClick(View v) {
                boolean started = controllerWrapper.hasStarted();
                if (!started) {//start
                    startPlay();
                } else {//已经开始
                    boolean playing = controllerWrapper.onPlaying();
                    if (playing) {//暂停
                        playButton.setBackgroundResource(playDrawable);
                        playButton.setVisibility(View.VISIBLE);
                        controllerWrapper.pause();//暂停播放
                    } else {//播放
                        playButton.setBackgroundResource(suspendDrawable);
                        playButton.setVisibility(View.GONE);
                        controllerWrapper.resume();
                    }
                }
            }
        });
    }

    /**
     * Creates the single TXVodPlayer of this view, binds it to the video view, then sets up the
     * controllers for the current rotation mode.
     */
    private void setupPlayer(TXCloudVideoView txCloudVideoView) {
        mVodPlayer = new TXVodPlayer(getContext());
        mVodPlayer.setPlayerView(txCloudVideoView);
        if (rotationMode == ROTATION_MODE_INTERNAL) {
            setupInternalControllers();
        } else {
            /*不会实现controller转屏效果*/
            setupSingleController();
        }
    }

    /**
     * Puts the portrait controller along the bottom of its container at full width and the
     * landscape controller along the left edge at full height; portrait starts as the activated
     * controller and landscape is only registered, so the *All broadcasts still reach it.
     */
    private void setupInternalControllers() {
        final MtVideoPlayerControllerP portraitController = new MtVideoPlayerControllerP(getContext());
        final MtVideoPlayerControllerL landscapeController = new MtVideoPlayerControllerL(getContext());
        internalControllers = new InternalControllers(portraitController, landscapeController);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.BOTTOM;
        portraitContainer.addView(portraitController, params);
        // A fresh LayoutParams object is needed because the first one now belongs to the portrait
        // controller.
        params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.LEFT;
        landscapeContainer.addView(landscapeController, params);
        portraitController.bindMtVideoView(this, true);
        landscapeController.bindMtVideoView(this, false);
        controllerWrapper.setActivatedController(portraitController);
        controllerWrapper.addController(landscapeController);
    }

    /**
     * Outer mode: one controller at the bottom that is both the activated controller and the only
     * entry in the wrapper.
     */
    private void setupSingleController() {
        singleController = new MtVideoPlayerController2(getContext());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.BOTTOM;
        portraitContainer.addView(singleController, params);
        singleController.bindMtVideoView(this, true);
        controllerWrapper.setActivatedController(singleController);
    }

    public void setVideoRes(@NonNull VideoRes videoRes) {
        controllerWrapper.setVideoRes(videoRes);
    }

    /**
     * 播放,返回是否播放成功
     */
    public boolean startPlay() {
        // The pause icon is set before starting and put back to the play icon if the activated
        // controller reports failure; on success the button is hidden.
        playButton.setBackgroundResource(suspendDrawable);
        boolean startSuccess = controllerWrapper.start(true);
        if (!startSuccess) {
            //播放失败还原
            playButton.setBackgroundResource(playDrawable);
        } else {
            playButton.setVisibility(View.GONE);
        }
        return startSuccess;
    }

    /**
     * 停止播放
     */
    public void stopPlay(boolean clearLastFrame) {
        // Does nothing unless the activated controller reports it has started. The activated
        // controller stops the player first, then showStopped stops every controller with the same
        // flag and notifies the state listener.
        if (controllerWrapper.hasStarted()) {
            controllerWrapper.stop(clearLastFrame);
            playButton.setBackgroundResource(playDrawable);
            playButton.setVisibility(View.VISIBLE);
            showStopped(clearLastFrame);
        }
    }

    /**
     * Fan-out listener for player events, final and created in each constructor chain.
     */
    private final VodPlayerListenerDelegates listenerDelegates;

    public VodPlayerListenerDelegates getListenerDelegates() {
        return listenerDelegates;
    }

    public TXCloudVideoView getTXCloudVideoView() {
        return videoView;
    }

    /**
     * Called on every rotation in both modes, after internal mode has already swapped the
     * activated controller.
     */
    public interface OnRenderRotationChangedListener {
        /**
         * 展示为横屏时
         */
        void onChanged2Landscape();

        /**
         * 展示为竖屏时
         */
        void onChanged2Portrait();
    }

    /**
     * 获取转屏监听器{@link #ROTATION_MODE_OUTER}
     */

    public OnRenderRotationChangedListener getRotationChangedListener() {
        return rotationChangedListener;
    }

    /**
     * 转屏时回调此监听器；{@link #ROTATION_MODE_OUTER} 模式下转屏时的界面需由它处理
     *
     * @see #getRotationChangedListener()
     */

    public void setRotationChangedListener(OnRenderRotationChangedListener rotationChangedListener) {
        this.rotationChangedListener = rotationChangedListener;
    }

    /**
     * OUT 模式下自定义 播放器的转屏行为
     */
    private OnRenderRotationChangedListener rotationChangedListener;
    /**
     * Created in setupPlayer; null until onFinishInflate has run.
     */
    private TXVodPlayer mVodPlayer;
    /**
     * Set only in internal rotation mode, where the rotation handlers require it.
     */
    @Nullable
    private InternalControllers internalControllers;
    /**
     * Set only in outer rotation mode.
     */
    @Nullable
    private MtVideoPlayerController2 singleController;

    /**
     * Passes straight to the player, so it needs onFinishInflate to have created it.
     */
    public void setConfig(TXVodPlayConfig config) {
        getVodPlayer().setConfig(config);
    }

    /**
     * Hides the play button and calls start(false) on every controller, so none of them sends a
     * start notification; the state listener gets onPlay.
     */
    void showPlaying() {
        playButton.setBackgroundResource(suspendDrawable);
        playButton.setVisibility(View.GONE);
        controllerWrapper.startAll();
    }

    /**
     * Always shows the play button and pauses every controller, even when playback never started;
     * the video view is paused last.
     */
    void onHostPause() {
        playButton.setBackgroundResource(playDrawable);
        playButton.setVisibility(View.VISIBLE);
        controllerWrapper.pauseAll();
        videoView.onPause();
    }

    /**
     * Resumes only when playback had started, so a view that was never played keeps its play
     * button when the host returns.
     */
    void onHostResume() {
        if (controllerWrapper.hasStarted()) {
            playButton.setBackgroundResource(suspendDrawable);
            playButton.setVisibility(View.GONE);
            controllerWrapper.resumeAll();
            videoView.onResume();
        }
    }

    /**
     * Resets the play button and stops every controller with the given clearLastFrame flag.
     */
    void showStopped(boolean clearLastFrame) {
        playButton.setBackgroundResource(playDrawable);
        playButton.setVisibility(View.VISIBLE);
        controllerWrapper.stopAll(clearLastFrame);
    }

    /**
     * Stops every controller while clearing the last frame, then destroys the video view.
     */
    void releasePlayer() {
        controllerWrapper.stopAll(true);
        videoView.onDestroy();
    }

    /**
     * The player's time is truncated to int, so the fraction is dropped; 12.8 becomes 12.
     */
    public int getCurrentPlaybackTime() {
        return (int) getVodPlayer().getCurrentPlaybackTime();
    }

    TXVodPlayer getVodPlayer() {
        return mVodPlayer;
    }

    /**
     * Goes only to the activated controller; in MtVideoPlayerController2 this clicks the mode
     * check box, which ends in onRotateToLandscape.
     */
    public void asFullLandscape() {
        controllerWrapper.getActivatedController().asLandscape();
    }

    public void asFitPortrait() {
        controllerWrapper.getActivatedController().asPortrait();
    }

    private boolean isInternalRotation() {
        return rotationMode == ROTATION_MODE_INTERNAL;
    }

    /**
     * In internal mode, asks internalControllers for the landscape controller, makes it the
     * activated one and rotates the play button from 0 to 90 degrees. In both modes the rotation
     * listener is then told; if none is set, a stack trace is printed and the method returns
     * normally.
     */
    void onRotateToLandscape() {
        if (isInternalRotation()) {
            // setupInternalControllers sets this whenever the mode is internal, so null here means
            // that setup never ran.
            if (internalControllers == null) {
                throw new NullPointerException("bug! check internalControllers initialize");
            }
            final IMtVideoPlayerController controller = internalControllers.onRotateChange2Landscape();
            controllerWrapper.setActivatedController(controller);
            rotateToLandscapeAnim.start();
        }
        if (rotationChangedListener != null)
            rotationChangedListener.onChanged2Landscape();
        else {
            try {
                throw new Exception("has'nt set rotationChangedListener, you cannot control the ui");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Mirror of onRotateToLandscape: the portrait controller becomes activated and the button
     * rotates back from 90 to 0 degrees.
     */
    void onRotateToPortrait() {
        if (isInternalRotation()) {
            if (internalControllers == null) {
                throw new NullPointerException("bug! check internalControllers initialize");
            }
            final IMtVideoPlayerController controller = internalControllers.onRotateChange2Portrait();
            controllerWrapper.setActivatedController(controller);
            rotateToPortraitAnim.start();
        }
        if (rotationChangedListener != null)
            rotationChangedListener.onChanged2Portrait();
        else {
            try {
                throw new Exception("has'nt set rotationChangedListener, you cannot control the ui");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Called when a controller's progress changes, so the remaining controllers follow it; see
     * seekAll.
     */
    void seekToPercent(int percent) {
        controllerWrapper.seekAll(percent);
    }

    @IntDef({ORIENTATION_PORTRAIT, ORIENTATION_LANDSCAPE})
    public @interface OrientationMode {
    }

    /**
     * Forwards each player callback to every registered listener in the order they were added,
     * skipping null entries.
     */
    public static final class VodPlayerListenerDelegates implements ITXVodPlayListener {
        private final List<ITXVodPlayListener> listeners = new ArrayList<>();

        /**
         * A listener already present by equals is ignored, so it is called once per event.
         */
        public void addListener(@NonNull ITXVodPlayListener vodPlayListener) {
            if (!listeners.contains(vodPlayListener)) {
                listeners.add(vodPlayListener);
            }
        }

        /**
         * Returns false when the listener was not registered.
         */
        public boolean removeListener(ITXVodPlayListener vodPlayListener) {
            return listeners.remove(vodPlayListener);
        }

        @Override
        public void onPlayEvent(TXVodPlayer txVodPlayer, int i, Bundle bundle) {
            for (ITXVodPlayListener listener : listeners) {
                if (listener != null) {
                    listener.onPlayEvent(txVodPlayer, i, bundle);
                }
            }
        }

        @Override
        public void onNetStatus(TXVodPlayer txVodPlayer, Bundle bundle) {
            for (ITXVodPlayListener listener : listeners) {
                if (listener != null) {
                    listener.onNetStatus(txVodPlayer, bundle);
                }
            }
        }
    }

    /**
     * Forwards one-off actions to the activated controller and broadcasts state changes to all
     * registered controllers, which are kept in insertion order without duplicates.
     */
    public static final class ControllerWrapper implements IMtVideoPlayerController {
        final List<IMtVideoPlayerController> controllers = new ArrayList<>();
        IMtVideoPlayerController activatedController;


        /**
         * Never returns null: before any controller is activated the UNINITED_CONTROLLER constant
         * is returned, so the delegating methods need no null checks.
         */
        @NonNull
        public IMtVideoPlayerController getActivatedController() {
            return activatedController == null ? UNINITED_CONTROLLER : activatedController;
        }

        /**
         * Also registers the controller so the broadcasts include it; the previously activated
         * controller stays registered.
         */
        public void setActivatedController(IMtVideoPlayerController activatedController) {
            this.activatedController = activatedController;
            addController(activatedController);
        }

        public void addController(IMtVideoPlayerController controller) {
            if (!controllers.contains(controller))
                controllers.add(controller);
        }

        /**
         * Removing the activated controller leaves it activated; it only stops receiving
         * broadcasts.
         */
        public void removeController(IMtVideoPlayerController controller) {
            controllers.remove(controller);
        }

        @Override
        public void asFit() {
            getActivatedController().asFit();
        }

        @Override
        public void asFull() {
            getActivatedController().asFull();
        }

        @Override
        public void asLandscape() {
            getActivatedController().asLandscape();
        }

        @Override
        public void asPortrait() {
            getActivatedController().asPortrait();
        }

        /**
         * Every registered controller receives the resource, then the activated one is called once
         * more, which also reaches the placeholder when nothing is activated.
         */
        @Override
        public void setVideoRes(VideoRes videoRes) {
            for (IMtVideoPlayerController controller : controllers) {
                controller.setVideoRes(videoRes);
            }
            getActivatedController().setVideoRes(videoRes);
        }

        /**
         * Only the activated controller starts the player; the others learn of it through
         * startAll.
         */
        @Override
        public boolean start(boolean withNotify) {
            return getActivatedController().start(withNotify);
        }

        @Override
        public void resume() {
            getActivatedController().resume();
        }

        @Override
        public void pause() {
            getActivatedController().pause();
        }

        @Override
        public void stop(boolean clearLastFrame) {
            getActivatedController().stop(clearLastFrame);
        }

        @Override
        public void seekTo(int percent, boolean fromUser) {
            getActivatedController().seekTo(percent, fromUser);
        }

        @Override
        public void seekTo(int second, int totalSecond, boolean fromUser) {
            getActivatedController().seekTo(second, totalSecond, fromUser);
        }

        @Override
        public boolean onPlaying() {
            return getActivatedController().onPlaying();
        }

        @Override
        public boolean hasStarted() {
            return getActivatedController().hasStarted();
        }

        /**
         * Each *All method runs the action on every controller, the activated one included, then
         * notifies the state listener once.
         */
        void pauseAll() {
            for (IMtVideoPlayerController controller : controllers) {
                controller.pause();
            }
            if (stateListener != null)
                stateListener.onPause();
        }

        void resumeAll() {
            for (IMtVideoPlayerController controller : controllers) {
                controller.resume();
            }
            if (stateListener != null)
                stateListener.onResume();
        }

        void startAll() {
            for (IMtVideoPlayerController controller : controllers) {
                controller.start(false);
            }
            if (stateListener != null)
                stateListener.onPlay();
        }

        void stopAll(boolean clearLastFrame) {
            for (IMtVideoPlayerController controller : controllers) {
                controller.stop(clearLastFrame);
            }
            if (stateListener != null)
                stateListener.onStop();
        }

        /**
         * The activated controller is skipped because it raised the change and already shows it;
         * the others get fromUser false, so their seekTo does not call seekToPercent again. In
         * MtVideoPlayerController2, percent 40 on a bar whose max is 300 sets progress 120.
         */
        void seekAll(int percent) {
            for (IMtVideoPlayerController controller : controllers) {
                if (controller != getActivatedController())
                    controller.seekTo(percent, false);
            }
            if (stateListener != null)
                stateListener.onProgressChange(percent);
        }

        @Override
        public void setActive(boolean active) {
            getActivatedController().setActive(active);
        }

        @Override
        public void setVisibility(int visible) {
            getActivatedController().setVisibility(visible);
        }

        @Override
        public View asView() {
            return getActivatedController().asView();
        }

        /**
         * Only one listener is held; setting another replaces it, and null turns notifications
         * off.
         */
        public void setStateListener(StateListener stateListener) {
            this.stateListener = stateListener;
        }

        private StateListener stateListener;

        public interface StateListener {
            void onPlay();

            void onResume();

            void onPause();

            void onStop();

            void onProgressChange(int percent);
        }

        /**
         * No-op implementation so callers override only the callbacks they need.
         */
        public static class SimpleStateListener implements StateListener {

            @Override
            public void onPlay() {
            }

            @Override
            public void onResume() {
            }

            @Override
            public void onPause() {
            }

            @Override
            public void onStop() {
            }

            @Override
            public void onProgressChange(int percent) {
            }
        }
    }
}
