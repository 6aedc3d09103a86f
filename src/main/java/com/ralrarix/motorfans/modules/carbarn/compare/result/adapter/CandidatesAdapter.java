/*
 * Feeds a RecyclerView from a list of TypeBeanWrapper<CarBriefDetail>, where each wrapper's type
 * picks either a candidate card for one vehicle or an add card. Each holder's StickyTopLayout
 * container is handed to the StickyLayoutsManager given to the constructor, once when the holder
 * is created and again on every bind. Taps are not handled here but forwarded to the optional add
 * and candidate listeners, with candidate events carrying the holder's current adapter position.
 * setDataSet only swaps the list reference, so the caller must notify the adapter afterwards.
 */
package com.ralrarix.motorfans.modules.carbarn.compare.result.adapter;

import android.support.annotation.IntDef;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.vo.TypeBeanWrapper;
import com.ralrarix.motorfans.common.utils.Debug;
import com.ralrarix.motorfans.common.utils.ImageLoader;
import com.ralrarix.motorfans.entity.CarBriefDetail;
import com.ralrarix.motorfans.modules.carbarn.compare.result.viewext.StickyLayoutsManager;
import com.ralrarix.motorfans.view.sticky.StickyTopLayout;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

public class CandidatesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Receives every sticky container this adapter creates or binds; the instance comes from the
     * caller, who keeps its own reference.
     */
    private StickyLayoutsManager layoutsManager;
    /**
     * Null until setDataSet is called; getItemCount reports 0 for null, so RecyclerView asks for
     * no positions before data arrives.
     */
    private List<TypeBeanWrapper<CarBriefDetail>> dataSet;

    /**
     * Both listeners are optional; every click handler checks for null before calling one.
     */
    private OnAddClickedListener addClickedListener;
    private OnCandidateRequestListener candidateRequestListener;

    public CandidatesAdapter(StickyLayoutsManager layoutsManager) {
        this.layoutsManager = layoutsManager;
    }

    /**
     * Stores the list as given, without copying or notifying; every position used below indexes
     * straight into it.
     */
    public void setDataSet(List<TypeBeanWrapper<CarBriefDetail>> dataSet) {
        this.dataSet = dataSet;
    }

    @ViewType
    @Override
    public int getItemViewType(int position) {
        // The wrapper's type is returned unchecked, so only wrappers typed TYPE_CANDIDATE or
        // TYPE_ADD get a holder and a binding.
        TypeBeanWrapper wrapper = dataSet.get(position);
        return wrapper.getType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_CANDIDATE) {
            return createCandidateViewHolder(parent);
        } else if (viewType == TYPE_ADD) {
            return createAddViewHolder(parent);
        }
        return null;
    }

    private CandidateViewHolder createCandidateViewHolder(ViewGroup parent) {
        final View view = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.item_rv_motor_compare_candidate, parent, false);
        CandidateViewHolder holder = new CandidateViewHolder(view);
        layoutsManager.addStickyLayout(holder.container);
        return holder;
    }

    private RecyclerView.ViewHolder createAddViewHolder(ViewGroup parent) {
        final View view = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.item_rv_motor_compare_add, parent, false);
        AddViewHolder holder = new AddViewHolder(view);
        layoutsManager.addStickyLayout(holder.container);
        return holder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type is read again from the data at this position, and the holder is cast to the
        // class onCreateViewHolder built for that type.
        int viewType = getItemViewType(position);
        if (viewType == TYPE_CANDIDATE) {
            bindCandidate((CandidateViewHolder) holder, position);
        } else if (viewType == TYPE_ADD) {
            bindAddViewHolder((AddViewHolder) holder, position);
        } else {
            Debug.e("unknown!");
        }
    }

    private void bindCandidate(CandidateViewHolder holder, final int position) {
        holder.bind(dataSet.get(position).getBean());
        // The same container was already registered when the holder was created; it is passed to
        // the manager again on every bind.
        layoutsManager.addStickyLayout(holder.container);
    }

    private void bindAddViewHolder(AddViewHolder holder, int position) {
        layoutsManager.addStickyLayout(holder.container);
        holder.bindClickListener();
    }


    @Override
    public int getItemCount() {
        return dataSet == null ? 0 : dataSet.size();
    }


    class CandidateViewHolder extends RecyclerView.ViewHolder {
        StickyTopLayout container;
        ImageView deleteButton;
        ImageView displayImage;
        TextView nameText;
        TextView priceText;
        TextView replaceText;

        CandidateViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.candidate_stl_container);
            deleteButton = itemView.findViewById(R.id.candidate_iv_delete);
            displayImage = itemView.findViewById(R.id.candidate_iv_display);
            nameText = itemView.findViewById(R.id.candidate_tv_name);
            priceText = itemView.findViewById(R.id.candidate_tv_price);
            replaceText = itemView.findViewById(R.id.candidate_tv_replace);

            // Raises the delete button above its siblings in the card, so overlapping sibling
            // views are drawn beneath it.
            deleteButton.bringToFront();
        }

        public void bind(@NonNull CarBriefDetail carDetail) {
            // getItemCount counts every item in the list, add cards included: two candidates plus
            // an add card gives 3, so the delete button shows; two candidates alone gives 2, and
            // it is hidden.
            if (getItemCount() > 2) {
                deleteButton.setVisibility(View.VISIBLE);
            } else {
                deleteButton.setVisibility(View.GONE);
            }

            // Holders are reused, so each bind replaces the previous listener. Collapsing hides
            // the image with INVISIBLE, which keeps its space in the layout, and expanding shows
            // it again.
            container.setOnStateChangedListener(new StickyTopLayout.OnStateChangedListener() {
                @Override
                public void onStateChanged(boolean isCollapsed) {
                    int visible = isCollapsed ? View.INVISIBLE : View.VISIBLE;
                    displayImage.setVisibility(visible);
                }

                @Override
                public void onHeightChanged(int height) {

                }
            });

            deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (candidateRequestListener != null) {
                        // getAdapterPosition is read at click time, so the index reflects inserts
                        // or removals after this bind; it is RecyclerView.NO_POSITION (-1) while
                        // the item is being removed.
                        candidateRequestListener.onDeleteRequested(getAdapterPosition());
                    }
                }
            });

            replaceText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (candidateRequestListener != null) {
                        candidateRequestListener.onReplaceRequested(getAdapterPosition());
                    }
                }
            });

            displayImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (candidateRequestListener != null) {
                        candidateRequestListener.onNavigate2Images(getAdapterPosition());
                    }
                }
            });

            //Image
            ImageLoader.Factory.with(container.getContext())
                    .loadImg(displayImage, carDetail.getGoodPic(), R.drawable.default_grey_bg);

            //Name
            nameText.setText(CarBriefDetail.getDisplayName(carDetail));

            //Price
            priceText.setText(CarBriefDetail.getDisplayPrice(carDetail));
        }
    }

    class AddViewHolder extends RecyclerView.ViewHolder {
        StickyTopLayout container;

        AddViewHolder(View itemView) {
            super(itemView);
            // Looks up the same view id as the candidate card, so the add layout also needs a
            // StickyTopLayout with that id.
            container = itemView.findViewById(R.id.candidate_stl_container);
        }

        public void bindClickListener() {
            // The whole add card is the click target, and onAddClicked takes no position.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (addClickedListener != null) {
                        addClickedListener.onAddClicked();
                    }
                }
            });
        }
    }

    public interface OnAddClickedListener {
        void onAddClicked();
    }

    public interface OnCandidateRequestListener {
        void onDeleteRequested(int position);

        void onReplaceRequested(int position);

        void onNavigate2Images(int position);
    }

    public void setOnAddClickedListener(OnAddClickedListener addClickedListener) {
        this.addClickedListener = addClickedListener;
    }

    public void setOnCandidateRequestListener(OnCandidateRequestListener candidateRequestListener) {
        this.candidateRequestListener = candidateRequestListener;
    }


    /**
     * Values that TypeBeanWrapper.getType must return for the two card kinds; onCreateViewHolder
     * and onBindViewHolder match on them.
     */
    public static final int TYPE_CANDIDATE = 1;
    public static final int TYPE_ADD = 2;

    /**
     * Lets lint check that ints marked ViewType are one of the two constants; CLASS retention
     * keeps the annotation out of runtime reflection.
     */
    @IntDef({TYPE_CANDIDATE, TYPE_ADD})
    @Retention(RetentionPolicy.CLASS)
    public @interface ViewType {

    }

}
