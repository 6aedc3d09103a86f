package com.ralrarix.motorfans.common.base;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Where delivered data came from: 1 the network, 2 the local cache.
 */
@Retention(RetentionPolicy.SOURCE)
@IntDef({DataFrom.NETWORK, DataFrom.CACHE})
public @interface DataFrom {
    int NETWORK = 1;
    int CACHE = 2;
}
