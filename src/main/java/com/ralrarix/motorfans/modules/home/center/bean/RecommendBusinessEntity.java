/*
 * Holds one recommended shop as read from data: its id, name, logo and a list of service types,
 * each a TypesBean with only a name. @Keep keeps these classes and members from being removed or
 * renamed when the code is shrunk.
 */
package com.ralrarix.motorfans.modules.home.center.bean;

import android.support.annotation.Keep;

import java.util.List;

/**
 * A recommended shop near the current location: its logo, name and service types.
 */
@Keep
public class RecommendBusinessEntity {
    private int shopId;
    private String shopName;
    private String logo;
    private List<TypesBean> types;

    public int getShopId() {
        return shopId;
    }

    public String getShopName() {
        return shopName;
    }

    public String getLogo() {
        return logo;
    }

    public List<TypesBean> getTypes() {
        return types;
    }

    @Keep
    public static class TypesBean {
        private String typeName;

        public String getTypeName() {
            return typeName;
        }
    }
}
