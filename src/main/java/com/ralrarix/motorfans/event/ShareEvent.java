package com.ralrarix.motorfans.event;

/**
 * Result of a share; infoType names the platform ("微信", "QQ", "新浪").
 */
public class ShareEvent {
    public boolean isSuccess;
    public String infoType = "";
}
