package com.zenderen.android.http;

/**
 * Whether a parameter marked with {@link ApiParam} must be given.
 */
public enum ParamState {
    Necessary
}
