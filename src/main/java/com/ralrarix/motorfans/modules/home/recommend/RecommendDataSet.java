package com.ralrarix.motorfans.modules.home.recommend;

import com.ralrarix.motorfans.common.base.adapter.data.DataSet;
import com.ralrarix.motorfans.entity.BannerListEntity;
import com.ralrarix.motorfans.entity.base.ItemEntity;
import com.ralrarix.motorfans.entity.home.RecommendListEntity;
import com.ralrarix.motorfans.entity.home.TopicRecommendListEntity;
import com.ralrarix.motorfans.util.Check;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays out the feed as section rows followed by the tasks. Banner, topic and recommend each take
 * one row when their list is non-empty, in that order. Setters replace a section or the tasks and
 * call notifyChanged. The clear methods reset a section to a new empty entity, and they notify
 * only when something was actually removed.
 */
public class RecommendDataSet extends DataSet implements Contact.DataModel {
    /**
     * The count helpers read fields of these entities, so the fields must never be null; they
     * start as empty entities and are reset to empty ones, not null.
     */
    private BannerListEntity               banner = new BannerListEntity();
    private TopicRecommendListEntity       topic  = new TopicRecommendListEntity();
    private RecommendListEntity            recommend  = new RecommendListEntity();
    private List<ItemEntity>    tasks  = new ArrayList<>();

    @Override
    public int getCount() {
        // Each present section adds one row, e.g. banner and recommend plus 5 tasks give 2 + 5 = 7
        // rows.
        return getBannerCnt() + getTopicCnt() + getRecommendCnt() + tasks.size();
    }

    @Override
    public DataSet.Data getItem(int position) {
        // Every branch puts the present sections first in banner, topic, recommend order and
        // shifts the task index by their count. Example: with only banner and recommend, position
        // 0 is the banner, 1 the recommend row and 4 is tasks.get(2).
        if(getBannerCnt() > 0 && getTopicCnt() > 0 && getRecommendCnt() > 0){
            if(position == 0){
                return banner;
            }else if(position == 1){
                return topic;
            }else if(position == 2){
                return recommend;
            }else{
                return tasks.get(position - 3);
            }
        }else if(getBannerCnt() > 0 && getTopicCnt() > 0){
            if(position == 0){
                return banner;
            }else if(position == 1){
                return topic;
            }else{
                return tasks.get(position - 2);
            }
        }
        else if(getBannerCnt() > 0 && getRecommendCnt() > 0){
            if(position == 0){
                return banner;
            }else if(position == 1){
                return recommend;
            }else{
                return tasks.get(position - 2);
            }
        }else if(getTopicCnt() > 0 && getRecommendCnt() > 0){
            if(position == 0){
                return topic;
            }else if(position == 1){
                return recommend;
            }else{
                return tasks.get(position - 2);
            }
        }else if(getBannerCnt() > 0){
            if(position == 0){
                return banner;
            }else{
                return tasks.get(position - 1);
            }
        }else if(getTopicCnt() > 0){
            if(position == 0){
                return topic;
            }else {
                return tasks.get(position - 1);
            }
        }else if(getRecommendCnt() > 0){
            if(position == 0){
                return recommend;
            }else {
                return tasks.get(position - 1);
            }
        }
        // No section is present, so positions map straight onto the tasks.
        return tasks.get(position);
    }

    @Override
    public void setNetBanner(BannerListEntity listEntity) {
        this.banner = listEntity;
        notifyChanged();
    }

    @Override
    public void setNetTopic(TopicRecommendListEntity listEntity) {
        this.topic = listEntity;
        notifyChanged();
    }

    @Override
    public void setNetRecommend(RecommendListEntity listEntity) {
        this.recommend = listEntity;
        notifyChanged();
    }

    @Override
    public void setNetTasks(List<ItemEntity> taskList) {
        // The list object is kept and refilled in place, so a list earlier returned by getTaskList
        // sees the new contents.
        if (!Check.isListNullOrEmpty(tasks))
            tasks.clear();
        tasks.addAll(taskList);
        notifyChanged();

    }

    @Override
    public void appendNetTasks(List<ItemEntity> taskList) {
        tasks.addAll(taskList);
        notifyChanged();
    }

    public List<ItemEntity> getTaskList() {
        // Returns the live list itself; onPause in the fragment serializes it or a subList view of
        // it.
        return tasks;
    }

    public int getTaskCnt() {
        return Check.isListNullOrEmpty(tasks) ? 0 : tasks.size();
    }

    public int getBannerCnt() {
        // One row for the whole banner list, however many banners it holds.
        return Check.isListNullOrEmpty(banner.banners) ? 0 : 1;
    }

    public int getTopicCnt() {
        return Check.isListNullOrEmpty(topic.topicList) ? 0 : 1;
    }

    public int getRecommendCnt() {
        return Check.isListNullOrEmpty(recommend.recommendList) ? 0 : 1;
    }

    public void clearTasks(){
        if(!Check.isListNullOrEmpty(tasks)){
            tasks.clear();
            notifyChanged();
        }
    }

    public void clearBanner(){
        if(!Check.isListNullOrEmpty(banner.banners)){
            banner = new BannerListEntity();
            notifyChanged();
        }
    }

    public void clearTopic(){
        if(!Check.isListNullOrEmpty(topic.topicList)){
            topic = new TopicRecommendListEntity();
            notifyChanged();
        }
    }

    public void clearRecommend(){
        if(!Check.isListNullOrEmpty(recommend.recommendList)){
            recommend = new RecommendListEntity();
            notifyChanged();
        }
    }

}
