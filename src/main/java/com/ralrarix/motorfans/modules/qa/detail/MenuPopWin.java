/*
 * Drop-down popup offering two answer orders, outstanding and newest. The constructor inflates the
 * layout and wires both rows. A click forwards to the ItemInteract set through setItemInteract, if
 * there is one, and then dismisses the popup whether or not a listener is set. The window wraps
 * its content, takes focus and closes when the user touches outside it.
 */
package com.ralrarix.motorfans.modules.qa.detail;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.ralrarix.motorfans.R;

class MenuPopWin extends PopupWindow {
    public MenuPopWin(Context context) {
        super(context);
        initView(context);
    }

    public interface ItemInteract {
        void onOrderOutstanding();

        void onOrderNewest();
    }

    private View contentView;
    private View newestView;
    private View outstandingView;

    private void initView(Context context) {
        contentView = LayoutInflater.from(context).inflate(R.layout.app_menu_order_funtion, null);
        setContentView(contentView);
        outstandingView = contentView.findViewById(R.id.menu_order_outstanding);
        newestView = contentView.findViewById(R.id.menu_order_newest);

        outstandingView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener the click only dismisses the popup.
                if (null != itemInteract) {
                    itemInteract.onOrderOutstanding();
                }

                dismiss();
            }
        });
        newestView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != itemInteract) {
                    itemInteract.onOrderNewest();
                }

                dismiss();
            }
        });

        // Wrap-content size lets the menu layout decide the popup's dimensions.
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        setOutsideTouchable(true);
        setFocusable(true);

        // Both branches set a fully transparent background: a bitmap resource below Lollipop and a
        // zero-alpha ColorDrawable from Lollipop on. On older platform versions PopupWindow needs
        // a background for touches outside it to dismiss it.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {//非5.0
            Bitmap bitmap;
            bitmap = BitmapFactory.decodeResource(context.getResources(),
                    R.drawable.transparent);
            setBackgroundDrawable(new BitmapDrawable(context.getResources(), bitmap));
        } else {//5.0
            setBackgroundDrawable(new ColorDrawable(0x00000000));
        }
    }

    /**
     * Public, so callers may assign it directly as well as through the setter; it may stay null.
     */
    public ItemInteract itemInteract;

    public void setItemInteract(ItemInteract itemInteract) {
        this.itemInteract = itemInteract;
    }
}
