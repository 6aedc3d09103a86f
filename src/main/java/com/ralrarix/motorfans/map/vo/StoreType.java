/*
 * A store category whose typeId and typeName come from JSON through Gson's SerializedName, plus an
 * unannotated selectedColor. Because it is Serializable, Parcel.writeList in MapSearchEntity can
 * store it.
 */
package com.ralrarix.motorfans.map.vo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class StoreType implements Serializable {

    @SerializedName("typeId")
    public int typeId;
    @SerializedName("typeName")
    public String typeName;

    public int selectedColor;

    public StoreType(int id, String name, int selectedColor) {
        typeId = id;
        typeName = name;
        this.selectedColor = selectedColor;
    }

}
