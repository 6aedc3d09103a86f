package com.ralrarix.motorfans.event;

/**
 * Posted when the user signs in (true) or out (false).
 */
public class LoginEvent {
    public boolean hasLogin;

    public LoginEvent(boolean hasLogin) {
        this.hasLogin = hasLogin;
    }
}
