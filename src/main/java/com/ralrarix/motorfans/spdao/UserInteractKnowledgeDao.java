/*
 * Declares a store for whether the bar navigation on the mine screen has been learnt. A nested
 * Factory keeps one shared UserInteractKnowledgeDaoImpl, building it when the field is null.
 * release drops it, so the next getImpl creates a fresh one.
 */
package com.ralrarix.motorfans.spdao;

import android.content.Context;
import android.support.annotation.NonNull;

import com.ralrarix.motorfans.config.ISharedPreferenceConfigs;
import com.ralrarix.motorfans.spdao.impl.UserInteractKnowledgeDaoImpl;

public interface UserInteractKnowledgeDao extends ISharedPreferenceConfigs.UserInteractKnowledgeSpConfig {

    class Factory {

        private static volatile UserInteractKnowledgeDao instance;

        /**
         * Pass the application context, because the created instance is held in a static field.
         */
        public static UserInteractKnowledgeDao getImpl(@NonNull Context appContext) {
            if (null == instance) synchronized (Factory.class) {
                instance = new UserInteractKnowledgeDaoImpl(appContext);
            }
            return instance;
        }

        public static void release() {
            instance = null;
        }

    }

    /**
     * 我的界面 eBar 导航学习
     */
    void learnBarNavInMine();

    /**
     * 是否学习了 我的界面 eBar 导航
     */
    boolean hasLearnBarNavInMine();


}
