/*
 * Event saying which section of the energy main page is affected. Each constructor sets one field
 * only: the deprecated int constructor sets typeCode, and the String constructor sets
 * relativeType. getTransformedType turns relativeType into another type key, or into null when it
 * has no match.
 */
package com.ralrarix.motorfans.event;

import android.text.TextUtils;

public class EnergyMainPageEvent {

    @Deprecated
    public static final int TYPE_TOPIC = 1;

    /**
     * TYPE_FOLLOW, type_0, is the only key getTransformedType passes through unchanged;
     * TYPE_QUESTION, type_1, maps to null.
     */
    public static final String TYPE_FOLLOW = "type_0";
    public static final String TYPE_QUESTION = "type_1";


    @Deprecated
    private int typeCode;

    private String relativeType;


    /**
     * Leaves relativeType null, so getTransformedType returns null for events built this way.
     */
    public EnergyMainPageEvent(int typeCode) {
        this.typeCode = typeCode;
    }

    public EnergyMainPageEvent(String relativeType) {
        this.relativeType = relativeType;
    }

    @Deprecated
    public int getType() {
        return typeCode;
    }
    @Deprecated
    public void setType(int type) {
        this.typeCode = type;
    }

    public String getRelativeType() {
        return relativeType;
    }

    /**
     * Examples: topics and opnions both give topic, replyInfo gives info, replyTravel gives
     * apptravel, and type_0 gives type_0.
     */
    public String getTransformedType() {
        String result = null;
        // TextUtils.isEmpty is true for null as well as an empty string, so both return null
        // without any comparison.
        if(!TextUtils.isEmpty(relativeType)){
            if("topics".equals(relativeType) || "opnions".equals(relativeType)){
                result = "topic";
            }else if("replyInfo".equals(relativeType)){
                result = "info";
            }else if("replyTravel".equals(relativeType)){
                result = "apptravel";
            }else if("type_0".equals(relativeType)){
                result = "type_0";
            }
        }
        return result;
    }
}
