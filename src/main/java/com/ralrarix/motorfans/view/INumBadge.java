/*
 * Contract for a badge that shows a count in filtered or actual form, a plain dot, or nothing, on
 * a rectangle or oval background.
 */
package com.ralrarix.motorfans.view;

public interface INumBadge {
    /**
     * 方案一： 筛选模式
     */
    void updateWithFriendlyMode(int toChangeNum, int maxDesireNum);

    /**
     * 方案二： 实际模式
     */
    void updateWithActualMode(int toChangeNum);

    /**
     * 使用点状样式(无数字）
     */
    void updateWithPointMode();

    void clear();

    enum Shape{
        rectAngle,oval
    }
    void setBackgroundShape(Shape shape);
}
