/*
 * Question-type variant of the quick publish presenter: it reports TYPE_ASK, so the base class
 * shows and collects a title, and it supplies question-specific hint strings from resources.
 */
package com.ralrarix.motorfans.edit.mvp;

import com.ralrarix.motorfans.R;

public class AskPublishPresenter extends BaseQuickPublishPresenter {

    public AskPublishPresenter(QuickPublishContract.View view) {
        super(view);
    }

    @Override
    public int getType() {
        return TYPE_ASK;
    }

    @Override
    public String getHint() {
        return viewInterface().getAttachActivity().getString(R.string.mf_tip_ask);
    }

    @Override
    public String getTitleHint() {
        return view.getAttachActivity().getString(R.string.mf_tip_create_ask);
    }
}
