/*
 * Holds medal progress totals: medals received, total medals and the completion share as text.
 */
package com.ralrarix.motorfans.medal.vo;

import android.support.annotation.Keep;

@Keep
public class RankEntity {
    /**
     * 完成比例
     */
    public String percent;

    /**
     * 获得勋章数
     */
    public int received;

    /**
     * 总勋章数
     */
    public int total;
}
