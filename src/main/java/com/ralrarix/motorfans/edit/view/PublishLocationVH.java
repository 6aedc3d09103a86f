/*
 * Shows the post's location row in the publish list and, the first time such a row is bound, a
 * hint popup beside it. setData picks one of three looks from the LocationVO. A pending location
 * gets a grey prompt, the grey icon and a visible add button. A set location shows its text with
 * the normal icon. An empty one shows blank text with the grey icon. Taps on the text and on the
 * add button go to ItemInteract with the LocationVO bound last. showRightTipOnce stores its
 * preference flag before showing the popup.
 */
package com.ralrarix.motorfans.edit.view;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenderen.android.util.ApplicationContext;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;
import com.ralrarix.motorfans.common.base.adapter.vh.ViewHolderCreator;
import com.ralrarix.motorfans.common.utils.SharePrefrenceUtil;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.edit.vo.LocationVO;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

/**
 * 地址
 */
public class PublishLocationVH extends AbsViewHolder<LocationVO> {
    /**
     * The click listeners read this field at tap time, so they report the item from the latest
     * setData.
     */
    private LocationVO locationData;
    private ItemInteract interact;

    @BindView(R.id.tv_location)
    TextView mTextLocation;
    @BindView(R.id.tv_add)
    TextView mTextAdd;
    /**
     * Both icons are built once per holder, with bounds set to their own minimum size.
     * setCompoundDrawables does not measure drawables, so the bounds must already be set.
     */
    private Drawable grayIcon, locationIcon;

    public PublishLocationVH(View itemView, ItemInteract itemInteract) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        interact = itemInteract;

        // mutate() gives the grey copy its own drawable state, so tinting it does not recolor
        // locationIcon, which loads the same resource.
        grayIcon = DrawableCompat.wrap(ContextCompat.getDrawable(ApplicationContext.getApplicationContext(), R.drawable.fabu_dingwei_pre_30).mutate());
        DrawableCompat.setTint(grayIcon, ContextCompat.getColor(ApplicationContext.getApplicationContext(), R.color.cdddddd));
        grayIcon.setBounds(0, 0, grayIcon.getMinimumWidth(), grayIcon.getMinimumHeight());

        locationIcon = ContextCompat.getDrawable(ApplicationContext.getApplicationContext(), R.drawable.fabu_dingwei_pre_30);
        locationIcon.setBounds(0, 0, locationIcon.getMinimumWidth(), locationIcon.getMinimumHeight());
    }

    @Override
    public void setData(LocationVO data) {
        locationData = data;

        if (data.isTmpLocation()) {
            String locationTips = getContext().getString(R.string.mf_publish_location_check);
            // The tip comes first and the location follows it. Example: a 5-character tip and a
            // 3-character location give 8 characters; the spans below color 0–4 grey and 5–7
            // darker.
            String content = locationTips + data.getLocation();
            ForegroundColorSpan spanGray = new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.cdddddd));
            ForegroundColorSpan spanBlack = new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.c666666));
            SpannableStringBuilder spannable = new SpannableStringBuilder(content);
            spannable.setSpan(spanGray, 0, locationTips.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            spannable.setSpan(spanBlack, locationTips.length(), content.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            mTextLocation.setText(spannable);
            mTextLocation.setCompoundDrawables(grayIcon, null, null, null);
            mTextAdd.setVisibility(View.VISIBLE);
        } else {
            // TextUtils.isEmpty treats null and "" alike, so both take this branch with the grey
            // icon.
            if (TextUtils.isEmpty(data.getLocation())) {
                mTextLocation.setText("");
                mTextLocation.setCompoundDrawables(grayIcon, null, null, null);
            } else {
                mTextLocation.setText(data.getLocation());
                mTextLocation.setCompoundDrawables(locationIcon, null, null, null);
            }
            mTextAdd.setVisibility(View.GONE);
        }

        // Both listeners are set again on every bind. With a null interact a tap does nothing.
        mTextLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (interact != null) {
                    interact.onLocationClick(locationData, mTextLocation);
                }
            }
        });
        mTextAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (interact != null) {
                    interact.onPhotoLocationCLick(locationData);
                }
            }
        });

        // Runs on every bind, but once the stored flag is true it returns without doing anything.
        showRightTipOnce();
    }

    private void showRightTipOnce() {
        // The flag is written before the popup is shown, so later binds never try again, even if
        // this attempt does not finish.
        boolean showed = (boolean) SharePrefrenceUtil.getInstance().read("r_l_t", false);
        if (!showed) {
            SharePrefrenceUtil.getInstance().keep("r_l_t", true);
            View content = LayoutInflater.from(getContext()).inflate(R.layout.pop_right_tip, null, false);
            // The popup is fixed at 129 by 46 dp. The focusable flag, the outside-touchable flag
            // and the transparent background let a tap outside close it.
            final PopupWindow popupWindow = new PopupWindow(content, Utility.dip2px(129f), Utility.dip2px(46f), true);
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            popupWindow.setOutsideTouchable(true);
            // The 200 ms delay gives mTextLocation time to be laid out, so getWidth and getHeight
            // are not zero when the offsets are computed.
            mTextLocation.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // An x offset of the text's width puts the popup to its right. A y offset of
                    // -(h+ph)/2 from the anchor's bottom centers it vertically. Example: h=60 and
                    // ph=92 give -76, so the popup top sits 16 px above the text's top and both
                    // centers are at 30 px.
                    popupWindow.showAsDropDown(mTextLocation, mTextLocation.getWidth(), -(mTextLocation.getHeight() + popupWindow.getHeight()) / 2);
                }
            }, 200);
            // The just/delay chain works as a three-second timer whose item is the popup itself.
            // observeOn delivers it on the main thread, where the dismiss must run.
            final Disposable disposable = Observable.just(popupWindow).delay(3000, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer() {
                @Override
                public void accept(Object o) throws Exception {
                    dismissWindow((PopupWindow) o);
                }

                public void dismissWindow(PopupWindow o) {
                    o.dismiss();
                }
            });
            // If the popup closes for another reason, such as a tap outside, disposing the timer
            // stops the later dismiss from acting on a window that is already closed.
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    if (!disposable.isDisposed()) {
                        disposable.dispose();
                    }
                }
            });
        }
    }

    /**
     * Builds holders for this row type, and every holder it makes shares the one ItemInteract
     * passed in.
     */
    public static class Creator extends ViewHolderCreator {
        private ItemInteract interact;

        public Creator(ItemInteract listener) {
            this.interact = listener;
        }

        @Override
        public AbsViewHolder createViewHolder(ViewGroup parent) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_location_rich_publish, null, false);
            return new PublishLocationVH(itemView, interact);
        }
    }

    /**
     * onLocationClick also receives the text view that was tapped. onPhotoLocationCLick comes only
     * from the add button, which is visible only while the location is pending.
     */
    public interface ItemInteract {
        void onLocationClick(LocationVO vo, TextView v);

        void onPhotoLocationCLick(LocationVO vo);
    }
}
