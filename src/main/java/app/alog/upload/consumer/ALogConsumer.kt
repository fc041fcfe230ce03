package app.alog.upload.consumer

import app.alog.upload.result.ConsumerResult
import org.json.JSONObject

/** Finds the local ALog files of a time range for an upload, and tells how the search went. */
interface ALogConsumer {
    /** Paths of the log files written between the two times (ms); params are the request's extras. */
    fun handleAlogData(startTime: Long, endTime: Long, params: JSONObject): List<String>

    /** The outcome of the last handleAlogData call. */
    fun getConsumerResult(): ConsumerResult
}
