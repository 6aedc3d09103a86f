/*
 * Keeps locally cached data through LitePal's DataSupport: search history grouped by an int flag,
 * home categories with their tag types, and each author's viewed history. Callers reach it through
 * a lazily created singleton. Saving home categories replaces both tables entirely. Reads
 * re-attach each category's tags by matching typeValue to relatedid. Viewed history removes an
 * earlier row for the same item before each save and is trimmed when an author's list reaches 300
 * rows.
 */
package com.ralrarix.motorfans.dbcache;

import android.text.TextUtils;

import com.zenderen.android.log.L;
import com.ralrarix.motorfans.common.utils.Debug;
import com.ralrarix.motorfans.dbcache.entity.CategoryEntity;
import com.ralrarix.motorfans.dbcache.entity.HomeTagTypesEntity;
import com.ralrarix.motorfans.dbcache.entity.SearchEntity;
import com.ralrarix.motorfans.dbcache.entity.ViewedCacheEntityV150;
import com.ralrarix.motorfans.util.Check;

import java.util.List;

import org.litepal.crud.DataSupport;

public class CacheManager {
    public static CacheManager instance;
    /**
     * Creates the one shared instance on the first call; the second null check inside the class
     * lock stops two threads that both saw null from each building one.
     */
    public static CacheManager getInstance(){
        if(instance == null){
            synchronized (CacheManager.class){
                if(instance == null){
                    instance = new CacheManager();
                }
            }
        }
        return instance;
    }
    public void saveSearchEntity(SearchEntity searchEntity) {
        searchEntity.save();
    }

    /**
     * Rows whose flag matches, highest id first, so the most recently saved entry comes first.
     */
    public List<SearchEntity> getSearchListByFlag(int flag){
        return DataSupport.where("flag = ?",String.valueOf(flag)).order("id desc").find(SearchEntity.class);
    }

    public void deleteSearchEntity(SearchEntity searchEntity) {
        searchEntity.delete();
    }

    /**
     * Removes the lowest-id row for the flag, which is the oldest entry; at least one such row
     * must exist, since get(0) on an empty result throws IndexOutOfBoundsException.
     */
    public void deleteFirstSearchEntity(int flag){
        List<SearchEntity> list = DataSupport.where("flag = ?", String.valueOf(flag)).order("id asc")
                .find(SearchEntity.class);
        SearchEntity searchEntity = list.get(0);
        searchEntity.delete();
    }

    public void deleteAllSearchEntity(int flag) {
        DataSupport.deleteAll(SearchEntity.class,"flag = ?",String.valueOf(flag));
    }

    /**
     * Replaces the whole cache: both tables are cleared before saving, so an empty list leaves no
     * categories or tag types. Tag types are saved one by one from each category's list.
     */
    public void saveHomeCategories(List<CategoryEntity> homeCategories){
        DataSupport.deleteAll(CategoryEntity.class);
        DataSupport.deleteAll(HomeTagTypesEntity.class);
        for(CategoryEntity categoryEntity : homeCategories){
            categoryEntity.save();
            if(!Check.isListNullOrEmpty(categoryEntity.homeTagTypes)){
                for(HomeTagTypesEntity typesEntity : categoryEntity.homeTagTypes){
                    boolean res = typesEntity.save();
                    L.d("saveResult",""+res);
                }
            }
        }
    }

    public List<HomeTagTypesEntity> getHomeTagTypesByCategoryName(String category){
        // Leaves out tags whose sort is 1, the value of HomeTagTypesEntity.SORT_NEW.
        return DataSupport.where("typeValue = ? and sort != 1",category).find(HomeTagTypesEntity.class);
    }

    public List<HomeTagTypesEntity> getHomeTagTypesByCategoryNameWithoutSort(String category){
        return DataSupport.where("typeValue = ?",category).find(HomeTagTypesEntity.class);
    }

    /**
     * Attaches tag types to every category whose relatedid matches, but returns only the first;
     * null when none match.
     */
    public CategoryEntity getCategoryEntity(String name){
        List<CategoryEntity> list = DataSupport.where("relatedid = ?",name).find(CategoryEntity.class);
        CategoryEntity categoryEntity = null;
        if(!Check.isListNullOrEmpty(list)){
            for(CategoryEntity entity : list){
                entity.homeTagTypes = getHomeTagTypesByCategoryNameWithoutSort(entity.relatedid);
            }
            categoryEntity = list.get(0);
        }
        return categoryEntity;
    }
    public List<CategoryEntity> getHomeCategories(){
        List<CategoryEntity> list = DataSupport.findAll(CategoryEntity.class);
        for(CategoryEntity entity : list){
            entity.homeTagTypes = getHomeTagTypesByCategoryNameWithoutSort(entity.relatedid);
        }
        return list;
    }
    
    public void saveViewedCache(ViewedCacheEntityV150 cacheEntityV150) {
        try {
            // Deletes an existing row for the same item and author so the new save gets a fresh id
            // and moves to the newest end of the history.
            List<ViewedCacheEntityV150> list = DataSupport.where("type = ? and cacheId = ? and authorId = ?",
                    cacheEntityV150.type, cacheEntityV150.cacheId, cacheEntityV150.authorId).find(ViewedCacheEntityV150.class);
            if(list.size() > 0){
                ViewedCacheEntityV150 entity = list.get(0);
                entity.delete();
            }
            list = DataSupport.where("authorId = ?", cacheEntityV150.authorId).order("id asc")
                    .find(ViewedCacheEntityV150.class);
            // Rows are ordered oldest first, so an author list of exactly 300 loses its oldest row
            // before the save and stays at 300.
            if (list.size() == 300){
                ViewedCacheEntityV150 entity = list.get(0);
                entity.delete();
            }
            // Content longer than 100 characters is cut to its first 100; null or empty content is
            // saved as it is.
            if(!TextUtils.isEmpty(cacheEntityV150.content)){
                if(cacheEntityV150.content.length() > 100){
                    cacheEntityV150.content = cacheEntityV150.content.substring(0,100);
                }
            }
            Debug.i("CacheManager",cacheEntityV150.save());
        } catch (Exception e){
            Debug.i("CacheManager","e:"+e.getMessage());
            e.printStackTrace();
        }
    }
    
    public List<ViewedCacheEntityV150> getViewedListByUser(String authorId){
        return DataSupport.where("authorId = ?", authorId).order("id desc")
                .find(ViewedCacheEntityV150.class);
    }

}
