/*
 * Converts a ShortTopicEntity into a FollowMomentEntity.RecommendTopic and an ItemEntity into a
 * VideoItemBean. Both methods return null for null input. Otherwise they build a new object and
 * copy fields one by one, renaming, converting or substituting a fallback for some of them along
 * the way.
 */
package com.ralrarix.motorfans.group;

import com.ralrarix.motorfans.entity.base.ItemEntity;
import com.ralrarix.motorfans.entity.shorttopic.FollowMomentEntity;
import com.ralrarix.motorfans.modules.video.list.bean.VideoItemBean;
import com.ralrarix.motorfans.moment.entity.ShortTopicEntity;
import com.ralrarix.motorfans.moment.entity.TopicFansEntity;
import com.ralrarix.motorfans.util.Check;

import java.util.ArrayList;
import java.util.List;

public class BeanUtil {

    public static FollowMomentEntity.RecommendTopic copyShortTopic2Recommend(ShortTopicEntity topicEntity){
        FollowMomentEntity.RecommendTopic recommendTopic = null;

        if (null == topicEntity){
            recommendTopic = null;
        } else {
            recommendTopic = new FollowMomentEntity.RecommendTopic();

            // autherid is turned into a String with String.valueOf, so an id 42 becomes "42".
            recommendTopic.autherid = String.valueOf(topicEntity.getUserInfo().autherid);
            recommendTopic.background = topicEntity.getBackground();
            recommendTopic.dynamic = topicEntity.getDynamic();
            recommendTopic.fans = topicEntity.getFans();
            recommendTopic.id = topicEntity.getId();
            recommendTopic.logo = topicEntity.getLogo();
            recommendTopic.title = topicEntity.getTitle();
            recommendTopic.view = topicEntity.getView();

            // Followers are rebuilt as new Follower objects in the same order as the fans, each
            // copying id, name, image and signature.
            List<FollowMomentEntity.Follower> datum = new ArrayList<>();
            List<TopicFansEntity> shortTopicFans = topicEntity.getShortTopicFans();
            for (TopicFansEntity fan:shortTopicFans) {
                FollowMomentEntity.Follower follower = new FollowMomentEntity.Follower();
                follower.autherid = fan.getAutherid();
                follower.autherName = fan.getAutherName();
                follower.image = fan.getImage();
                follower.signature = fan.getSignature();
                datum.add(follower);
            }

            recommendTopic.shortTopicFans = datum;
        }

        return recommendTopic;
    }

    public static VideoItemBean copyItemEntity2VideoItemBean(ItemEntity itemEntity){
        VideoItemBean videoItemBean = null;

        if (null == itemEntity){
            videoItemBean = null;
        }else {
            videoItemBean = new VideoItemBean();

            // 1.设置用户信息
            if (null != itemEntity.userInfo){
                videoItemBean.setAuther(itemEntity.userInfo.auther);
                videoItemBean.setAutherid(itemEntity.userInfo.autherid);
                videoItemBean.setAutherimg(itemEntity.userInfo.autherimg);
            }

            // 2.设置内容相关信息
            videoItemBean.setContent(itemEntity.content);
            // dateline is narrowed to int by the cast.
            videoItemBean.setDateline((int) itemEntity.dateline);
            videoItemBean.setRelatedid(itemEntity.relatedid);
            videoItemBean.setDigest(itemEntity.digest);
            videoItemBean.setJumpType(itemEntity.jumpType);
            // Some fields change names here: subject becomes title, type becomes infotype, and
            // getJumpLink supplies the video URL.
            videoItemBean.setTitle(itemEntity.subject);
            videoItemBean.setReplycnt(itemEntity.replycnt);
            videoItemBean.setId(itemEntity.id);
            videoItemBean.setInfotype(itemEntity.type);
            videoItemBean.setPraisecnt(itemEntity.praisecnt);
            videoItemBean.setViewcnt(itemEntity.viewcnt);
            videoItemBean.setVideoUrl(itemEntity.getJumpLink());
            videoItemBean.setvideoDuration(Integer.valueOf(itemEntity.duration));
            // The cover is the imgOrgUrl of the first image; with a null or empty image list, it
            // falls back to an empty string.
            videoItemBean.setVideoCover(Check.isListNullOrEmpty(itemEntity.img)
                    ? "" : itemEntity.img.get(0).imgOrgUrl);
        }

        return videoItemBean;
    }

}
