/*
 * Holds a single value of any type, set once in the constructor and returned unchanged.
 */
package com.ralrarix.motorfans.common.base;

public class Affiliate<T>{
    private T affiliate;

    public Affiliate(T affiliate) {
        this.affiliate = affiliate;
    }

    public T getAffliate(){
        return affiliate;
    }
}
