/*
 * A serializable image record with name, path, time and selection flag; equality compares paths
 * ignoring case, and an argument of another type falls back to identity after the cast error is
 * printed.
 */
package com.ralrarix.motorfans.common.ui.selectimg;

import java.io.Serializable;

public class ImageItem implements Serializable {
    public String name;
    public String path;
    public long time;
    public boolean isSelect;

    public ImageItem() {
    }

    public ImageItem(String path, String name, long time,boolean isSelect) {
        this.path = path;
        this.name = name;
        this.time = time;
        this.isSelect = isSelect;
    }

    @Override
    public boolean equals(Object o) {
        try {
            ImageItem other = (ImageItem) o;
            return this.path.equalsIgnoreCase(other.path);
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
        return super.equals(o);
    }
}
