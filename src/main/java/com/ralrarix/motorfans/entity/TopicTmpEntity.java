/*
 * Serializable holder for a topic's id, subject and content.
 */
package com.ralrarix.motorfans.entity;

import java.io.Serializable;

public class TopicTmpEntity implements Serializable{
    public long id;
    public String subject;
    public String content;
}
