/*
 * Marks a presenter method parameter as needed or optional, with source retention, so it is
 * discarded at compile time.
 */
package com.zenderen.android.http;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 接口Presenter方法的参数上使用本注解表明此参数是否是必要参数
 *
 * @see ParamState
 */
@Target(ElementType.PARAMETER)
@Retention(RetentionPolicy.SOURCE)
public @interface ApiParam {
    /**
     * A parameter is treated as Necessary unless a different state is given.
     */
    ParamState state() default ParamState.Necessary;
}
