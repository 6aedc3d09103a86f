/*
 * String codes for moment categories and for digest filters, plus two empty annotation types.
 * Codes repeat across the two groups, as "1" does.
 */
package com.ralrarix.motorfans.group;

public interface IMomentType {

    String TYPE_MOMENT = "0";
    String TYPE_FOLLOW = "1";
    String TYPE_SHORT_TOPIC = "2";
    String TYPE_CAR = "3";
    String TYPE_NEARBY = "4";

    String DIGEST_ESSENCE = "1";
    String DIGEST_HOT = "2";
    String DIGEST_NEW = "3";

    @interface MomentType{}

    @interface DigestType{}

}
