package com.ralrarix.motorfans.common.domain;

/**
 * A deferred action with optional arguments.
 */
public interface Closure {
    void invoke(Object[] args);
}
