/*
 * Base view holder for picture sub-cards that binds the shared avatar and info text from any
 * SubPicCardInfo. Subclasses must assign the super-prefixed view fields before setData runs,
 * because setData uses them without null checks.
 */
package com.ralrarix.motorfans.modules.global.vh.feedflow.pic;

import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.TextView;

import com.ralrarix.motorfans.common.MotorGenderView;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;

class SubPicCardBaseVH<T extends SubPicCardInfo> extends AbsViewHolder<T> {
    protected MotorGenderView superMotorGenderView;

    protected TextView superTvInfo;
    protected TextView superTvTitle;
    protected TextView superTvContent;
    public SubPicCardBaseVH(View view) {
        super(view);
    }

    @Override
    @CallSuper
    public void setData(T data) {
        // The avatar is set to GONE rather than left as it was, so a recycled holder never shows
        // the previous item's avatar.
        if (data.hasGenderAvatar()) {
            this.superMotorGenderView.setVisibility(View.VISIBLE);
            this.superMotorGenderView.setData(data.getGender(), data.getAvatarUrl());
        } else {
            this.superMotorGenderView.setVisibility(View.GONE);
        }
        this.superTvInfo.setText(data.getHintInfo());
    }
}
