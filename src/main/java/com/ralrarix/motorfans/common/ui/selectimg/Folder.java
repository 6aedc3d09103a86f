/*
 * A group of images sharing one folder, with a cover image; two Folders are equal when their paths
 * match ignoring case.
 */
package com.ralrarix.motorfans.common.ui.selectimg;

import java.util.List;

public class Folder {
    public String name;
    public String path;
    public ImageItem cover;
    public List<ImageItem> images;

    @Override
    public boolean equals(Object o) {
        try {
            Folder other = (Folder) o;
            return path.equalsIgnoreCase(other.path);
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
        return super.equals(o);
    }
}
