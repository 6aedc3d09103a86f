/*
 * Holds one private-message conversation row: the other user's id, avatar and name, the last
 * message and its time, an unread flag, and list edit and selection flags.
 */
package com.ralrarix.motorfans.message.entity;

import android.support.annotation.Keep;

import com.ralrarix.motorfans.message.NewType;

@Keep
public class MessageChatEntity implements NewType {
    public int plid ;//私信ID
    public int oppositeId ;//对方用户ID
    public String oppositeAvatar ;//私信头像地址
    public String oppositeAuthor ;//私信用户昵称
    public String lastmessage ;//最后一条内容
    public long lastdateline; //最后一次更新时间
    @NewViewedType
    public int isnew ;//信息点红未读
    public int uid;
    public String gender;
    public boolean isEdit;
    public boolean isChecked;
}
