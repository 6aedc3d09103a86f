/*
 * Collects image entries into one card item that passes itself to a view holder. The list is
 * created empty in the constructor and never replaced, so getImageSet never returns null. It
 * returns the live list, so anyone holding it sees entries added or cleared later.
 */
package com.ralrarix.motorfans.modules.qa.detail.bean;

import com.ralrarix.motorfans.common.base.adapter.data.DataSet;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;
import com.ralrarix.motorfans.entity.base.ImageEntity;
import com.ralrarix.motorfans.modules.detail.bean.ContentBean;
import com.ralrarix.motorfans.modules.global.vh.qa.ImageSetCardVO;

import java.util.ArrayList;
import java.util.List;

public class ImageSetVOImpl extends ContentBean implements ImageSetCardVO {
    private final List<ImageEntity> images;

    public ImageSetVOImpl() {
        this.images = new ArrayList<>();
    }

    public void addEntity(ImageEntity entity){
        images.add(entity);
    }

    public void clear(){
        images.clear();
    }

    @Override
    public List<ImageEntity> getImageSet() {
        return images;
    }

    @Override
    public void setToViewHolder(AbsViewHolder<DataSet.Data> viewHolder) {
        viewHolder.setData(this);
    }

    public void addEntities(List<ImageEntity> images) {
        this.images.addAll(images);
    }
}
