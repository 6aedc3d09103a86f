/*
 * Plain data holder for a type code together with year, month and week values.
 */
package com.ralrarix.motorfans.modules.home.moment.bean;

public class TimeTagEntity {
    public int type;
    public int year;
    public int month;
    public int week;
}
