package com.ralrarix.motorfans.cars.behavior;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.zenderen.android.log.L;

/**
 * Behavior for the tab/pager area placed under a header that uses NestedScrollHeaderBehavior.
 * Scroll offsets go to the header together with this child, or to this child alone.
 */
public class NestedScrollTabViewPagerBehavior extends CoordinatorLayout.Behavior<View> {

	private int headHeight;

	private View headView;

	private static final String logTag = "NestedScrollTabViewPage";

	private CoordinatorLayout parentLayout;

	/**
	 * 必须实现这个
	 */
	public NestedScrollTabViewPagerBehavior(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NestedScrollTabViewPagerBehavior(Context context, @NonNull View layoutHead) {
		this.headView = layoutHead;
		// A headHeight below 1 means it has not been measured yet. It is then taken from the
		// header's measured height, and only once.
		if (headHeight < 1) {
			headHeight = headView.getMeasuredHeight();
		}
	}

	@Override
	public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
		// parentLayout and headView are captured here. offsetViews needs headView, so this must have
		// run before any nested scroll reaches it.
		this.parentLayout = parent;
		if (headHeight < 1) {
			headHeight = dependency.getMeasuredHeight();
		}
		CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) dependency.getLayoutParams();
		CoordinatorLayout.Behavior behavior = lp.getBehavior();
		boolean isHeader = behavior instanceof NestedScrollHeaderBehavior;
		if (isHeader) {
			headView = dependency;
		}
		return isHeader;
	}

	@Override
	public boolean onLayoutChild(CoordinatorLayout parent, View child, int layoutDirection) {
		CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) child.getLayoutParams();
		// Lays the child out directly under the header. Example: with headHeight 200 and a parent
		// height of 1000, the child spans 200 to 1000.
		if (layoutParams != null && headHeight > 0) {
			child.layout(0, headHeight, parent.getMeasuredWidth(), parent.getMeasuredHeight());
			return true;
		} else {
			return super.onLayoutChild(parent, child, layoutDirection);
		}
	}

	@Override
	public boolean onStartNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull View child,
			@NonNull View directTargetChild, @NonNull View target, int axes, int type) {
		// Only vertical nested scrolls are accepted.
		return (axes & View.SCROLL_AXIS_VERTICAL) != 0;
	}

	@Override
	public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
		L.d("TAG", "onDependentViewChanged--" + child + "child top->" + child.getTop());
		if (dependency.getTop() == 0) {
		}
		return super.onDependentViewChanged(parent, child, dependency);
	}

	@Override
	public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, View child, View target, int dx, int dy,
			int[] consumed) {
		L.i("calvin", "onNestedPreScroll: dy = " +
				dy);

		// While the target can still scroll toward its top and the finger moves up (dy > 0), all
		// of dy is consumed and the views move by -dy.
		if (canScrollUp(target) && dy > 0) {
			consumed[1] = dy;
			dispatchScroll(child, -dy);
		}
	}

	@Override
	public void onNestedScroll(CoordinatorLayout coordinatorLayout, View child, View target, int dxConsumed,
			int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
		Log.i(logTag, "onNestedScroll: dyUnconsumed = " +
				dyUnconsumed);

		// Leftover downward scroll (dyUnconsumed < 0) moves the views down by -dyUnconsumed, once
		// the target has reached its top.
		if (dyUnconsumed < 0 && !canScrollUp(target)) {
			dispatchScroll(child, -dyUnconsumed);
		}
	}

	private boolean canScrollUp(View target) {
		// canScrollVertically(-1) is true while the content can still scroll toward its start.
		return target.canScrollVertically(-1);
	}

	private void dispatchScroll(View child, int dy) {
		offsetViews(child, dy);
	}

	private void offsetViews(View child, int dy) {
		// While the header top is still above -headHeight, the header and the child are offset
		// together. After that only the child moves, and only when its top isn't already 0. This
		// relies on headView, which the View constructor or layoutDependsOn sets.
		if (headView.getTop() > -headHeight) {
			ViewCompat.offsetTopAndBottom(headView, dy);
			ViewCompat.offsetTopAndBottom(child, dy);
		} else {
			if (child.getTop() != 0) {
				L.d(logTag, "child get top-->" + child.getTop());
				ViewCompat.offsetTopAndBottom(child, dy);
			}
		}
	}
}
