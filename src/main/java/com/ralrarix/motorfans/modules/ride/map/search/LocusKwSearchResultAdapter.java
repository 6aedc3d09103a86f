/*
 * Shows keyword search results in a load-more RecyclerView adapter backed by a ListDataSetLM. Each
 * LocusKeywordSearchResult binds itself through setToViewHolder, which calls ViewHolder.setData.
 * That fills the name, highlighted by the current search keyword, and makes a row click call
 * navigate2Detail on the interact object that Creator passes to every holder it inflates.
 */
package com.ralrarix.motorfans.modules.ride.map.search;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.LoadMoreRvAdapter;
import com.ralrarix.motorfans.common.base.adapter.data.ListDataSetLM;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;
import com.ralrarix.motorfans.common.base.adapter.vh.ViewHolderCreator;
import com.ralrarix.motorfans.modules.ride.map.search.bean.LocusKeywordSearchResult;

public class LocusKwSearchResultAdapter extends LoadMoreRvAdapter {

    public LocusKwSearchResultAdapter(ListDataSetLM dataSetLM) {
        super(dataSetLM);
    }

    public static final class ViewHolder extends AbsViewHolder<LocusKeywordSearchResult>{
        private Contact.LocusResultItemInteract interact;
        private TextView nameView;
        private LocusKeywordSearchResult data;

        public ViewHolder(View itemView, Contact.LocusResultItemInteract interact) {
            super(itemView);
            this.interact = interact;
            this.nameView = (TextView) itemView.findViewById(R.id.locus_ks_result_item_tv);
        }

        @Override
        public void setData(final LocusKeywordSearchResult data) {
            // Kept in a field so the click listener reads whichever item is bound now; the
            // listener is replaced on every bind.
            this.data = data;
            // getDisplayName returns a highlighted span when a search keyword is set, otherwise
            // the plain shop name.
            this.nameView.setText(LocusKeywordSearchResult.getDisplayName(data));
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (interact != null){
                        interact.navigate2Detail(ViewHolder.this.data);
                    }
                }
            });
        }

        public static final class Creator extends ViewHolderCreator{
            private Contact.LocusResultItemInteract interact;

            /**
             * The same interact instance, which may be null, is given to every holder this creator
             * builds.
             */
            public Creator(Contact.LocusResultItemInteract interact) {
                this.interact = interact;
            }

            @Override
            public AbsViewHolder createViewHolder(ViewGroup parent) {
                View itemView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.app_item_locus_search_keywords_result, null);
                return new ViewHolder(itemView, interact);
            }
        }
    }
}
