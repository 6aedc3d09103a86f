/*
 * Link block of article content, such as a related item shown with an image, a type label, a title
 * and a target link. It reads all of these from fields inherited from ContentBean and binds itself
 * to a view holder.
 */
package com.ralrarix.motorfans.modules.detail.voImpl;

import android.text.TextUtils;

import com.zenderen.android.util.CommonUtil;
import com.ralrarix.motorfans.common.base.adapter.data.DataSet;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;
import com.ralrarix.motorfans.entity.base.ImageEntity;
import com.ralrarix.motorfans.modules.detail.bean.ContentBean;
import com.ralrarix.motorfans.modules.global.vh.detailSet.LinkVO;
import com.ralrarix.motorfans.util.Check;

import java.io.Serializable;

/**
 * 创建文章时段落构建项.
 **/
public class LinkVoImpl extends ContentBean implements LinkVO, Serializable {

    private static final long serialVersionUID = -5589550214775888379L;

    public LinkVoImpl() {
    }


    @Override
    public String getImageUrl() {
        String _img;
        // With no images list, or an empty one, the single img field supplies the picture.
        if (Check.isListNullOrEmpty(this.images)) {
            _img = this.img;
        } else {
            ImageEntity imageEntity = this.images.get(0);

            // Even when images has entries, a blank imgUrl on the first one falls back to img. A
            // list holding one empty entry therefore still shows the single image.
            _img = TextUtils.isEmpty(imageEntity.imgUrl) ? img : imageEntity.imgUrl;
        }
        return _img;
    }

    @Override
    public String getType() {
        // The label comes from ContentBean's getLinkTypeName applied to relationType.
        return getLinkTypeName(this.relationType);
    }

    @Override
    public String getTitle() {
        return CommonUtil.isNull(this.content);
    }

    @Override
    public String getLink() {
        return this.link;
    }

    @Override
    public void setToViewHolder(AbsViewHolder<DataSet.Data> holder) {
        holder.setData(this);
    }


}
