/*
 * A GroupHomeItemBaseView variant whose photo area uses the nine_box_7 layout.
 */
package com.ralrarix.motorfans.group;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.ralrarix.motorfans.R;

/**
 * 7张图
 */
public class GroupHomeItemPhoto7View extends GroupHomeItemBaseView {

    public GroupHomeItemPhoto7View(Context context) {
        super(context);
    }

    public GroupHomeItemPhoto7View(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * fromWhich is stored only after the base constructor returns, so during that constructor it
     * does not yet hold this argument.
     */
    public GroupHomeItemPhoto7View(int fromWhich, Context context) {
        super(context, null);
        this.fromWhich = fromWhich;
    }
    @Override
    protected int inflatePhotoView() {
        return R.layout.nine_box_7;
    }
}
