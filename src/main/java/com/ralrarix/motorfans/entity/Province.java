package com.ralrarix.motorfans.entity;

import java.util.List;

/**
 * A province of the allprovinces.json asset with its cities, which are read by name only.
 */
public class Province {

    private String name;
    private List<Province> citys;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<Province> getCitys() {
        return citys;
    }
}
