/*
 * Produces a value of type T, with no input, when apply is called.
 */
package com.ralrarix.motorfans.common.base;

public interface ITransformer<T> {

    T apply();
}
