/*
 * Renders a flat list of MedalEntity rows as three kinds of cells, chosen by the achvId each row
 * carries: -1 marks a section title, -2 a section footer, and any other id a medal cell. Within
 * medal cells, -3 marks a blank filler. Medal icons switch between completed and incomplete
 * artwork by status. A "get" badge appears only on the signed-in user's own list.
 */
package com.ralrarix.motorfans.medal.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenderen.base.BaseRecyclerViewAdapter;
import com.zenderen.base.BaseRecyclerViewHolder;
import com.ralrarix.motorfans.MyApplication;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.utils.ImageLoader;
import com.ralrarix.motorfans.medal.vo.MedalEntity;

public class MedalListAdapter extends BaseRecyclerViewAdapter<MedalEntity> {
    private final int typeTitle = 0;
    private final int typeItem = 1;
    private final int typeBottom = 2;
    /**
     * Owner of the list being shown, compared with the signed-in uid to decide whether the badge
     * can appear.
     */
    private int userId;

    public MedalListAdapter(int userId) {
        super(true);
        this.userId = userId;
    }

    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseRecyclerViewHolder baseRecyclerViewHolder = null;
        switch (viewType) {
            case typeTitle:
                baseRecyclerViewHolder = BaseRecyclerViewHolder.createViewHolder(parent, R.layout.item_medal_title);
                break;
            // The default branch covers typeItem and any unknown type, so every row that is
            // neither title nor footer inflates a single-medal cell.
            default:
                baseRecyclerViewHolder = BaseRecyclerViewHolder.createViewHolder(parent, R.layout.item_medal_single);
                break;
            case typeBottom:
                baseRecyclerViewHolder = BaseRecyclerViewHolder.createViewHolder(parent, R.layout.item_medal_bottom);
                break;
        }

        return baseRecyclerViewHolder;
    }

    @Override
    public int getItemViewType(int position) {
        int viewType = typeItem;
        // Example: achvId -1 gives typeTitle, -2 gives typeBottom, and 5 or -3 gives typeItem.
        int id = getItem(position).achvId;
        if (id == -1) {
            viewType = typeTitle;
        } else if (id == -2) {
            viewType = typeBottom;
        }
        return viewType;
    }

    @Override
    public void onBind(BaseRecyclerViewHolder holder, int position, MedalEntity data) {
        // Re-derives the type from the row so the binding matches the layout created for it;
        // footer rows need no data and fall to default.
        switch (getItemViewType(position)) {
            case typeTitle:
                holder.<TextView>getView(R.id.tv_medal_type).setText(data.name);
                break;
            case typeItem:
                ImageView ivIcon = holder.getView(R.id.iv_icon);
                TextView tvName = holder.getView(R.id.tv_name);
                ImageView ivGet = holder.getView(R.id.iv_get);
                // Filler cell: icon, name and badge are all cleared because a recycled holder may
                // still show an earlier medal.
                if (data.achvId == -3) {
                    ivIcon.setImageDrawable(null);
                    tvName.setText("");
                    ivGet.setVisibility(View.GONE);
                } else {
                    // status 2 shows completeLogo, and any other status shows incompleteLogo; the
                    // colour resource is passed as the fallback.
                    String url = data.status == 2 ? data.completeLogo : data.incompleteLogo;
                    ImageLoader.Factory.with(ivIcon)
                            .loadImg(ivIcon,
                                    url,
                                    R.color.c1b1b1e);
                    tvName.setText(data.name);
                    // Example: status 1 on the user's own list shows the badge, while status 1 on
                    // another user's list keeps it hidden.
                    ivGet.setVisibility(data.status == 1 && userId == MyApplication.userInfo.getUid() ? View.VISIBLE : View.GONE);
                }
                break;
            default:
                break;
        }
    }
}
