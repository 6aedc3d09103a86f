/*
 * Holder that shows a story cover image and reports taps on it through
 * ItemInteract.onStoryClicked. setData stores the card and starts loading its cover URL, wrapped
 * by GlideUrlFactory.webp, into the bound image, center-cropped. The Creator inflates the story
 * card layout and gives every holder the same ItemInteract.
 */
package com.ralrarix.motorfans.modules.mine.index.vh;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;
import com.ralrarix.motorfans.common.base.adapter.vh.ViewHolderCreator;
import com.ralrarix.motorfans.common.utils.ImageLoader;
import com.ralrarix.motorfans.config.GlideUrlFactory;

public class StoryCardVH extends AbsViewHolder<StoryCardVO> {
    @BindView(R.id.vh_story_pic) ImageView imgPic;


    private StoryCardVO    storyData;
    private final ItemInteract itemInteract;

    public StoryCardVH(View itemView,ItemInteract itemInteract) {
        super(itemView);
        this.itemInteract = itemInteract;

        // imgPic must already be bound once super returns, and a null ItemInteract makes the tap
        // do nothing.
        imgPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemInteract!=null)itemInteract.onStoryClicked();
            }
        });
    }

    @Override
    public void setData(StoryCardVO data) {
        this.storyData = data;
        // data must not be null, since its cover URL is read right away. The same color resource
        // is shown while loading and on failure, so a failed load looks the same as one still in
        // progress.
        ImageLoader.Factory.with(imgPic)
                .custom(imgPic)
                .load(GlideUrlFactory.webp(data.getStoryCoverUrl()))
                .placeholder(R.color.c2e2e33)
                .error(R.color.c2e2e33)
                .centerCrop()
                .into(imgPic);
    }

    public static final class Creator extends ViewHolderCreator{
        private final ItemInteract itemInteract;

        public Creator(ItemInteract itemInteract) {
            this.itemInteract = itemInteract;
        }


        @Override
        public AbsViewHolder createViewHolder(ViewGroup parent) {
            View itemView =
                    LayoutInflater.from(parent.getContext()).inflate(R.layout.app_vh_story_card,
                                                                      null);
            return new StoryCardVH(itemView,itemInteract);
        }
    }

    public interface ItemInteract {
        void onStoryClicked();
    }
}
