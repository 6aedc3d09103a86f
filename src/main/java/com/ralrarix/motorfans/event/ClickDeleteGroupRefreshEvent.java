/*
 * Event sent when a group is deleted, with a flag saying whether to refresh.
 */
package com.ralrarix.motorfans.event;

/**
 * 点击删除圈子
 */
public class ClickDeleteGroupRefreshEvent {
    public boolean refresh;

    public ClickDeleteGroupRefreshEvent(boolean refresh) {
        this.refresh = refresh;
    }
}
