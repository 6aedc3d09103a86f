/*
 * Groups int constants for message action type, subject type and viewed state. Each set is paired
 * with an @IntDef annotation so lint can check that annotated ints hold only the listed values.
 * CLASS retention keeps these annotations out of the runtime.
 */
package com.ralrarix.motorfans.message;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface NewType {

    @IntDef({TYPE_ACTION_REPLY,TYPE_ACTION_PRAISE, TYPE_ACTION_COLLECT,TYPE_ACTION_ESSENCE})@Retention(RetentionPolicy.CLASS)
    @interface MessageActionType {}
    int TYPE_ACTION_REPLY = 0;
    int TYPE_ACTION_PRAISE = 1;
    int TYPE_ACTION_COLLECT = 2;
    int TYPE_ACTION_ESSENCE = 3;

    @IntDef({TYPE_SUBJECT_MAIN,TYPE_SUBJECT_REPLY})@Retention(RetentionPolicy.CLASS)
    @interface MessageSubjectType {}
    int TYPE_SUBJECT_MAIN = 0;
    int TYPE_SUBJECT_REPLY = 1;

    @IntDef({TYPE_VIEWED,TYPE_NOT_VIEW})@Retention(RetentionPolicy.CLASS)
    @interface NewViewedType {}
    int TYPE_VIEWED = 0;
    int TYPE_NOT_VIEW = 1;

}
