/*
 * Builds ViewedCacheEntityV150 history records and turns the numeric ids into strings for cacheId
 * and authorId. newQuestionViewHistory always sets the type to "topic_detail", while
 * newDetailViewHistory takes the type from its caller.
 */
package com.ralrarix.motorfans.modules.mine.history;

import com.ralrarix.motorfans.dbcache.entity.ViewedCacheEntityV150;

public class HistroyFactory {


    public static ViewedCacheEntityV150 newQuestionViewHistory(int qid,String title,String content,int authId, boolean isPic){
        ViewedCacheEntityV150 v = new ViewedCacheEntityV150();
        v.type="topic_detail";
        v.title=title;
        v.cacheId=String.valueOf(qid);
        v.content=content;
        v.isPic=isPic;
        v.authorId=String.valueOf(authId);

        return v;
    }


    /**
     * A type that ViewHistoryAdapter's switch does not match is shown by its default branch, with
     * a blank type label.
     */
    public static ViewedCacheEntityV150 newDetailViewHistory(String type,int qid,String title,String content,int authId, boolean isPic){
        ViewedCacheEntityV150 v = new ViewedCacheEntityV150();
        v.type=type;
        v.title=title;
        v.cacheId=String.valueOf(qid);
        v.content=content;
        v.isPic=isPic;
        v.authorId=String.valueOf(authId);

        return v;
    }




}
