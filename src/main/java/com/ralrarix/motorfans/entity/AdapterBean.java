/*
 * Row model for a sectioned list, where each instance is either a header or a data row.
 */
package com.ralrarix.motorfans.entity;

/**
 * 展示列表的实体
 * 有两种 item：分组标题和数据
 */

public class AdapterBean {
    public final static int TYPE_SECTION = 1;
    public final static int TYPE_ITEM = 0;
    /**
     * Defaults to a data row, so header rows must set TYPE_SECTION explicitly.
     */
    public int type = TYPE_ITEM;
    /**
     * Header text, used only when type is TYPE_SECTION.
     */
    public String section;
}
