/*
 * Shows recommended feed items of HomeListv3Entity.DataBean in two layouts chosen from each item's
 * infotype. Article and video types get HomeFeedOnePicItemView, and everything else gets
 * HomeFeedView. getItemViewType assigns the numbers, and onCreateViewHolder and onBind switch on
 * the same ones, so a change to the mapping must be made in all three.
 */
package com.ralrarix.motorfans.cars.adapter;

import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zenderen.base.BaseRecyclerViewAdapter;
import com.zenderen.base.BaseRecyclerViewHolder;
import com.ralrarix.motorfans.common.ui.widget.HomeFeedView;
import com.ralrarix.motorfans.entity.HomeListv3Entity;
import com.ralrarix.motorfans.home.widget.HomeFeedOnePicItemView;
import com.ralrarix.motorfans.util.Check;

public class RecommendInfoAdapter extends BaseRecyclerViewAdapter<HomeListv3Entity.DataBean> {

    public RecommendInfoAdapter(){
        super(true);
    }

    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseRecyclerViewHolder viewHolder;
        switch (viewType){
            case 0:
            case 2:
                viewHolder = new BaseRecyclerViewHolder(new HomeFeedOnePicItemView(parent.getContext(),parent));
                break;
            default:
                viewHolder = new BaseRecyclerViewHolder(new HomeFeedView(parent.getContext(),null));
        }
        return viewHolder;
    }

    @Override
    public void onBind(BaseRecyclerViewHolder holder, int pos, HomeListv3Entity.DataBean dataBean) {
        switch (getItemViewType(pos)){
            case 0:
            case 2:
                HomeFeedOnePicItemView onePicItemView = (HomeFeedOnePicItemView) holder.getConvertView();
                // The one-picture view is given the bean itself, so its subject and cover fields
                // are overwritten from title and the first img entry before binding. With no
                // images, the existing cover stays.
                dataBean.subject = dataBean.title;
                if(!Check.isListNullOrEmpty(dataBean.img)){
                    dataBean.cover = dataBean.img.get(0);
                }
                onePicItemView.setData(dataBean,false);
                break;
            case 3:
            default:
                ((HomeFeedView)holder.getConvertView()).setData(dataBean);
                break;
        }

        // Every row's layout params are replaced with full width and wrapping height on each bind,
        // whichever view class the row uses.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        holder.getConvertView().setLayoutParams(params);
    }

    @Override
    public int getItemViewType(int position) {
        HomeListv3Entity.DataBean dataBean = getItem(position);
        int gridType;
        // Putting the constant first keeps a null infotype from throwing and sends it to type 3.
        if("info_detail".equals(dataBean.infotype)
                || "news_detail".equals(dataBean.infotype)){
            gridType = 0;
        }else if("tencent_video".equals(dataBean.infotype)){
            gridType = 2;
        }else{
            gridType = 3;
        }
        return gridType;
    }
}
