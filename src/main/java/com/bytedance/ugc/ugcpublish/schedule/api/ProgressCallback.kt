package com.bytedance.ugc.ugcpublish.schedule.api

interface ProgressCallback {

    /**
     * [progress] 当前任务进度
     * [progressType] 进度类型:
     *    [PROGRESS_TYPE_CALLBACK_ADD] -> 添加进度回调
     *    [PROGRESS_TYPE_TASK_ADD] -> 添加一个新任务
     *    [PROGRESS_TYPE_TASK_REMOVE] -> 移除一个任务
     *    [PROGRESS_TYPE_TASK_UPDATE] -> 任务状态更新
     * [task] 任务
     */
    fun onProgressUpdate(progress: Int, progressType: Int, task: Task?)


    /**
     * Values passed as progressType to onProgressUpdate; each is distinct, so listeners can switch
     * on them without overlap.
     */
    companion object {
        const val PROGRESS_TYPE_CALLBACK_ADD = 1
        const val PROGRESS_TYPE_TASK_ADD = 2
        const val PROGRESS_TYPE_TASK_REMOVE = 3
        const val PROGRESS_TYPE_TASK_UPDATE = 4
    }


}
