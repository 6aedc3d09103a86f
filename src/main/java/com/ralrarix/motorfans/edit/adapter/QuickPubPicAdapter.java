/*
 * Binds each PubPicVO to a picture grid cell and forwards taps on the cell's delete icon to a
 * listener given at construction. An item of type 0 with an empty url is drawn as the add-picture
 * placeholder with its delete icon hidden. Any other type 0 item is loaded from the network or
 * from local storage and shows its delete icon. The presenter passed in decides what a delete does
 * to the list.
 */
package com.ralrarix.motorfans.edit.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.zenderen.base.BaseRecyclerViewAdapter;
import com.zenderen.base.BaseRecyclerViewHolder;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.utils.ImageLoader;
import com.ralrarix.motorfans.edit.vo.PubPicVO;

public class QuickPubPicAdapter extends BaseRecyclerViewAdapter<PubPicVO> {
    /**
     * Callback for the delete icon; it receives the position and item that were captured when the
     * cell was last bound.
     */
    public interface OnChildViewClickListener {
        void onDeleteClick(int position,PubPicVO pubPicVO);
    }
    private OnChildViewClickListener listener;
    public QuickPubPicAdapter(OnChildViewClickListener listener) {
        super(R.layout.item_quick_publish_picture);
        this.listener = listener;
    }

    @Override
    public void onBind(BaseRecyclerViewHolder holder, final int position, final PubPicVO item) {
        ImageView iv_pic = (ImageView) holder.getView(R.id.iv_pic);
        ImageView iv_delete = (ImageView) holder.getView(R.id.iv_delete);
        // Only type 0 has a branch here; other types set no image in this method.
        switch (item.type) {
            case 0:
                if (TextUtils.isEmpty(item.url)) {
                    iv_pic.setImageResource(R.drawable.multiselect_image_addpic_unfocused);
                    holder.getView(R.id.iv_delete).setVisibility(View.GONE);
                } else{
                    // A url starting with "http" is remote and loads with a placeholder drawable;
                    // anything else is treated as a local file path, such as a gallery pick or a
                    // camera file.
                    if(item.url.startsWith("http")){
                        ImageLoader.Factory.with(iv_pic).loadImg(iv_pic,item.url, R.mipmap.article_details);
                    } else{
                        ImageLoader.Factory.with(iv_pic).loadLocalImageWithCache(iv_pic,item.url);
                    }
                    holder.getView(R.id.iv_delete).setVisibility(View.VISIBLE);
                }
                break;
        }
        // The listener is set on every bind, placeholders included, and reports the position from
        // this bind.
        iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onDeleteClick(position,item);
                }
            }
        });
    }
}
