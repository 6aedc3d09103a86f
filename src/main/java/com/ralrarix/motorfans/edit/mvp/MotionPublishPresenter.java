/*
 * Moment-type variant of the quick publish presenter: it reports TYPE_MOTION, so the base class
 * handles locations instead of a title, and it picks the content hint from the params' source
 * type.
 */
package com.ralrarix.motorfans.edit.mvp;

import com.zenderen.android.util.ApplicationContext;
import com.ralrarix.motorfans.R;

public class MotionPublishPresenter extends BaseQuickPublishPresenter {

    public MotionPublishPresenter(QuickPublishContract.View view) {
        super(view);
    }

    @Override
    public int getType() {
        return TYPE_MOTION;
    }

    @Override
    public String getHint() {
        // Default motion hint; only "car_detail" and "activity" replace it, and the riding and
        // moment types keep it. This reads mPublishParams, so initParams must have stored it
        // first.
        int hint = R.string.mf_tip_motion_hint;

        switch (mPublishParams.type) {
            case "car_detail":
                hint = R.string.mf_tip_car_hint;
                break;

            case "activity":
                hint = R.string.mf_tip_activity_hint;
                break;

            case "riding_detail":
            case "moment_detail":
                break;
        }
        return ApplicationContext.getApplicationContext().getString(hint);
    }

    @Override
    public String getTitleHint() {
        // Motion posts have no title hint.
        return null;
    }
}
