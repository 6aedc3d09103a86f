package com.ralrarix.motorfans.modules.carbarn.compare.result.viewext;

/**
 * Tells whether a position is at the last column, last row or last place of a page.
 */

public interface PageDecorationLastJudge {

    /**
     * if column of <code>position</code> is last column
     */
    boolean isLastColumn(int position);

    /**
     * if row of <code>position</code> is last row
     */
    boolean isLastRow(int position);

    /**
     * if <code>position</code> is last position
     */
    boolean isPageLast(int position);
}
