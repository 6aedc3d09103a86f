/*
 * Shows an empty or error placeholder inside a list row. The holder requires a RelativeLayout as
 * its item view and binds a StateView into it once. Each setData call sizes the state view from
 * the data and switches between the empty and error displays. The data last passed in is kept so
 * that the retry callback forwards clicks to that data's listener.
 */
package com.ralrarix.motorfans.common.base.adapter.vh;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.zenderen.android.ui.StateView;
import com.ralrarix.motorfans.common.base.adapter.data.DataSet;

public class StateViewHolder extends AbsViewHolder<DataSet.StateViewData> {
    private StateView stateView;
    private RelativeLayout container;
    private DataSet.StateViewData stateData;

    public StateViewHolder(View itemView) {
        super(itemView);
        // Any other view type fails at construction with a RuntimeException, because the container
        // must be a RelativeLayout before StateView.bind runs.
        if (itemView instanceof RelativeLayout){
            this.container = (RelativeLayout) itemView;
        }else throw new RuntimeException("use relativeLayout");

        stateView = StateView.bind(container);
    }

    @Override
    public void setData(DataSet.StateViewData data) {
        // Stored before the null check, so passing null also clears the listener that the retry
        // callback would use.
        stateData = data;
        if (data != null){
            ViewGroup.LayoutParams lp = stateView.getLayoutParams();
            // The size is applied only when the state view already has layout params, but
            // requestLayout runs either way.
            if (lp != null){
                lp.width = data.width;
                lp.height = data.height;
            }
            container.requestLayout();

            // 0: empty, 1: error
            if (data.state == 0)
                stateView.showEmpty();
            else if (data.state == 1){
                stateView.showError();
                // The callback reads stateData at click time instead of capturing data, so after a
                // later setData a retry goes to the newest listener. State values other than 0 and
                // 1 leave the display unchanged.
                stateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
                    @Override
                    public void onRetryClick() {
                        if (stateData != null && stateData.listener != null)
                            stateData.listener.onClick(itemView);
                    }
                });
            }
        }
    }

    public static class Creator extends ViewHolderCreator{
        @Override
        public AbsViewHolder createViewHolder(ViewGroup parent) {
            // A bare RelativeLayout is created so that it passes the constructor's type check.
            RelativeLayout container = new RelativeLayout(parent.getContext());
            return new StateViewHolder(container);
        }
    }
}
