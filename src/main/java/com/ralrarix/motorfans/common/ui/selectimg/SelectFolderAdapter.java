/*
 * Backs the folder list in the image picker's popup, drawing each FolderEntity of the given list
 * as one row. A row shows a cover image, the bucket name, the image count and a check mark for the
 * selected folder. Rows are recycled through a ViewHolder kept in the view tag, and change
 * notifications from any thread end up running on the main thread.
 */
package com.ralrarix.motorfans.common.ui.selectimg;

import android.app.Activity;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.threading.MainThreadImpl;
import com.ralrarix.motorfans.common.utils.ImageLoader;

import java.util.List;

/**
 * 图片文件夹适配器
 */

public class SelectFolderAdapter extends BaseAdapter {
    private Activity activity;
    /**
     * Held by reference, so changes the activity makes to these FolderEntity objects, such as the
     * selected flag, appear on the next notification.
     */
    private List<FolderEntity> folders;

    public SelectFolderAdapter(Activity activity, List<FolderEntity> folders) {
        this.activity = activity;
        this.folders = folders;
    }

    @Override
    public int getCount() {
        return folders.size();
    }

    @Override
    public FolderEntity getItem(int position) {
        return folders.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater
                    .from(activity)
                    .inflate(R.layout.multiselect_image_list_item_folder, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        FolderEntity folderEntity = getItem(position);

        // The cover is the folder's first image, so every folder passed in must hold at least one
        // ImageEntity.
        ImageLoader.Factory.with(parent.getContext())
                .file(holder.imageCover,
                        folderEntity.getList().get(0).getPath());
        holder.textName.setText(folderEntity.getBucketName());
        holder.textCount.setText(""+folderEntity.getList().size());

        if(folderEntity.isSec()){
            holder.imageSelect.setImageResource(R.mipmap.multiselect_image_default_check);
        }else{
            // Cleared explicitly because a recycled row may still show the check mark of the
            // folder it displayed before.
            holder.imageSelect.setImageDrawable(null);
        }

        return convertView;
    }
    
    @Override
    public void notifyDataSetChanged() {
        // Off the main thread, the notification is posted to the main thread instead of running in
        // place.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            super.notifyDataSetChanged();
        } else {
            MainThreadImpl.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    refresh();
                }
            });
        }
    }
    
    private void refresh() {
        // Calls BaseAdapter's version directly, skipping the thread check in the override.
        super.notifyDataSetChanged();
    }

    class ViewHolder {
        @BindView(R.id.cover) ImageView imageCover;
        @BindView(R.id.name) TextView textName;
        @BindView(R.id.size) TextView textCount;
        @BindView(R.id.indicator) ImageView imageSelect;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
