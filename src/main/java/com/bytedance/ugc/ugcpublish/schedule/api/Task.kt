package com.bytedance.ugc.ugcpublish.schedule.api

import java.util.concurrent.ExecutorService

/**
 * 任务执行相关接口
 */
interface Task : Runnable {

    /**
     * 任务标识,唯一性
     */
    val id: String


    /**
     * Task 的运行时 tag
     */
    var tag: Any?

    /**
     * 当前任务状态
     */
    var schedulerStatus: Int

    /**
     * 返回执行的结果
     */
    fun getResult(): Any?

    /**
     * 设置最终运行的结果
     */
    fun setResult(result: Any?)

    /**
     * 获取任务当前状态是否可以允许执行
     */
    fun isReady(): Boolean

    /**
     * 添加状态变化监听器
     */
    fun addOnStatusChangeListener(listener: (from: Int, to: Int, task: Task) -> Unit)

    /**
     * 移除当前任务的Listener
     */
    fun removeOnStatusChangeListener(listener: (from: Int, to: Int, task: Task) -> Unit)

    /**
     * 取消执行当前任务
     */
    fun cancelTask()

    /**
     * 执行当前任务
     */
    override fun run()


    /**
     * 获取执行当前任务的线程池
     */
    fun requestExecutor(): ExecutorService?


}
