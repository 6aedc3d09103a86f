/*
 * Response shape for the v3 home feed. data holds DataBean records that extend
 * ForumEntityv.ForumBean and also serve as InfoVhContract.InfoVhVo values for view holders. Each
 * record has an int type, one of eight constants numbered from 1, plus optional media items, image
 * URLs and authors. setToViewHolder hands the record itself to a view holder, and copy2VideoItem
 * turns the record into a VideoItemBean.
 */
package com.ralrarix.motorfans.entity;

import com.google.gson.annotations.SerializedName;
import com.ralrarix.motorfans.common.base.adapter.data.DataSet;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;
import com.ralrarix.motorfans.modules.global.vh.feedflow.InfoVhContract;
import com.ralrarix.motorfans.modules.video.list.bean.VideoItemBean;

import java.io.Serializable;
import java.util.List;

public class HomeListv3Entity extends SimpleResult {

    public List<DataBean> data;

    public static class DataBean extends ForumEntityv.ForumBean implements InfoVhContract.InfoVhVo {

        /**
         * These constants start at 1, while HomeListEntity.DataBean starts news at 0, so a type
         * value from one feed does not mean the same kind in the other.
         */
        public static final int TYPE_NEWS = 1;//新闻
        public static final int TYPE_BANNER = 2;//轮播图
        public static final int TYPE_VIDEO = 3;//视频
        public static final int TYPE_FORUM = 4;//动态
        public static final int TYPE_TOPIC = 5;//话题
        public static final int TYPE_YJ = 6;
        public static final int TYPE_ZX = 7;
        public static final int TYPE_ZJMV = 8;

        public int getType() {
            return type;
        }

        /**
         * Falls back to TYPE_NEWS, which is 1, when the payload omits type.
         */
        public int type = TYPE_NEWS;

        /**
         * Starts at 3 unless the payload or a caller sets it.
         */
        public int count=3;

        /**
         * Binds by passing this record itself as the holder's data, so the holder gets the whole
         * DataBean.
         */
        @Override
        public void setToViewHolder(AbsViewHolder<DataSet.Data> viewHolder) {
            viewHolder.setData(this);
        }

        public String infotype;

        @SerializedName("title")
        public String title;

        /**
         * The JSON key image, not imgs, fills this list of image URL strings.
         */
        @SerializedName("image")
        public List<String> imgs;

        public List<Auther> authers;


        public List<MediaBean> values;

        public static class MediaBean implements Serializable {

            public String link;
            public int relatedid;
            public int viewcnt;
            public String picture;
            public int id;
            public String title;
            public String type;
        }

        /**
         * Returns null for every record, so callers get no cover URL from this type.
         */
        @Override
        public String getCoverImgUrl() {
            return null;
        }

        /**
         * Copies infotype plus the inherited dateline, content, viewcnt, digest and id into a new
         * VideoItemBean, in that constructor order. dateline goes through Integer.valueOf first.
         */
        public VideoItemBean copy2VideoItem(){
            return new VideoItemBean(
                    this.infotype,
                    Integer.valueOf(this.dateline),
                    this.content,
                    this.viewcnt,
                    this.digest,
                    this.id
            );
        }
    }

}
