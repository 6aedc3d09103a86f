package com.ralrarix.motorfans.event;

/**
 * 关注/取消关注事件
 */
public class FollowEvent {
    /***
     * 0：取消关注 1：关注
     */
    public int status;
    /***
     * 关注用户/标签的type类型
     */
    public String type;
    /***
     * 关注用户/标签的 id
     */
    public long id;
}
