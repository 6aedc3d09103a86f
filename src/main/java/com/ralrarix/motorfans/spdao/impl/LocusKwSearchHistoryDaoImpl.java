/*
 * Stores the search history as one JSON string under the key "all_lru_history" in the
 * "map_locus_keywords_search_history" file, using the shared Gson from Utility.
 */
package com.ralrarix.motorfans.spdao.impl;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.spdao.LocusKwSearchHistoryDao;

import java.util.ArrayList;
import java.util.List;

public class LocusKwSearchHistoryDaoImpl extends BaseSharedPrefsDao implements LocusKwSearchHistoryDao {

    public LocusKwSearchHistoryDaoImpl(@NonNull Context appContext) {
        super(appContext);
    }

    @Override
    protected String spName() {
        return "map_locus_keywords_search_history";
    }

    @Override
    public List<String> fetchAllSearchHistory() {
        String savedSearchHistory = sharedPreferences.getString("all_lru_history", null);
        List<String>
        history;
        // A missing or empty value gives a new empty, mutable list rather than null.
        if (TextUtils.isEmpty(savedSearchHistory)) {
            history = new ArrayList<>();
        } else {
            history = Utility.getGson().fromJson(savedSearchHistory, new TypeToken<List<String>>() {
            }.getType());
            // Gson returns null for a stored "null". That string is what
            // saveAllSearchHistory(null) writes, and it reads back as an empty list.
            if (null == history) history = new ArrayList<>();
        }

        return history;
    }

    @Override
    public void saveAllSearchHistory(List<String> all) {
        // The whole list is rewritten on each save. apply updates memory at once and writes to
        // disk asynchronously.
        String updateHistory = Utility.getGson().toJson(all);

        sharedPreferences.edit()
                .putString("all_lru_history", updateHistory)
                .apply();
    }

}
