/*
 * searchType values for car model and brand searches, used as labels.
 */
package com.ralrarix.motorfans.search;

public class SearchConfig {
    public static final String SEARCH_CAR = "search_car";
    public static final String SEARCH_CAR_BRAND = "search_brand";
}
