/*
 * Result of a sign-in: energy earned, sign-in count, last date and user id, for example earn 250
 * and times 12.
 */
package com.ralrarix.motorfans.entity.energy;

public class SignResultEntity {

    /**
     * earn : 250
     * times : 12
     */

    public int earn;
    public int times;
    public String lastDate;
    public int uid;
}
