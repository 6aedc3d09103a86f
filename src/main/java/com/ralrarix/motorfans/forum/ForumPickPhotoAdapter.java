/*
 * Backs a grid of picked photo paths or URLs for PublishForumFragment2, with an empty last entry
 * drawn as the add-picture cell. init appends that entry when fewer than nine photos are present
 * and sizes the square cells. getPhotoCount and getPhotoList skip the entry, and deleting a photo
 * appends it again when the list had none. Every refresh is reported to the fragment through the
 * overridden notifyDataSetChanged, and deletions also through onDeletePicture.
 */
package com.ralrarix.motorfans.forum;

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

public class ForumPickPhotoAdapter extends SingleDataSetListAdapter<String> {
    private PublishForumFragment2 fragment;
    private int itemSize;

    private RelativeLayout.LayoutParams itemLayoutParams;

    public ForumPickPhotoAdapter(List<String> mData, Context context, PublishForumFragment2 fragment) {
        super(mData, context);
        this.fragment = fragment;
        init();
    }

    public void init() {
        if(getPhotoCount() < 9) {
            getmData().add(null);
        }

        WindowManager wm = (WindowManager)getContext().getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();

        // Four columns and five 10dp gaps: if 10dp is 30 px on a 1080 px screen, (1080 - 150) / 4
        // gives 232 px squares after integer division.
        itemSize = (width - Utility.dip2px(getContext(), 10.0F) * 5) / 4;
        itemLayoutParams = new RelativeLayout.LayoutParams(itemSize, itemSize);
    }

    public int getPhotoCount() {
        if(Utility.isEmpty(mData))return 0;
        // An empty last entry (null or "") is the add cell and is not counted: [a, b, null] gives
        // 2, while nine photos without that entry give 9.
        return TextUtils.isEmpty(mData.get(mData.size() - 1)) ? (mData.size() - 1) : mData.size();
    }

    public List<String> getPhotoList() {
        // Returns null, not an empty list, when there is no data; otherwise a new list without the
        // trailing add entry.
        if(Utility.isEmpty(mData))return null;

        List<String> result = new ArrayList<>();
        result.addAll(mData);
        if(TextUtils.isEmpty(result.get(result.size() - 1))) {
            result.remove(result.size() - 1);
        }

        return result;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        PhotoViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.publish_moments_pick_image, null);
            holder = new PhotoViewHolder();
            holder.photo = (ImageView) convertView.findViewById(R.id.photo);
            holder.deleteView = convertView.findViewById(R.id.delete_red);

            convertView.setTag(holder);
        } else {
            holder = (PhotoViewHolder) convertView.getTag();
        }

        // Every cell gets the same square LayoutParams instance built in init.
        holder.photo.setLayoutParams(itemLayoutParams);
        holder.photo.setScaleType(ImageView.ScaleType.CENTER_CROP);
        holder.photo.setVisibility(View.VISIBLE);

        // Only an empty entry in the last position is the add cell; every other entry is loaded as
        // a photo.
        if (TextUtils.isEmpty(getItem(position)) && position == getCount() - 1) {
            // With no photos the add cell is hidden as well as the delete badge.
            if(getPhotoCount() == 0) {
                holder.photo.setVisibility(View.GONE);
                holder.deleteView.setVisibility(View.GONE);
            } else {
                holder.photo.setImageResource(R.drawable.multiselect_image_addpic_unfocused);
                holder.deleteView.setVisibility(View.GONE);
            }
        } else {
            String photoUrl = getItem(position);
            // Paths starting with "http" load as remote images with a default image; anything else
            // loads as a local file through the cache.
            if (photoUrl.startsWith("http")) {
                ImageLoader.Factory.with(getContext()).loadImg(holder.photo, photoUrl, R.mipmap.article_details);
            } else {
                ImageLoader.Factory.with(getContext()).loadLocalImageWithCache(holder.photo, getItem(position));
            }
            holder.deleteView.setVisibility(View.VISIBLE);
        }

        holder.deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the value captured at this bind; after removal an add entry is
                // appended only if the last entry is now a photo, e.g. a full list of nine photos
                // becomes eight plus the add entry.
                getmData().remove(position);
                if (!TextUtils.isEmpty(getmData().get(getmData().size() - 1))) {
                    getmData().add(null);
                }

                ForumPickPhotoAdapter.this.notifyDataSetChanged();
                fragment.onDeletePicture();
            }
        });

        return convertView;
    }

    @Override
    public void notifyDataSetChanged() {
        // Every refresh, including the one after a delete, also calls fragment.dataChanged.
        super.notifyDataSetChanged();

        fragment.dataChanged();
    }

    private class PhotoViewHolder {
        ImageView photo;
        View deleteView;
    }
}
