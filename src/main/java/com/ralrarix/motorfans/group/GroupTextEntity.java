/*
 * Holds a text and wraps it in the rule marker, by default #, for display.
 */
package com.ralrarix.motorfans.group;

public class GroupTextEntity {
    private String rule = "#";
    private String text;

    public String getRule() {
        return rule;
    }


    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    /**
     * With text abc this returns #abc#; an unset text gives #null#.
     */
    public String getShowText() {
        return rule + text + rule;
    }

}
