/*
 * Groups image-monitor events by cell key and then by image key, and hands each finished image
 * lifecycle to UgcImageGrayMonitorImageHelper for a report. postEvent and remove do their work in
 * runnables posted to the default main handler, so cellMap and its helpers change in posting order
 * on that handler's thread. Cell events update a cell state, and image events feed lists of image
 * helpers. Cell helpers that report completion are dropped from cellMap.
 */
package com.bytedance.ugc.dockerview.monitor.graymonitor

import app.deeplink.DeepLinkUtils
import com.bytedance.platform.godzilla.thread.PlatformHandlerThread
import java.util.concurrent.ConcurrentHashMap

class UgcImageGrayMonitorHelper {

    /**
     * Shared by postEvent and remove and keyed by DeepLinkUtils.getCellPrimaryKey.
     */
    private val cellMap by lazy {
        ConcurrentHashMap<String, UgcImageGrayMonitorCellHelper>()
    }

    fun postEvent(event: UgcImageGrayMonitorEvent) {
        PlatformHandlerThread.getDefaultMainHandler().post {
            val primaryKey = DeepLinkUtils.getCellPrimaryKey(event)
            var cellHelper = cellMap[primaryKey]
            // Any unseen key gets a cell helper, even if the event is then discarded; the
            // completion check at the end can drop it again.
            if (cellHelper == null) {
                cellHelper = UgcImageGrayMonitorCellHelper(primaryKey)
                cellMap[primaryKey] = cellHelper
            }
            when (event.category) {
                "cell" -> {
                    when (event.action) {
                        "attach" -> {
                            // Attach sets state 1 and detach sets state 2. Every cell action is
                            // stored by name, so a repeat replaces the earlier event.
                            cellHelper.state = 1
                        }
                        "detach" -> {
                            cellHelper.state = 2
                        }
                    }
                    cellHelper.events[event.action] = event
                }
                "image" -> run {
                    val imageKey = DeepLinkUtils.getImagePrimaryKey(event)
                    // Each image key keeps one helper per lifecycle. An empty list is registered
                    // first, so the checks below can see whether a lifecycle is open.
                    var list = if (cellHelper.imageHelpers[imageKey] == null) {
                        ArrayList<UgcImageGrayMonitorImageHelper>().also {
                            cellHelper.imageHelpers[imageKey] = it
                        }
                    } else {
                        cellHelper.imageHelpers[imageKey]
                    } ?: return@run
                    // a new image helper is only started by a bind or attach event
                    if (list.isEmpty() || list.last().isComplete()) {
                        // For example, a load_status after a detach that completed the last helper
                        // is dropped, and an empty list made for it is removed.
                        if (event.action == "bind" || event.action == "attach") {
                            list.add(UgcImageGrayMonitorImageHelper(imageKey))
                        } else {
                            if (list.isEmpty()) {
                                cellHelper.imageHelpers.remove(imageKey)
                            }
                            return@run
                        }
                    }
                    var imageHelper = list.last()
                    if (event.businessParams.isCoverage) {
                        // Only the first event of each action is kept, so a repeated attach or
                        // detach in one lifecycle causes no second report.
                        if (imageHelper.coverEvents[event.action] == null) {
                            imageHelper.coverEvents[event.action] = event
                            when (event.action) {
                                "bind" -> {
                                    imageHelper.coverState = UgcImageGrayMonitorImageHelper.IMAGE_STATE_INITIAL
                                }
                                "attach" -> {
                                    imageHelper.coverState = UgcImageGrayMonitorImageHelper.IMAGE_STATE_VISIBLE
                                }
                                "detach" -> {
                                    imageHelper.coverState = UgcImageGrayMonitorImageHelper.IMAGE_STATE_INVISIBLE
                                    // A cover detach reports alone only when no regular bind,
                                    // attach or detach was recorded. The cover events are passed
                                    // as the main map, with an empty map as cover.
                                    if (imageHelper.realState == UgcImageGrayMonitorImageHelper.IMAGE_STATE_UNKNOWN) {
                                        imageHelper.reportStatus(imageHelper.coverEvents, LinkedHashMap())
                                    }
                                }
                                "load_status" -> {
                                    var extra = event.extra as? UgcImageGrayMonitorEvent.LoadStatusExtra
                                }
                            }
                        }
                    } else {
                        if (imageHelper.realEvents[event.action] == null) {
                            imageHelper.realEvents[event.action] = event
                            when (event.action) {
                                "bind" -> {
                                    imageHelper.realState = UgcImageGrayMonitorImageHelper.IMAGE_STATE_INITIAL
                                }
                                "attach" -> {
                                    imageHelper.realState = UgcImageGrayMonitorImageHelper.IMAGE_STATE_VISIBLE
                                }
                                "detach" -> {
                                    imageHelper.realState = UgcImageGrayMonitorImageHelper.IMAGE_STATE_INVISIBLE
                                    // The first regular detach reports with the cover events
                                    // alongside.
                                    imageHelper.reportStatus(imageHelper.realEvents, imageHelper.coverEvents)
                                }
                                "load_status" -> {
                                    var extra = event.extra as? UgcImageGrayMonitorEvent.LoadStatusExtra
                                }
                            }
                        }
                    }
                    // While the cell state is -1, an image helper is removed as soon as it
                    // completes.
                    if (cellHelper.state == -1) {
                        if (imageHelper.isComplete()) {
                            cellHelper.imageHelpers.remove(imageKey)
                        }
                    }
                }
            }
            if (cellHelper.isCompleted) {
                cellMap.remove(primaryKey)
            }
        }
    }

    /**
     * Does nothing when the cell is absent; otherwise it drops the image key's helpers and then
     * the cell if that reports completion.
     */
    fun remove(primaryKey: String, imageKey: String) {
        PlatformHandlerThread.getDefaultMainHandler().post {
            var cellHelper = cellMap[primaryKey] ?: return@post
            cellHelper.imageHelpers.remove(imageKey)
            if (cellHelper.isCompleted) {
                cellMap.remove(primaryKey)
            }
        }
    }
}
