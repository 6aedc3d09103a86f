/*
 * Binds joined-activity items into a load-more RecyclerView list. ActivitiesAdapter only passes
 * its data set to LoadMoreRvAdapter, and the binding work happens in ActViewHolder. ActViewHolder
 * shows a poster, a state label and a hot flag for one JoinedAct and forwards taps to a
 * Contact.ItemInteract. Its Creator inflates the item layout and passes the interact callback into
 * each new holder.
 */
package com.ralrarix.motorfans.modules.mine.activities;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.LoadMoreRvAdapter;
import com.ralrarix.motorfans.common.base.adapter.data.DataSetLM;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;
import com.ralrarix.motorfans.common.base.adapter.vh.ViewHolderCreator;
import com.ralrarix.motorfans.common.glide.GlideApp;
import com.ralrarix.motorfans.config.GlideUrlFactory;
import com.ralrarix.motorfans.modules.mine.activities.bean.JoinedAct;

public class ActivitiesAdapter extends LoadMoreRvAdapter {

    public ActivitiesAdapter(DataSetLM dataSet) {
        super(dataSet);
    }

    public static final class ActViewHolder extends AbsViewHolder<JoinedAct> {
        private ImageView posterView;
        private View      hotFlagView;
        private TextView  stateTextView;

        /**
         * Holds the item last bound by setData. The click listener reads this field at tap time,
         * so a reused holder reports its current item rather than the first one it showed.
         */
        private JoinedAct joinedAct;
        /**
         * May be null, in which case taps do nothing.
         */
        private Contact.ItemInteract interact;

        public ActViewHolder(View itemView, Contact.ItemInteract interact) {
            super(itemView);
            posterView = itemView.findViewById(R.id.activity_item_img_poster);
            hotFlagView = itemView.findViewById(R.id.activity_item_flag_hot);
            stateTextView = itemView.findViewById(R.id.activity_item_tv_state);
            this.interact = interact;
        }

        @Override
        public void setData(JoinedAct data) {
            this.joinedAct = data;

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (interact!=null){
                        interact.navigate2ActDetail(joinedAct);
                    }
                }
            });

            // Loads the WebP form of the image URL, center-cropped and then rounded with a
            // 16-pixel radius. The placeholder shows until the image arrives, and both the source
            // and the transformed result are cached on disk.
            GlideApp.with(posterView)
                    .load(GlideUrlFactory.webp(data.getImgUrl()))
                    .transforms(new CenterCrop(),new RoundedCorners(16))
                    .placeholder(R.mipmap.article_details)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(posterView);
            stateTextView.setText(JoinedAct.getDisplayState(data));

            // Both branches set the visibility because holders are recycled. Without the GONE
            // branch, a flag left visible by a hot item would stay on a later item that is not
            // hot.
            if (data.isIsHot()){
                hotFlagView.setVisibility(View.VISIBLE);
            }else{
                hotFlagView.setVisibility(View.GONE);
            }
        }

        public static final class Creator extends ViewHolderCreator{

            private Contact.ItemInteract interact;

            public Creator(Contact.ItemInteract interact) {
                this.interact = interact;
            }

            @Override
            public AbsViewHolder createViewHolder(ViewGroup parent) {
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.app_item_activity_joined,null);
                return new ActViewHolder(view,interact);
            }
        }
    }
}
