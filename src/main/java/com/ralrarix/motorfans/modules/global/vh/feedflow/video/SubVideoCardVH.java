/*
 * Shows one video as a smaller feed card. setData loads the cover, duration, a styled title, the
 * author avatar and the hint text from a VideoVo. It then sets a container click listener that
 * captures that item. The listener is replaced on every setData, so a tap on a recycled holder
 * reports the latest item's id and type to navigate2Detail. Creator inflates the layout and gives
 * each holder the same ItemInteract.
 */
package com.ralrarix.motorfans.modules.global.vh.feedflow.video;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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

/**
 *@描述 :  视频的sub item
 */
public class SubVideoCardVH extends AbsViewHolder<VideoVo> {

    @BindView(R.id.vh_video_sub_item_container)
    View vContainerView;

    @BindView(R.id.vh_pic_sub_item_pic)
    ImageView vPicIV;

    @BindView(R.id.vh_video_sub_item_tv_title)
    TextView vTitleTV;

    @BindView(R.id.vh_video_sub_item_tv_content)
    TextView vContentTV;

    @BindView(R.id.vh_video_sub_item_avatar)
    MotorGenderView vGenderView;

    @BindView(R.id.vh_pic_sub_item_tv_info)
    TextView vHintTV;

    @BindView(R.id.vh_video_main_item_duration)
    TextView vItemDurationTV;

    /**
     * Callback for card taps; when it is null, taps are ignored.
     */
    private ItemInteract itemInteract;

    public SubVideoCardVH(View itemView, ItemInteract itemInteractDecor) {
        super(itemView);
        this.itemInteract = itemInteractDecor;
    }

    @Override
    public void setData(final VideoVo data) {
        // Unlike the main card, this loads getVideoCover. It uses the same grey background while
        // loading, for a null URL and on failure.
        ImageLoader.Factory.with(vPicIV).custom(vPicIV)
                .load(GlideUrlFactory.webp(data.getVideoCover()))
                .placeholder(R.drawable.default_grey_bg)
                .fallback(R.drawable.default_grey_bg)
                .error(R.drawable.default_grey_bg)
                .transforms(new CenterCrop())
                .into(vPicIV);

        vItemDurationTV.setText(data.getDuration());
        // The subject is shown when it is non-null and non-empty, and otherwise the content is
        // shown. Either text goes with the search key to SearchUtil.str2SpanTopic for styling.
        if(TextUtils.isEmpty(data.getSubject())) {
            vTitleTV.setText(SearchUtil.str2SpanTopic(getContext(), data.getContent().toString(), data.getSearchKey()));
        }else{
            vTitleTV.setText(SearchUtil.str2SpanTopic(getContext(), data.getSubject().toString(), data.getSearchKey()));
        }

        if(data.getUserInfo()!=null) {
            vGenderView.setData(data.getUserInfo().gender, data.getUserInfo().autherimg);
        }else{
            // Without user info, gender 0 and a null image reset the avatar, so a recycled holder
            // does not show the previous author.
            vGenderView.setData(0, null);
        }
        vHintTV.setText(data.getHintInfo());

        vContainerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(itemInteract!=null){
                    // getId already returns a String, so String.valueOf gives the same text, or
                    // "null" for a null id.
                    itemInteract.navigate2Detail(String.valueOf(data.getId()),data.getType());
                }
            }
        });

    }

    public static final class Creator extends ViewHolderCreator {

        private final ItemInteract itemInteract;

        public Creator(ItemInteract itemInteract) {
            this.itemInteract = itemInteract;
        }

        @Override
        public AbsViewHolder createViewHolder(ViewGroup parent) {
            // The layout is inflated with a null root, so the view is not attached to parent here.
            View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_vh_video_sub,null);
            return new SubVideoCardVH(convertView,itemInteract);
        }
    }

    public interface ItemInteract{
        void navigate2Detail(String id,String bizType);
    }
}
