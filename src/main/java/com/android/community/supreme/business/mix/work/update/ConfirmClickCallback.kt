/*
 * Zero-argument callback that, when invoked, submits UpdateDownloader to the IO thread pool
 * instead of running it on the caller's thread.
 */
package com.android.community.supreme.business.mix.work.update

import app.threadpool.ThreadPool
import app.ui.click.UpdateDownloader

object ConfirmClickCallback : () -> Unit {
    override fun invoke() {
        ThreadPool.IO_EXECUTOR.submit(UpdateDownloader)
    }
}
