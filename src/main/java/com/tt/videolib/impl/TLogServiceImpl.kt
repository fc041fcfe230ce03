/*
 * Forwards each logging call of the ITLogService interface straight to android.util.Log at the
 * matching level. Any message or throwable the overload lacks is passed as null. It reports itself
 * as neither a debug build nor a debug channel.
 */
package com.tt.videolib.impl

import android.content.Context
import android.util.Log
import com.bytedance.smallvideo.api.ITLogService

class TLogServiceImpl : ITLogService {
    override fun w(tag: String?, msg: String?, tr: Throwable?) {
        Log.w(tag, msg, tr)
    }

    override fun w(tag: String?, tr: Throwable?) {
        Log.w(tag, null, tr)
    }

    override fun d(tag: String?, msg: String?) {
        Log.d(tag, msg, null)
    }

    override fun i(tag: String?, msg: String?) {
        Log.i(tag, msg, null)
    }

    override fun v(tag: String?, msg: String?) {
        Log.v(tag, msg, null)
    }

    override fun w(tag: String?, msg: String?) {
        Log.w(tag, msg, null)
    }

    override fun e(tag: String?, msg: String?, tr: Throwable?) {
        Log.e(tag, msg, tr)
    }

    override fun e(tag: String?, tr: Throwable?) {
        Log.e(tag, null, tr)
    }

    override fun e(tag: String?, msg: String?) {
        Log.e(tag, msg, null)
    }

    /**
     * Fixed false regardless of build, so callers that check it always take the non-debug path.
     */
    override fun debug(): Boolean {
        return false
    }

    override fun isDebugChannel(context: Context?): Boolean {
        return false
    }

    /**
     * Accepts the throwable and does nothing with it, so nothing is rethrown.
     */
    override fun throwException(exception: Throwable?) {

    }
}
