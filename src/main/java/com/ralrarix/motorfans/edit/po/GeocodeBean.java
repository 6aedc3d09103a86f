/*
 * Gson model for the regeocode part of an AMap reverse-geocoding reply, carrying the formatted
 * address and the city from its address component. Fields map to JSON keys through SerializedName
 * and stay null when a key is absent.
 */
package com.ralrarix.motorfans.edit.po;

import com.google.gson.annotations.SerializedName;
import com.ralrarix.motorfans.http.AmapData;

/**
 * Reply of AMap's reverse geocoding (regeo): the address of one coordinate.
 */
public class GeocodeBean extends AmapData {
    @SerializedName("regeocode")
    public Regeocode regeocode;

    public static class Regeocode {
        @SerializedName("formatted_address")
        public String formattedAddress;
        @SerializedName("addressComponent")
        public AddressComponent addressComponent;
    }

    public static class AddressComponent {
        @SerializedName("city")
        public String city;
    }
}
