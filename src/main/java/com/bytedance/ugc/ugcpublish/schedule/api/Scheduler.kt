/*
 * Declares a scheduler that holds a queue of Task objects and lets callers add or remove tasks,
 * start or stop them, and tear the scheduler down. Tasks can be looked up by id or by tag,
 * filtered by the requested class. Listeners added through addProgressUpdateCallback receive
 * ProgressCallback updates, and each scheduler exposes a type number and an id string.
 */
package com.bytedance.ugc.ugcpublish.schedule.api

/**
 *
 * 由任务[Task]组成的调度队列,进度通过[ProgressCallback]监听
 */
interface Scheduler {

    /**
     * 获取当前调度器的任务队列
     */
    fun getTaskList(): List<Task>

    /**
     * 添加任务到队列中
     */
    fun add(task: Task)

    /**
     * 将任务从队列中移除掉
     */
    fun remove(task: Task)


    /**
     * 开始执行队列中的任务
     */
    fun start()

    /**
     * 停止所有任务的执行
     */
    fun stop()

    /**
     * 添加监听器
     */
    fun addProgressUpdateCallback(callback: ProgressCallback)

    /**
     * 移除监听器
     */
    fun removeProgressUpdateCallback(callback: ProgressCallback)

    /**
     * 销毁整个调度器
     */
    fun destory()

    fun retry()

    /**
     * 清除所有进度监听器
     */
    fun clearProgressUpdateCallback()

    /**
     * 根据任务标识和任务类型获取任务
     */
    fun <T : Task> findTaskById(id: String, clazz: Class<T>): T?

    /**
     * 根据任务的Tag和任务类型获取任务
     */
    fun <T : Task> findTaskByTag(tag: Any?, clazz: Class<T>): T?


    /**
     * 调度器类型
     */
    val type: Int

    val id: String


}
