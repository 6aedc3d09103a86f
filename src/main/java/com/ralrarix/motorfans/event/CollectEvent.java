package com.ralrarix.motorfans.event;

/**
 * status defaults to 0, which reads as not collected.
 */
public class CollectEvent {
    /***
     * 收藏状态： 0 未收藏 1已收藏
     */
    public int status;
}
