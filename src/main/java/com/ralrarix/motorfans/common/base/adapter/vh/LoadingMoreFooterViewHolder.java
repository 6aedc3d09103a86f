/*
 * Binds a load-more footer row. The holder finds a progress bar and a message text in the inflated
 * row, and setData shows the spinner only while the footer state is 1 and always copies the footer
 * message. The nested Creator inflates the footer layout without a parent and wraps it in a new
 * holder.
 */
package com.ralrarix.motorfans.common.base.adapter.vh;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.data.DataSetLM;

public class LoadingMoreFooterViewHolder extends AbsViewHolder<DataSetLM.FooterData> {
    private TextView messageView;
    private ProgressBar progressBar;

    public LoadingMoreFooterViewHolder(View itemView) {
        super(itemView);
        progressBar = (ProgressBar) itemView.findViewById(R.id.base_item_load_more_pbar);
        messageView = (TextView) itemView.findViewById(R.id.base_item_load_more_tv_msg);
    }

    @Override
    public void setData(DataSetLM.FooterData data) {
        // State 1 shows the spinner. Every other value, such as 0 or 2, hides it with GONE so it
        // takes no space in the row.
        if (data.getState() == 1) {
            progressBar.setVisibility(View.VISIBLE);
        } else {
            progressBar.setVisibility(View.GONE);
        }
        messageView.setText(data.getMessage());
    }

    public static final class Creator extends ViewHolderCreator {
        @Override
        public AbsViewHolder createViewHolder(ViewGroup parent) {
            // The layout is inflated with a null root, so the layout params declared on its root
            // element are not applied from any parent.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_item_load_more, null);
            return new LoadingMoreFooterViewHolder(view);
        }
    }
}
