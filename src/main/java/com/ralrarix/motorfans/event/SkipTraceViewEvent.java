/*
 * Event carrying a trace id for the trace view.
 */
package com.ralrarix.motorfans.event;

public class SkipTraceViewEvent {

    public int id;

    public SkipTraceViewEvent(int id) {
        this.id = id;
    }
}
