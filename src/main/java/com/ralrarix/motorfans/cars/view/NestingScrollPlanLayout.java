/*
 * Makes a vertical two-child container in which a header and a scrolling target view collapse and
 * expand together. Children come from the header and target ids in the layout attributes, or else
 * from the first two children. Vertical nested scrolls from the target, or plain vertical drags
 * seen in dispatchTouchEvent, move the target with offsetTopAndBottom, and each move drags the
 * header by the same distance. The stored offsets are updated after every move so that onLayout
 * places both views where they have been moved. When a nested scroll ends, the target's offset is
 * compared with the midpoint between its end and start offsets to choose collapse or expand.
 */
package com.ralrarix.motorfans.cars.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.support.v4.view.NestedScrollingParent;
import android.support.v4.view.NestedScrollingParentHelper;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import com.zenderen.android.log.L;
import com.ralrarix.motorfans.R;

public class NestingScrollPlanLayout extends ViewGroup implements NestedScrollingParent {

    private static final String TAG = "NestingScrollPlanLayout";
    private int mHeaderViewId = 0;
    private int mTargetViewId = 0;

    private View mHeaderView;
    private View mTargetView;
    /**
     * Target offset at which the parent stops taking upward scroll: onNestedPreScroll only
     * consumes mTargetCurrentOffset minus this value.
     */
    private int mTargetDefaultOffset = 0;
    private int mTargetEndOffset = 0;
    private boolean needsExpand = false;
    private boolean needsCollapse = false;
    /**
     * When true, the next onStopNestedScroll skips the collapse or expand choice and only clears
     * this flag.
     */
    private boolean skipScrollStop = false;


    private int mHeaderStartOffset;
    private int mTargetStartOffset;
    /**
     * Both current offsets are read by onLayout, so every code path that moves a view must update
     * them, or the next layout pass snaps the view back.
     */
    private int mHeaderCurrentOffset;
    private int mTargetCurrentOffset;

    //-----------------------------Nested Scroll-----------------------
    private final NestedScrollingParentHelper nestedScrollingHelper;   // 处理嵌套滑动
    /**
     * True from onNestedScrollAccepted until onStopNestedScroll; while set, dispatchTouchEvent
     * leaves moving to the nested scroll callbacks so the target is not moved twice.
     */
    private boolean nestedScrolling;

    /**
     * Anchor of the last handled touch point; reset after each handled move so every move measures
     * only the distance since the previous one.
     */
    float downY;
    float downX;


    private Scroller scroller;



    public NestingScrollPlanLayout(Context context) {
        this(context, null);
    }

    public NestingScrollPlanLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Styleable indices 0 to 3 give the header id, the target id, the header start offset and
        // the target start offset; both current offsets start from the start offsets.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.NestingScrollPlanLayout, 0, 0);
        mHeaderViewId    = typedArray.getResourceId(0, 0);
        mTargetViewId    = typedArray.getResourceId(1, 0);
        mHeaderStartOffset = typedArray.getDimensionPixelSize(2, 0);
        mTargetStartOffset = typedArray.getDimensionPixelSize(3, 0);
        mHeaderCurrentOffset    = mHeaderStartOffset;
        mTargetCurrentOffset    = mTargetStartOffset;


        typedArray.recycle();
        ViewCompat.setChildrenDrawingOrderEnabled(this, true);
        nestedScrollingHelper = new NestedScrollingParentHelper(this);
        scroller= new Scroller(getContext());
        scroller.setFriction(0.88f);

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (mHeaderViewId != 0) {
            mHeaderView = findViewById(mHeaderViewId);
        }

        if (mTargetViewId != 0) {
            mTargetView = findViewById(mTargetViewId);
        }
    }
    /**
     * Ids resolved in onFinishInflate win; otherwise children 0 and 1 are used, and only when both
     * views are still null and at least two children exist, else it throws.
     */
    private void ensureChildViews(){
        if (mHeaderView == null || mTargetView == null) {
            if (null != mHeaderView || null != mTargetView || getChildCount() < 2) {
                throw new RuntimeException("please ensure headerView and scrollView");
            }
            mHeaderView = getChildAt(0);
            mTargetView = getChildAt(1);
        }
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        ensureChildViews();
        final int width = getMeasuredWidth();
        final int height = getMeasuredHeight();
        final int widthExceptPaddingSpec = MeasureSpec.makeMeasureSpec(width - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
        final int heightExceptPaddingSpec = MeasureSpec.makeMeasureSpec(height - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY);
        // The header gets the parent's own specs, with padding taken off by measureChild, while
        // the target is forced to exactly the padded inner size.
        measureChild(mHeaderView, widthMeasureSpec, heightMeasureSpec);
        mTargetView.measure(widthExceptPaddingSpec, heightExceptPaddingSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        final int width = getMeasuredWidth();
        final int height = getMeasuredHeight();
        if (getChildCount() == 0) {
            return;
        }
        ensureChildViews();

        final int left = getPaddingLeft();
        final int top = getPaddingTop();
        final int right = left + width - getPaddingLeft() - getPaddingRight();
        final int bottom = top + height - getPaddingTop() - getPaddingBottom();
        int childWidth = mHeaderView.getMeasuredWidth();
        int childHeight = mHeaderView.getMeasuredHeight();
        // The header ignores padding and sits at x 0 at its stored offset; the target fills the
        // padded area shifted down by its stored offset.
        mHeaderView.layout(0,mHeaderCurrentOffset,childWidth,childHeight+ mHeaderCurrentOffset);

        mTargetView.layout(left,top + mTargetCurrentOffset, right, bottom + mTargetCurrentOffset);
    }

    //---------------------Nested Scroll-------------------------------------------------------------------
    @Override
    public boolean onStartNestedScroll(View child, View target, int nestedScrollAxes) {
        // Only vertical nested scrolls are taken, and none while the layout is disabled.
        return isEnabled() && (nestedScrollAxes & SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void onNestedScrollAccepted(View child, View target, int axes) {
        nestedScrollingHelper.onNestedScrollAccepted(child, target, axes);
        nestedScrolling = true;
        L.i(TAG,"onNestedScrollAccepted---"+nestedScrolling);
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        // When the child is at the top of its content and the finger pushes up (dy > 0), the
        // parent takes the scroll first so the target rises before the list scrolls; e.g. offset
        // 300, end 0, dy 40 consumes 40 and moves the target to 260.
        if(!canChildScrollUp(target) && dy>0){ //RV不可上啦
            int parentCanConsume = mTargetCurrentOffset-mTargetEndOffset;   // 可消费的距离
            if(parentCanConsume>0){
                // If dy is larger than the room left, only that room is reported as consumed, and
                // moveTargetViewTo clamps the target at top 0.
                if(dy>parentCanConsume){ // 滑动值>可消费
                    L.d("moveTargetViewTo -parentCanConsume="+parentCanConsume+"--mTargetEndOffset="+mTargetEndOffset+" mTargetCurrentOffset="+mTargetCurrentOffset+" dy="+dy);
                    consumed[1] = parentCanConsume;
                    moveTargetViewTo(-dy);
                }else{
                    L.d("moveTargetView -parentCanConsume="+parentCanConsume+"--mTargetEndOffset="+mTargetEndOffset+" mTargetCurrentOffset="+mTargetCurrentOffset+" dy="+dy);
                    consumed[1] = dy;
                    moveTargetView(-dy,true);

                }
            }
        }
    }

    @Override
    public boolean onNestedFling(@NonNull View target, float velocityX, float velocityY, boolean consumed) {
        return false;
    }

    @Override
    public boolean onNestedPreFling(@NonNull View target, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        //向下移动
        if(dyUnconsumed<0 &&!canChildScrollUp(target)){

            int len = -dyUnconsumed;
            L.d(TAG,"开始往下滑onNestedScroll:  ; "+"dyConsumed = " + dyConsumed +
                    " ; "  +";"+" dyUnconsumed = " + dyUnconsumed);
            // While the header is not above 0 and the target can still scroll down, the target is
            // not moved; the header is only pulled back to its start offset and its stored offset
            // is synced.
            if(mHeaderView.getTop() >=0 && canChildScrollDown(target)){
                if(mHeaderView.getTop() >mHeaderStartOffset){
                    L.d(TAG,"onNestedScroll: 向下滑 mHeaderView top-->"+mHeaderView.getTop() +" if");

                    ViewCompat.offsetTopAndBottom(mHeaderView,mHeaderStartOffset-mHeaderView.getTop());
                }else{
                    L.d(TAG,"onNestedScroll: 向下滑 mHeaderView top-->"+mHeaderView.getTop() +" else");
                }
                mHeaderCurrentOffset = mHeaderView.getTop();

            }else{
                moveTargetView(len,false);
            }
        }

    }
    @Override
    public int getNestedScrollAxes() {
        return nestedScrollingHelper.getNestedScrollAxes();
    }
    @Override
    public void onStopNestedScroll(View child) {
        nestedScrollingHelper.onStopNestedScroll(child);
        nestedScrolling = false;
        L.i(TAG,"onStopNestedScroll---"+nestedScrolling);
        if(!skipScrollStop){
            // The midpoint of end and start decides the settle direction; e.g. start 400, end 0
            // gives 200, so an offset of 150 sets needsCollapse and 250 sets needsExpand.
            // invalidate() schedules a redraw that runs computeScroll.
            if(mTargetCurrentOffset <= (mTargetEndOffset + mTargetStartOffset)/2){
                needsCollapse = true;
            }else {
                needsExpand = true;

            }
            invalidate();
        }else{
            skipScrollStop = false;
        }

    }


    //-----------------------Touch Event--------------------------------------------------------
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean consume = false;
        float pressX,pressY;
        float distanceX,distanceY;
        // Only DOWN and MOVE are looked at; every other action goes straight to the children.
        switch (ev.getAction()){
            case MotionEvent.ACTION_MOVE:
                pressY = ev.getY();
                pressX = ev.getX();
                distanceY = pressY-  downY;
                distanceX = pressX - downX;
                L.d(TAG,"dispatchTouchEvent"+nestedScrolling+"  distanceY="+distanceY);
                // A drag is taken only outside a nested scroll, when it is more vertical than
                // horizontal and longer than the window touch slop; taken moves are consumed and
                // never reach the children.
                if(!nestedScrolling&&
                        Math.abs(distanceY)>Math.abs(distanceX)&&
                        Math.abs(distanceY)>ViewConfiguration.getWindowTouchSlop()){

                    // A negative distance is an upward drag, which selects the upward branch of
                    // moveTargetView.
                    moveTargetView((int) distanceY, distanceY<0);

                    downY = ev.getY();
                    downX = ev.getX();
                    consume = true;
                }
                break;
            case MotionEvent.ACTION_DOWN:{
                downY = ev.getY();
                downX = ev.getX();
                break;
            }
        }
        if(!consume){
            consume = super.dispatchTouchEvent(ev);
        }
        return consume;
    }



    //---------------------------------工具方法-------------------------------------------------------------------
    private boolean canChildScrollUp(View mTargetView) {
        // The parameter shadows the field, so this checks whatever view the caller passes; -1 asks
        // whether content above can still be revealed.
        return mTargetView.canScrollVertically(-1);
    }

    private boolean canChildScrollDown(View mTargetView) {
        return mTargetView.canScrollVertically(1);
    }

    /**
     * 移动目标视图，并联动头部视图；totop 为 true 时向上滑
     */
    private void moveTargetView(int dy,boolean totop) {
        int oldTop = mTargetView.getTop();
        if(!totop){

            if(mTargetView.getTop() < mTargetStartOffset){
                // 向下滑动的时候，防止超出了.
                if(mTargetView.getTop() +dy > mTargetStartOffset ){ // 新的值超出 挑战tarage和start之间的差值.
                    dy = mTargetStartOffset - mTargetView.getTop();
                }
                L.d(TAG,"moveTargetView: target top-->"+mTargetView.getTop() +"  向下滑 dy="+dy+" mTargetCurrentOffset="+mTargetCurrentOffset);
                ViewCompat.offsetTopAndBottom(mTargetView,dy);
            }
        }else{
            if(mTargetView.getTop() ==0){ // 顶部了.不再向上.
            }else{
                // 向上滑动的时候，防止超出了.
                if(mTargetView.getTop() +dy < 1 ){ // 新的值超出顶部，只移动到顶部.
                    dy = -mTargetView.getTop();
                }
                ViewCompat.offsetTopAndBottom(mTargetView,dy);
            }
        }
        mTargetCurrentOffset = mTargetView.getTop() - getPaddingTop();
        performScrollHeaderView(mTargetView.getTop() - oldTop);
        L.d(TAG,"after moveTargetView: target top-->"+mTargetView.getTop() +(totop?" 向上滑":" 向下滑")+" dy="+dy+" mTargetCurrentOffset="+mTargetCurrentOffset);

    }

    /**
     * dy is a relative shift, clamped so the target top never goes below 0; the header is moved by
     * the same clamped amount.
     */
    private void moveTargetViewTo(int dy) {
        int result = mTargetView.getTop()  + dy;
        if(result < 1){
            dy = -mTargetView.getTop();
        }
        L.d(TAG,"moveTargetViewTo: mTargetView top="+mTargetView.getTop()+" mTargetEndOffset-->"+mTargetEndOffset+" dy"+dy+" result-->"+result);
        ViewCompat.offsetTopAndBottom(mTargetView,dy);
        mTargetCurrentOffset = mTargetView.getTop() - getPaddingTop();

        performScrollHeaderView(dy);
        L.d(TAG,"after moveTargetViewTo: mHeaderView top="+mHeaderView.getTop()+" mTargetEndOffset-->"+mTargetEndOffset+" mTargetCurrentOffset-->"+mTargetCurrentOffset);
        L.d(TAG,"after moveTargetViewTo: mTargetView top="+mTargetView.getTop()+" mTargetEndOffset-->"+mTargetEndOffset+" mTargetCurrentOffset-->"+mTargetCurrentOffset);
    }

    /**
     * Keeps the header top between minus its measured height and 0; e.g. height 200, top -180, dy
     * -50 is cut to -20 and the stored offset is set to -200. The other branches add the applied
     * dy to the stored offset.
     */
    private void performScrollHeaderView(int dy) {
        L.d(TAG,"performScrollHeaderView: mHeaderView top="+mHeaderView.getTop()+" dy="+dy);
        if((mHeaderView.getTop()+dy) < -mHeaderView.getMeasuredHeight()){
            dy = -mHeaderView.getMeasuredHeight() - mHeaderView.getTop();
            mHeaderCurrentOffset = -mHeaderView.getMeasuredHeight();
            L.d(TAG,"performScrollHeaderView: 向上滑 target top-->"+mHeaderView.getTop() +" mHeaderCurrentOffset"+mHeaderCurrentOffset+" dy="+dy);

        }else if((mHeaderView.getTop()+dy) > 0){
            dy = -mHeaderView.getTop();
            L.d(TAG,"performScrollHeaderView: 向下滑 target top-->"+mHeaderView.getTop() +" mHeaderCurrentOffset"+mHeaderCurrentOffset+" dy="+dy);
            mHeaderCurrentOffset+=dy;
        }else{
            L.d(TAG,"performScrollHeaderView: 向下滑 target top-->"+mHeaderView.getTop() +" mHeaderCurrentOffset"+mHeaderCurrentOffset+" dy="+dy);
            mHeaderCurrentOffset+=dy;
        }
        ViewCompat.offsetTopAndBottom(mHeaderView,dy);
        L.d(TAG,"performScrollHeaderView mHeaderView: target top-->"+mHeaderView.getTop() +" mHeaderCurrentOffset"+mHeaderCurrentOffset+" dy="+dy);

    }


    @Override
    public void computeScroll() {
        // While the scroller is running, each frame passes its current Y to moveTargetViewTo and
        // invalidates again to request the next frame.
        if (scroller.computeScrollOffset()) {
            moveTargetViewTo(scroller.getCurrY());
            invalidate();
        }
    }


    //------------------------Public API----------------------------------------
    public void setScrollViewMarginTop(int top) {

        // Resets both the start and current target offsets, then requests a layout so onLayout
        // repositions the target.
        mTargetCurrentOffset = top;
        mTargetStartOffset = top;
        requestLayout();
    }

}
