/*
 * Base for title bars built on FrameLayout. Each constructor inflates the layout named by the
 * subclass's layoutRes() straight into the bar. Once onFinishInflate fires, the base passes the
 * result to onViewInflated, so the subclass can look up its views.
 */
package com.ralrarix.motorfans.view.bar;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Desc:        titleBar组件基类, 分不同实现。
 *              基于FrameLayout, 子类通过layoutRes()提供布局,
 *              并在onViewInflated()中初始化UI。
 */
public abstract class MtBar extends FrameLayout {
    /**
     * The value returned by inflate. With this bar passed as root, the returned view is the bar
     * itself.
     */
    private View contentView;
    public MtBar(@NonNull Context context) {
        super(context);
        inflateLayout(context, null, 0);
    }
    public MtBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflateLayout(context, attrs, 0);
    }

    public MtBar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateLayout(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public MtBar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        inflateLayout(context, attrs, defStyleAttr);
    }

    protected final View getContentView(){
        return this.contentView;
    }

    /**
     * Called from the superclass constructor, before subclass field initializers run, so it must
     * not depend on instance state.
     */
    @LayoutRes
    protected abstract int layoutRes();

    private void inflateLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr){
        // Attaches the inflated children directly to this bar; attrs and defStyleAttr are not
        // passed on.
        this.contentView = inflate(context,this.layoutRes(), this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Subclass view fields are assigned only here, so the subclass methods that use those
        // views need this callback to have run first.
        onViewInflated(this.contentView);
    }

    /**
     * 布局创建完毕。
     * 在这里初始化UI
     */
    protected abstract void onViewInflated(View contentView);
}
