/*
 * Picks a feed card layout for an item and builds its view holder, without click logging and
 * without an ad card. subTypeToken maps an entity to a MultiType token. getVhCreator turns that
 * token into a creator whose callbacks only open the detail screen through IntentUtil, using the
 * base class context. The class stays abstract, and subclasses fix the entity type T.
 */
package com.ralrarix.motorfans.modules.global.vh.feedflow;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.ralrarix.motorfans.common.base.adapter.vh.ViewHolderCreator;
import com.ralrarix.motorfans.entity.base.ItemEntityDTO;
import com.ralrarix.motorfans.modules.global.vh.feedflow.content.MainContentVH;
import com.ralrarix.motorfans.modules.global.vh.feedflow.pic.GridPicCardVH;
import com.ralrarix.motorfans.modules.global.vh.feedflow.pic.MainPicCardVH;
import com.ralrarix.motorfans.modules.global.vh.feedflow.pic.SubPicCardVH;
import com.ralrarix.motorfans.modules.global.vh.feedflow.video.MainVideoCardVH;
import com.ralrarix.motorfans.modules.global.vh.feedflow.video.SubVideoCardVH;
import com.ralrarix.motorfans.modules.global.vh.feedflow.video.VideoVo;
import com.ralrarix.motorfans.modules.video.list.bean.VideoItemBean;
import com.ralrarix.motorfans.util.Check;
import com.ralrarix.motorfans.util.IntentUtil;

/**
 * Desc: 不带有埋点的
 */
public abstract class NormalItemEntityDVRelation<T extends ItemEntityDTO> extends ItemEntityInheritArchDVRelation<T> {

    /**
     * Matches the six tokens subTypeToken can return; ITEM_AD is never chosen here.
     */
    private int typeCount = 6;

    public NormalItemEntityDVRelation(Context context) {
        super(context);
    }

    @Override
    public int one2N() {
        return typeCount;
    }

    /**
     * Images are checked before the video flag, so a video item with no images gets the title-only
     * card. Example: videoFlag 1, two images and no subject or content gives ITEM_VIDEO_MAIN. A
     * non-video item with four images gives ITEM_PIC_GRID whether or not it has text.
     */
    @Override
    public String subTypeToken(@NonNull T data) {
        if (Check.isListNullOrEmpty(data.img)) {
            return MultiType.ITEM_TITLE_MAIN;
        }

        if (1 == data.videoFlag) {

            // Video items skip the image-count check, so three or more images still give a video
            // card.
            return TextUtils.isEmpty(data.getSubjectOrContent()) ? MultiType.ITEM_VIDEO_MAIN : MultiType.ITEM_VIDEO_SUB;
        }

        if (TextUtils.isEmpty(data.getSubjectOrContent())) {

            // With no text, one or two images take the large picture card.
            return data.img.size() >= 3 ? MultiType.ITEM_PIC_GRID : MultiType.ITEM_PIC_MAIN;
        } else {

            return data.img.size() >= 3 ? MultiType.ITEM_PIC_GRID : MultiType.ITEM_PIC_SUB;
        }
    }

    /**
     * Returns a new creator on each call; every navigate callback opens the detail screen with the
     * given id and type and logs nothing.
     */
    @Override
    public ViewHolderCreator getVhCreator(@NonNull String subTypeToken) {

        if (MultiType.ITEM_VIDEO_SUB.equals(subTypeToken)) {

            return new SubVideoCardVH.Creator(new SubVideoCardVH.ItemInteract() {
                @Override
                public void navigate2Detail(String id, String type) {
                    IntentUtil.toIntent(context, id, type);
                }
            });

        } else if (MultiType.ITEM_PIC_SUB.equals(subTypeToken)) {

            return new SubPicCardVH.Creator(new SubPicCardVH.ItemInteract() {
                @Override
                public void navigate2Detail(String id, String type) {
                    IntentUtil.toIntent(context, id, type);
                }
            });
        }else if (MultiType.ITEM_TITLE_MAIN.equals(subTypeToken)){

            return new MainContentVH.Creator(new MainContentVH.ItemInteract() {
                @Override
                public void navigate2Detail(String id, String type) {
                    IntentUtil.toIntent(context, id, type);
                }
            });

        } else if (MultiType.ITEM_PIC_MAIN.equals(subTypeToken)) {

            return new MainPicCardVH.Creator(new MainPicCardVH.ItemInteract() {
                @Override
                public void navigate2Detail(String id, String type) {
                    IntentUtil.toIntent(context, id, type);
                }
            });
        } else if (MultiType.ITEM_VIDEO_MAIN.equals(subTypeToken)) {

            return new MainVideoCardVH.Creator(new MainVideoCardVH.ItemInteract() {
                @Override
                public void onVideoClicked(VideoItemBean videoItemBean, VideoVo videoVo) {

                }

                @Override
                public void navigate2Detail(String id, String type) {
                    IntentUtil.toIntent(context, id, type);
                }
            });

        } else if (MultiType.ITEM_VIDEO_SUB.equals(subTypeToken)) {

            return new SubVideoCardVH.Creator(new SubVideoCardVH.ItemInteract() {
                @Override
                public void navigate2Detail(String id, String type) {
                    IntentUtil.toIntent(context, id, type);
                }
            });
        } else if (MultiType.ITEM_PIC_GRID.equals(subTypeToken)) {

            return new GridPicCardVH.Creator(new GridPicCardVH.ItemInteract() {
                @Override
                public void navigate2Detail(String id, String type) {
                    IntentUtil.toIntent(context, id, type);
                }
            });
        } else {

            // Tokens not matched above get the small picture card.
            return new SubPicCardVH.Creator(new SubPicCardVH.ItemInteract() {
                @Override
                public void navigate2Detail(String id, String type) {
                    IntentUtil.toIntent(context, id, type);
                }
            });
        }

    }


}
