/*
 * Short-lived sign-in reward panel that shows the streak length and the earned score beside a
 * spinning image, then closes itself. onCreate binds the views through ButterKnife, places and
 * sizes the window, and starts the rotation. show schedules an automatic dismiss after the display
 * time. dismiss removes that pending callback and stops the rotation.
 */
package com.ralrarix.motorfans.common.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.utils.Utility;

public class SignInDialog extends Dialog {

    @BindView(R.id.iv_circle)
    ImageView circleIV;

    @BindView(R.id.tv_day)
    TextView consecutivelyTV;

    @BindView(R.id.tv_score)
    TextView scoreTV;

    private long consistTime;
    private int earn;
    private int consecutivelyDay;
    private Context context;
    private Animation rotateAnimation;

    public SignInDialog(Context context, int consecutivelyDay, int earn) {
        // Uses a default display time of 3000 milliseconds.
        this(context, consecutivelyDay, earn, 3000L);
    }

    public SignInDialog(Context context, int consecutivelyDay, int earn, long consistTime) {
        super(context, R.style.Dialog);
        this.context = context;
        this.consecutivelyDay = consecutivelyDay;
        this.earn = earn;
        this.consistTime = consistTime;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_sign_in);
        ButterKnife.bind(this);

        Window win = this.getWindow();
        WindowManager windowManager = this.getWindow().getWindowManager();
        WindowManager.LayoutParams lp = win.getAttributes();
        win.setWindowAnimations(R.style.AnimBottom);
        win.setGravity(Gravity.BOTTOM | Gravity.LEFT);
        // The same dip2px(40) value serves as the x offset and is subtracted twice from the
        // display width, so the window keeps an equal gap on each side; y lifts it above the
        // bottom edge.
        lp.x = Utility.dip2px(40.0f);
        lp.y = Utility.dip2px(69.0f);
        lp.width = windowManager.getDefaultDisplay().getWidth() - Utility.dip2px(40.0f) * 2;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        consecutivelyTV.setText(String.format(getContext().getString(R.string.dialog_sign_day), consecutivelyDay));
        scoreTV.setText(earn + "");
        win.setAttributes(lp);
        this.rotateAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.rotate_riding);
        // The rotation runs for 10 seconds, longer than the default display time, so the animation
        // is usually still running at close and dismiss has to cancel it.
        rotateAnimation.setDuration(10000L);
        this.circleIV.startAnimation(rotateAnimation);
    }

    private final Runnable dismissRunnable = new Runnable() {
        @Override
        public void run() {
            SignInDialog.this.dismiss();
        }
    };

    @Override
    public void dismiss() {
        super.dismiss();
        this.circleIV.removeCallbacks(dismissRunnable);
        if (this.rotateAnimation != null) {
            this.rotateAnimation.cancel();
        }
    }

    @Override
    public void show() {
        super.show();
        // The delay is posted on the image view after super.show, once onCreate has bound it;
        // removeCallbacks in dismiss keeps an early close from firing the runnable later.
        this.circleIV.postDelayed(dismissRunnable, consistTime);
    }
}
