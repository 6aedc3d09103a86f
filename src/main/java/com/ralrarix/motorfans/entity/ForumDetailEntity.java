/*
 * Response wrapper for one thread's detail, reusing ForumEntity.ForumBean for the thread body.
 */
package com.ralrarix.motorfans.entity;

/**
 *
 * 论坛帖子具体详情
 *
 */

public class ForumDetailEntity extends SimpleResult {

    public DataBean data;

    public static class DataBean {
        public ForumEntity.ForumBean thread;
    }
}
