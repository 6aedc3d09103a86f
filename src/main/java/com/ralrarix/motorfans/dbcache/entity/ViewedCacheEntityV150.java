/*
 * One viewed-history row, saved and trimmed per author by CacheManager and bound to a history cell
 * by setToViewHolder. Equality and hashCode both use only type and cacheId. The same item viewed
 * under different authors or at different times therefore counts as equal, and the two methods
 * agree.
 */
package com.ralrarix.motorfans.dbcache.entity;

import android.support.annotation.Keep;
import android.text.TextUtils;

import com.zenderen.android.util.TimeUtil;
import com.ralrarix.motorfans.common.base.adapter.data.DataSet;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.modules.mine.history.ViewHistoryAdapter;

import java.util.Arrays;

import org.litepal.crud.DataSupport;

/**
 * 缓存'浏览'记录
 */
@Keep
public class ViewedCacheEntityV150 extends DataSupport implements DataSet.Data<ViewedCacheEntityV150, ViewHistoryAdapter.HistoryCellViewHolder> {

    public String type;
    public String authorId;
    public String cacheId;
    public String content;
    public String title;
    public boolean isPic;
    /**
     * Both timestamps are taken when the object is built: the current time and, through TimeUtil,
     * the start of that day.
     */
    public long timeMillis = System.currentTimeMillis();
    public long todayMillis = TimeUtil.getTodayBeginning();

    @Override
    public void setToViewHolder(ViewHistoryAdapter.HistoryCellViewHolder viewHolder) {
        viewHolder.setData(this);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(
                new Object[]{
                        type,
                        cacheId
                }
        );
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        ViewedCacheEntityV150 entity = (ViewedCacheEntityV150) obj;
        return Utility.equals(type, entity.type)
                && Utility.equals(cacheId, entity.cacheId);
    }

    /**
     * Joins type and cacheId with a dash, e.g. type "1" and cacheId "42" give "1-42"; a null field
     * appears as "null" through string concatenation.
     */
    public String getUniqueKey() {
        String res = type + "-" + cacheId;
        return TextUtils.isEmpty(res) ? "" : res;
    }
}
