/*
 * Response model whose data list holds entries that pair a goods name, id and picture with a brand
 * name.
 */
package com.ralrarix.motorfans.entity.car;

import com.ralrarix.motorfans.entity.SimpleResult;

import java.util.List;

public class CarBrandEntity extends SimpleResult {

    public List<CarBrandData> data;

    public class CarBrandData {
        public String goodName;
        public String brandName;
        public String goodId;
        public String goodPic;
    }
}
