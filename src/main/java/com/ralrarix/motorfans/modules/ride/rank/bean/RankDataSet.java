/*
 * Holds ranking lists for one group, per rank type, and serves the current type's list to a list
 * adapter with the current user's own entry prepended as row 0. setData numbers the rows, finds
 * the user's row, and caches a pinned copy plus the list under the rank type. Unless muted, it
 * also makes that type current. switch2Type later shows a cached type, which must have been stored
 * first. getItem and getCount shift positions by one whenever a pinned entry exists for the
 * current type.
 */
package com.ralrarix.motorfans.modules.ride.rank.bean;

import com.ralrarix.motorfans.MyApplication;
import com.ralrarix.motorfans.common.base.adapter.data.DataSet;
import com.ralrarix.motorfans.common.base.adapter.data.ListDataSetLM;
import com.ralrarix.motorfans.modules.ride.rank.Contact;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RankDataSet extends ListDataSetLM<RankData> {

    /**
     * Cached lists per rank type; a type has data only after setData has run for it.
     */
    private Map<String, List<RankData>> dataByType = new HashMap<>();
    /**
     * setData always stores a non-null entry, so every type with data also has a pinned row; when
     * the user is absent it is a placeholder with rank -1.
     */
    private Map<String, RankData> userRankByType = new HashMap<>();

    @Contact.Presenter.GroupTag
    private final String groupTag;
    /**
     * The current type starts as "1" before any data is set.
     */
    @Contact.Presenter.RankTypeTag
    private String currentRankType = "1";

    public RankDataSet(@Contact.Presenter.GroupTag String groupTag) {
        this.groupTag = groupTag;
    }

    private int getCurrentUid(){
        return MyApplication.userInfo.getUid();
    }

    public String getCurrentRankType() {
        return currentRankType;
    }

    public boolean hasDataFor(@Contact.Presenter.RankTypeTag String rankType){
        return dataByType.containsKey(rankType);
    }

    /**
     * Precondition: hasDataFor(rankType) must be true, otherwise this throws instead of showing an
     * empty list.
     */
    public void switch2Type(@Contact.Presenter.RankTypeTag String rankType){
        if(!dataByType.containsKey(rankType)){
            throw new IllegalStateException("have not set data for rank type:"+rankType);
        }
        this.currentRankType=rankType;
        setData(dataByType.get(rankType));
    }

    // 要把用户的头部加上
    @Override
    public DataSet.Data getItem(int position) {
        // Example: with a pinned entry and 10 list rows, getCount is 11, position 0 is the pinned
        // row, and position 3 maps to list row 2.
        if (hasCurrentRank() && position == 0) {
            return userRankByType.get(currentRankType);
        }
        return super.getItem(position - currentRankCount());
    }

    private boolean hasCurrentRank() {
        return userRankByType.get(currentRankType) != null;
    }

    @Override
    public int getCount() {
        return super.getCount() + currentRankCount();
    }

    private int currentRankCount() {
        return userRankByType.get(currentRankType) == null ? 0 : 1;
    }


    /**
     * With mute true, the list is only cached, and the current type and shown data stay unchanged,
     * which lets another type be preloaded.
     */
    public void setData(@Contact.Presenter.RankTypeTag String rankType, List<RankData> list, boolean mute){

        if(!mute){
            this.currentRankType=rankType;
        }

        if(list==null){
            list = new ArrayList<>();
        }

        // 将服务器的数据填充到RankData中
        int currentUid = getCurrentUid();
        // A uid of 0 is treated as no logged-in user, so no row is matched.
        boolean hasUser = currentUid!=0;

        // The fallback pinned row has rank -1 and sticky set, so getSubViewType returns NEGATIVE
        // for it when the user is not in the list.
        RankData rankUser=new RankData();
        rankUser.setRank(-1);
        rankUser.setUserSticky(true);

        for (int i=0;i<list.size();i++){

            // 排名
            RankData rankData = list.get(i);
            // The server's order defines the ranking: the row at index i gets rank i.
            rankData.setRank(i);

            if(hasUser){
                if(rankData.getUid()==currentUid){
                    // Cloning lets sticky be set on the copy without turning the list's own row
                    // into a pinned row; if the uid occurs twice, the later row wins.
                    rankUser = rankData.clone();
                    rankUser.setUserSticky(true);
                }
            }
        }

        this.userRankByType.put(rankType, rankUser);

        // Filtering runs after the pinned row is chosen, so the user stays pinned even when the
        // friend list is emptied.
        list = filterFriendList(list);

        this.dataByType.put(rankType, list);

        if(!mute){
            setData(dataByType.get(rankType));
        }
    }

    /**
     * Only in the friend group, when the list holds exactly one non-null row and it belongs to a
     * logged-in user (uid > 0), is an empty list returned.
     */
    private List<RankData> filterFriendList(List<RankData> list) {
        // 朋友圈的话, 如果只有一个当前用户, 就需要清空
        if ("rank_pager_friend".equals(groupTag)
                && list.size() == 1
                && (list.get(0) != null && list.get(0).getUid() == getCurrentUid())
                && getCurrentUid() > 0) {
            return new ArrayList<>();
        }
        return list;
    }

}
