/*
 * RecyclerView adapter for the view-history list, which hands its DataSet straight to RvAdapter.
 * The nested HistoryCellViewHolder renders one ViewedCacheEntityV150 as a type label, a title and
 * a content line, and forwards clicks to a HistoryItemInteract. Its Creator inflates
 * item_my_view_history and gives each new holder the same listener, which is how the activity's
 * navigation reaches every row.
 */
package com.ralrarix.motorfans.modules.mine.history;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.RvAdapter;
import com.ralrarix.motorfans.common.base.adapter.data.DataSet;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;
import com.ralrarix.motorfans.common.base.adapter.vh.ViewHolderCreator;
import com.ralrarix.motorfans.dbcache.entity.ViewedCacheEntityV150;

public class ViewHistoryAdapter extends RvAdapter<DataSet> {

    public ViewHistoryAdapter(DataSet dataSet) {
        super(dataSet);
    }


    public static class HistoryCellViewHolder extends AbsViewHolder<ViewedCacheEntityV150> {
        @BindView(R.id.tv_title) TextView titleTV;
        @BindView(R.id.tv_type) TextView typeTV;
        @BindView(R.id.tv_content) TextView contentTV;
        /**
         * The last bound record. The click listener reads it at click time, so a recycled holder
         * navigates to whatever it currently shows.
         */
        ViewedCacheEntityV150 entity;

        Contact.HistoryItemInteract itemInteract;

        public HistoryCellViewHolder(View itemView,Contact.HistoryItemInteract itemInteract) {
            super(itemView);
            // Fills the annotated TextViews before setData can use them.
            ButterKnife.bind(this,itemView);
            this.itemInteract=itemInteract;
        }

        @Override
        public void setData(ViewedCacheEntityV150 data) {
            if(data == null) return;

            // The switch below needs a non-null key, because switching on a null String throws.
            if(data.type == null) return;

            entity = data;

            // A fresh listener is attached on each bind. It reads the entity field rather than the
            // captured data.
            itemView.setOnClickListener(new View.OnClickListener(){

                @Override
                public void onClick(View v) {
                    if(itemInteract!=null) {
                        itemInteract.navigate2Target(HistoryCellViewHolder.this.entity);
                    }
                }
            });

            // The keys match the type values stored in history records, for example "topic_detail"
            // from HistroyFactory. The topic, opinion and thread rows show the image placeholder
            // text when the content is empty and isPic is true. The essay row always shows the
            // content as it is.
            switch (data.type){
                case "topic_detail":
                    typeTV.setText("提问 · ");
                    titleTV.setText(data.title);
                    contentTV.setVisibility(View.VISIBLE);
                    // Empty content with isPic true gives the placeholder. Empty content with
                    // isPic false leaves the line empty.
                    if(TextUtils.isEmpty(data.content) && data.isPic){
                        contentTV.setText("「图片」");
                    }else{
                        contentTV.setText(data.content);
                    }

                    break;
                case "essay_detail":
                    typeTV.setText("文章 · ");
                    titleTV.setText(data.title);
                    contentTV.setText(data.content);
                    contentTV.setVisibility(View.VISIBLE);
                    break;
                case "opinion_detail":
                    typeTV.setText("观点 · ");
                    titleTV.setText(data.title);
                    contentTV.setVisibility(View.VISIBLE);
                    if(TextUtils.isEmpty(data.content) && data.isPic){
                        contentTV.setText("「图片」");
                    }else{
                        contentTV.setText(data.content);
                    }

                    break;
                case "thread_detail":
                    typeTV.setText("帖子 · ");
                    titleTV.setText(data.title);
                    contentTV.setVisibility(View.VISIBLE);
                    if(TextUtils.isEmpty(data.content) && data.isPic){
                        contentTV.setText("「图片」");
                    }else{
                        contentTV.setText(data.content);
                    }
                    break;
                // Unknown types get a label made only of spaces, while the title and content are
                // still shown.
                default:
                    typeTV.setText("     ");
                    titleTV.setText(data.title);
                    contentTV.setText(data.content);
                    contentTV.setVisibility(View.VISIBLE);
                    break;
            }
        }

        public static final class Creator extends ViewHolderCreator{
            private Contact.HistoryItemInteract listener;

            public Creator(Contact.HistoryItemInteract itemClickedListener){
                this.listener=itemClickedListener;
            }

            @Override
            public AbsViewHolder createViewHolder(ViewGroup parent) {
                // The view is inflated with no parent, so the parent does not apply the root's
                // layout_ attributes.
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_view_history,null,false);
                return new HistoryCellViewHolder(view,listener);
            }
        }
    }

}
