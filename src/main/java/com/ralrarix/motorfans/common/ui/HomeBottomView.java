/*
 * Draws a two-tab bottom bar whose tabs are chosen by 1-based position. A tap on either tab row
 * runs onTabClick, which highlights that tab through showTabView and then tells the registered
 * listener. The image and text lists are filled by ButterKnife in initViews, so the other methods
 * rely on that binding having run. A separate red dot view can be shown or hidden.
 */
package com.ralrarix.motorfans.common.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralrarix.motorfans.R;

import java.util.List;

public class HomeBottomView extends RelativeLayout {

    public static final int TAB_COUNT = 2;
    @BindViews({R.id.tab_image_1, R.id.tab_image_2})
    List<ImageView> imageViews;
    @BindViews({R.id.tab_text_1, R.id.tab_text_2})
    List<TextView> textViews;
    @BindView(R.id.view_medal_red_dot)
    View vDotView;
    private IOnClickListener clickListener;

    public HomeBottomView(Context context) {
        this(context, null);
    }

    public HomeBottomView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeBottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        // Inflating with this view as root attaches the layout's children directly, so binding
        // against rootView finds the tab views.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.view_home_bottom, this);
        ButterKnife.bind(this, rootView);

        // Only the first label starts selected; the icons stay as inflated until showTabView runs.
        textViews.get(0).setSelected(true);

    }

    @OnClick({R.id.ll_tab_1, R.id.ll_tab_2})
    public void onTabClick(LinearLayout ll) {
        switch (ll.getId()) {
            case R.id.ll_tab_1:
                // The positions given here and to the listener are 1 and 2, not list indices.
                showTabView(1);
                if (clickListener != null) {
                    clickListener.iOnClick(1);
                }
                break;
            case R.id.ll_tab_2:
                showTabView(2);
                if (clickListener != null) {
                    clickListener.iOnClick(2);
                }
                break;
            default:

        }
    }

    public void showTabView(int position) {
        // Both icons are reset and both labels deselected first, so exactly one tab ends up
        // highlighted; a position other than 1 or 2 leaves no tab highlighted.
        imageViews.get(0).setImageResource(R.drawable.main_tab_out);
        imageViews.get(1).setImageResource(R.mipmap.my);
        for (TextView textView : textViews) {
            textView.setSelected(false);
        }

        switch (position) {
            case 1:
                imageViews.get(0).setImageResource(R.drawable.main_tab_out_s);
                textViews.get(0).setSelected(true);
                break;
            case 2:
                imageViews.get(1).setImageResource(R.mipmap.my_s);
                textViews.get(1).setSelected(true);
                break;
            default:
                break;
        }
    }

    public void setDotVisible(boolean visible) {
        // 0 equals View.VISIBLE, so true shows the dot and false removes it from layout with GONE.
        int showDot = 0;
        if (!visible) {
            showDot = View.GONE;
        }
        vDotView.setVisibility(showDot);
    }

    public void setIOnClickListener(IOnClickListener iOnClickListener) {
        clickListener = iOnClickListener;
    }

    public interface IOnClickListener {

        void iOnClick(int index);
    }


}
