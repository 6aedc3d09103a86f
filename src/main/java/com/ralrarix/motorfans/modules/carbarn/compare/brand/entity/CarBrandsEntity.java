package com.ralrarix.motorfans.modules.carbarn.compare.brand.entity;

import java.util.List;

/**
 * Wraps the bare JSON array of {@link CarBrand} that the brand list answers with, so the
 * response callbacks have a single type.
 */
public final class CarBrandsEntity {

    private List<CarBrand> data;

    public List<CarBrand> getData() {
        return data;
    }

    public void setData(List<CarBrand> data) {
        this.data = data;
    }
}
