/*
 * Carries the parameters for a sub-home label request (label id, page, label type, item id and
 * type) as strings in a Serializable bean, so it can be passed in an Intent or Bundle.
 */
package com.ralrarix.motorfans.modules.home.label;

import java.io.Serializable;

public class SubHomeRequestEntity implements Serializable {

    /**
     * id : 标签id
     * page : 页码
     * labelType : 标签类型
     */

    String id;
    /**
     * The page number is held as a string, like every other field, rather than as a number.
     */
    String page;
    String labelType;
    String itemId;
    String type;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public String getLabelType() {
        return labelType;
    }

    public void setLabelType(String labelType) {
        this.labelType = labelType;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
