/*
 * Event carrying a chat text and a Boolean success flag that may be null.
 */
package com.ralrarix.motorfans.event;

public class ChatEvent {
    public String con;
    public Boolean isSuccess;
}
