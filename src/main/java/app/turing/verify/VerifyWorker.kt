/*
 * Runs analytics and bridge work on one background HandlerThread, with each task chosen by an
 * integer message code. startThread must run first, since postMessage silently drops messages
 * while the handler is null. WorkerHandler reads and clears the shared Analytics buffers, stores
 * or uploads event batches, answers the page's getData and getTouch calls, and releases dialogs on
 * request. One shared instance lives in InstanceHolder, and VerifyDialog posts codes 5, 8 and 11
 * to it.
 */
package app.turing.verify

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Message
import turing.verify.bridge.BridgeMessage
import app.turing.verify.storage.StorageHelper
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class VerifyWorker {
    /**
     * Volatile so that the unlocked null check in startThread sees a thread published by another
     * caller.
     */
    @Volatile
    @JvmField
    var thread: HandlerThread? = null

    /**
     * Null until startThread has run.
     */
    @JvmField
    var handler: WorkerHandler? = null

    /**
     * When the thread has not been started, the message is dropped rather than queued.
     */
    fun postMessage(what: Int, obj: Any?) {
        val h = handler
        if (h != null) {
            val msg = h.obtainMessage(what, obj)
            h.sendMessage(msg)
        }
    }

    /**
     * Double-checked locking on the class, so concurrent callers create at most one thread.
     */
    fun startThread() {
        if (thread == null) {
            synchronized(VerifyWorker::class.java) {
                if (thread == null) {
                    val handlerThread = HandlerThread("TuringVerifyThread")
                    handlerThread.start()
                    handler = WorkerHandler(handlerThread.looper)
                    thread = handlerThread
                }
            }
        }
    }

    /**
     * Every branch runs on the one worker looper, so branches never overlap each other. Codes with
     * no branch are ignored.
     */
    inner class WorkerHandler(looper: Looper?) : Handler(looper!!) {
        public override fun handleMessage(msg: Message) {
            when (msg.what) {
                // 4 answers the page's getData call. It wraps all pending events, or an empty
                // array, as a callback to the given BridgeMessage and hands the result to
                // uploadData with true.
                4 -> {
                    val bridgeMessage = msg.obj as BridgeMessage
                    Analytics.recordBridgeCall(false, "bytedcert.getData")
                    var array = Analytics.toJsonArray(Analytics.pendingEvents)
                    if (array == null) {
                        array = JSONArray()
                    }
                    var s: String? = null
                    val payload = JSONObject()
                    try {
                        payload.put("data", array)
                        s = BridgeMessage.buildCallback(
                            1,
                            "callback",
                            payload,
                            bridgeMessage
                        ).toString()
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }

                    Analytics.uploadData(s, true)
                }
                7 -> {
                    // Take one stored event batch and retry shortly if it was sent
                    val storage = StorageHelper.instance
                    // Reading and deleting happen under the storage lock, so only one reader takes
                    // a given row. The limit "1" fetches at most one turing_event row, and the row
                    // is deleted before its content is uploaded.
                    val content: String? = synchronized(storage) {
                        val database: SQLiteDatabase? = storage.getDatabase()
                        val cursor: Cursor? = if (database != null) {
                            database.query(
                                "h5_storage",
                                arrayOf("id", "content"),
                                "primary_key=?",
                                arrayOf("turing_event"),
                                null,
                                null,
                                null,
                                "1"
                            )
                        } else {
                            null
                        }
                        val result = if (cursor != null && cursor.moveToFirst()) {
                            val value = cursor.getString(1)
                            storage.deleteRow(cursor.getInt(0))
                            value
                        } else {
                            null
                        }
                        cursor?.close()
                        result
                    }
                    // Rescheduling after 500 ms while uploads succeed drains the table one row at
                    // a time. An empty table or a failed upload ends the loop.
                    val handled = if (content != null) Analytics.uploadData(content, false) else false
                    if (handled) {
                        val h2 = this@VerifyWorker.handler
                        if (h2 != null) {
                            val msg2 = h2.obtainMessage(7, null)
                            h2.sendMessageDelayed(msg2, 500L)
                        }
                    }
                }
                // 3 uploads all pending events, wrapped by buildPayload.
                3 -> {
                    val list = Analytics.toJsonArray(Analytics.pendingEvents)
                    Analytics.uploadData(Analytics.buildPayload(list), false)
                }
                // 6 stores the JSONArray passed as obj. A null obj is ignored.
                6 -> {
                    val data = msg.obj
                    if (data != null) {
                        Analytics.persistEvents(data as JSONArray)
                    }
                }
                // 5 stores the current pending events. VerifyDialog.release posts this code.
                5 -> Analytics.persistEvents(Analytics.toJsonArray(Analytics.pendingEvents))
                11 -> {
                    // 11 clears the touch events under the lock. lockInterruptibly throws if the
                    // thread is interrupted, and the clear is then skipped.
                    try {
                        Analytics.lock.lockInterruptibly()
                        Analytics.touchEvents.clear()
                        Analytics.lock.unlock()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                9 -> {
                    // 9 answers getTouch. It copies the touch events, clears them, and sends
                    // os_name and the copy to the active verifier's bridge. The clear takes the
                    // lock a second time while already holding it, so Analytics.lock must be
                    // reentrant.
                    val pending = msg.obj as BridgeMessage
                    Analytics.recordBridgeCall(false, "bytedcert.getTouch")
                    var s: String? = null
                    try {
                        val out = JSONObject()
                        out.put("os_name", "android")
                        Analytics.lock.lockInterruptibly()
                        val touchArr = JSONArray(Analytics.touchEvents)
                        try {
                            Analytics.lock.lockInterruptibly()
                            Analytics.touchEvents.clear()
                            Analytics.lock.unlock()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        Analytics.lock.unlock()
                        out.put("touch", touchArr)
                        s = BridgeMessage.buildCallback(1, "callback", out, pending).toString()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    // No reply is sent when there is no active verifier or its bridge has been
                    // released.
                    val activeDialog = VerifyManager.InstanceHolder.instance.activeVerifier
                    activeDialog?.dispatchToBridge(s)
                }
                8 -> {
                    // 8 is the delayed release that VerifyDialog.dismiss posts. release returns at
                    // once for a dialog that has already been released.
                    val dialog = msg.obj
                    if (dialog != null) {
                        (dialog as VerifyDialog).release()
                    }
                }
            }
        }
    }

    object InstanceHolder {
        /**
         * One process-wide worker, reached through this holder by VerifyDialog and the dialog
         * release path.
         */
        @JvmField
        val instance = VerifyWorker()
    }
}
