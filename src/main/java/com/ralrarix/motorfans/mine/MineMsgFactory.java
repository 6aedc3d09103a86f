/*
 * Holds one process-wide string value, starting at "1", that is read and replaced through getter
 * and setter. getInstance creates the single instance lazily on first use, and init returns that
 * same instance.
 */
package com.ralrarix.motorfans.mine;

public class MineMsgFactory {
    public static MineMsgFactory mineMsgFactory = null;
    private String mineMsgValue = "1";

    // 双重校验锁!!! 确保只有一个实例
    public static MineMsgFactory getInstance() {
        if (mineMsgFactory == null) {
            synchronized (MineMsgFactory.class) {
                if (mineMsgFactory == null) {
                    mineMsgFactory =  new MineMsgFactory();
                }
            }
        }
        return mineMsgFactory;
    }

    public static MineMsgFactory init() {
        return MineMsgFactory.getInstance();
    }

    public String getMineMsgVaue() {
        return mineMsgValue;
    }

    public void setMineMsgVaue(String mineMsgVaue) {
        this.mineMsgValue = mineMsgVaue;
    }
}
