/*
 * Behavior for the header view of a CoordinatorLayout screen, paired with
 * NestedScrollTabViewPagerBehavior, which finds this header by checking a sibling's behavior type.
 * Layout is left to the default handling. When a dependency's behavior is the tab/pager one,
 * onDependentViewChanged hands it to applyTabPagerOffset and reports the child as changed, while
 * any other dependency goes to the default handling.
 */
package com.ralrarix.motorfans.cars.behavior;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.View;

import com.zenderen.android.log.L;

public class NestedScrollHeaderBehavior extends CoordinatorLayout.Behavior<View> {

	private static final String logTag = "NestedScrollHeaderBehav";

	/**
	 * CoordinatorLayout creates behaviors named in XML through this two-argument constructor.
	 */
	public NestedScrollHeaderBehavior(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onLayoutChild(CoordinatorLayout parent, View child, int layoutDirection) {
		L.d("NestedScrollHeaderBehav", "calvin " + child.toString() +
				" w=" + child.getMeasuredWidth() +
				" h=" + child.getMeasuredHeight());

		return super.onLayoutChild(parent, child, layoutDirection);
	}

	@Override
	public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
		CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) dependency.getLayoutParams();
		CoordinatorLayout.Behavior behavior = lp.getBehavior();

		if (behavior instanceof NestedScrollTabViewPagerBehavior) {
			applyTabPagerOffset((NestedScrollTabViewPagerBehavior) behavior, child);
			return true;
		} else {
			return super.onDependentViewChanged(parent, child, dependency);
		}
	}

	private void applyTabPagerOffset(NestedScrollTabViewPagerBehavior behavior, View view) {

	}
}
