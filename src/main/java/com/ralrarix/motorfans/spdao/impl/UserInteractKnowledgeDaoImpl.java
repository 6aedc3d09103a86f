/*
 * Keeps the learnt flag as the boolean "v136_mine_bar_nav" in the "user_interact_knowledge" file;
 * this class only ever sets it to true and never clears it.
 */
package com.ralrarix.motorfans.spdao.impl;

import android.content.Context;
import android.support.annotation.NonNull;

import com.ralrarix.motorfans.spdao.UserInteractKnowledgeDao;

public class UserInteractKnowledgeDaoImpl extends BaseSharedPrefsDao implements UserInteractKnowledgeDao {

    public UserInteractKnowledgeDaoImpl(@NonNull Context appContext) {
        super(appContext);
    }

    @Override
    protected String spName() {
        return "user_interact_knowledge";
    }

    @Override
    public void learnBarNavInMine() {
        sharedPreferences.edit()
                .putBoolean("v136_mine_bar_nav", true)
                .apply();
    }

    @Override
    public boolean hasLearnBarNavInMine() {
        // Reads false until learnBarNavInMine has been called once.
        return sharedPreferences.getBoolean("v136_mine_bar_nav", false);
    }

}
