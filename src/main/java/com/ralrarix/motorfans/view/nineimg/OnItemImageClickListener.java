package com.ralrarix.motorfans.view.nineimg;

import android.content.Context;
import android.widget.ImageView;

import java.util.List;

/**
 * A tap on one picture of a {@link NineImageSetView}.
 */
public interface OnItemImageClickListener<T> {
    void onItemImageClick(Context context, ImageView imageView, int index, List<T> list);
}
