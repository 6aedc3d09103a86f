/*
 * Holds one unpublished post as a Serializable object, read back from the per-user draft files
 * that DraftFragment lists. It carries two field sets: the single-letter fields kept from older
 * stored drafts and the named fields used now. convertToVersion150 copies the old values into the
 * new ones. The public constructor stamps the creation time and builds an id from the type, fields
 * of the attached data and that time.
 */
package com.ralrarix.motorfans.draft;

import android.support.annotation.Keep;
import android.text.TextUtils;

import com.ralrarix.motorfans.edit.po.PublishParams;
import com.ralrarix.motorfans.entity.ArticleEntity;
import com.ralrarix.motorfans.entity.ForumEntity;
import com.ralrarix.motorfans.entity.ForumReplyEntityV3;
import com.ralrarix.motorfans.entity.PubMomentsEntity;
import com.ralrarix.motorfans.entity.RouteEntity;
import com.ralrarix.motorfans.entity.TopicEntity;

import java.io.Serializable;

@Keep
public class DraftEntity implements Serializable {
    /**
     * Fixed so that drafts written earlier still deserialize; changing it makes Java serialization
     * reject existing files.
     */
    private static final long serialVersionUID = 1L;

    // Legacy serialized fields; their names must match previously stored drafts
    private int a;
    private String b;
    private boolean c;
    private Serializable d;
    private long e;
    private String f;

    private int type;
    private String id;
    private Serializable data;
    private boolean sending;
    private long time;
    private String link;

    public int getLegacyType() {
        return a;
    }

    public String getLegacyId() {
        return b;
    }

    public boolean isLegacySending() {
        return c;
    }

    public Serializable getLegacyData() {
        return d;
    }

    public long getLegacyTime() {
        return e;
    }

    public String getLegacyLink() {
        return f;
    }

    /**
     * Copies a, b, d, e and f into type, id, data, time and link; c is not copied, so sending
     * keeps its own value.
     */
    public void convertToVersion150() {
        this.type = a;
        this.id = b;
        this.data = d;
        this.time = e;
        this.link = f;
    }

    private DraftEntity() {
    }

    /**
     * data must be the class that its type casts to, or the cast throws ClassCastException.
     * Example: type 1 with forumid 12 at time 1700 gives "pub_12_1700"; a type with no case, such
     * as 0, gets only the time as text. The default label sitting before cases 5 to 11 does not
     * matter, since a switch jumps by value.
     */
    public DraftEntity(Serializable data, int type) {
        this.data = data;
        this.type = type;
        this.time = System.currentTimeMillis();
        switch (type) {
            case 1:
                this.id = "pub_" + ((ArticleEntity) data).forumid + "_" + time;
                break;
            case 2:
                this.id = "reply_" + ((PubMomentsEntity) data).tid + "_" + time;
                break;
            case 3:
                RouteEntity routeEntity = (RouteEntity) data;
                this.id = "travel_" + routeEntity.travelsId + "_" + routeEntity.routeId + "_" + time;
                break;
            case 4:
                this.id = "moment_" + time;
                break;
            default:
                this.id = String.valueOf(time);
                break;
            case 5:
                this.id = "pubet_" + ((ForumEntity.ForumBean) data).id  + "_" + time;
                break;
            case 6:
                this.id = "topic_" + ((TopicEntity.TopicBean) data).id + "_" + time;
                break;
            case 7:
                ForumReplyEntityV3.DataBean dataBean = (ForumReplyEntityV3.DataBean) data;
                this.id = "repet_" + dataBean.tid + "_" + dataBean.pid  + "_" + time;
                break;
            case 8:
                this.id = "mot_" + time;
                break;
            case 9:
                // A null or empty PublishParams.id is written as "-1", e.g. "art_-1_1700".
                this.id = "art_" + (TextUtils.isEmpty(((PublishParams)data).id) ? "-1" : ((PublishParams)data).id) + "_" + time;
                break;
            case 10:
                this.id = "ans_" + (TextUtils.isEmpty(((PublishParams)data).id) ? "-1" : ((PublishParams)data).id) + "_"
                        + ((PublishParams) data).relatedId + "_" + time;
                break;
            case 11:
                this.id = "ask_" + time;
                break;

        }
        // A newly built draft always starts as not sending.
        this.sending = false;
    }

    public int getType() {
        return type;
    }

    public String getId() {
        return id;
    }


    public Serializable getData() {
        return data;
    }


    public void setSending(boolean sending) {
        this.sending = sending;
    }

    public boolean isSending() {
        return sending;
    }

    public long getTime() {
        return time;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
