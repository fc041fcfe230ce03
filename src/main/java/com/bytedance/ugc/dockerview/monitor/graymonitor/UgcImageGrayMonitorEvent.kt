/*
 * An event posted by the gray monitor. It can only be created through Builder, and it carries
 * business params, a category, an action, an optional extra and its creation time. Type and Event
 * hold the string constants for category and action.
 */
package com.bytedance.ugc.dockerview.monitor.graymonitor

import com.bytedance.ugc.dockerview.monitor.UgcImageMonitorBusinessParams
import org.json.JSONObject

open class UgcImageGrayMonitorEvent private constructor(val businessParams:UgcImageMonitorBusinessParams,
                                    val category:String,
                                    val action:String,
                                    val extra:Any?){
    /**
     * Set when build() constructs the event, not when it is posted.
     */
    val timestamp:Long= System.currentTimeMillis()
    /**
     * These annotations hold only constants, which match the literals the monitor passes to
     * setCategory and setAction.
     */
    @Retention(AnnotationRetention.RUNTIME)
    annotation class Type{
        companion object{
            const val image = "image"
        }
    }
    @Retention(AnnotationRetention.RUNTIME)
    annotation class Event{
        companion object{
            const val attach = "attach"
            const val detach = "detach"
            const val load_status = "load_status"
        }
    }

    class Builder(private val businessParams: UgcImageMonitorBusinessParams){
        /**
         * Setters that are never called leave an empty category or action and a null extra, as
         * reportDetach does for extra.
         */
        private var category:String = ""
        private var action:String = ""
        private var extra:Any? = null
        fun setCategory(category:String):Builder{
            this.category = category
            return this
        }

        fun setAction(action:String):Builder{
            this.action = action
            return this
        }

        fun setExtra(extra:Any?):Builder{
            this.extra = extra
            return this
        }

        /**
         * Each call creates a new event with a fresh timestamp, so one builder can be reused.
         */
        fun build():UgcImageGrayMonitorEvent{
            return UgcImageGrayMonitorEvent(businessParams,category,action,extra)
        }
    }

    /**
     * Extra for attach events: how many times the view has attached so far.
     */
    class AttachExtra(val attachTimes:Int){

    }

    /**
     * Extra for load_status events. monitorObj is null when the monitor replays a success on
     * reattach.
     */
    class LoadStatusExtra(val isSuccess:Boolean,private val isCanceled:Boolean,val monitorObj:JSONObject?){

    }
}
