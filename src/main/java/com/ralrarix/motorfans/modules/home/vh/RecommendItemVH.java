/*
 * View holder for one recommended item: a cover image and a subject line inside a clickable
 * container. setData loads the image and sets the text. A click forwards the item's business id
 * and type to the ItemInteractDecor handed in by the Creater, which inflates the item layout and
 * passes the same decor to every holder it creates.
 */
package com.ralrarix.motorfans.modules.home.vh;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;
import com.ralrarix.motorfans.common.base.adapter.vh.ViewHolderCreator;
import com.ralrarix.motorfans.common.utils.ImageLoader;
import com.ralrarix.motorfans.config.GlideUrlFactory;

public class RecommendItemVH extends AbsViewHolder<RecommendItemVO> {
  @BindView(R.id.iv_recommend)
   ImageView vRecommendIV;
  @BindView(R.id.tv_recommend)
   TextView vRecommendTV;
  @BindView(R.id.vh_ll_recommend_item_container)
   LinearLayout vRecommendContainerLL;

  /**
   * May be null, in which case clicks do nothing.
   */
  ItemInteractDecor interactDecor;

  public RecommendItemVH(View itemView, ItemInteractDecor itemInteractDecor) {
    super(itemView);
    this.interactDecor = itemInteractDecor;
  }

  @Override
  public void setData(RecommendItemVO data) {
    // The image loads as a WebP URL, and the same dark color stands in while loading, when the URL
    // is null, and on error.
    ImageLoader.Factory
        .with(vRecommendIV)
        .custom(vRecommendIV)
        .load(GlideUrlFactory.webp(data.getImage()))
        .placeholder(R.color.c333333)
        .fallback(R.color.c333333)
        .error(R.color.c333333)
        .transforms(new CenterCrop(),new RoundedCorners(6))
        .into(vRecommendIV);
    vRecommendTV.setText(data.getSubject());
    // The listener is set again on every bind, so a recycled holder always opens the item it
    // currently shows.
    vRecommendContainerLL.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (interactDecor!=null)
             interactDecor.navigate2Detail(data.getBusinessId(),data.getType());
        }
    });
  }

  /**
   * Inflates the recommend item layout and gives each new holder the decor passed to this creator.
   */
  public static final class Creater extends ViewHolderCreator {
    ItemInteractDecor interactDecor;

    public Creater(ItemInteractDecor itemInteractDecor) {
      this.interactDecor = itemInteractDecor;
    }

    @Override
    public RecommendItemVH createViewHolder(ViewGroup parent) {
      View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_vh_recommend_item,null);
      return new RecommendItemVH(inflate, interactDecor);
    }
  }

  /**
   * Callback through which a recommended item asks its host to open the detail for an id and type.
   */
  public interface ItemInteractDecor{
  void navigate2Detail(String id,String type);
  }
}
