/*
 * Pairs a text tag entity with a flag for whether its tool is shown.
 */
package com.ralrarix.motorfans.entity.edit;

import com.ralrarix.motorfans.entity.TextTagEntity;

public class MixedEditBean {
    public TextTagEntity entity;
    public boolean isToolShow;

    public MixedEditBean(TextTagEntity entity) {
        // The one-argument form sets isToolShow to false.
        this(entity, false);
    }

    public MixedEditBean(TextTagEntity entity, boolean isToolShow) {
        this.entity = entity;
        this.isToolShow = isToolShow;
    }
}
