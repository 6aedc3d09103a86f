/*
 * Data item for a carousel of links. It holds the converted link list and binds itself to its
 * holder. transform copies raw content beans into the link type the carousel renders.
 */
package com.ralrarix.motorfans.modules.global.vh.detailSet;

import com.ralrarix.motorfans.common.base.adapter.data.DataSet;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;
import com.ralrarix.motorfans.modules.detail.bean.ContentBean;
import com.ralrarix.motorfans.modules.detail.voImpl.LinkVoImpl;

import java.util.ArrayList;
import java.util.List;

public class LinkSetVO implements DataSet.Data<DataSet.Data, AbsViewHolder<DataSet.Data>> {

    /**
     * Read by the holder through getLinkList. It is not filled by transform, so the caller must
     * assign it.
     */
    public List<LinkVoImpl> linkList;

    public List<LinkVoImpl> getLinkList() {
        return linkList;
    }

    @Override
    public void setToViewHolder(AbsViewHolder<DataSet.Data> viewHolder) {
        viewHolder.setData(this);
    }

    /**
     * Returns null for a null input, or else a new list with one LinkVoImpl per bean in the same
     * order. Two beans give a two-element list, and an empty input gives an empty list. Fields are
     * assigned by reference, so images is shared with the source bean.
     */
    public List<LinkVoImpl> transform(List<ContentBean> linkList) {
        List<LinkVoImpl> res = null == linkList ? null : new ArrayList<>();
        if (null != linkList) {
            for (ContentBean contentBean : linkList) {
                LinkVoImpl one = new LinkVoImpl();
                one.id = contentBean.id;
                one.content = contentBean.content;
                one.duration = contentBean.duration;
                one.img = contentBean.img;
                one.label = contentBean.label;
                one.link = contentBean.link;
                one.relationType = contentBean.relationType;
                one.type = contentBean.type;
                one.images = contentBean.images;
                res.add(one);
            }
        }
        return res;
    }
}
