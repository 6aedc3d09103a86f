/*
 * Response wrapper for a further list of forum boards, reusing ForumPlateEntity.DataBean.
 */
package com.ralrarix.motorfans.entity;

import java.util.List;

public class ForumPlateMoreSubEntity extends SimpleResult {
    public List<ForumPlateEntity.DataBean> data;
}
