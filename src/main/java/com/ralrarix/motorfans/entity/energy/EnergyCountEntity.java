/*
 * Holds a credit total and the part still available, for example 145 and 135.
 */
package com.ralrarix.motorfans.entity.energy;

public class EnergyCountEntity {

    /**
     * credits : 145
     * available : 135
     */

    public int credits;
    public int available;

}
