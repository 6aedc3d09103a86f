package com.ralrarix.motorfans.event;

/**
 * Asks the screens showing MyApplication.userInfo to show it again.
 */
public class UserInfoRefreshEvent {
}
