// Replacement for leobert's rvswipeitem: a list row that slides left under the finger to show its menu on the right.
package osp.leobert.android.rvswipeitem.swipe;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.OverScroller;

public class SwipeMenuLayout extends ViewGroup implements Closeable {
    static final int RIGHT_DIRECTION = -1;

    interface MenuClick {
        void onClick(SwipeMenuLayout layout, int menuPosition);
    }

    int adapterPosition = RecyclerView.NO_POSITION;
    private final View content;
    private final LinearLayout menu;
    private final OverScroller scroller;
    private final int touchSlop;
    private boolean swipeEnable = true;
    private float downX;
    private float downY;
    private float lastX;
    private boolean dragging;

    /**
     * Only a right-hand menu is built here; in the library a row can also open a menu from the
     * left, but this stub has no place for a left menu.
     */
    SwipeMenuLayout(Context context, View content, SwipeMenu rightMenu, final MenuClick click) {
        super(context);
        this.content = content;
        scroller = new OverScroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setLayoutParams(new RecyclerView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(content);
        menu = new LinearLayout(context);
        menu.setOrientation(rightMenu.orientation);
        for (int i = 0; i < rightMenu.items.size(); i++) {
            SwipeMenuItem item = rightMenu.items.get(i);
            // Each button is an ImageView showing only a background and an icon; the library's
            // menu items can also show text.
            ImageView button = new ImageView(context);
            button.setScaleType(ImageView.ScaleType.CENTER);
            if (item.backgroundRes != 0) {
                button.setBackgroundResource(item.backgroundRes);
            }
            if (item.imageRes != 0) {
                button.setImageResource(item.imageRes);
            }
            final int menuPosition = i;
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    click.onClick(SwipeMenuLayout.this, menuPosition);
                }
            });
            menu.addView(button, new LinearLayout.LayoutParams(item.width, item.height));
        }
        menu.setGravity(Gravity.CENTER_VERTICAL);
        addView(menu);
    }

    public boolean isMenuOpen() {
        return getScrollX() > 0;
    }

    public void setSwipeEnable(boolean swipeEnable) {
        this.swipeEnable = swipeEnable;
    }

    @Override
    public void smoothCloseMenu() {
        smoothScrollTo(0);
    }

    void closeMenu() {
        scroller.abortAnimation();
        scrollTo(0, 0);
    }

    private void smoothScrollTo(int x) {
        scroller.startScroll(getScrollX(), 0, x - getScrollX(), 0, 250);
        postInvalidateOnAnimation();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), 0);
            postInvalidateOnAnimation();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int contentWidth = width - getPaddingLeft() - getPaddingRight();
        ViewGroup.LayoutParams lp = content.getLayoutParams();
        int heightSpec = lp != null && lp.height > 0
                ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        content.measure(MeasureSpec.makeMeasureSpec(contentWidth, MeasureSpec.EXACTLY), heightSpec);
        menu.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(content.getMeasuredHeight(), MeasureSpec.AT_MOST));
        setMeasuredDimension(width, content.getMeasuredHeight() + getPaddingTop() + getPaddingBottom());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        content.layout(left, top, left + content.getMeasuredWidth(), top + content.getMeasuredHeight());
        int menuLeft = left + content.getMeasuredWidth();
        int menuTop = top + (content.getMeasuredHeight() - menu.getMeasuredHeight()) / 2;
        menu.layout(menuLeft, menuTop, menuLeft + menu.getMeasuredWidth(), menuTop + menu.getMeasuredHeight());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = ev.getY();
                dragging = false;
                // A tap on the content of an open row closes the menu instead of clicking the row.
                if (isMenuOpen() && ev.getX() < getWidth() - getScrollX()) {
                    smoothCloseMenu();
                    return true;
                }
                return false;
            case MotionEvent.ACTION_MOVE:
                return startsDrag(ev);
            default:
                return false;
        }
    }

    /** A mainly horizontal move past the touch slop starts a drag, which the list may not take over. */
    private boolean startsDrag(MotionEvent ev) {
        float dx = ev.getX() - downX;
        if (!dragging && swipeEnable && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
            dragging = true;
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (startsDrag(ev)) {
                    int x = Math.round(getScrollX() + lastX - ev.getX());
                    scrollTo(Math.max(0, Math.min(menu.getMeasuredWidth(), x)), 0);
                }
                lastX = ev.getX();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    smoothScrollTo(getScrollX() > menu.getMeasuredWidth() / 2 ? menu.getMeasuredWidth() : 0);
                }
                dragging = false;
                return true;
            default:
                return true;
        }
    }
}
