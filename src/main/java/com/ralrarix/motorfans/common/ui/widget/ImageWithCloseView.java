/*
 * Shows one chosen photo with a close button. It keeps both a server URL and a local path: the
 * local path is loaded when present, otherwise the server URL. A tap on close passes this whole
 * widget to the DeleteImgListener, and clear resets both sources and the image.
 */
package com.ralrarix.motorfans.common.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.utils.ImageLoader;

public class ImageWithCloseView extends RelativeLayout {
    ImageView imageView;
    View closeView;
    View rootView;
    private String serverUrl;
    private String localPath;
    DeleteImgListener deleteListener;

    public ImageWithCloseView(Context context) {
        this(context, null);
    }

    public ImageWithCloseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * Both values are stored even though only one is loaded, because getPhotoUrl chooses between
     * them later.
     */
    public void setPhotoPath(String serverUrl, String localPath) {
        this.serverUrl = serverUrl;
        this.localPath = localPath;


        if (!TextUtils.isEmpty(localPath)) {
            ImageLoader.Factory.with(getContext()).loadLocalImageWithCache(imageView, localPath);
        } else {
            ImageLoader.Factory.with(getContext()).loadImg(imageView, serverUrl, R.mipmap.article_details);
        }
    }

    /**
     * 获取相片地址
     *
     * @return 只有当后台图片地址存在且以http开头的时候，才取后台图片的地址,否则取本地存储的图片
     */
    public String getPhotoUrl() {
        return TextUtils.isEmpty(serverUrl) || !serverUrl.startsWith("http") ? localPath : serverUrl;
    }

    private void initView() {

        inflate(getContext(), R.layout.picture_select_view, this);
        // The listener receives this widget, so its owner can remove it from its layout.
        rootView = this;
        imageView = (ImageView) findViewById(R.id.id_picture);

        closeView = findViewById(R.id.id_close);
        closeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (deleteListener != null) {
                    deleteListener.deleteImg(rootView);
                }
            }
        });
    }


    public void setDeleteImgListener(DeleteImgListener deleteImgListener) {
        this.deleteListener = deleteImgListener;
    }

    public interface DeleteImgListener {
        void deleteImg(View view);
    }

    public void clear(){
        serverUrl=null;
        localPath=null;
        // Only the bitmap is cleared; no placeholder is set again.
        imageView.setImageBitmap(null);
    }
}
