/*
 * Adds a single load-more footer item to a DataSet, whose state and message come from the
 * load-more adapter. setFooterData updates the footer and then notifies observers, and the footer
 * is shown whenever its state is not 3.
 */
package com.ralrarix.motorfans.common.base.adapter.data;

import com.ralrarix.motorfans.common.base.adapter.vh.LoadingMoreFooterViewHolder;
import com.ralrarix.motorfans.common.ui.loadmore.ILoadMoreAdapter;

/**
 * Description:  支持{@link com.ralrarix.motorfans.common.base.adapter.LoadMoreRvAdapter}
 */
public abstract class DataSetLM<T extends DataSet.Data> extends DataSet {
    /**
     * One footer per data set; it starts in state 3, so it is hidden.
     */
    protected final FooterData footerData = new FooterData();

    public boolean shouldDisplayFooter() {
        return footerData.shouldDisplay();
    }

    /**
     * 注意提供{@link FooterData}，配合{@link LoadingMoreFooterViewHolder} 使用
     *
     * @see com.ralrarix.motorfans.common.base.adapter.LoadMoreRvAdapter
     */
    @SuppressWarnings("Duplicates")
    public void setFooterData(@ILoadMoreAdapter.State int loadMode, String message) {
        // State and message are both set before the notify, so observers never see a half-updated
        // footer.
        footerData.setState(loadMode);
        footerData.setMessage(message);
        notifyChanged();
    }


    /**
     * 与{@link LoadingMoreFooterViewHolder} 配合使用
     *
     * @see LoadingMoreFooterViewHolder
     */
    public final static class FooterData implements Data<FooterData, LoadingMoreFooterViewHolder> {
        public final static int UNIQUE_CODE = 100;
        @ILoadMoreAdapter.State
        private int state = 3;
        private String message;

        public FooterData() {
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public void setState(@ILoadMoreAdapter.State int state) {
            this.state = state;
        }

        @ILoadMoreAdapter.State
        public int getState() {
            return state;
        }

        public boolean shouldDisplay() {
            return state != 3;
        }

        @Override
        public void setToViewHolder(LoadingMoreFooterViewHolder vh) {
            vh.setData(this);
        }

        public String getMessage() {
            return message;
        }
    }

}
