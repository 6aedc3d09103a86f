/*
 * An annotation that carries Contact.Presenter.TypeTag; it is kept in class files but is not
 * visible at runtime.
 */
package com.ralrarix.motorfans.modules.ride.map.nearby2;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
@Contact.Presenter.TypeTag
public @interface SearchType {
}
