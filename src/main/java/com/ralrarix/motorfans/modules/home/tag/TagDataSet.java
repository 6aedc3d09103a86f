/*
 * Presents the tag list as one flat sequence of rows: an optional category row, then an optional
 * banner row, then one row per task. getCount and getItem work out this layout from the current
 * contents on every call. The setters and clearTask call notifyChanged so that DataSet observers
 * refresh.
 */
package com.ralrarix.motorfans.modules.home.tag;

import com.ralrarix.motorfans.common.base.adapter.data.DataSet;
import com.ralrarix.motorfans.dbcache.entity.CategoryEntity;
import com.ralrarix.motorfans.entity.BannerListEntity;
import com.ralrarix.motorfans.entity.base.ItemEntity;
import com.ralrarix.motorfans.util.Check;

import java.util.ArrayList;
import java.util.List;

/**
 * 话题的数据模型
 */

public class TagDataSet extends DataSet implements Contact.DataModel {
    private BannerListEntity banner = new BannerListEntity();

    private CategoryEntity category;
    private List<ItemEntity> tasks = new ArrayList<>();

    @Override
    public int getCount() {
        return getTagsCnt()+ getTaskCount() + getBannerCnt();
    }

    /**
     * Row 0 goes to the category when it has tag types, and the next row to the banner when it has
     * banners. The remaining rows index into tasks after that offset: with both present, position
     * 3 maps to tasks.get(1).
     */
    @Override
    public Data getItem(int position) {
        if (getTagsCnt() > 0 && getBannerCnt() > 0) {
            if(position==0){
                return category;
            }else if(position==1){
                return banner;
            }else{
                return tasks.get(position - 2);
            }
        } else if (getTagsCnt() > 0) {
            if(position==0){
                return category;
            }else{
                return tasks.get(position - 1);
            }
        } else if (getBannerCnt()>0) {
            if(position==0){
                return banner;
            }else{
                return tasks.get(position-1);
            }
        }
        return tasks.get(position);
    }


    @Override
    public void setNetTasks(List<ItemEntity> data) {
        // The list is cleared and refilled in place, so a reference returned by getTaskList stays
        // valid. data must be non-null because addAll is called on it.
        if (!Check.isListNullOrEmpty(tasks)) {
            tasks.clear();
        }
        tasks.addAll(data);
        notifyChanged();
    }

    @Override
    public void appendNetTasks(List<ItemEntity> data) {
        if(tasks==null){
            tasks = new ArrayList<>();
        }
        tasks.addAll(data);
        notifyChanged();
    }

    @Override
    public void setCategory(CategoryEntity category) {
        this.category = category;
        notifyChanged();

    }

    @Override
    public void setBanner(BannerListEntity bannerListEntity) {
        this.banner = bannerListEntity;
        notifyChanged();
    }

    public int getTagsCnt() {
        // The category takes one row only when it exists and has at least one tag type; a category
        // without types takes no row.
        return category!=null && !Check.isListNullOrEmpty(category.homeTagTypes)? 1:0;
    }

    private int getTaskCount() {
        return tasks != null&&!tasks.isEmpty() ? tasks.size() : 0;
    }

    public int getBannerCnt() {
        return banner != null && !Check.isListNullOrEmpty(banner.getBanners()) ? 1 : 0;
    }

    public List<ItemEntity> getTaskList() {
        return tasks;
    }

    /**
     * Replaces a non-empty category and banner with empty instances rather than null. It calls no
     * notifyChanged, so observers see the change only at the next notification.
     */
    public void clearData() {
        if(category!=null && !Check.isListNullOrEmpty(category.homeTagTypes)){
            category = new CategoryEntity();
        }
        if(banner!=null && !Check.isListNullOrEmpty(banner.getBanners())){
            banner = new BannerListEntity();
        }
        if(!Check.isListNullOrEmpty(tasks)){
            tasks.clear();
        }
    }

    public void clearTask() {
        if(!Check.isListNullOrEmpty(tasks)){
            tasks.clear();
            notifyChanged();
        }
    }

    /**
     * As in clearData, no notification follows.
     */
    public void clearBanner(){
        if(banner!=null && !Check.isListNullOrEmpty(banner.getBanners())){
            banner = new BannerListEntity();
        }
    }
}
