/*
 * Message object carrying a moment id and the kind of change applied to it: delete, like or
 * follow. The mode is limited at lint time by MomentEventMode.
 */
package com.ralrarix.motorfans.modules.home.moment.event;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class MomentEvent {

    public static final int MOMENT_DELETE = 0;
    public static final int MOMENT_LIKE = 1;
    public static final int MOMENT_FOLLOW = 2;

    public int mode;
    public int momentId;


    /**
     * The mode goes through setMomentMode, so the IntDef check covers both the constructor and
     * later updates.
     */
    public MomentEvent(@MomentEventMode int mode,int momentId){
        setMomentMode(mode);
        this.momentId = momentId;
    }

    public void setMomentMode(@MomentEventMode int mode){
        this.mode =mode;
    }


    public @MomentEventMode int getMomentMode(){
        return mode;
    }

    /**
     * With SOURCE retention only lint enforces the three values; at runtime any int is accepted.
     */
    @IntDef({MOMENT_DELETE,MOMENT_LIKE,MOMENT_FOLLOW})
    @Retention(RetentionPolicy.SOURCE)
    public @interface MomentEventMode{}

}
