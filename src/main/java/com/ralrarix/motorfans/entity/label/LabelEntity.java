/*
 * Response model listing labels, each with an id, a name and an image.
 */
package com.ralrarix.motorfans.entity.label;

import com.ralrarix.motorfans.entity.SimpleResult;

import java.util.List;

public class LabelEntity extends SimpleResult {
    public List<Label> data;

    public static class Label {
        public int id;
        public String name;
        public String image;
    }
}
