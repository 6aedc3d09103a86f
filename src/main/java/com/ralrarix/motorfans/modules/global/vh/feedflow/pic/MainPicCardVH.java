/*
 * Binds a feed card with one large cover image and a title, and reports taps through ItemInteract.
 * Creator inflates the main-picture layout and passes in its ItemInteract. setData stores the data
 * and lets SubPicCardBaseVH bind the shared fields. It then loads the cover, sets the title and
 * installs the click listener.
 */
package com.ralrarix.motorfans.modules.global.vh.feedflow.pic;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.MotorGenderView;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;
import com.ralrarix.motorfans.common.base.adapter.vh.ViewHolderCreator;
import com.ralrarix.motorfans.common.utils.ImageLoader;
import com.ralrarix.motorfans.common.utils.SpanUtils;
import com.ralrarix.motorfans.config.GlideUrlFactory;

public class MainPicCardVH extends SubPicCardBaseVH<MainPicCardVO> {

    @BindView(R.id.vh_pic_main_item_pic) ImageView imgCover;
    @BindView(R.id.vh_pic_main_item_tv_title) TextView tvTitle;
    @BindView(R.id.vh_pic_main_item_tv_info) TextView tvInfo;
    @BindView(R.id.vh_pic_main_item_avatar) MotorGenderView motorGenderView;

    @BindView(R.id.vh_pic_main_item_container) RelativeLayout vPicMainRL;

    private final ItemInteract interact;

    private MainPicCardVO currentData;
    public MainPicCardVH(View itemView, ItemInteract mItemInteract) {
        super(itemView);
        this.interact = mItemInteract;
        this.superMotorGenderView = motorGenderView;
        this.superTvInfo = tvInfo;
        this.superTvTitle = tvTitle;
    }

    @Override
    public void setData(MainPicCardVO data) {
        this.currentData = data;
        super.setData(data);
        // The cover loads on every bind, even when getCover600Url is empty. The image is
        // center-cropped, and the dark color serves as placeholder, as fallback for a null model
        // and on error.
        ImageLoader.Factory.with(imgCover).custom(imgCover).load(GlideUrlFactory.webp(data.getCover600Url())).placeholder(R.color.c2e2e33).fallback(R.color.c2e2e33).error(R.color.c2e2e33).transforms(new CenterCrop()).into(imgCover);

        // With an empty subject-or-content the title is hidden. Otherwise SpanUtils combines the
        // digest with that text, and the view is made visible after its text is set.
        if(TextUtils.isEmpty(data.getSubjectOrContent())){
            tvTitle.setVisibility(View.GONE);
        }else{
            tvTitle.setText(SpanUtils.addTopicAndDigestToStr(
                    getContext(), data.getDigest(),
                    data.getSubjectOrContent().toString()));
            tvTitle.setVisibility(View.VISIBLE);
        }


        // The listener reads currentData at tap time rather than a captured parameter, so it
        // reports the most recently bound item. A null interact makes the tap a no-op.
        vPicMainRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(null!=interact){
                    interact.navigate2Detail(currentData.getId(),currentData.getType());
                }
            }
        });
    }

    public interface ItemInteract {
        void navigate2Detail(String id,String type);
    }

    public static final class Creator extends ViewHolderCreator {


        private final ItemInteract interact;

        public Creator(ItemInteract interact) {
            this.interact = interact;
        }

        @Override
        public AbsViewHolder createViewHolder(ViewGroup viewGroup) {
            return new MainPicCardVH(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.app_vh_pic_main,null),interact);
        }
    }

}
