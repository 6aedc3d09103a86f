/*
 * Shows one video as a main feed card. setData fills the cover, duration, title, author avatar and
 * hint text from a VideoVo and keeps that item. The two click listeners are set once in the
 * constructor and read whichever item is bound at click time. A tap on the picture frame builds a
 * VideoItemBean for onVideoClicked, and a tap on the container passes the id and type to
 * navigate2Detail. Creator inflates the layout and gives every holder it makes the same
 * ItemInteract.
 */
package com.ralrarix.motorfans.modules.global.vh.feedflow.video;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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
import com.ralrarix.motorfans.modules.video.list.bean.VideoItemBean;

/**
 *@描述 : 视频的main item
 */
public class MainVideoCardVH extends AbsViewHolder<VideoVo> {

    /**
     * These fields are package-visible because the generated binding class assigns them directly.
     */
    @BindView(R.id.vh_video_item_container)
    RelativeLayout vItemRL;

    //视频VIews
    @BindView(R.id.vh_video_pic)
    FrameLayout vVideoFL;

    @BindView(R.id.vh_video_main_item_pic)
    ImageView vPicIV;

    @BindView(R.id.vh_video_main_item_tv_title)
    TextView vTitleTV;

    @BindView(R.id.vh_video_main_item_avatar)
    MotorGenderView vGenderView;

    @BindView(R.id.vh_video_main_item_tv_info)
    TextView vHintTV;

    @BindView(R.id.vh_video_main_item_duration)
    TextView vItemDurationTV;

    /**
     * Receives both card taps; when it is null, taps do nothing.
     */
    ItemInteract itemInteract;

    /**
     * Holds the last item given to setData and is read inside the listeners, so setData must have
     * run before any tap.
     */
    private VideoVo currentVideo;

    public MainVideoCardVH(View itemView, ItemInteract itemInteractDecor) {
        // vVideoFL and vItemRL are used right after this call, so the views must already be bound
        // when super returns.
        super(itemView);

        this.itemInteract = itemInteractDecor;
        vVideoFL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(itemInteract!=null) {
                    // The long dateline is narrowed to int, which keeps only its low 32 bits.
                    // Integer.valueOf throws NumberFormatException unless the id is a decimal
                    // integer such as "123".
                    VideoItemBean videoItemBean=new VideoItemBean(currentVideo.getType(), (int) currentVideo.getDateline(),currentVideo.getContent().toString(),currentVideo.getViewcnt(),currentVideo.getDigest(),Integer.valueOf(currentVideo.getId()),
                            currentVideo.getJumpLink(), currentVideo.getVideoCover(),currentVideo.getOrgDuration(),currentVideo.getSubject().toString());
                    itemInteract.onVideoClicked(videoItemBean,currentVideo);
                }
            }
        });
        vItemRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(itemInteract!=null){
                    itemInteract.navigate2Detail(currentVideo.getId(),currentVideo.getType());
                }
            }
        });
    }

    @Override
    public void setData(final VideoVo data) {
        this.currentVideo=data;
        // The 600 cover URL goes through GlideUrlFactory.webp before loading. The grey background
        // shows while loading, for a null URL and on failure, and CenterCrop fills the picture
        // view.
        ImageLoader.Factory.with(vPicIV).custom(vPicIV)
                .load(GlideUrlFactory.webp(data.getCover600Url()))
                .placeholder(R.drawable.default_grey_bg)
                .fallback(R.drawable.default_grey_bg)
                .error(R.drawable.default_grey_bg)
                .transforms(new CenterCrop())
                .into(vPicIV);

        vItemDurationTV.setText(data.getDuration());
        // TextUtils.isEmpty is true for null and for zero length, so the title is hidden rather
        // than left blank. It is made visible again when a recycled holder gets an item that has a
        // title.
        if(TextUtils.isEmpty(data.getSubjectOrContent())){
            vTitleTV.setVisibility(View.GONE);
        }else{
            vTitleTV.setVisibility(View.VISIBLE);
            // The digest flag goes to SpanUtils together with the text to build the styled title.
            vTitleTV.setText(SpanUtils.addTopicAndDigestToStr(this.getContext(),data.getDigest(),data.getSubjectOrContent().toString()));
        }

        // Without user info the avatar goes back to the default one.
        if(data.getUserInfo()!=null) {
            vGenderView.setData(data.getUserInfo().gender, data.getUserInfo().autherimg);
        }else{
            // Gender 0 and a null image are passed so a recycled holder does not keep the previous
            // author's avatar.
            vGenderView.setData(0, null);
        }

        vHintTV.setText(data.getHintInfo());

    }

    public static final class Creator extends ViewHolderCreator {
        private final ItemInteract itemInteract;

        public Creator(ItemInteract itemInteract) {
            this.itemInteract = itemInteract;
        }

        @Override
        public AbsViewHolder createViewHolder(ViewGroup parent) {
            // The layout is inflated with a null root, so the view is not attached to parent here.
            View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_vh_video_main,null);
            return new MainVideoCardVH(convertView,itemInteract);
        }
    }

    public interface ItemInteract{
        void navigate2Detail(String id,String bizType);
        void onVideoClicked(VideoItemBean videoItemBean, VideoVo currentVideo);
    }
}
