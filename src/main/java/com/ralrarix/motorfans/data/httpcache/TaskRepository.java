package com.ralrarix.motorfans.data.httpcache;

import android.support.annotation.NonNull;

import com.ralrarix.motorfans.dbcache.CacheManager;

/**
 * 数据缓存仓库
 */
public class TaskRepository implements TaskDataSource {
    @NonNull
    private static TaskRepository instance;

    public static TaskRepository getInstance(){
        if (instance==null){
            synchronized (CacheManager.class){
                instance=new TaskRepository();
            }
        }
        return instance;
    }

    @Override
    public Task getTask(String taskName) {
        // 先从内存中拿
        Task task=TaskMemoryDataSource.getInstance().getTask(taskName);
        // 内存中没 去数据库中拿
        if (null==task){
            task=TaskDbDataSource.getInstance().getTask(taskName);
        }
        // 返回拿到的
        return task;
    }

    @Override
    public Task getTask(String taskName, int page) {
        return null;
    }

    @Override
    public boolean saveTask(Task task) {
        // Null tasks are skipped. Both memory and the database are written, so a later read
        // sees the new Task.
        if (task!=null){
            //更新内存中的
            TaskMemoryDataSource.getInstance().saveTask(task);
            //更新db中的
            TaskDbDataSource.getInstance().saveTask(task);
        }
        return true;
    }

    @Override
    public boolean clearAllTask() {
        return false;
    }
}
