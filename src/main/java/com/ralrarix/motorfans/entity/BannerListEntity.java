/*
 * Wraps a list of BannerEntity items for the banner carousel. getBanners flattens them into
 * picture URLs for the slider, and getBannerEntity maps a clicked position back to its entry. It
 * binds by passing itself to the view holder.
 */
package com.ralrarix.motorfans.entity;

import com.ralrarix.motorfans.common.base.adapter.data.DataSet;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;
import com.ralrarix.motorfans.modules.global.vh.feedflow.banner.BannerVO;
import com.ralrarix.motorfans.modules.home.center.bean.BannerEntity;
import com.ralrarix.motorfans.util.Check;

import java.util.ArrayList;
import java.util.List;

/**
 * @desp 轮播封装类
 */
public class BannerListEntity implements BannerVO {

    /**
     * May be null; both accessors below guard against that.
     */
    public List<BannerEntity> banners;

    @Override
    public List<String> getBanners() {
        // Builds a new list on each call, so callers can modify it freely. A null banners list
        // gives an empty list, not null.
        List<String> tmp = new ArrayList<>();
        if (banners != null) {
            for (BannerEntity jddAdEntity : banners) {
                tmp.add(jddAdEntity.getPic());
            }
        }
        return tmp;
    }

    @Override
    public BannerEntity getBannerEntity(int index) {
        // Returns null when there are no banners. Otherwise the index must be inside the list,
        // since List.get is called directly.
        if (Check.isListNullOrEmpty(banners)) {
            return null;
        }
        return banners.get(index);
    }

    @Override
    public void setToViewHolder(AbsViewHolder<DataSet.Data> viewHolder) {
        viewHolder.setData(this);
    }


    public BannerListEntity() {
    }

    public BannerListEntity(List<BannerEntity> banners) {
        this.banners = banners;
    }
}
