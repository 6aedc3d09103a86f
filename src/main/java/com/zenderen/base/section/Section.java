/*
 * Holds a single public, mutable section name and has a no-argument constructor.
 */
package com.zenderen.base.section;

public class Section {
    public String sectionName;


    public Section() {
    }
}
