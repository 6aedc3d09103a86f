/*
 * Generic event carrying an integer type and a data payload; MyEvent adds an info field that is
 * set after construction.
 */
package com.zenderen.android.event;

public class BaseEvent<T> {
    public T data;

    public int type; // 事件类型

    public BaseEvent(int type, T data) {
        super();
        this.type = type;
        this.data = data;
    }

    public static class MyEvent<T> extends BaseEvent<T> {

        public String info;

        public MyEvent(int type, T data) {
            super(type, data);
        }
    }

}
