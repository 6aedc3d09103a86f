/*
 * Binds a feed card with an optional cover, an ad label, an image-count badge, title and content
 * text, and reports taps through ItemInteract. Creator inflates the sub-picture layout and passes
 * in its ItemInteract. setData stores the data and lets SubPicCardBaseVH bind the shared fields.
 * It then shows or hides the ad label, cover frame and badge, installs the click listener and sets
 * the title last.
 */
package com.ralrarix.motorfans.modules.global.vh.feedflow.pic;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.MotorGenderView;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;
import com.ralrarix.motorfans.common.base.adapter.vh.ViewHolderCreator;
import com.ralrarix.motorfans.common.utils.ImageLoader;
import com.ralrarix.motorfans.config.GlideUrlFactory;
import com.ralrarix.motorfans.search.SearchUtil;

public class SubPicCardVH extends SubPicCardBaseVH<SubPicCardVO> {

    @BindView(R.id.vh_pic_sub_item_pic) ImageView imgCover;
    @BindView(R.id.vh_pic_sub_item_tv_title) TextView tvTitle;
    @BindView(R.id.vh_pic_sub_item_tv_info) TextView tvInfo;
    @BindView(R.id.vh_pic_sub_item_tv_content) TextView tvContent;
    @BindView(R.id.vh_pic_sub_item_avatar) MotorGenderView motorGenderView;

    @BindView(R.id.vh_pic_item_container) RelativeLayout vItemContainerRL;

    @BindView(R.id.vh_pic_sub_item_ll) LinearLayout vPicSubItemLL;
    @BindView(R.id.vo_pic_sub_item_num) TextView vPicSubItemPicNumTV;

    @BindView(R.id.img_ad)
    TextView imgAd;
    @BindView(R.id.vh_pic_sub_item_pic_fl)
    FrameLayout mLayoutImage;

    private final ItemInteract interact;
    private SubPicCardVO currentData;

    public SubPicCardVH(View itemView, ItemInteract mItemInteract) {
        super(itemView);
        this.interact = mItemInteract;
        this.superMotorGenderView = motorGenderView;
        this.superTvInfo = tvInfo;
        this.superTvTitle = tvTitle;
        // Among these holders, only this one also hands a content view to the base class, through
        // superTvContent.
        this.superTvContent = tvContent;
    }

    @Override
    public void setData(final SubPicCardVO data) {
        this.currentData = data;
        super.setData(data);
        if(!TextUtils.isEmpty(currentData.getAdType())){
            imgAd.setText(currentData.getAdType());
            imgAd.setVisibility(View.VISIBLE);
        }else{
            imgAd.setVisibility(View.GONE);
        }
        // Without a cover URL the whole image frame is hidden and the badge code below is skipped,
        // so vPicSubItemLL keeps its current visibility. With a cover, the placeholder is the dark
        // color, but a null model or a failed load shows bg_loadfail_large.
        if(TextUtils.isEmpty(data.getCoverUrl())){
            mLayoutImage.setVisibility(View.GONE);
        }else{
            mLayoutImage.setVisibility(View.VISIBLE);
            ImageLoader.Factory.with(imgCover).custom(imgCover).load(GlideUrlFactory.webp(data.getCoverUrl())).placeholder(R.color.c2e2e33).fallback(R.drawable.bg_loadfail_large).error(R.drawable.bg_loadfail_large).transforms(new CenterCrop()).into(imgCover);
            int countNum;
            // Null or empty counts become 0. Example: "3" shows the badge reading 3, while "1" or
            // "0" hide it.
            if(TextUtils.isEmpty(data.getImageCount())){
                countNum = 0;
            }else {
                countNum = Integer.valueOf(data.getImageCount());
            }
            if(countNum > 1){
                vPicSubItemLL.setVisibility(View.VISIBLE);
                vPicSubItemPicNumTV.setText(String.valueOf(countNum));
            }else{
                vPicSubItemLL.setVisibility(View.GONE);
            }
        }

        // The listener captures this call's data and replaces any earlier listener. With a null
        // interact, a tap does nothing.
        vItemContainerRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(null!=interact){
                    interact.navigate2Detail(data.getId(),data.getType());
                }
            }
        });
        // The title prefers getTitle and falls back to getContent, with the search key highlighted
        // through SearchUtil. Unlike GridPicCardVH, this holder never checks subject-or-content
        // and never changes the title's visibility.
        if(TextUtils.isEmpty(data.getTitle())){
            tvTitle.setText(SearchUtil.str2SpanTopic(getContext(), data.getContent().toString(), data.getSearchKey()));
        }else{
            tvTitle.setText(SearchUtil.str2SpanTopic(getContext(), data.getTitle().toString(), data.getSearchKey()));
        }
    }

    public interface ItemInteract {
        void navigate2Detail(String id, String type);
    }

    public static final class Creator extends ViewHolderCreator {


        private final ItemInteract interact;

        public Creator(ItemInteract interact) {
            this.interact = interact;
        }

        @Override
        public AbsViewHolder createViewHolder(ViewGroup viewGroup) {
            return new SubPicCardVH(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.app_vh_pic_sub,null),interact);
        }
    }

}
