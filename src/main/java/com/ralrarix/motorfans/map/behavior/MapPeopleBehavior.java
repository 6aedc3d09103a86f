/*
 * Keeps a child view parked just above the view with id page_map_people: each time that view
 * moves, the child is placed so its bottom sits 20dp above the dependency's top, never above zero.
 */
package com.ralrarix.motorfans.map.behavior;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.View;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.utils.Utility;

public class MapPeopleBehavior extends CoordinatorLayout.Behavior<View> {

    /**
     * This two-argument constructor lets the behavior be named in layout XML.
     */
    public MapPeopleBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        if (dependency.getId() == R.id.page_map_people){
            return true;
        }

        return super.layoutDependsOn(parent, child, dependency);
    }

    /**
     * 依赖视图的Y轴坐标 - 20dp - 子视图的Height
     * @param parent
     * @param child
     * @param dependency
     * @return
     */
    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        // If 20dp converts to 60px, a dependency at y=900 with a 200px child gives 640, while a
        // dependency at y=100 gives -160, which the next step clamps to 0.
        float translationY = (dependency.getY() - Utility.dip2px(20.0F) - child.getHeight());
        /**
         * 默认行为会让 搜索框也滑动到 导航栏下面  这里做一个处理
         */
        translationY = translationY < 0 ? 0 :translationY;
        if (child.getY() != translationY){
            child.setY(translationY);
            return true;
        }
        return false;
    }
}
