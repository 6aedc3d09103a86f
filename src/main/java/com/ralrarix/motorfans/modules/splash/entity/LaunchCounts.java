/*
 * Stores a counter per version string as a LitePal DataSupport model, so each instance is one
 * table row.
 */
package com.ralrarix.motorfans.modules.splash.entity;

import org.litepal.annotation.Column;
import org.litepal.crud.DataSupport;

public class LaunchCounts extends DataSupport {
    /**
     * Holds the column name of the vers field.
     */
    public static final String COLOUM_VERSION = "vers";

    /**
     * A unique column constraint, so at most one counter row can exist per version.
     */
    @Column(unique = true)
    public String vers; //版本号
    public int lcount;  //次数

    /**
     * Exposes the row id LitePal assigns on save, which is otherwise reachable only through the
     * protected getBaseObjId.
     */
    public long getLitePalId() {
        return getBaseObjId();
    }

    public String getVers() {
        return vers;
    }

    public void setVers(String vers) {
        this.vers = vers;
    }

    public int getLcount() {
        return lcount;
    }

    public void setLcount(int lcount) {
        this.lcount = lcount;
    }
}
