/*
 * The in-memory layer of the task cache. It maps task names to soft references, which the garbage
 * collector may clear under memory pressure. getTask treats a cleared reference the same as a
 * missing one. initTasksInMemory loads every stored row into the map. Until it runs, only tasks
 * saved through saveTask can be found here. None of these methods touch the database except
 * initTasksInMemory, which only reads from it.
 */
package com.ralrarix.motorfans.data.httpcache;

import com.ralrarix.motorfans.util.Check;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.litepal.crud.DataSupport;

public class TaskMemoryDataSource implements TaskDataSource {
    /**
     * volatile, combined with the second null check inside the lock, ensures that only one
     * instance is created and that other threads see it fully built.
     */
    private static volatile TaskMemoryDataSource instance;

    /**
     * Keyed by taskName. Saving another Task with the same name replaces the earlier reference.
     */
    private Map<String, SoftReference<Task>>    memoryCache=new HashMap<>();

    public static TaskMemoryDataSource getInstance(){
        if (instance==null){
            synchronized (TaskMemoryDataSource.class){
                if (instance==null){
                    instance=new TaskMemoryDataSource();
                }
            }
        }
        return instance;
    }

    @Override
    public Task getTask(String taskName) {
        SoftReference<Task>softRef=memoryCache.get(taskName);

        // Returns null both when the name was never saved and when the garbage collector has
        // cleared the referent.
        if (null!=softRef && softRef.get()!=null){
            return softRef.get();
        }

        return null;
    }

    @Override
    public Task getTask(String taskName, int page) {
        // The paged lookup always returns null here, so only the name-based getTask can hit this
        // layer.
        return null;
    }

    @Override
    public boolean saveTask(Task task) {
        // 软引用可被GC
        SoftReference<Task> taskSoftReference=new SoftReference<>(task);
        memoryCache.put(task.taskName,taskSoftReference);
        return true;
    }

    @Override
    public boolean clearAllTask() {
        // Drops only the in-memory references, leaving stored rows in the database untouched.
        memoryCache.clear();
        return true;
    }

    public void initTasksInMemory(){
        // Reads every Task row, including its content, into memory at once.
        List<Task> tasks=DataSupport.findAll(Task.class);

        if (!Check.isListNullOrEmpty(tasks)){
            for (Task task:tasks){
                SoftReference<Task> taskSoftReference=new SoftReference<>(task);
                if (memoryCache!=null){
                    // If several rows share a name, the one that comes last in the list overwrites
                    // the earlier ones.
                    memoryCache.put(task.taskName,taskSoftReference);
                }

            }
        }
    }
}
