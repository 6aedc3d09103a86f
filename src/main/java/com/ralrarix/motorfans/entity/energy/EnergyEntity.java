/*
 * Response model for energy tasks: a refresh rule text plus tasks whose progress and state come
 * from the response. correctData adjusts one task in place so that finished never exceeds
 * required, and so that finished equals required once status is COMPLETE or GOT.
 */
package com.ralrarix.motorfans.entity.energy;

import com.ralrarix.motorfans.entity.SimpleResult;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

public class EnergyEntity extends SimpleResult {


    public String refreshRule;
    public List<Energy> tasks;


    public static class Energy {


        public String taskId;
        public String taskName;
        public String type;
        public int required;
        public int finished;
        public int earn;
        /**
         *
         * @see com.ralrarix.motorfans.entity.energy.EnergyEntity.TaskState
         */
        public int status;

        /**
         * Example: required 5 and finished 7 becomes 5; status GOT with finished 2 also becomes 5.
         */
        public void correctData() {
            if (finished > required) {
                finished = required;
            }
            // Both of these states force full progress, whatever finished value was reported.
            if (status == TaskState.COMPLETE || status == TaskState.GOT) {
                finished = required;
            }
        }
    }

    /**
     * Source retention, so the annotation is dropped at compile time and status stays a plain int.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface TaskState {
        int INIT = 0;
        int COMPLETE = 1;    // 此状态下任务完成任务值 = 总任务值
        int GOT = 2;         // 此状态下任务完成任务值 = 总任务值
    }
}
