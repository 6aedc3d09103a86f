/*
 * Backs a picture picker for a publish fragment with a list of image paths. A trailing null entry
 * stands for the "add picture" slot while there are fewer than 9 photos. getPhotoCount and
 * getPhotoList leave that slot out, and getView draws it as the add icon. Every data change also
 * calls the fragment's dataChanged, and a deletion also calls onDeletePicture. With type 1, only
 * the first picture shows and nothing can be deleted.
 */
package com.ralrarix.motorfans.forum;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.ui.adapter.SingleDataSetListAdapter;
import com.ralrarix.motorfans.common.utils.ImageLoader;
import com.ralrarix.motorfans.common.utils.Utility;

import java.util.ArrayList;
import java.util.List;

public class PlAdapter extends SingleDataSetListAdapter<String> {

    private RelativeLayout.LayoutParams itemLayoutParams;
    private int itemSize;
    private PublishPlFragment fragment;

    private int type;// 1: 只显示第一张图片且不可删除

    public PlAdapter(List<String> data, Context context, int type, PublishPlFragment fragment) {
        super(data, context);
        this.fragment = fragment;
        this.type = type;
        init();
    }

    /**
     * Lays out four square cells with five 10dp gaps. For example, a width of 1080px at a density
     * of 3 gives (1080 - 150) / 4 = 232px per cell.
     */
    public void init() {
        if (getPhotoCount() < 9) {
            getmData().add(null);
        }
        int w = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
        itemSize = (w - Utility.dip2px(getContext(), 10) * 5) / 4;
        itemLayoutParams = new RelativeLayout.LayoutParams(itemSize, itemSize);

    }

    public int getPhotoCount() {
        // A trailing empty entry (null or "") is not counted. For example, [a, b, null] gives 2,
        // and null or [] gives 0.
        return Utility.isEmpty(mData) ? 0 : TextUtils.isEmpty(mData.get(mData.size() - 1)) ? mData.size() - 1 : mData.size();
    }

    /**
     * Returns null for empty data; otherwise it returns a new list without the trailing
     * placeholder.
     */
    public List<String> getPhotoList() {
        List<String> list = null;
        if (!Utility.isEmpty(mData)) {
            list = new ArrayList<String>();
            list.addAll(mData);
            if (TextUtils.isEmpty(list.get(list.size() - 1))) {
                list.remove(list.size() - 1);
            }
        }

        return list;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        PhotoViewHolder holder;
        if (view == null) {

            view = LayoutInflater.from(getContext()).inflate(R.layout.publish_moments_pick_image, null);
            holder = new PhotoViewHolder();
            holder.photo = (ImageView) view.findViewById(R.id.photo);
            holder.deleteButton = view.findViewById(R.id.delete_red);
            if (type == 1) {
                holder.deleteButton.setVisibility(View.GONE);
            }

            view.setTag(holder);
        } else {
            holder = (PhotoViewHolder) view.getTag();
        }

        holder.photo.setLayoutParams(itemLayoutParams);
        holder.photo.setScaleType(ImageView.ScaleType.CENTER_CROP);

        // This branch handles the placeholder slot. It is hidden when there are no photos yet and
        // shows the add icon otherwise.
        if (TextUtils.isEmpty(getItem(position)) && position == getCount() - 1) {
            if (getPhotoCount() == 0) {
                holder.photo.setVisibility(View.GONE);
            } else {
                holder.photo.setVisibility(View.VISIBLE);
                holder.photo.setImageResource(R.drawable.multiselect_image_addpic_unfocused);
            }
            if (type == 1) {
                holder.photo.setVisibility(View.GONE);
            }
            holder.deleteButton.setVisibility(View.GONE);
        } else {
            holder.photo.setVisibility(View.VISIBLE);
            // Paths starting with "http" load remotely with a fallback image; other paths load as
            // local files.
            if (getItem(position).startsWith("http")) {
                ImageLoader.Factory.with(getContext()).loadImg(holder.photo, getItem(position), R.mipmap.article_details);
            } else {
                ImageLoader.Factory.with(getContext()).loadLocalImageWithCache(holder.photo, getItem(position));
            }
            if (type == 1) {
                holder.deleteButton.setVisibility(View.GONE);
            } else {
                holder.deleteButton.setVisibility(View.VISIBLE);
            }
        }
        if (type == 1) {
            if (position == 0) {
                holder.photo.setVisibility(View.VISIBLE);
            } else {
                holder.photo.setVisibility(View.GONE);
            }
        }
        holder.deleteButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Removes the entry at the row's bound position, then restores the add slot if the
                // list now ends with a real photo. For example, deleting one of 9 photos leaves 8
                // and brings the slot back.
                getmData().remove(position);
                if (!TextUtils.isEmpty(getmData().get(getmData().size() - 1))) {
                    getmData().add(null);
                }
                notifyDataSetChanged();
                fragment.onDeletePicture();
            }
        });
        return view;
    }

    @Override
    public void notifyDataSetChanged() {
        // Every refresh of the list also notifies the fragment, including the refresh after a
        // deletion.
        super.notifyDataSetChanged();
        fragment.dataChanged();
    }

    private class PhotoViewHolder {
        ImageView photo;
        View deleteButton;
    }

}
