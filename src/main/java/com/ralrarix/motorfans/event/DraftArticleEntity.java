/*
 * Event flag for a draft article; delete defaults to true.
 */
package com.ralrarix.motorfans.event;

public class DraftArticleEntity {
    public boolean delete = true;
}
