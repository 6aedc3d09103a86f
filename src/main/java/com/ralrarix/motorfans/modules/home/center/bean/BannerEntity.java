package com.ralrarix.motorfans.modules.home.center.bean;

import android.support.annotation.Keep;

/**
 * One banner of the banner lists (weather banner, tag banners, game list): its image, title and
 * where a tap leads (link and type, or relatedid for travel details).
 */
@Keep
public class BannerEntity {
    private String pic;
    private String link;
    private String type;
    private String subject;
    private int relatedid;
    /**
     * 1 running, 3 ended, any other value not started yet.
     */
    private int status;

    public String getPic() {
        return pic;
    }

    public String getLink() {
        return link;
    }

    public String getType() {
        return type;
    }

    public String getSubject() {
        return subject;
    }

    public int getRelatedid() {
        return relatedid;
    }

    public int getStatus() {
        return status;
    }
}
