/*
 * Recycler adapter that shows each brand as a tag item, putting its brandName, passed through
 * CommonUtil.isNull, into the tv_name text view.
 */
package com.ralrarix.motorfans.cars.adapter;

import com.zenderen.android.util.CommonUtil;
import com.zenderen.base.BaseRecyclerViewAdapter;
import com.zenderen.base.BaseRecyclerViewHolder;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.modules.carbarn.compare.result.entity.BrandInfo;

public class BrandTagAdapter extends BaseRecyclerViewAdapter<BrandInfo> {

    public BrandTagAdapter() {
        super(R.layout.app_item_brand_tag);
    }

    @Override
    public void onBind(BaseRecyclerViewHolder holder, int position, BrandInfo itemData) {
        holder.getTextView(R.id.tv_name).setText(CommonUtil.isNull(itemData.brandName));
    }
}
