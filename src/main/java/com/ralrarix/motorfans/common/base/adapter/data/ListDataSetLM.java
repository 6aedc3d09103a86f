/*
 * Backs DataSetLM with a List and puts the footer at index size(), counted only while it is
 * displayed. Any position at or past the list size resolves to the footer, and data changes notify
 * observers. removeAt does not notify observers.
 */
package com.ralrarix.motorfans.common.base.adapter.data;

import android.support.annotation.Nullable;

import com.ralrarix.motorfans.common.ui.loadmore.ILoadMoreAdapter;
import com.ralrarix.motorfans.common.utils.Debug;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:  默认数据实现
 */
@SuppressWarnings("unchecked")
public class ListDataSetLM<T extends DataSet.Data> extends DataSetLM<T> {
    private List<T> items;
    /**
     * Hides DataSetLM's footerData field; the overrides of shouldDisplayFooter and setFooterData
     * below read and write this one.
     */
    protected final FooterData footerData = new FooterData();

    @Override
    public boolean shouldDisplayFooter() {
        return footerData.shouldDisplay();
    }

    public void setData(List<T> items) {
        // Stored by reference, and null is accepted; with null items the count is just the footer,
        // if shown.
        this.items = items;
        notifyChanged();
    }

    public void appendData(List<T> appendList) {
        if (null != appendList) {
            // The list is created on first append when setData was never called or was given null.
            if (this.items == null) {
                this.items = new ArrayList<>();
            }
            // Exceptions from addAll, such as UnsupportedOperationException from a list passed to
            // setData, are printed and swallowed, and the notify still runs.
            try {
                this.items.addAll(appendList);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        notifyChanged();
    }

    protected void removeAt(int pos) {

        // A negative pos passes this check and reaches List.remove. No notify follows, so the
        // caller must call notifyChanged.
        if (pos < dataCountWithoutFooter()) {
            items.remove(pos);
        } else {
            Debug.e("index out of boundary when remove at:" + pos);
        }
    }

    @Override
    public int getCount() {
        int count = 0;

        // Example: 3 items with footer state 1 gives 4; in state 3 it gives 3.
        if (shouldDisplayFooter()) {
            count = 1;
        }

        return null == this.items ? (count) : (this.items.size() + count);
    }

    public int dataCountWithoutFooter() {
        return (null == this.items) ? 0 : this.items.size();
    }

    @Override
    public Data getItem(int pos) {
        int chkPos = pos;
        // Example: with 3 items, pos 3 returns the footer; with null items, every pos does.
        return null == this.items || this.items.size() <= chkPos ? footerData : items.get(chkPos);
    }

    @Nullable
    protected T getItem2(int pos) {
        int chkPos = pos;
        // Like getItem, but returns null past the end instead of the footer.
        return null == this.items || this.items.size() <= chkPos ? null : items.get(chkPos);
    }

    @Override
    @SuppressWarnings("Duplicates")
    public void setFooterData(@ILoadMoreAdapter.State int loadMode, String message) {
        footerData.setState(loadMode);
        footerData.setMessage(message);
        notifyChanged();
    }

}
