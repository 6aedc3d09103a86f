/*
 * Content item for a bare URL. getUrl exposes ContentBean's link field, and the item binds itself
 * to a view holder.
 */
package com.ralrarix.motorfans.modules.detail.voImpl;

import com.ralrarix.motorfans.common.base.adapter.data.DataSet;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;
import com.ralrarix.motorfans.modules.detail.bean.ContentBean;
import com.ralrarix.motorfans.modules.global.vh.detailSet.UrlVO;

import java.io.Serializable;

public class UrlVoImpl extends ContentBean implements UrlVO,Serializable {
    private static final long serialVersionUID = -1388871121757606349L;

    /**
     * Unlike the image, paragraph and text constructors, this one sets no type.
     */
    public UrlVoImpl(){

    }


    @Override
    public String getUrl() {
        return this.link;
    }

    @Override
    public void setToViewHolder(AbsViewHolder<DataSet.Data> holder) {
        holder.setData(this);
    }
}
