/*
 * Text card item that can collapse. Its plain text is the inherited content field, its rich text
 * is richContent as set by QuestionPageWholeVO.transform, and it starts collapsed with collapsing
 * always supported.
 */
package com.ralrarix.motorfans.modules.qa.detail.bean;

import com.ralrarix.motorfans.modules.global.vh.qa.CollapsedTextCardVO;

public class PlainTextVOImpl extends QDetailContentBean implements CollapsedTextCardVO {

    public CharSequence richContent;

    private boolean collapsed=true;

    @Override
    public CharSequence getPlainText() {
        return content;
    }

    @Override
    public CharSequence getRichText() {
        return richContent;
    }

    @Override
    public void setCollapsed(boolean collapsed) {
        this.collapsed=collapsed;
    }

    @Override
    public boolean supportCollapse() {
        return true;
    }

    @Override
    public boolean isCollapsed() {
        return collapsed;
    }
}
