/*
 * Image block of article content, built either empty or from a URL and a description.
 */
package com.ralrarix.motorfans.modules.detail.voImpl;

import com.ralrarix.motorfans.common.base.adapter.data.DataSet;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;
import com.ralrarix.motorfans.modules.detail.bean.ContentBean;
import com.ralrarix.motorfans.modules.global.vh.detailSet.ImageVO;
import com.ralrarix.motorfans.util.Check;

public class ImageVoImpl extends ContentBean implements ImageVO {

    public ImageVoImpl() {

        // Only this constructor tags the item as type "3"; the two-argument one leaves type as
        // ContentBean sets it.
        this.type = "3";
    }

    public ImageVoImpl(String imgUrl, String desc) {
        this.img = imgUrl;
        this.content = desc;
    }

    @Override
    public String getImageUrl() {
        // Uses the first entry of images when that list has elements, otherwise the single img
        // field.
        return Check.isListNullOrEmpty(this.images) ? this.img : this.images.get(0).imgUrl;
    }

    @Override
    public String getDesc() {
        return this.content;
    }

    @Override
    public void setToViewHolder(AbsViewHolder<DataSet.Data> holder) {
        holder.setData(this);
    }
}
