/*
 * View holder for a horizontal strip of recommended items inside the feed. Each bind builds a new
 * data set and adapter, registers RecommendEntity to be shown by RecommendItemVH, and fills the
 * strip from the item's recommend list. A click in the strip opens the detail screen and records
 * the click twice, once with the buried point utility and once in the motor log. The log also
 * carries the tag name from the FeedItemEvent shared through the Creater.
 */
package com.ralrarix.motorfans.modules.home.vh;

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
import com.ralrarix.motorfans.common.utils.BuriedPointUtil;
import com.ralrarix.motorfans.data.event.FeedItemEvent;
import com.ralrarix.motorfans.entity.home.RecommendEntity;
import com.ralrarix.motorfans.modules.log.MotorLogManager;
import com.ralrarix.motorfans.util.IntentUtil;

public class RecommendVH extends AbsViewHolder<RecommendVO> {
  @BindView(R.id.vh_home_tag_recyclerview)
  RecyclerView mRecyclerview;

  RvAdapter adapter;
  DataSet.ListDataSet dataSet;

  ItemInteractDecor interactDecor;
  /**
   * Supplied by the Creater, and read on each click for the tag name that goes into the log.
   */
  FeedItemEvent ttt;

  public RecommendVH(View itemView,FeedItemEvent ttt ,ItemInteractDecor itemInteractDecor) {
    super(itemView);
    this.interactDecor = itemInteractDecor;
    this.ttt = ttt;
  }

  @Override
  public void setData(RecommendVO data) {
    // A new data set and adapter are built on every bind, so a recycled holder never shows the
    // previous item's entries.
    dataSet = new DataSet.ListDataSet();
    dataSet.registerDVRelation(RecommendEntity.class,new RecommendItemVH.Creater(new RecommendItemVH.ItemInteractDecor() {
      @Override
      public void navigate2Detail(String id, String type) {
        // Opens the detail for the clicked item's id and type, then reports the same id and type
        // with the buried point utility and the log manager.
        IntentUtil.toIntent(getContext(),id,type);

        BuriedPointUtil.upData("109001",id,type);
        MotorLogManager.getInstance().updateLog("A_100290439",new String[]{"id","type","tag"},new String[]{id,type,ttt.getTagName()});
      }
    }));
    LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
    // Horizontal orientation makes the inner list scroll sideways inside the vertical feed.
    layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
    mRecyclerview.setLayoutManager(layoutManager);
    adapter = new RvAdapter(dataSet);
    // Data is appended before the adapter is attached, so the strip shows all entries as soon as
    // the adapter is set.
    dataSet.appendData(data.getRecommendList());
    mRecyclerview.setAdapter(adapter);
  }

  /**
   * Passes the same FeedItemEvent and decor to every holder it creates.
   */
  public static final class Creater extends ViewHolderCreator {
    ItemInteractDecor interactDecor;
    FeedItemEvent ttt;

    public Creater(FeedItemEvent ttt,ItemInteractDecor itemInteractDecor) {
      this.interactDecor = itemInteractDecor;
      this.ttt = ttt;
    }

    @Override
    public RecommendVH createViewHolder(ViewGroup parent) {
      View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_vh_home_tag, null);
      return new RecommendVH(inflate,ttt,interactDecor);
    }
  }

  public interface ItemInteractDecor{

  }
}
