/*
 * Renders the praise row of a detail list. With a positive praise count it shows the count and up
 * to three avatars that open the praise list; otherwise it shows an empty-state text. In both
 * cases PraiseView shows the praise status and forwards taps to ItemInteract with the row
 * position. Creator inflates the praise layout and hands each holder the same ItemInteract.
 */
package com.ralrarix.motorfans.modules.global.vh.detailSet;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.zenderen.android.util.OnSingleClickListener;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.MotorGenderView;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;
import com.ralrarix.motorfans.common.base.adapter.vh.ViewHolderCreator;
import com.ralrarix.motorfans.entity.base.AuthorEntity;
import com.ralrarix.motorfans.home.PraiseListActivity;
import com.ralrarix.motorfans.modules.detail.view.PraiseView;

public class PraiseVH extends AbsViewHolder<PraiseVO> {

    private final ItemInteract itemInteract;
    @BindView(R.id.tv_empty) TextView tvEmpty;
    @BindView(R.id.tv_praise_count) TextView tvPraiseCount;
    @BindView(R.id.layout_imgs) LinearLayout layoutImgs;
    @BindView(R.id.praiseView) PraiseView praiseView;

    public PraiseVH(View itemView, ItemInteract mItemInteract) {
        super(itemView);
        this.itemInteract = mItemInteract;
    }

    private PraiseVO praiseData;


    @Override
    @SuppressLint("DefaultLocale")
    public void setData(PraiseVO data) {
        this.praiseData = data;

        // Zero or negative counts take the empty branch. A positive count also requires
        // getPraiseUser to be non-null, since the loop calls size on it.
        if (this.praiseData.getPraiseCount() > 0) {
            this.tvEmpty.setVisibility(View.GONE);
            this.tvPraiseCount.setVisibility(View.VISIBLE);
            this.layoutImgs.setVisibility(View.VISIBLE);

                // Recycled holders still hold the previous item's avatars, which would stack up
                // without clearing first.
                this.layoutImgs.removeAllViews();

                // at most three avatars are shown
                for (int i = 0; i < this.praiseData.getPraiseUser().size(); i++) {
                    // The loop walks the whole list but adds views only for indices 0 to 2; with
                    // five users, three avatars appear.
                    if (i < 3) {
                        AuthorEntity entity = this.praiseData.getPraiseUser().get(i);
                        MotorGenderView view = new MotorGenderView(getContext());
                        view.setData(entity.gender, entity.autherimg);
                        this.layoutImgs.addView(view);
                    }
                }

                // The listener reads the praiseData field when tapped, so it always uses the item
                // bound most recently.
                this.layoutImgs.setOnClickListener(new OnSingleClickListener() {
                    @Override
                    public void onClicked(View v) {
                        PraiseListActivity.startActivity(getContext(), praiseData.getArticleType(), praiseData.getArticleId());
                    }
                });

            // With a count of 12 this shows 12点赞; the lint suppression covers String.format
            // without an explicit Locale.
            this.tvPraiseCount.setText(String.format("%d点赞", this.praiseData.getPraiseCount()));
        } else {
            this.tvEmpty.setVisibility(View.VISIBLE);
            this.tvPraiseCount.setVisibility(View.GONE);
            this.layoutImgs.setVisibility(View.GONE);
        }

        this.praiseView.setStatus(this.praiseData.getPraiseStatus());
        this.praiseView.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onClicked(View v) {
                if(null != itemInteract){
                    // The position is read at tap time rather than at bind, and a null
                    // ItemInteract turns the tap into a no-op.
                    itemInteract.onPraiseClick(getAdapterPosition());
                }
            }
        });
    }

    public interface ItemInteract{
        void onPraiseClick(int position);
    }

    public static final class Creator extends ViewHolderCreator {

        private final ItemInteract itemInteract;

        public Creator(PraiseVH.ItemInteract itemInteract) {
            this.itemInteract = itemInteract;
        }

        @Override
        public AbsViewHolder createViewHolder(ViewGroup parent) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_vh_detailset_praise, parent, false);
            return new PraiseVH(view, itemInteract);
        }
    }
}
