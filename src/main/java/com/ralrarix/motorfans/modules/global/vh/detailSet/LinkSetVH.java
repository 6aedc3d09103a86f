/*
 * Shows a horizontally paged carousel of link cards inside one row of a detail list. The first
 * setData builds a nested data set mapped to LinkVH, a horizontal layout manager with page
 * snapping, and an adapter, then appends the links. Later binds of the same holder clear that data
 * set and append the new links. The nested data set, adapter and layout manager live as long as
 * the holder and are reused when it is recycled.
 */
package com.ralrarix.motorfans.modules.global.vh.detailSet;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.RvAdapter;
import com.ralrarix.motorfans.common.base.adapter.data.DataSet;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;
import com.ralrarix.motorfans.common.base.adapter.vh.ViewHolderCreator;
import com.ralrarix.motorfans.modules.detail.view.LinePagerIndicatorDecoration;
import com.ralrarix.motorfans.modules.detail.voImpl.LinkVoImpl;

public class LinkSetVH extends AbsViewHolder<LinkSetVO> {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private LinkSetVO data;

    /**
     * Nested list data, created on the first bind and shared with the adapter for the holder's
     * lifetime.
     */
    DataSet.ListDataSet dataSet;

    RvAdapter adapter;

    private final ItemInteract itemInteract;

    public LinkSetVH(View itemView, ItemInteract mItemInteract) {
        super(itemView);
        this.itemInteract = mItemInteract;
    }

    @Override
    public void setData(LinkSetVO data) {
        this.data = data;

        // Created lazily. Registering LinkVoImpl here makes each link item render as a LinkVH.
        // That holder is built with a null listener, so the cards raise no attach or detach
        // callbacks.
        if (dataSet == null) {
            dataSet = new DataSet.ListDataSet<LinkVoImpl>();
            dataSet.registerDVRelation(LinkVoImpl.class, new LinkVH.Creator(null));

        }
        // Guarded so the layout manager and snap helper are attached once. Attaching a second snap
        // helper to the same RecyclerView throws IllegalStateException.
        if (recyclerView.getLayoutManager() == null) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
            recyclerView.setLayoutManager(layoutManager);
            //PagerSnapHelper 实现一页一页滑动效果
            PagerSnapHelper pagerSnapHelper = new PagerSnapHelper();
            pagerSnapHelper.attachToRecyclerView(recyclerView);
        }

        // Stops the carousel from taking part in nested scrolling with its scrolling parent.
        recyclerView.setNestedScrollingEnabled(false);

        // Pages are filled on the first bind of this holder. Later binds replace them with the new
        // links.
        if (null == recyclerView.getAdapter()) {
            adapter = new RvAdapter(dataSet);
            recyclerView.setAdapter(adapter);
            dataSet.appendData(this.data.getLinkList());

            //载入多张建立指示器
            if (null != this.data.getLinkList() && this.data.getLinkList().size() > 1) {
                recyclerView.addItemDecoration(new LinePagerIndicatorDecoration());
            }
        } else {
            // Clearing before appending keeps a recycled holder from building up links across
            // binds.
            dataSet.clear();
            dataSet.appendData(this.data.getLinkList());
        }
    }

    public interface ItemInteract {

    }

    public static final class Creator extends ViewHolderCreator {

        private final ItemInteract itemInteract;

        public Creator(ItemInteract itemInteract) {
            this.itemInteract = itemInteract;
        }

        @Override
        public AbsViewHolder createViewHolder(ViewGroup parent) {
            // Inflated with no parent, so the root's XML width and height are not applied to the
            // row.
            View viewItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_recycleview, null);
            LinkSetVH res = new LinkSetVH(viewItem, itemInteract);
            return res;
        }
    }
}
