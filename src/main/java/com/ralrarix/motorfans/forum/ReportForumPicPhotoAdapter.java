/*
 * Supplies the report fragment's photo grid from a list of path strings. While fewer than nine
 * photos are held, the list ends with a null entry that is drawn as an add-picture cell. Cells are
 * square and sized to fit four per row across the screen. A photo loads from a URL when it starts
 * with "http" and from storage otherwise. Its delete badge removes the entry, puts back the
 * trailing placeholder and calls onDeletePicture on the fragment. Type 1 is a read-only mode that
 * hides the badges and shows only the first cell's image.
 */
package com.ralrarix.motorfans.forum;

import android.content.Context;
import android.text.TextUtils;
import android.view.Display;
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

public class ReportForumPicPhotoAdapter extends SingleDataSetListAdapter<String> {

    /**
     * Receives onDeletePicture after a cell is removed.
     */
    private ReportForumFragment fragment;

    /**
     * One square size shared by every cell, computed once in init.
     */
    private RelativeLayout.LayoutParams layoutParams;
    private int itemSize;

    /**
     * 0:拍照和相册选择
     * 1：浏览图片，不能编辑
     */
    private int type;

    public ReportForumPicPhotoAdapter(List<String> data, Context context, int type,ReportForumFragment postWaveFragment) {
        super(data, context);
        this.fragment = postWaveFragment;
        this.type = type;
        init();
    }

    public void init() {
        // The null placeholder is added only below nine photos, so a full grid has no add cell.
        if (getPhotoCount() < 9) {
            getmData().add(null);
        }
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        int width = display.getWidth();

        // Fits four squares and five 10dp gaps across the width. Example: 1080px with 30px per gap
        // gives (1080 - 150) / 4 = 232px.
        itemSize = (width - Utility.dip2px(getContext(), 10.0F) * 5) / 4;
        layoutParams = new RelativeLayout.LayoutParams(itemSize, itemSize);
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    public int getPhotoCount() {
        if (!Utility.isEmpty(mData)) {
            // An empty last entry is the placeholder and is not counted: [a, b, null] gives 2.
            int count = TextUtils.isEmpty(mData.get(mData.size() - 1)) ? mData.size() - 1 : mData.size();
            return count;
        } else {
            return 0;
        }
    }

    /**
     * Returns a new list with any trailing placeholder removed, or null when the data is empty.
     */
    public List<String> getPhotoList() {
        if (Utility.isEmpty(mData)) {
            return null;
        }
        List<String> list = new ArrayList<>();

        list.addAll(mData);
        if (TextUtils.isEmpty(list.get(list.size() - 1))) {
            // 补位 添加
            list.remove(list.size() - 1);
            return list;
        }
        return list;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PhotoHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.publish_moments_pick_image, null);
            holder = new PhotoHolder();
            holder.photoView = (ImageView) convertView.findViewById(R.id.photo);
            holder.deleteView = convertView.findViewById(R.id.delete_red);
            if (type == 1) {
                holder.deleteView.setVisibility(View.GONE);
            }
            convertView.setTag(holder);
        } else {
            holder = (PhotoHolder) convertView.getTag();
        }
        holder.photoView.setLayoutParams(layoutParams);
        holder.photoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Marks the trailing placeholder. With no photos its image is hidden, and type 1 hides it
        // as well.
        if (TextUtils.isEmpty(getItem(position)) && position == getCount() - 1) {
            if (getPhotoCount() == 0) {
                holder.photoView.setVisibility(View.GONE);
            } else {
                holder.photoView.setVisibility(View.VISIBLE);
                holder.photoView.setImageResource(R.drawable.multiselect_image_addpic_unfocused);
            }
            if (type == 1) {
                holder.photoView.setVisibility(View.GONE);
            }
            holder.deleteView.setVisibility(View.GONE);
        } else {
            holder.photoView.setVisibility(View.VISIBLE);
            if (type == 1) {
                // Type 1 loads as remote only values that start with "http" and do not contain
                // "storage/emulated".
                if (!getItem(position).contains("storage/emulated") && getItem(position).startsWith("http")) {
                    ImageLoader.Factory.with(getContext()).loadImg(holder.photoView, getItem(position), R.mipmap.article_details);
                } else {
                    ImageLoader.Factory.with(parent.getContext()).loadLocalImageWithCache(holder.photoView, getItem(position));
                }
                holder.deleteView.setVisibility(View.GONE);
            } else {

                if (getItem(position).startsWith("http")) {
                    ImageLoader.Factory.with(getContext()).loadImg(holder.photoView, getItem(position), R.mipmap.article_details);
                } else {
                    ImageLoader.Factory.with(getContext()).loadLocalImageWithCache(holder.photoView, getItem(position));

                }
                holder.deleteView.setVisibility(View.VISIBLE);
            }
        }
        // Applied last, so type 1 shows only the first cell's image, whatever the branches above
        // set.
        if (type == 1) {
            if (position == 0) {
                holder.photoView.setVisibility(View.VISIBLE);
            } else {
                holder.photoView.setVisibility(View.GONE);
            }
        }
        final int pos = position;
        // Rebound on every getView, so a recycled view deletes its current position.
        holder.deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getmData().remove(pos);
                // Example: with nine photos there is no placeholder. Deleting one leaves eight, so
                // a null is appended and the add cell comes back.
                if (!TextUtils.isEmpty(getmData().get(getmData().size() - 1))) {
                    getmData().add(null);
                }
                notifyDataSetChanged();
                fragment.onDeletePicture();
            }
        });
        return convertView;
    }

    private class PhotoHolder {
        ImageView photoView;
        View deleteView;
    }


}
