/*
 * Pairs each SharedPreferences file name with the keys stored in it, so a key must be read from
 * the SP_NAME of its own nested interface to find its value.
 */
package com.ralrarix.motorfans.config;

public interface ISharedPreferenceConfigs {
    interface LocusKwSearchHistorySpConfig {
        String SP_NAME = "map_locus_keywords_search_history";

        String KEY_STRING_ALL_HISTORY = "all_lru_history";
    }

    interface UserInteractKnowledgeSpConfig {
        /**
         * 用户交互相关知识库。包括交互组件拉取逻辑相关等
         */
        String SP_NAME = "user_interact_knowledge";
        /*
         * V136改版：‘我的’TAB是否拉取接口，true 拉取，false 取本地
         */
        String KEY_LEARN_MINE_BAR_NAV = "v136_mine_bar_nav";
    }
}
