/*
 * A GroupHomeItemBaseView variant whose photo area uses the nine_box_8 layout.
 */
package com.ralrarix.motorfans.group;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.ralrarix.motorfans.R;

/**
 * 8张图
 */
public class GroupHomeItemPhoto8View extends GroupHomeItemBaseView {

    public GroupHomeItemPhoto8View(Context context) {
        super(context);
    }

    public GroupHomeItemPhoto8View(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * fromWhich is assigned after super returns, so the base constructor cannot see this argument
     * in that field.
     */
    public GroupHomeItemPhoto8View(int fromWhich, Context context) {
        super(context, null);
        this.fromWhich = fromWhich;
    }

    @Override
    protected int inflatePhotoView() {
        return R.layout.nine_box_8;
    }
}
