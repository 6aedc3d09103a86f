/*
 * Response model listing short topics. Each ShortTopic is Serializable, and both classes override
 * toString to print their fields.
 */
package com.ralrarix.motorfans.entity.shorttopic;

import com.ralrarix.motorfans.entity.SimpleResult;

import java.io.Serializable;
import java.util.List;

public class ShortTopicEntity extends SimpleResult {

    public List<ShortTopic> data;


    /**
     * Prints data through the list's toString, which calls ShortTopic.toString for each element; a
     * null list prints as data=null.
     */
    @Override
    public String toString() {
        return "ShortTopicEntity{" +
                "data=" + data +
                '}';
    }

    /**
     * Every field is a primitive or a String, so default Java serialization covers the whole
     * object.
     */
    public static class ShortTopic implements Serializable {

        public int autherid;
        public String background;
        public int dynamic;
        public int fans;
        public int id;
        public String intro;
        public String logo;
        public String title;
        public int view;
        /**
         * Not printed by ShortTopicEntity's own toString; it shows only through each element's
         * output.
         */
        public boolean isNew;

        @Override
        public String toString() {
            return "ShortTopic{" +
                    "autherid=" + autherid +
                    ", background='" + background + '\'' +
                    ", dynamic=" + dynamic +
                    ", fans=" + fans +
                    ", id=" + id +
                    ", intro='" + intro + '\'' +
                    ", logo='" + logo + '\'' +
                    ", title='" + title + '\'' +
                    ", view=" + view +
                    ", isNew=" + isNew +
                    '}';
        }
    }

}
