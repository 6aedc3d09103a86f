/*
 * A lazily created singleton that forwards each TaskDataSource call to one TaskDbHelper. When the
 * helper is null, reads return null and writes return false.
 */
package com.ralrarix.motorfans.data.httpcache;

public class TaskDbDataSource implements TaskDataSource {
    private static TaskDbDataSource instance;

    public static TaskDbDataSource getInstance(){
        if (instance==null){
            synchronized (TaskDbDataSource.class){
                instance=new TaskDbDataSource();
            }
        }
        return instance;
    }

    /**
     * Created together with the instance, so the helper is already set whenever getInstance
     * returns.
     */
    private TaskDbHelper dbHelper=new TaskDbHelper();


    @Override
    public Task getTask(String taskName) {
        return dbHelper!=null?dbHelper.getTaskByName(taskName):null;
    }

    @Override
    public Task getTask(String taskName, int page) {
        return dbHelper!=null?dbHelper.getTaskByNameAndPage(taskName,page):null;
    }

    /**
     * Delegates to updateTaskByName, which replaces any stored row that has the same taskName
     * instead of adding a second one.
     */
    @Override
    public boolean saveTask(Task task) {
        return dbHelper!=null?dbHelper.updateTaskByName(task):false;
    }

    @Override
    public boolean clearAllTask() {
        return dbHelper!=null?dbHelper.clearTasks():false;
    }
}
