package com.ralrarix.motorfans.view.sticky;

/**
 * Something whose height follows a normal and a collapsed state.
 */
public interface HeightControl {

    void updateHeight(int height);

    void asNormal(int height);

    void asCollapsed(int height);
}
