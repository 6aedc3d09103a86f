/*
 * Builds a two-item popup menu. Each click is passed to an ItemInteract, and then the popup
 * closes. The content is inflated once in the constructor, sized to wrap its content, and made
 * focusable and dismissable by touches outside it.
 */
package com.ralrarix.motorfans.modules.mine.index;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.ralrarix.motorfans.R;

/**
 * 文件描述：弹窗控制器
 */
class MenuPopWin extends PopupWindow {

    private View qrCodeItem,scanQrCodeItem;
    private View contentView;
    public MenuPopWin(Context context) {
        super(context);


        initView(context);
    }

    private void initView(Context context) {
        // With a null parent the layout's root params are dropped; the WRAP_CONTENT sizing set
        // below applies instead.
        contentView = LayoutInflater.from(context).inflate(R.layout.app_menu_fg_mine_bar, null);
        setContentView(contentView);

        qrCodeItem = contentView.findViewById(R.id.menu_my_qrcode);
        scanQrCodeItem = contentView.findViewById(R.id.menu_scan_qrcode);
        qrCodeItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // itemInteract stays null until set, in which case the click only closes the
                // popup.
                if(itemInteract!= null){
                    itemInteract.navigate2MyQrCode();
                }
                dismiss();
            }
        });

        scanQrCodeItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(itemInteract!= null){
                    itemInteract.navigate2QrCodeScanActivity();
                }
                dismiss();
            }
        });


        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        setOutsideTouchable(true);
        // Focusable lets the popup take the back key as well as outside touches.
        setFocusable(true);

        // Before API 21 a PopupWindow without a background drawable does not dismiss on outside
        // touch or back, so a transparent bitmap is set there; later versions use a transparent
        // color.
        if (Build.VERSION.SDK_INT < 21) {
            Bitmap bmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.transparent);
            BitmapDrawable bmpDrawable = new BitmapDrawable(context.getResources(), bmp);
            setBackgroundDrawable(bmpDrawable);
        } else {
            setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    public void setItemInteract(ItemInteract itemInteract) {
        this.itemInteract = itemInteract;
    }

    /**
     * Read at click time, so it can be set or replaced after the popup is built.
     */
    public ItemInteract itemInteract;

    public interface ItemInteract{
        void navigate2MyQrCode();

        void navigate2QrCodeScanActivity();
    }
}
