/*
 * Declares how the map locus keyword search history is read and written. A nested Factory hands
 * out one shared LocusKwSearchHistoryDaoImpl: getImpl builds it when the field is null and returns
 * the stored instance afterwards. release clears the field, so the next getImpl builds a new one.
 */
package com.ralrarix.motorfans.spdao;

import android.content.Context;
import android.support.annotation.NonNull;

import com.ralrarix.motorfans.config.ISharedPreferenceConfigs;
import com.ralrarix.motorfans.spdao.impl.LocusKwSearchHistoryDaoImpl;

import java.util.List;

public interface LocusKwSearchHistoryDao extends ISharedPreferenceConfigs.LocusKwSearchHistorySpConfig{

    class Factory {

        private static volatile LocusKwSearchHistoryDao instance;

        /**
         * The instance lives in a static field beyond any caller, so pass the application context.
         */
        public static LocusKwSearchHistoryDao getImpl(@NonNull Context appContext) {
            if (null == instance) synchronized (Factory.class) {
                instance = new LocusKwSearchHistoryDaoImpl(appContext);
            }
            return instance;
        }

        public static void release() {
            instance = null;
        }

    }

    /**
     * 获取所有的搜索历史
     */
    List<String> fetchAllSearchHistory();

    /**
     * 存储所有的搜索历史
     */
    void saveAllSearchHistory(List<String> all);

}
