/*
 * Base for DAOs backed by a private SharedPreferences file; each subclass names its own file
 * through spName.
 */
package com.ralrarix.motorfans.spdao.impl;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;

abstract class BaseSharedPrefsDao {

    protected SharedPreferences sharedPreferences;

    /**
     * sp name
     */
    protected abstract String spName();

    public BaseSharedPrefsDao(@NonNull Context appContext) {
        // spName runs in this constructor, before subclass fields are set, so implementations must
        // return a constant that uses no instance state.
        sharedPreferences = appContext.getSharedPreferences(spName(), Context.MODE_PRIVATE);
    }


}
