/*
 * Feed card that shows a horizontal strip of home tags inside its own nested RecyclerView. Each
 * setData builds a new ListDataSet and registers one data-to-view relation so that
 * HomeTagTypesEntity items get HomeTagItemVH rows. It then fills the data set from the card's tag
 * list and attaches a new RvAdapter. A tag click opens SubHomeTagListActivity with the card's
 * category and the tag's position.
 */
package com.ralrarix.motorfans.modules.global.vh.feedflow.tag;

import android.support.annotation.NonNull;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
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
import com.ralrarix.motorfans.dbcache.entity.HomeTagTypesEntity;
import com.ralrarix.motorfans.modules.global.Divider;
import com.ralrarix.motorfans.modules.home.tag.sub.SubHomeTagListActivity;

public class HomeTagVH extends AbsViewHolder<HomeTagVO> {

    @BindView(R.id.vh_home_tag_recyclerview)
    RecyclerView mRecyclerview;

    DataSet.ListDataSet dataSet;
    RvAdapter adapter;
    ItemInteractDecor interactDecor;
    /**
     * Holds the decoration added by the last bind so the next bind can remove it.
     */
    private DividerItemDecoration divider;

    public HomeTagVH(View itemView, ItemInteractDecor interactDecor) {
        super(itemView);
        this.interactDecor = interactDecor;
    }

    @Override
    public void setData(final HomeTagVO data) {
        // Rebuilt on every bind so tags from a previously bound card never mix with the current
        // card's tags.
        dataSet = new DataSet.ListDataSet<>();
        dataSet.registerDVRelation(new DataSet.DVRelation<HomeTagTypesEntity>() {
            @Override
            public Class<HomeTagTypesEntity> getDataClz() {
                return HomeTagTypesEntity.class;
            }

            @Override
            public int one2N() {
                return 1;
            }

            @Override
            public String subTypeToken(@NonNull HomeTagTypesEntity data) {
                return null;
            }

            @Override
            public ViewHolderCreator getVhCreator(@NonNull String subTypeToken) {
                return new HomeTagItemVH.Creator(new HomeTagItemVH.ItemClickListener() {
                    @Override
                    public void onTagSelected(HomeTagTypesEntity tag) {
                        // The position comes from indexOf, which compares with equals, and is sent
                        // as a string. For example, the third tag gives "2", and a tag not in the
                        // list gives "-1".
                        SubHomeTagListActivity.newInstance(getContext(), data.getCategoryEntity(), "" + data.getHomeTagList().indexOf(tag));
                    }
                });
            }
        });

        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerview.setLayoutManager(manager);
        DividerItemDecoration itemDecoration = Divider.generalRvDividerM14(getContext(), DividerItemDecoration.HORIZONTAL, new Divider.IgnoreDelegate() {
            @Override
            public boolean isIgnore(int adapterPosition) {
                return false;
            }
        });
        // Removes the previous bind's divider. Without this, each rebind of a recycled holder
        // would add another divider decoration on top of the old ones.
        if (divider != null) {
            mRecyclerview.removeItemDecoration(divider);
        }
        divider = itemDecoration;
        mRecyclerview.addItemDecoration(itemDecoration);

        adapter = new RvAdapter(dataSet);

        // The list is appended before the adapter is attached, so the RecyclerView gets the full
        // tag list when it first lays out.
        dataSet.appendData(data.getHomeTagList());
        mRecyclerview.setAdapter(adapter);
    }

    public interface ItemInteractDecor{

    }

    public static final class Creator extends ViewHolderCreator{
        /**
         * Passed unchanged to every HomeTagVH this creator builds. ItemInteractDecor declares no
         * methods, so the holder only stores it.
         */
        ItemInteractDecor interactDecor;

        public Creator(ItemInteractDecor interactDecor) {
            this.interactDecor = interactDecor;
        }


        @Override
        public AbsViewHolder createViewHolder(ViewGroup parent) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_vh_home_tag, null);
            return new HomeTagVH(view, interactDecor);
        }
    }
}
