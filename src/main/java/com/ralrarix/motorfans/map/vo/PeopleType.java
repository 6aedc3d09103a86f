/*
 * Pairs a display name with a numeric type id; TYPE_NEAR (1) and TYPE_RIDE (2) are the two ids
 * declared as constants.
 */
package com.ralrarix.motorfans.map.vo;

public class PeopleType {

    public String typeName;
    public int typeId;

    public static final int TYPE_NEAR = 1;
    public static final int TYPE_RIDE = 2;

    public PeopleType(String typeName, int typeId) {
        this.typeName = typeName;
        this.typeId = typeId;
    }
}
