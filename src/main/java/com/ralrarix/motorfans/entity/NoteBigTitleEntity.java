/*
 * Response shape whose data carries a single travel id.
 */
package com.ralrarix.motorfans.entity;

import java.io.Serializable;

public class NoteBigTitleEntity extends SimpleResult {

    public NoteBigTitleBean data;

    public static class NoteBigTitleBean implements Serializable {
        public int travelId;
    }
}
