/*
 * Like section of an article. It holds the article id and type, the users who liked it, the like
 * count and the current user's like state. changePraiseStatus updates all of these in memory for
 * the logged-in user.
 */
package com.ralrarix.motorfans.modules.detail.voImpl;

import com.zenderen.android.util.CommonUtil;
import com.ralrarix.motorfans.MyApplication;
import com.ralrarix.motorfans.common.base.adapter.data.DataSet;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;
import com.ralrarix.motorfans.entity.base.AuthorEntity;
import com.ralrarix.motorfans.modules.global.vh.detailSet.PraiseVO;

import java.io.Serializable;
import java.util.List;

public class PraiseVoImpl implements PraiseVO,Serializable {
    private static final long serialVersionUID = 7211494746379093289L;
    public String            articleId;
    public String            articleType;
    public List<AuthorEntity> praiseUsers;
    public int praiseCnt;
    public int praiseStatus;


    @Override
    public void setToViewHolder(AbsViewHolder<DataSet.Data> holder) {
        holder.setData(this);
    }

    @Override
    public List<AuthorEntity> getPraiseUser() {
        return this.praiseUsers;
    }

    @Override
    public int getPraiseStatus() {
        return this.praiseStatus;
    }

    @Override
    public int getPraiseCount() {
        // A negative stored count is shown as 0.
        return praiseCnt < 0 ? 0 : praiseCnt;
    }

    @Override
    public String getArticleId() {
        return this.articleId;
    }

    @Override
    public String getArticleType() {
        return this.articleType;
    }

    /** 改变点赞状态 */
    public void changePraiseStatus(){
        // Builds an entry for the logged-in user from MyApplication.userInfo so the liker list can
        // be updated without a reload.
        AuthorEntity fakeSelf = new AuthorEntity();
        fakeSelf.auther=            MyApplication.userInfo.getUsername();
        fakeSelf.autherid=          MyApplication.userInfo.getUid();
        fakeSelf.autherimg =        MyApplication.userInfo.getAvatar();
        fakeSelf.gender=            CommonUtil.toInt(MyApplication.userInfo.getGender());

        // Status 0 means not yet liked. For example, 0 and 7 becomes 1 and 8, and a second call
        // returns to 0 and 7.
        if(praiseStatus == 0){
            praiseStatus = 1;
            praiseCnt++;

            // Puts the current user first in the list. praiseUsers must be non-null and allow adds
            // here.
            this.getPraiseUser().add(0,fakeSelf);

        }else{
            praiseStatus = 0;
            praiseCnt--;

            // Removal happens only if contains finds an entry equal to the newly built object,
            // which depends on how AuthorEntity defines equals.
            if(this.getPraiseUser().contains(fakeSelf)){
                this.getPraiseUser().remove(fakeSelf);
            }
        }

    }
}
