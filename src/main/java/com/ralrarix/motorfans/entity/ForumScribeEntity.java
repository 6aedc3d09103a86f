/*
 * Response wrapper whose payload is a single follow flag.
 */
package com.ralrarix.motorfans.entity;

public class ForumScribeEntity extends SimpleResult {

    public int data;//只有 0/1 代表是否关注
}
