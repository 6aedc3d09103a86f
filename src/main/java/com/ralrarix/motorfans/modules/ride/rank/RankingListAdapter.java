/*
 * Recycler adapter and view holders for ranking rows. RideRankingListFragment chooses one of five
 * holder kinds for each RankData row from its sub view type: a blank negative row, normal and
 * strong rows, and their sticky layouts. Creators inflate the layout and pass a RankItemInteract
 * into the holder, which setData uses to open a profile when the row is clicked. RankViewHolder
 * fills the shared name, location, score, avatar and rank views; subclasses add a gender avatar or
 * a background chosen by gender and rank. Loading more is switched off.
 */
package com.ralrarix.motorfans.modules.ride.rank;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.MotorGenderView;
import com.ralrarix.motorfans.common.base.adapter.LoadMoreRvAdapter;
import com.ralrarix.motorfans.common.base.adapter.data.ListDataSetLM;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;
import com.ralrarix.motorfans.common.base.adapter.vh.ViewHolderCreator;
import com.ralrarix.motorfans.common.ui.widget.CircleImageView;
import com.ralrarix.motorfans.common.utils.ImageLoader;
import com.ralrarix.motorfans.modules.ride.rank.bean.RankData;

/**
 * Extends LoadMoreRvAdapter, which takes its items and holders from the ListDataSetLM given to the
 * constructor.
 */
public class RankingListAdapter extends LoadMoreRvAdapter {

    public RankingListAdapter(ListDataSetLM dataSetLM) {
        super(dataSetLM);
    }

    /**
     * 控制加载更多
     */
    @Override
    public boolean canLoading() {
        // Returning false keeps the load-more footer from asking for another page; the fragment's
        // load-more handler does nothing either.
        return false;
    }


    /**
     * Row for sub view type -1. setData binds nothing, so the inflated layout is shown as is and
     * the row has no click handler.
     */
    public static class NegativeViewHolder  extends AbsViewHolder<RankData> {

        public NegativeViewHolder(View view) {
            super(view);
        }

        @Override
        public void setData(RankData data) {

        }

        static final class NegativeViewHolderCreator extends ViewHolderCreator{
            @Override
            public AbsViewHolder createViewHolder(ViewGroup parent) {
                // Passing null as root inflates the row unattached; the RecyclerView adds it to
                // the list itself.
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_item_ranking_negative, null);
                return new NegativeViewHolder(view);
            }
        }
    }

    /**
     * Base for the four clickable row kinds. It keeps the bound item in bean along with the click
     * callback, and looks up its views once per holder.
     */
    private static class RankViewHolder extends AbsViewHolder<RankData> {

        Drawable womenBigDrawable;
        Drawable manBigDrawable;
        Drawable neutralBigDrawable;

        Drawable neutralSmallDrawable;
        Drawable manSmallDrawable;
        Drawable womenSmallDrawable;

        TextView nameView;
        TextView locationView;
        TextView scoreView;
        View avatarBgView;
        CircleImageView avatarView;
        TextView rankView;

        protected RankData bean;
        protected Contact.RankItemInteract itemInteract;

        public RankViewHolder(View view, Contact.RankItemInteract itemInteract) {
            super(view);
            this.itemInteract = itemInteract;

            // Six gender drawables are loaded per holder. Only the strong holders use them, taking
            // the small set for rank 0 and the big set otherwise.
            Resources resources = view.getResources();

            womenBigDrawable = resources.getDrawable(R.drawable.icon_women_160);
            manBigDrawable = resources.getDrawable(R.drawable.icon_man_160);
            neutralBigDrawable = resources.getDrawable(R.drawable.icon_xingbie_160);

            womenSmallDrawable =  resources.getDrawable(R.drawable.icon_women_1);
            manSmallDrawable = resources.getDrawable(R.drawable.icon_man_1);
            neutralSmallDrawable = resources.getDrawable(R.drawable.icon_xingbie_1);

            // These lookups return null if a layout lacks the id; only avatarView is checked for
            // null before use.
            nameView = view.findViewById(R.id.rank_item_tv_name);
            locationView = view.findViewById(R.id.rank_item_tv_location);
            scoreView = view.findViewById(R.id.rank_item_tv_score);
            avatarBgView = view.findViewById(R.id.rank_item_avatar_bg);
            avatarView = view.findViewById(R.id.rank_item_img_avatar);
            rankView = view.findViewById(R.id.rank_item_tv_rank);

        }

        @Override
        public void setData(RankData data) {
             this.bean = data;

             // A new listener is set on each bind. It reads bean when clicked, and bean always
             // holds the item last bound.
             itemView.setOnClickListener(new View.OnClickListener() {
                 @Override
                 public void onClick(View v) {
                    // With a null callback the click does nothing.
                    if (null != itemInteract){
                        itemInteract.navigate2Profile(RankViewHolder.this.bean);
                    }
                 }
             });

             // Score, location and rank text come from RankData's display helpers rather than from
             // raw fields.
             scoreView.setText(RankData.getDisplayScore(data));
             nameView.setText(data.getUsername());
             locationView.setText(RankData.getDisplayLocation(data));
             // The avatar image is only loaded when the layout has rank_item_img_avatar.
             if (avatarView != null){
                 ImageLoader.Factory.with(avatarView).lazy(avatarView, data.getAvatar());
             }
             rankView.setText(RankData.getDisplayRank(data));
        }

        /**
         * Holds the click callback for subclasses to pass into each holder they create.
         */
        abstract static class RankViewHolderCreator extends ViewHolderCreator{
            protected Contact.RankItemInteract itemInteract;
            public RankViewHolderCreator(Contact.RankItemInteract itemInteract) {
                this.itemInteract = itemInteract;
            }
        }
    }


    /**
     * Row for sub view type 0; adds a gender avatar view on top of the base binding.
     */
    public static class NormalViewHolder  extends RankViewHolder {
        MotorGenderView genderAvatarView;
        public NormalViewHolder(View view, Contact.RankItemInteract itemInteract) {
            super(view, itemInteract);
            // The cast requires rank_item_img_avatar_2 in this layout to be a MotorGenderView.
            genderAvatarView = (MotorGenderView)findView(R.id.rank_item_img_avatar_2);
        }

        @Override
        public void setData(RankData data) {
            super.setData(data);
            // Gender and avatar URL go to the gender view after the base fields are set.
            genderAvatarView.setData(data.getGender(), data.getAvatar());
        }

        static final class NormalViewHolderCreator extends RankViewHolder.RankViewHolderCreator{

            public NormalViewHolderCreator(Contact.RankItemInteract itemInteract) {
                super(itemInteract);
            }

            @Override
            public AbsViewHolder createViewHolder(ViewGroup parent) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_item_ranking_normal, null);
                return new NormalViewHolder(view, itemInteract);
            }
        }
    }


    /**
     * Row for sub view type 2, bound the same way as NormalViewHolder.
     */
    public static class NormalStickyViewHolder  extends RankViewHolder {
        MotorGenderView genderAvatarView;
        public NormalStickyViewHolder(View view, Contact.RankItemInteract itemInteract) {
            super(view, itemInteract);
            genderAvatarView = (MotorGenderView)findView(R.id.rank_item_img_avatar_2);
        }

        @Override
        public void setData(RankData data) {
            super.setData(data);
            genderAvatarView.setData(data.getGender(), data.getAvatar());
        }

        static final class NormalStickyViewHolderCreator extends RankViewHolder.RankViewHolderCreator{

            public NormalStickyViewHolderCreator(Contact.RankItemInteract itemInteract) {
                super(itemInteract);
            }

            @Override
            public AbsViewHolder createViewHolder(ViewGroup parent) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_item_ranking_normal_sticky, null);
                return new NormalViewHolder(view, itemInteract);
            }
        }
    }


    /**
     * Row for sub view type 1. After the base binding, it picks the avatar background from rank
     * and gender.
     */
    public static class StrongViewHolder  extends RankViewHolder {
        public StrongViewHolder(View view, Contact.RankItemInteract itemInteract) {
            super(view, itemInteract);
        }

        @Override
        public void setData(RankData data) {
            super.setData(data);

            // Rank 0 takes the small drawables and any other rank takes the big ones. Gender 1
            // picks the man drawable, 2 the women drawable, and any other value the neutral one.
            // For example, rank 0 with gender 2 gives womenSmallDrawable, and rank 3 with gender 0
            // gives neutralBigDrawable.
            if (data.getRank() == 0){
                if (data.getGender() == 1){
                    avatarBgView.setBackgroundDrawable(manSmallDrawable);
                }else if (data.getGender() == 2){
                    avatarBgView.setBackgroundDrawable(womenSmallDrawable);
                }else{
                    avatarBgView.setBackgroundDrawable(neutralSmallDrawable);
                }
            }else{
                if (data.getGender() == 1){
                    avatarBgView.setBackgroundDrawable(manBigDrawable);
                }else if (data.getGender() == 2){
                    avatarBgView.setBackgroundDrawable(womenBigDrawable);
                }else{
                    avatarBgView.setBackgroundDrawable(neutralBigDrawable);
                }
            }
        }

        static final class StrongViewHolderCreator extends RankViewHolder.RankViewHolderCreator{

            public StrongViewHolderCreator(Contact.RankItemInteract itemInteract) {
                super(itemInteract);
            }

            @Override
            public AbsViewHolder createViewHolder(ViewGroup parent) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_item_ranking_strong, null);
                return new StrongViewHolder(view, itemInteract);
            }
        }
    }

    /**
     * Row for sub view type 3. It inflates the strong sticky layout and chooses the background by
     * the same rank and gender rules as StrongViewHolder.
     */
    public static class StrongStickyViewHolder  extends RankViewHolder {
        public StrongStickyViewHolder(View view, Contact.RankItemInteract itemInteract) {
            super(view, itemInteract);
        }

        @Override
        public void setData(RankData data) {
            super.setData(data);

            if (data.getRank() == 0){
                if (data.getGender() == 1){
                    avatarBgView.setBackgroundDrawable(manSmallDrawable);
                }else if (data.getGender() == 2){
                    avatarBgView.setBackgroundDrawable(womenSmallDrawable);
                }else{
                    avatarBgView.setBackgroundDrawable(neutralSmallDrawable);
                }
            }else{
                if (data.getGender() == 1){
                    avatarBgView.setBackgroundDrawable(manBigDrawable);
                }else if (data.getGender() == 2){
                    avatarBgView.setBackgroundDrawable(womenBigDrawable);
                }else{
                    avatarBgView.setBackgroundDrawable(neutralBigDrawable);
                }
            }
        }

        static final class StrongStickyViewHolderCreator extends RankViewHolder.RankViewHolderCreator{

            public StrongStickyViewHolderCreator(Contact.RankItemInteract itemInteract) {
                super(itemInteract);
            }

            @Override
            public AbsViewHolder createViewHolder(ViewGroup parent) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_item_ranking_strong_sticky, null);
                return new StrongStickyViewHolder(view, itemInteract);
            }
        }
    }

}
