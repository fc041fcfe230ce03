/*
 * Counts how many times each property of one Lynx UI has been changed and allows only the first
 * change unless forced.
 */
package app.lynx.mutation

import com.lynx.tasm.behavior.ui.LynxBaseUI
import com.ss.android.lorvetra.api.log.LoggerHelper

/**
 * 判断属性是否能被修改的类，使用LynxUi构造，判断属性名，检查一个属性不能修改多次
 */
class MutablePropAsserter(private val lynxUi: LynxBaseUI) {
    //属性已经修改次数
    private val mutationCounts: MutableMap<String, Int> = HashMap()

    fun checkMutable(prop: String, force: Boolean = false): Boolean {
        if (force) {
            return true
        }
        val count = mutationCounts[prop]?:0
        // The count rises even on rejected calls. Forced calls are not counted, so a forced change
        // followed by a normal one still passes.
        mutationCounts[prop] = count + 1
        if (count >= 1) {
            LoggerHelper.getLogger().e("MutablePropAsserter", "${lynxUi.tagName}#$prop is immutable, please check your code.")
            return false
        }
        return true
    }
}
