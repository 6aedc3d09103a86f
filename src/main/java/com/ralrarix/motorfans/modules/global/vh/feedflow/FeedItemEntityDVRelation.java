/*
 * Chooses which of seven feed card layouts shows an ItemEntity, builds a view holder creator for
 * that layout, and logs clicks. subTypeToken turns an entity into a MultiType token. getVhCreator
 * turns that token into a creator whose callbacks open the detail screen through IntentUtil and
 * then call trackEvent. trackEvent reads event names from the FeedItemEvent passed at construction
 * and sends them to BuriedPointUtil and MotorLogManager. Each logger is called only when its event
 * name is non-empty.
 */
package com.ralrarix.motorfans.modules.global.vh.feedflow;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.ralrarix.motorfans.common.base.adapter.vh.ViewHolderCreator;
import com.ralrarix.motorfans.common.utils.BuriedPointUtil;
import com.ralrarix.motorfans.data.event.FeedItemEvent;
import com.ralrarix.motorfans.data.event.IFeedItemEventType;
import com.ralrarix.motorfans.entity.base.ItemEntity;
import com.ralrarix.motorfans.modules.global.vh.feedflow.ad.AdvertisingVH;
import com.ralrarix.motorfans.modules.global.vh.feedflow.content.MainContentVH;
import com.ralrarix.motorfans.modules.global.vh.feedflow.pic.GridPicCardVH;
import com.ralrarix.motorfans.modules.global.vh.feedflow.pic.MainPicCardVH;
import com.ralrarix.motorfans.modules.global.vh.feedflow.pic.SubPicCardVH;
import com.ralrarix.motorfans.modules.global.vh.feedflow.video.MainVideoCardVH;
import com.ralrarix.motorfans.modules.global.vh.feedflow.video.SubVideoCardVH;
import com.ralrarix.motorfans.modules.global.vh.feedflow.video.VideoVo;
import com.ralrarix.motorfans.modules.log.MotorLogManager;
import com.ralrarix.motorfans.modules.video.list.AllVideoListActivity;
import com.ralrarix.motorfans.modules.video.list.bean.VideoItemBean;
import com.ralrarix.motorfans.util.Check;
import com.ralrarix.motorfans.util.IntentUtil;

/**
 * Desc: 带有埋点的
 */
public class FeedItemEntityDVRelation extends ItemEntityInheritArchDVRelation<ItemEntity> implements IFeedItemEventType {



    /**
     * Supplies the per-category event names and the tag name that trackEvent sends with every log.
     */
    private FeedItemEvent itemEvent;

    /**
     * Leaves itemEvent null, so cards still navigate on click but trackEvent logs nothing.
     */
    public FeedItemEntityDVRelation(Context context) {
        super(context);
    }

    public FeedItemEntityDVRelation(Context context, FeedItemEvent itemEvent) {
        super(context);
        this.itemEvent = itemEvent;
    }

    @Override
    public Class<ItemEntity> getDataClz() {
        return ItemEntity.class;
    }

    @Override
    public int one2N(){
        // Reports one sub-type for each token in MultiType.types, seven in all, which is the full
        // set subTypeToken can return.
        return MultiType.types.size();
    }

    /**
     * Checks run in a fixed order and the first match wins: ad type, then video flag, then images,
     * then digest, image count and text. Example: a non-video item with digest 0, two images and a
     * subject gets ITEM_PIC_SUB. With three images it gets ITEM_PIC_GRID. With digest 1 it gets
     * ITEM_PIC_MAIN whatever the image count.
     */
    @Override
    public String subTypeToken(@NonNull ItemEntity data) {

        /// 广告
        if ("banner_detail".equals(data.type)) {
            // Ads are matched by type before any other field, so a banner with videoFlag 1 or with
            // images still gets the ad card.
            return MultiType.ITEM_AD;
        }

        // Video is checked before images, so a video item with no images still gets a video card
        // rather than the title-only card.
        if (1 == data.videoFlag) {
            /// 视频大图
            if (TextUtils.isEmpty(data.getSubject()) && TextUtils.isEmpty(data.getContent())) {
                return MultiType.ITEM_VIDEO_MAIN;
            }

            // A video with a subject or content gets the small card only when digest is 0; any
            // non-zero digest gives the large card.
            return data.digest == 0 ? MultiType.ITEM_VIDEO_SUB : MultiType.ITEM_VIDEO_MAIN;
        }

        ///  图片卡片
        if (Check.isListNullOrEmpty(data.img)) {
            // A non-video item with a null or empty image list gets the title-only card.
            return MultiType.ITEM_TITLE_MAIN;
        }

        if (data.digest != 0) {
            return MultiType.ITEM_PIC_MAIN;
        }

        // Three or more images go to the grid only when digest is 0, because a non-zero digest has
        // already returned above.
        if (data.img.size() >= 3) return MultiType.ITEM_PIC_GRID;

        // With one or two images and no subject or content, the picture takes the large card.
        if (TextUtils.isEmpty(data.getSubjectOrContent())) {
            return MultiType.ITEM_PIC_MAIN;
        } else {
            return MultiType.ITEM_PIC_SUB;
        }
    }

    /**
     * Returns a new creator on each call. Callbacks navigate first and then log with a category
     * code: 0 for the ad card, 3 for a video tap on the large video card, and 2 for other detail
     * taps.
     */
    @Override
    public ViewHolderCreator getVhCreator(@NonNull String subTypeToken) {
        if (MultiType.ITEM_VIDEO_MAIN.equals(subTypeToken)) {
            return new MainVideoCardVH.Creator(new MainVideoCardVH.ItemInteract() {
                @Override
                public void onVideoClicked(VideoItemBean videoItemBean, VideoVo videoVo) {
                    // A video tap opens the video list with the tapped bean and logs under the
                    // video event names, taking the id and type from the bean.
                    AllVideoListActivity.startActivity(context, videoItemBean);
                    trackEvent(String.valueOf(videoItemBean.getId()), videoItemBean.getInfotype(), 3);
                }

                @Override
                public void navigate2Detail(String id, String type) {
                    IntentUtil.toIntent(context, id, type);
                    trackEvent(id, type, 2);
                }
            });

        }else if (MultiType.ITEM_VIDEO_SUB.equals(subTypeToken)){
            return new SubVideoCardVH.Creator(new SubVideoCardVH.ItemInteract() {
                @Override
                public void navigate2Detail(String id, String type) {
                    IntentUtil.toIntent(context, id, type);
                    trackEvent(id, type, 2);
                }
            });

        }else if (MultiType.ITEM_PIC_MAIN.equals(subTypeToken)) {
            return new MainPicCardVH.Creator(new MainPicCardVH.ItemInteract() {
                @Override
                public void navigate2Detail(String id, String type) {
                    IntentUtil.toIntent(context, id, type);
                    trackEvent(id, type, 2);
                }
            });
        } else if (MultiType.ITEM_PIC_SUB.equals(subTypeToken)){
            return new SubPicCardVH.Creator(new SubPicCardVH.ItemInteract() {
                @Override
                public void navigate2Detail(String id, String type) {
                    IntentUtil.toIntent(context, id, type);
                    trackEvent(id, type, 2);
                }
            });

        }else if (MultiType.ITEM_TITLE_MAIN.equals(subTypeToken)) { // 纯标题
            return new MainContentVH.Creator(new MainContentVH.ItemInteract() {
                @Override
                public void navigate2Detail(String id, String type) {
                    IntentUtil.toIntent(context, id, type);
                    trackEvent(id, type, 2);
                }
            });

        } else if (MultiType.ITEM_AD.equals(subTypeToken)) { // 广告
            return new AdvertisingVH.Creator(new AdvertisingVH.ItemInteract() {
                @Override
                public void navigate2Detail(String id, String type) {

                    IntentUtil.toIntent(context, id, type);
                    // Code 0 makes trackEvent pick the advertising event names.
                    trackEvent(id, type, 0);
                }


            });
        }else if (MultiType.ITEM_PIC_GRID.equals(subTypeToken)){
            // 九宫格图片

            return new GridPicCardVH.Creator(new GridPicCardVH.ItemInteract() {
                @Override
                public void navigate2Detail(String id, String type) {

                    IntentUtil.toIntent(context, id, type);
                    trackEvent(id, type, 2);
                }


            });

        }else {

            //We will initialize the sub pic card.
            return new SubPicCardVH.Creator(new SubPicCardVH.ItemInteract() {
                @Override
                public void navigate2Detail(String id, String type) {
                    // Tokens not listed in MultiType reach this branch; taps here navigate but
                    // call no trackEvent.
                    IntentUtil.toIntent(context, id, type);
                }
            });
        }
    }


    /**
     * Maps the category code to two event names from itemEvent, one for each logger. Codes other
     * than 0, 2 and 3 use the item names. Example: code 3 with only the old video name set sends
     * one BuriedPointUtil record and no MotorLogManager entry.
     */
    private void trackEvent(String id, String itemType,@EventType int itemEventType){

        if (null != itemEvent){
            String oldEventName = null;
            String jddEventName = null;

            switch (itemEventType){
                case 0:
                    oldEventName = itemEvent.getOldAdvertisingEvent();
                    jddEventName = itemEvent.getJddAdvertisingEvent();
                    break;
                case 2:
                    oldEventName = itemEvent.getOldItemEvent();
                    jddEventName = itemEvent.getJddItemEvent();
                    break;
                case 3:
                    oldEventName = itemEvent.getOldVideoEvent();
                    jddEventName = itemEvent.getJddVideoEvent();
                    break;
                    default:
                        oldEventName = itemEvent.getOldItemEvent();
                        jddEventName = itemEvent.getJddItemEvent();
                        break;

            }
            if (!TextUtils.isEmpty(oldEventName)){
                BuriedPointUtil.upData(oldEventName, id, itemType);
            }

            if (!TextUtils.isEmpty(jddEventName)){
                // The keys id, type and tag pair by position with the clicked id, its type and
                // itemEvent's tag name.
                MotorLogManager.getInstance().updateLog(jddEventName,
                        new String[]{"id","type", "tag"},
                        new String[]{id, itemType, itemEvent.getTagName()});
            }
        }
    }

}
