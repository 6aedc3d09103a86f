/*
 * Declares what a list row exposes for sorting and grouping: a row type, 0 for an item or 1 for a
 * section header, and the token that sorting uses.
 */
package com.ralrarix.motorfans.common.base.vo;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 排序的方式，依靠字符进行排序.
 */

public interface SectionOrderBean {
    int TYPE_ITEM = 0;
    int TYPE_SECTION = 1;

    /**
     * CLASS retention keeps ItemType out of runtime reflection.
     */
    @Retention(RetentionPolicy.CLASS)
    @interface ItemType {

    }

    @ItemType
    int getItemType();

    String getSectionToken();
}
