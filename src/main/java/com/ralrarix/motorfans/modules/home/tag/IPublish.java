package com.ralrarix.motorfans.modules.home.tag;

import android.support.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Whether a category lets the user publish into it: "1" shows the publish button, "0" hides it.
 */
public interface IPublish {

    @StringDef({"0", "1"})
    @Retention(RetentionPolicy.SOURCE)
    @interface PublishType {}
}
