/*
 * A like button that inflates a layout holding one text view and switches between a not-praised
 * look and a praised look. setStatus records the state in status and restyles the text color, the
 * left icon and the button's own background together.
 */
package com.ralrarix.motorfans.modules.detail.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrarix.motorfans.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class PraiseView extends RelativeLayout {
    public static final int NOPRAISE = 0;//未点过赞
    public static final int PRAISED = 1;//被赞过
    /**
     * The field starts as NOPRAISE, but the constructor applies no style, so the look comes from
     * the inflated layout until setStatus is first called.
     */
    int status = NOPRAISE;
    TextView praiseText;

    public PraiseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * All three constructors chain into the three-argument one, so initView runs exactly once
     * whichever path is used.
     */
    public PraiseView(Context context) {
        this(context,null);
    }

    public PraiseView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.app_view_detailset_praise,this,true);
        praiseText = view.findViewById(R.id.tv_praise);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    /**
     * 刷新控件状态
     */
    public void setStatus(@Status int status){
        // Any value other than NOPRAISE, such as 2 or -1, falls through to default and is stored
        // and styled as PRAISED.
        switch (status){
            case NOPRAISE:
                this.status = NOPRAISE;
                applyNoPraiseStyle();
                break;
            case PRAISED:
            default:
                this.status = PRAISED;
                applyPraisedStyle();
                break;
        }
    }

    private void applyPraisedStyle(){
        this.praiseText.setTextColor(ContextCompat.getColor(this.getContext(),R.color.cffffffff));
        // Passing 0 for the other three sides clears any top, right or bottom drawable, leaving
        // only the left icon.
        this.praiseText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.article_zan_pre,0,0,0);
        this.setBackgroundResource(R.drawable.button_zan);
    }

    private void applyNoPraiseStyle(){
        this.praiseText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.article_zan,0,0,0);
        this.praiseText.setTextColor(ContextCompat.getColor(this.getContext(),R.color.cff8400));
        this.setBackgroundResource(R.drawable.bg_1b1b1e_radius_max);
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface Status{}
}
