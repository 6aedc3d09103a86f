/*
 * Backs a grid of feedback images whose data list holds image paths plus, while fewer than nine
 * photos are present, one trailing null that is drawn as the add button. The constructor calls
 * init, which appends that slot and sizes every cell from the screen width. getPhotoCount and
 * getPhotoList leave the trailing empty slot out. getView loads each path through ImageLoader,
 * choosing network or local loading by the path. Its delete button removes the entry, restores the
 * trailing slot and calls the activity's onDeletePicture; pickMode 1 hides the delete and add
 * controls.
 */
package com.ralrarix.motorfans.mine;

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

public class SettingFeedAdapter extends SingleDataSetListAdapter<String> {
    private FeedBackActivity activity;
    private int itemSize; // item的尺寸
    /**
     * Mode 1 is display-only: delete buttons and the add slot are hidden, and only the first photo
     * is shown.
     */
    private int pickMode;
    /**
     * One params object is built once in init and shared by every cell's image view.
     */
    private RelativeLayout.LayoutParams layoutParams;

    public SettingFeedAdapter(List<String> data, Context context, FeedBackActivity postWaveFragment, int type) {
        super(data, context);
        this.activity = postWaveFragment;
        this.pickMode = type;
        init();
    }

    public void init() {
        // 先做初始化
        if (getPhotoCount() < 9) {
            // This null entry becomes the add slot; with nine photos none is added.
            getmData().add(null);
        }
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        // Four cells per row with five 10dp gaps: on a 1080px-wide screen where 10dp is 30px,
        // (1080 - 150) / 4 gives 232px per side.
        itemSize = (wm.getDefaultDisplay().getWidth() - Utility.dip2px(getContext(), 10.0F) * 5) / 4;
        layoutParams = new RelativeLayout.LayoutParams(itemSize, itemSize);
    }

    /**
     * 获取当前的图片数量
     *
     * @return
     */
    public int getPhotoCount() {
        // A trailing null or empty string is the add slot, not a photo, so it is not counted: [a,
        // b, null] gives 2, and [a, b] also gives 2.
        return Utility.isEmpty(mData) ? 0 : TextUtils.isEmpty(mData.get(mData.size() - 1)) ? mData.size() - 1 : mData.size();
    }

    /**
     * 获取图片路径（不包含null）
     *
     * @return
     */
    public List<String> getPhotoList() {
        // Stays null when the data is empty, so callers get null rather than an empty list.
        List<String> list = null;
        if (Utility.isEmpty(mData)) {

        } else {
            // Copied so that removing the add slot leaves the adapter's own data intact.
            list = new ArrayList<String>();
            list.addAll(mData);
            if (TextUtils.isEmpty(list.get(list.size() - 1))) {
                list.remove(list.size() - 1);
            }
        }

        return list;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup arg2) {
        PhotoHolder holder = null;
        if (convertView == null) {
            // The holder is created only for fresh views; recycled views reuse the one stored in
            // their tag.
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.publish_moments_pick_image, null);
            holder = new PhotoHolder();
            holder.photoView = (ImageView) convertView.findViewById(R.id.photo);
            holder.deleteView = convertView.findViewById(R.id.delete_red);
            if (pickMode == 1) {
                holder.deleteView.setVisibility(View.GONE);
            }
            convertView.setTag(holder);
        } else {
            holder = (PhotoHolder) convertView.getTag();
        }
        holder.photoView.setLayoutParams(layoutParams);
        holder.photoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Only the trailing empty entry is treated as the add slot; with no photos it is hidden
        // instead of showing the add icon.
        if (TextUtils.isEmpty(getItem(position)) && position == getCount() - 1) {// 最后一个被标识为空，显示为添加按钮
            if (this.getPhotoCount() == 0) {
                holder.photoView.setVisibility(View.GONE);
            } else {
                holder.photoView.setVisibility(View.VISIBLE);
                holder.photoView.setImageResource(R.drawable.fabu_add_img);
            }
            if (pickMode == 1)//模式1下不显示添加按钮
            {
                holder.photoView.setVisibility(View.GONE);
            }
            holder.deleteView.setVisibility(View.GONE);
        } else {
            if (pickMode == 1) {
                // Paths under storage/emulated, or paths not starting with http, load from local
                // storage; other paths load from the network with a placeholder.
                if (getItem(position).contains("storage/emulated") || !getItem(position).startsWith("http")) {
                    ImageLoader.Factory.with(arg2.getContext()).loadLocalImageWithCache(holder.photoView, getItem(position));
                } else {
                    ImageLoader.Factory.with(getContext()).loadImg(holder.photoView, getItem(position), R.mipmap.article_details);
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
        // This runs after the branches above, so in mode 1 it overrides their visibility and only
        // a photo at position 0 is shown.
        if (pickMode == 1) {
            if (position == 0 && !TextUtils.isEmpty(getItem(position))) {
                holder.photoView.setVisibility(View.VISIBLE);
            } else {
                holder.photoView.setVisibility(View.GONE);
            }
        }

        holder.deleteView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // position is the one captured when this view was bound; notifyDataSetChanged
                // rebinds every view, so each listener keeps matching the current list.
                getmData().remove(position);
                // Removing a photo from a full list leaves no trailing slot, so one is appended to
                // bring back the add button.
                if (!TextUtils.isEmpty(getmData().get(getmData().size() - 1))) {
                    getmData().add(null);
                }
                notifyDataSetChanged();
                // Lets the activity react once the picture has been removed and the grid
                // refreshed.
                activity.onDeletePicture();
            }
        });

        return convertView;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    private class PhotoHolder {
        ImageView photoView;
        View deleteView;
    }

}
