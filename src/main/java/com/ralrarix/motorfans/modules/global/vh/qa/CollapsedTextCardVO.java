package com.ralrarix.motorfans.modules.global.vh.qa;

import com.ralrarix.motorfans.common.base.adapter.data.DataSet;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;
import com.ralrarix.motorfans.common.base.collapsed.Collapsible;

/**
 * Answer text that long answers show folded (plain) until expanded (rich).
 */
public interface CollapsedTextCardVO extends DataSet.Data<DataSet.Data, AbsViewHolder<DataSet.Data>>, Collapsible {
    CharSequence getPlainText();

    CharSequence getRichText();

    void setCollapsed(boolean collapsed);
}
