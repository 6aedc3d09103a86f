/*
 * Grid adapter for the multi-select image screen that turns each ImageEntity into a cell. A cell
 * is either a placeholder tile (path "-1") or a locally loaded thumbnail with a select toggle.
 * Cells are recycled through a ViewHolder stored in the view's tag, so each branch resets what the
 * other branch sets. Taps on the toggle are passed to SelectImageActivity.onSecClick with the
 * cell's entity.
 */
package com.ralrarix.motorfans.common.ui.selectimg;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.utils.ImageLoader;

import java.util.List;

public class SelectImageAdapter extends BaseAdapter {

    /**
     * The caller's list is assigned, not copied, so getDataList hands back the same list the
     * activity passed in.
     */
    List<ImageEntity> imageList;
    SelectImageActivity activity;

    public SelectImageAdapter(SelectImageActivity activity, List<ImageEntity> imageEntityList) {
        this.activity = activity;
        this.imageList = imageEntityList;
    }

    public List<ImageEntity> getDataList() {
        return imageList;
    }

    @Override
    public int getCount() {
        return imageList.size();
    }

    @Override
    public ImageEntity getItem(int position) {
        return imageList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (null == convertView) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_select_image_grid, parent, false);
            int width = parent.getContext().getResources().getDisplayMetrics().widthPixels;
            // Each new cell is a third of the screen width minus 2 px wide and a third of the
            // width tall; on a 1080 px wide screen that is 358 by 360.
            convertView.setLayoutParams(new AbsListView.LayoutParams(width / 3 - 2, width / 3));
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final ImageEntity imageEntity = getItem(position);
        // A "-1" path marks the placeholder tile: it has no cover or toggle, shows an icon instead
        // of a picture and has a dark background.
        if ("-1".equals(imageEntity.getPath())) {
            viewHolder.viewCover.setVisibility(View.GONE);
            viewHolder.imageViewSelect.setVisibility(View.GONE);
            viewHolder.image.setImageDrawable(null);
            viewHolder.imageIcon.setImageResource(R.mipmap.multiselect_image_asy);
            convertView.setBackgroundColor(Color.parseColor("#343535"));
        } else {
            // Undoes what a recycled placeholder cell may have set before a real picture is shown.
            viewHolder.imageIcon.setImageDrawable(null);
            convertView.setBackgroundColor(Color.TRANSPARENT);
            viewHolder.imageViewSelect.setVisibility(View.VISIBLE);
            if (imageEntity.isSelect()) {
                viewHolder.viewCover.setVisibility(View.VISIBLE);
                viewHolder.imageViewSelect.setImageResource(R.mipmap.topic_icon_radiobtn_checked);
            } else {
                viewHolder.viewCover.setVisibility(View.GONE);
                viewHolder.imageViewSelect.setImageResource(R.mipmap.topic_icon_radiobox_unchecked);
            }
            // A new listener is set on every bind, so a recycled cell reports the entity now at
            // its position, not the one it showed before.
            viewHolder.imageViewSelect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.onSecClick(imageEntity);
                }
            });
            ImageLoader.Factory.with(parent.getContext()).loadLocalImageWithCache(viewHolder.image, imageEntity.getPath());
        }
        return convertView;
    }

    class ViewHolder {
        @BindView(R.id.iv_icon)
        ImageView imageIcon;
        @BindView(R.id.iv_image)
        ImageView image;
        @BindView(R.id.iv_select_status)
        ImageView imageViewSelect;
        @BindView(R.id.view_cover)
        View viewCover;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
