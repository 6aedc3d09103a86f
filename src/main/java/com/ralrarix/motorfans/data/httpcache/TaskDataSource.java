package com.ralrarix.motorfans.data.httpcache;

/**
 * A place cached replies (Task) are kept: memory, the database, or both through TaskRepository.
 */
public interface TaskDataSource {

    Task getTask(String taskName);

    Task getTask(String taskName, int page);

    boolean saveTask(Task task);

    boolean clearAllTask();
}
