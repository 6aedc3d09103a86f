/*
 * Binds a feed card that shows a title and three pictures, each from its own URL. Creator inflates
 * the staggered layout and passes in its ItemInteract. setData stores the data and lets
 * SubPicCardBaseVH bind the shared fields. It then writes the title and loads each image.
 */
package com.ralrarix.motorfans.modules.global.vh.feedflow.pic;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.MotorGenderView;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;
import com.ralrarix.motorfans.common.base.adapter.vh.ViewHolderCreator;
import com.ralrarix.motorfans.common.utils.ImageLoader;

public class StaggeredPicCardVH extends SubPicCardBaseVH<StaggeredPicCardVO> {

    @BindView(R.id.vh_pic_staggered_item_pic1) ImageView imgPic1;
    @BindView(R.id.vh_pic_staggered_item_pic2) ImageView imgPic2;
    @BindView(R.id.vh_pic_staggered_item_pic3) ImageView imgPic3;
    @BindView(R.id.vh_pic_staggered_item_tv_title) TextView tvTitle;
    @BindView(R.id.vh_pic_staggered_item_tv_info) TextView tvInfo;
    @BindView(R.id.vh_pic_staggered_item_avatar) MotorGenderView motorGenderView;

    private StaggeredPicCardVO currentData;

    private final ItemInteract interact;

    public StaggeredPicCardVH(View itemView, ItemInteract mItemInteract) {
        super(itemView);
        this.interact = mItemInteract;
        this.superMotorGenderView = motorGenderView;
        this.superTvInfo = tvInfo;
        this.superTvTitle = tvTitle;
    }

    @Override
    public void setData(StaggeredPicCardVO data) {
        this.currentData = data;
        super.setData(data);
        // The title is set straight from getTitle, with no empty check or search highlighting, and
        // its visibility is not changed here.
        tvTitle.setText(data.getTitle());
        // Each image view loads its own URL through ImageLoader.loadImg, and all three calls pass
        // R.drawable.article_list as the last argument.
        ImageLoader.Factory.with(imgPic1).loadImg(imgPic1,data.getPic1Url(),R.drawable.article_list);
        ImageLoader.Factory.with(imgPic2).loadImg(imgPic2,data.getPic2Url(),R.drawable.article_list);
        ImageLoader.Factory.with(imgPic3).loadImg(imgPic3,data.getPic3Url(),R.drawable.article_list);
    }

    /**
     * Declares no methods; Creator still passes an instance to each holder.
     */
    public interface ItemInteract {

    }

    public static final class Creator extends ViewHolderCreator {


        private final ItemInteract interact;

        public Creator(ItemInteract interact) {
            this.interact = interact;
        }

        @Override
        public AbsViewHolder createViewHolder(ViewGroup viewGroup) {
            return new StaggeredPicCardVH(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.app_vh_pic_multi_staggered,null),interact);
        }
    }

}
