/*
 * Runs LitePal queries on the Task table, matching rows by the taskName column through a bound "?"
 * placeholder.
 */
package com.ralrarix.motorfans.data.httpcache;

import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * 真正对sqlite的操作类
 */
public class TaskDbHelper {

    /**
     * 按名称获取Task
     */
    public Task getTaskByName(String taskName){
        List<Task> tasks=DataSupport.where("taskName = ? ", taskName).find(Task.class);
        // An empty result yields null. When several rows match, only the first in the returned
        // list is used.
        return tasks.size()>0?tasks.get(0):null;
    }

    /**
     * 按名称获取Task，page 目前不参与查询
     */
    public Task getTaskByNameAndPage(String taskName, int page){
        List<Task> tasks=DataSupport.where("taskName = ? ", taskName).find(Task.class);
        return tasks.size()>0?tasks.get(0):null;
    }

    /**
     * 按名称删除Task
     *
     * @return 删除条数大于0时为true
     */
    public boolean deleteTaskByName(String taskName){
        // deleteAll returns the number of rows removed, so a name with no rows returns false.
        return DataSupport.deleteAll(Task.class,"taskName = ? ",taskName)>0;
    }

    /**
     * ADD/UPDATE
     *
     * @return 是否保存成功
     */
    public boolean updateTaskByName(Task task){
        // Deleting the old row before saving keeps at most one row per name through this path.
        Task target=getTaskByName(task.taskName);
        // 删除此任务老的缓存数据
        if (null!=target) target.delete();
        // If the delete succeeded but the save fails, the old row is already gone and the method
        // returns false.
        return task.save();
    }

    public boolean deleteTask(Task task){
        return task.delete()>0;
    }

    /**
     * 清空所有的Task
     *
     * @return 删除条数大于0时为true
     */
    public boolean clearTasks(){
        // An already empty table also returns false, because zero rows were deleted.
        return DataSupport.deleteAll(Task.class)>0;
    }

}
