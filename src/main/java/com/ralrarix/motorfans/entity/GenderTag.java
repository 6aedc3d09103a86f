/*
 * Shared gender codes in string and int form. Entities implement getGenderTag to normalise their
 * own gender field to the int codes, and Helper turns that code into a background icon. The
 * annotations mark int or string gender values and unfinished gender handling; they carry no value
 * set themselves.
 */
package com.ralrarix.motorfans.entity;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.view.View;

import com.ralrarix.motorfans.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface GenderTag {
    /**
     * String codes for entities whose gender arrives as text; they spell out the same numbers as
     * the int codes below.
     */
    String GENDER_MALE = "1"; //男
    String GENDER_FEMALE = "2"; //女
    String GENDER_UNKNOWN = "0"; //未知


    int GENDER_MALE_INT = 1; //男
    int GENDER_FEMALE_INT = 2; //女
    int GENDER_UNKNOWN_INT = 0; //未知


    /**
     * Marker annotation kept in class files with no elements, so it does not restrict which ints
     * may be used.
     */
    @Retention(RetentionPolicy.CLASS)
    @interface GenderInt{

    }

    @Retention(RetentionPolicy.CLASS)
    @interface GenderStr{

    }

    /**
     * Source-only marker, dropped at compile time; complete and issue record the state of gender
     * handling at a use site.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface GenderTODO{
        boolean complete() default false;
        String issue() default "";
    }


    /**
     * Implementations must return one of the int codes; AuthorDataEntity.Info returns 0 for
     * anything unrecognised.
     */
    @GenderInt
    int getGenderTag();





    class Helper{

        @Deprecated
        public static void setGenderBackground(@NonNull View target,GenderTag tag) {
            // Male and female pick their own icons; any other code, including unknown 0, falls to
            // the generic icon.
            int type=tag.getGenderTag();
            Resources res=target.getResources();
            Drawable drawable;
             switch (type){
                 case GenderTag.GENDER_MALE_INT:
                     drawable=res.getDrawable(R.drawable.icon_man);
                     break;
                 case GenderTag.GENDER_FEMALE_INT:
                     drawable=res.getDrawable(R.drawable.icon_women);
                     break;
                 default:
                     drawable=res.getDrawable(R.drawable.icon_xingbie);
                     break;
            }
             // Replaces the whole view background with the chosen drawable.
             target.setBackgroundDrawable(drawable);
        }
    }
}
