/*
 * Maps ReplyListItemVO answers onto feed card view holders for the answer list. subTypeToken picks
 * a layout token from the images, the video flag and whether the answer has subject or content
 * text. getVhCreator turns each token into a creator whose click callbacks open the target through
 * IntentUtil, using the context passed to the constructor.
 */
package com.ralrarix.motorfans.modules.qa.detail;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.ralrarix.motorfans.common.base.adapter.data.DataSet;
import com.ralrarix.motorfans.common.base.adapter.vh.ViewHolderCreator;
import com.ralrarix.motorfans.modules.global.vh.feedflow.content.MainContentVH;
import com.ralrarix.motorfans.modules.global.vh.feedflow.pic.MainPicCardVH;
import com.ralrarix.motorfans.modules.global.vh.feedflow.pic.SubPicCardVH;
import com.ralrarix.motorfans.modules.global.vh.feedflow.video.MainVideoCardVH;
import com.ralrarix.motorfans.modules.global.vh.feedflow.video.SubVideoCardVH;
import com.ralrarix.motorfans.modules.global.vh.feedflow.video.VideoVo;
import com.ralrarix.motorfans.modules.qa.detail.bean.ReplyListItemVO;
import com.ralrarix.motorfans.modules.video.list.bean.VideoItemBean;
import com.ralrarix.motorfans.util.Check;
import com.ralrarix.motorfans.util.IntentUtil;

public class ReplyDVRelation implements DataSet.DVRelation<ReplyListItemVO> {
    /**
     * Used by every navigation callback the creators receive.
     */
    private Context context;
    public ReplyDVRelation(Context context) {
        this.context = context;
    }

    @Override
    public Class<ReplyListItemVO> getDataClz() {
        return ReplyListItemVO.class;
    }

    /**
     * No images gives item_title_main whatever videoFlag holds. With images, a videoFlag of 1
     * chooses a video card and any other value a picture card. The main variant is used when the
     * text is empty, the sub variant otherwise. Example: two images, videoFlag 0 and the text
     * "abc" give item_pic_sub.
     */
    @Override
    public String subTypeToken(@NonNull ReplyListItemVO data) {
        if (Check.isListNullOrEmpty(data.images)) {
            return "item_title_main";
        } else if (1 == data.videoFlag){
            return TextUtils.isEmpty(data.getSubjectOrContent()) ? "item_video_main" : "item_video_sub";
        } else {
            return TextUtils.isEmpty(data.getSubjectOrContent()) ? "item_pic_main" : "item_pic_sub";
        }
    }

    /**
     * Tokens are matched as exact strings against those returned by subTypeToken; any other token
     * falls through to the SubVideoCardVH creator at the end.
     */
    @Override
    public ViewHolderCreator getVhCreator(@NonNull String subTypeToken) {
        if ("item_video_main".equals(subTypeToken)) {
            return new MainVideoCardVH.Creator(new MainVideoCardVH.ItemInteract() {
                @Override
                public void onVideoClicked(VideoItemBean videoItemBean, VideoVo videoVo) {
                    // A video tap navigates with the VideoVo's id and type, not with the
                    // VideoItemBean.
                    IntentUtil.toIntent(context, videoVo.getId(), videoVo.getType());
                }

                @Override
                public void navigate2Detail(String id, String type) {
                    IntentUtil.toIntent(context, id, type);
                }
            });

        } else if ("item_video_sub".equals(subTypeToken)) {
            return new SubVideoCardVH.Creator(new SubVideoCardVH.ItemInteract() {
                @Override
                public void navigate2Detail(String id, String type) {
                    IntentUtil.toIntent(context, id, type);

                }
            });

        } else if ("item_pic_sub".equals(subTypeToken)) {
            return new SubPicCardVH.Creator(new SubPicCardVH.ItemInteract() {
                @Override
                public void navigate2Detail(String id, String type) {
                    IntentUtil.toIntent(context, id, type);
                }
            });

        } else if ("item_title_main".equals(subTypeToken)) {
            return new MainContentVH.Creator(new MainContentVH.ItemInteract() {
                @Override
                public void navigate2Detail(String id, String type) {
                    IntentUtil.toIntent(context, id, type);
                }
            });

        } else if ("item_pic_main".equals(subTypeToken)) {
            return new MainPicCardVH.Creator(new MainPicCardVH.ItemInteract() {
                @Override
                public void navigate2Detail(String id, String type) {
                    IntentUtil.toIntent(context, id, type);
                }
            });
        }

        // Fallback for unmatched tokens; it behaves like the item_video_sub branch.
        return new SubVideoCardVH.Creator(new SubVideoCardVH.ItemInteract() {
            @Override
            public void navigate2Detail(String id, String type) {
                IntentUtil.toIntent(context, id, type);

            }
        });
    }

    /**
     * Returns one2NLimit, which is 5 and is not changed anywhere in this class.
     */
    @Override
    public int one2N() {
        return one2NLimit;
    }

    private int one2NLimit = 5;
}
