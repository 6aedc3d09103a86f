package com.ralrarix.motorfans.common.base.vo;

/**
 * Page cursor of a paged list of T; pages count from 1.
 */
public class Pagination<T> {

    public int page = 1;

    public void reset() {
        page = 1;
    }
}
