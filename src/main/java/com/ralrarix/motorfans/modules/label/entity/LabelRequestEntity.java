/*
 * Serializable request holding a list of Type entries, each pairing a type string with an int
 * limit, together with labelType, itemid, id and relatedid.
 */
package com.ralrarix.motorfans.modules.label.entity;

import java.io.Serializable;
import java.util.List;

public class LabelRequestEntity implements Serializable {
    public List<Type> type;

    public String labelType;

    public String itemid;

    public int id;

    public String relatedid;

    /**
     * Sets only three fields, so id stays 0 and relatedid stays null until a caller assigns them
     * directly.
     */
    public LabelRequestEntity(List<Type> type, String labeltype, String itemid) {
        this.type = type;
        this.labelType = labeltype;
        this.itemid = itemid;
    }

    /**
     * Also Serializable, because the Type entries in the list are serialized along with the
     * request.
     */
    public static class Type implements Serializable{
        public Type(String type, int limit) {
            this.type = type;
            this.limit = limit;
        }

        String type;
        int limit;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public int getLimit() {
            return limit;
        }

        public void setLimit(int limit) {
            this.limit = limit;
        }
    }
}
