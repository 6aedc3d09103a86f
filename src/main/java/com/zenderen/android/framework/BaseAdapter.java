/*
 * List adapter base that holds a data list and one item layout, inflates item views on demand and
 * hands each one to bindView with its item. Subclasses find child views through getViewFromHolder,
 * which caches lookups in a SparseArray stored as the item view's tag, so each id is searched only
 * once per recycled view. A sized variant also sets the child's layout width, and its height when
 * non-zero, on the first lookup.
 */
package com.zenderen.android.framework;

import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseAdapter<T> extends android.widget.BaseAdapter {

    // 数据集
    private List<T> mData;

    // 布局文件
    private int mLayoutRes;

    /**
     * 构造函数
     *
     * @param layoutRes layout
     */
    public BaseAdapter(@LayoutRes int layoutRes) {
        this(null, layoutRes);
    }

    /**
     * 构造函数
     *
     * @param data  数据
     * @param layoutRes layout
     */
    public BaseAdapter(List<T> data, @LayoutRes int layoutRes) {
        // A null list becomes an empty ArrayList, so getItem and getCount work at once.
        this.mData = (data == null) ? new ArrayList<T>() : data;
        this.mLayoutRes = layoutRes;
    }

    /**
     * 设置数据并刷新
     * 不能为空
     *
     * @param data 数据
     */
    public void setData(@NonNull List<T> data) {
        // The list is kept by reference, so later changes made to it by the caller show up after
        // the next notifyDataSetChanged.
        this.mData = data;
        notifyDataSetChanged();
    }

    public List<T> getData() {
        return mData;
    }

    @Override
    public int getCount() {
        return (mData == null) ? 0 : mData.size();
    }

    @Override
    public T getItem(int position) {
        // No bounds check is made; position must be below getCount.
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids change whenever items move.
        return position;
    }

    /**
     * 暂时不能使用ViewHolder
     *
     * @param position    位置
     * @param convertView 复用的view
     * @param parent      ViewGroup
     * @return Return a View corresponding to the data at the specified {@param position}
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            // Inflated with a null parent, so the layout's own root layout params are dropped. A
            // recycled convertView is reused as given.
            convertView = LayoutInflater.from(parent.getContext()).inflate(mLayoutRes, null);
        }

        bindView(position, convertView, getItem(position));
        return convertView;
    }

    /**
     * 在getView中调用这个方法
     *
     * @param position    位置
     * @param convertView 复用的view
     * @param item        数据源
     */
    protected abstract void bindView(int position, View convertView, T item);

    public <K extends View> K getViewFromHolder(View convertView,
                                                int layoutId) {

        return getView(convertView, layoutId);
    }

    /**
     * The item view's tag is taken over as the cache, so bindView must not store other tags on the
     * same view.
     */
    @SuppressWarnings("unchecked")
    private <T extends View> T getView(View convertView, int layoutId) {
        // 缓存
        SparseArray<View> viewHolder = (SparseArray<View>) convertView
                .getTag();

        if (viewHolder == null) {
            viewHolder = new SparseArray<>();

            convertView.setTag(viewHolder);
        }

        View childView = viewHolder.get(layoutId);

        // An id that is not found stays null in the cache and is searched again on the next call.
        if (childView == null) {
            childView = convertView.findViewById(layoutId);
            viewHolder.put(layoutId, childView);
        }

        return (T) childView;
    }

    public <K extends View> K getViewFromHolder(View convertView,
                                                int layoutId, int width, int height) {

        return getView(convertView, layoutId, width, height);
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T getView(View convertView, int layoutId,
                                              int width, int height) {
        // 缓存
        SparseArray<View> viewHolder = (SparseArray<View>) convertView
                .getTag();

        if (viewHolder == null) {
            viewHolder = new SparseArray<>();

            convertView.setTag(viewHolder);
        }

        View childView = viewHolder.get(layoutId);

        if (childView == null) {
            childView = convertView.findViewById(layoutId);

            if (childView != null) {
                ViewGroup.LayoutParams layoutParams = childView.getLayoutParams();

                if (layoutParams != null) {
                    // Width is always applied, even 0, while a height of 0 keeps the layout's
                    // height: width 300 with height 0 sets only the width to 300. Sizing happens
                    // only when the view is first cached, so later calls with other sizes leave
                    // that view unchanged.
                    layoutParams.width = width;

                    if (height != 0) {
                        layoutParams.height = height;
                    }
                }
            }

            viewHolder.put(layoutId, childView);
        }

        return (T) childView;
    }
}
