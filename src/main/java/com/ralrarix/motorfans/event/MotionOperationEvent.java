/*
 * Event carrying an operation flag and a short topic list. Both are set only in the constructor;
 * no setters exist.
 */
package com.ralrarix.motorfans.event;

import java.util.List;

public class MotionOperationEvent {
    private boolean operation;
    /**
     * Held by reference, so changes to the sender's list show through getShortTopic.
     */
    private List<String> shortTopic;

    public MotionOperationEvent(boolean operate, List<String> shortTopic){
        this.operation = operate;
        this.shortTopic = shortTopic;
    }

    public boolean getOperation() {
        return operation;
    }

    public List<String> getShortTopic() {
        return shortTopic;
    }

}
