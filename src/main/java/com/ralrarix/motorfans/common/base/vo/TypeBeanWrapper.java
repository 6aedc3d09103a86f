/*
 * Pairs any bean with an int type through plain getters and setters. The bean starts as null and
 * the type as 0 until they are set.
 */
package com.ralrarix.motorfans.common.base.vo;

public class TypeBeanWrapper<T> {

    private T bean;
    private int type;

    public T getBean() {
        return bean;
    }

    public void setBean(T bean) {
        this.bean = bean;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
