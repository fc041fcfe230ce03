/*
 * Defines a slice, a unit of UI that builds its root view once, either by inflating a layout id or
 * from code, and keeps it for later calls. A slice reads and writes values in a SliceData by class
 * and string key. A SliceGroup sets its parentGroup and gives it the group's own SliceData.
 */
package app.slice.core

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

abstract class Slice {

    //返回true时，该Slice会从目标序列中移除
    open fun matches(sliceData: SliceData): Boolean {
        return false
    }

    /**
     * Reads the slot under the given class with the empty key, which is the slot putTypedData
     * writes.
     */
    fun <K> getData(tClass: Class<K>): K? {
        return sliceData[tClass, ""]
    }

    fun <K> getDataByKey(tClass: Class<K>, key: String): K? {
        return sliceData[tClass, key]
    }

    fun <T> putData(clazz: Class<*>?, key: String, value: T) {
        sliceData.put(clazz, key, value)
    }


    /**
     * A null value stores nothing; otherwise the key is the value's runtime class, not its
     * declared type, so getData must be given that class to read it back.
     */
    fun <T> putTypedData(value: T?) {
        value?.let {
            sliceData.put(it::class.java, "", it)
        }
    }


    open fun update() {

    }

    open fun onRecycle() {

    }

    /**
     * createRootView calls this only when getLayoutId returns zero or less; the default null
     * leaves the slice without a view.
     */
    open fun createCustomView(context: Context?): View? {
        return null
    }

    open fun getType(): Int {
        return -1
    }

    open fun getLayoutId(): Int {
        return -1
    }

    /**
     * Stores the context on every call, even when a cached view is returned.
     */
    open fun createRootView(
        context: Context?,
        sCacheEnabled: Boolean,
        sliceRootView: ViewGroup
    ): View? {
        var rootView = rootView
        this.context = context
        if (rootView != null) {
            return rootView
        } else {
            val layoutId = getLayoutId()
            // The inflated view gets sliceRootView's layout params but is not attached;
            // SliceGroup.addViewsToRoot attaches it.
            rootView = if (layoutId <= 0) {
                //could't find layout id, inflate it from code
                createCustomView(context)
            } else {
                //inflate it from xml layout
                LayoutInflater.from(context).inflate(layoutId, sliceRootView, false)
            }
            // A null result is cached as null, so creation is tried again on the next call.
            this.rootView = rootView
            return rootView
        }
    }

    var rootView: View? = null
    var parentGroup: SliceGroup? = null
    var context: Context? = null
    /**
     * SliceGroup.prepareSlices replaces this with the group's own instance, so children share data
     * with their group.
     */
    var sliceData = SliceData()
}
