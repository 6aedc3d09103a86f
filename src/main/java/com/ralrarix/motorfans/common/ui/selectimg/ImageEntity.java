/*
 * An image path with a selected flag that converts to and from a JSONObject under short keys, so a
 * list of them can be stored as a JSON string.
 */
package com.ralrarix.motorfans.common.ui.selectimg;

import org.json.JSONException;
import org.json.JSONObject;

public class ImageEntity {
    private final String KEY_PATH = "p";
    private final String KEY_SELECT = "s";

    private String path;
    private boolean selected;

    public ImageEntity(String path, boolean selected) {
        this.path = path;
        this.selected = selected;
    }

    public ImageEntity(JSONObject json) {
        // A missing path becomes "-1" rather than null, so parsed entries never have a null path,
        // and a missing flag reads as unselected.
        this.path = json.optString(KEY_PATH, "-1");
        this.selected = json.optBoolean(KEY_SELECT, false);
    }

    public String getPath() {
        return path;
    }

    public boolean isSelect() {
        return selected;
    }

    public void setSelect(boolean select) {
        this.selected = select;
    }

    public JSONObject getJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(KEY_PATH, path);
            jsonObject.put(KEY_SELECT, selected);
            return jsonObject;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }
}
