/*
 * Event reporting an article publish result, built from a success flag, an error text or a title.
 */
package com.ralrarix.motorfans.event;

public class PublishArticleEntity {
    public boolean releaseSuccess;
    public String strError;
    public String title;
    //是否替换编辑的 编辑中已发布的草稿
    public boolean isEdit;

    public PublishArticleEntity(boolean releaseSuccess, String strError) {
        this.releaseSuccess = releaseSuccess;
        this.strError = strError;
    }

    /**
     * The title-only form leaves releaseSuccess false, so the event reads as not succeeded.
     */
    public PublishArticleEntity(String title) {
        this.title = title;
    }

    public PublishArticleEntity(boolean releaseSuccess) {
        this.releaseSuccess = releaseSuccess;
    }
}
