package com.ralrarix.motorfans.dbcache.entity;

import org.litepal.crud.DataSupport;

/**
 * A stored search keyword; flag tells which search screen it belongs to.
 */
public class SearchEntity extends DataSupport {
    private String name;
    private int flag;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }
}
