/*
 * Response wrapper for a private-message conversation: both participants' names, avatars and
 * genders, plus the message list.
 */
package com.ralrarix.motorfans.entity;

import java.io.Serializable;
import java.util.List;

public class ChatDetailEntity extends SimpleResult {
    public DataBean data;

    /**
     * Fields without the "opposite" prefix describe the current user; the "opposite" ones describe
     * the other party.
     */
    public static class DataBean implements Serializable {

    public String author;
    public String avatar;
    public String gender;
    public String oppositeAuthor;
    public String oppositeAvatar;
    public String oppositeGender;
    public String oppositeId;
    public List<UcpmMessageList> ucpmMessageList;


    /**
     * One message in the thread, with its author id, time, text, deletion status and the other
     * party's gender and avatar.
     */
    public static class UcpmMessageList implements Serializable {

        public int authorid;
        public long dateline;
        public String message;
        public int plid;
        public int pmid;
        public int delstatus;
        public String oGender;
        public String oppositeAvatar;
    }
}
}
