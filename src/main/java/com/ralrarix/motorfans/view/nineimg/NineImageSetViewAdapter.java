/*
 * Defines an observable adapter that holds a list of items for a nine-image view, creates a
 * center-cropped ImageView for each item, and leaves showing each image to subclasses through
 * onDisplayImage. Changing the list or calling notifyDataSetChanged tells every registered
 * Observer to refresh.
 */
package com.ralrarix.motorfans.view.nineimg;

import android.content.Context;
import android.widget.ImageView;

import java.util.List;
import java.util.Observable;

public abstract class NineImageSetViewAdapter<T> extends Observable {

    private List<T> datas;

    public NineImageSetViewAdapter(List<T> list) {
        this.datas = list;
    }

    public List<T> getDatas(){
        return this.datas;
    }

    public final int getItemCount(){
        return datas == null ? 0 : datas.size();
    }

    public final T getItem(int position){
        // A null list gives null for any position; otherwise the position must lie within the
        // list's range.
        return datas == null ? null : datas.get(position);
    }

    /**
     * 在ImageView中展示图片
     */
    protected abstract void onDisplayImage(Context context, ImageView imageView, T datas);

    /**
     * 新建ImageView
     */
    protected ImageView generateImageView(Context context){
        ItemImageView imageView = new ItemImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    public void notifyDataSetChanged(){
        // Observable.notifyObservers only notifies when the changed flag is set, so setChanged
        // must come first or observers are silently skipped.
        setChanged();
        notifyObservers();
    }

    public void setDatas(List<T> list){
        this.datas = list;
        notifyDataSetChanged();
    }
}
