/*
 * Reply list response. Each DataBean carries the reply's text, author, like state, quoted source
 * and media lists. It also holds local fields for collapsing long text and for adapter display.
 */
package com.ralrarix.motorfans.entity;

import com.ralrarix.motorfans.util.ForumDecode;

import java.io.Serializable;
import java.util.List;

/**
 * 该类的适用场景:
 * 1.论坛帖子：评论
 * 2.质保回执：回复
 * 3.优质动态：回复
 *
 */
public class ForumReplyEntityV3 extends SimpleResult implements Serializable {

    public List<DataBean> data;

    public static class DataBean implements Serializable{
        /**
         * A fixed serial version keeps serialized replies readable after the class changes.
         */
        private static final long serialVersionUID = 1L;

        /** 表示当前回复是否被点赞了 */
        public static final int CODE_PRAISED = 1;

        /**
         * Starts true, so a new reply shows its "more" control until the UI turns it off.
         */
        public boolean isShowMore = true;
        public String message;
        public int pid;
        public int dateline;
        public int fid;
        public int praisecnt;
        /**
         * Time stored as an int, unlike the string dateline fields in other entities.
         */
        public int praise;   //0:未点赞 praise=1：点赞
        public String subject;
        public int tid;
        public String autherimg;
        public String auther;
        /** sent back as reply_user when replying to this reply */
        public String author;
        public int autherid;
        public String content;//引用内容
        public String imgs;//引用图片
        public boolean isHost;
        /**
         * 女：2，男：1
         */
        public int gender;
        /** 回合规则：0：论坛；1：视频。默认：0，可以不用传 */
        public int type;
        /** 位置：0：论坛首页；1：论坛详情。*/
        public int position;
        /** 【论坛&视频】被引用的消息体的id */
        public int realityid;
        /** 【论坛】被引用的消息体的/uid */
        public String realityAuther;
        /** 【论坛】被引用的帖子标题, 无则为空 */
        public String realityContent;
        /**
         * Links parsed out of the message by ForumDecode.
         */
        public List<ForumDecode.UrlEntity> mListUrl;
        public String lon;
        public String lat;
        public List<String> mListPhotoOrg;//图片集合
        public List<String> mListPhotoThms;//视频缩略图集合
        public List<String> mListVideo;//视频集合

        //----start ---- 折叠展开相关数据
        /** 被折叠之前的数据 */
        public String wholeMessage;
        /** 被折叠之后的数据 */
        public String collapsedContent;
        /** 表明当前message是否需要折叠，默认是需要折叠处理（因为大部分数据都需要） */
        public boolean isNeedExpansion=true;
        //----end ---- 折叠展开相关数据


        //----start ---- adapter字段
        public List<String> image;
        /**
         * Image pairs used by the adapter, alongside the plain string list image.
         */
        public List<ImageEntity> img;
        //----end ---- adapter字段

        public static class ImageEntity implements Serializable {
            private static final long serialVersionUID = 1L;
            public String imgUrl; //缩略图
            public String imgOrgUrl; //原图
        }
    }
}
