/*
 * Applies a map of style attributes to a view through its view manager and resets styles left over
 * from the previous bind. The names of applied attributes are stored in the view's tag, so they
 * carry over between binds on the same view. A global switch picks either an annotated interpreter
 * or the registry's per-style setters, and the manager's extraAttributes is set only for the
 * duration of the call.
 */
package app.style.apply

import android.view.View
import app.detail.util.LorveTraUtils
import app.lorvetra.page.ViewBinder
import com.ss.android.lorvetra.R
import com.ss.android.lorvetra.api.LorveTraGlobalInfo
import com.ss.android.lorvetra.uimanager.BaseViewManager
import java.util.Arrays

/**
 * 封装了样式设置的逻辑
 */
class StyleApplier : ViewBinder {

    //包含了多个样式设置方法的类
    var styleRegistry = ViewStyleRegistry.getInstance()

    //把样式属性绑定到view上
    override fun bind(manager: BaseViewManager?, view: View?, attrs: Map<String, String?>?) {
        if (manager == null || view == null || attrs == null) {
            LorveTraUtils.reportRuntimeError("applyStyleAttributes参数有null！")
            return
        }
        val styleSetters = styleRegistry.getStyleSetters(manager.javaClass)
        manager.extraAttributes = attrs
        manager.onViewCreated(view)
        //已经设置好的属性
        var appliedAttrs = (view.getTag(R.id.binded_attrs) as MutableSet<String>?)
        if (appliedAttrs == null) {
            appliedAttrs = HashSet()
            view.setTag(R.id.binded_attrs, appliedAttrs)
        }
        //本次会重新设置的样式不需要重置
        appliedAttrs.removeAll(attrs.keys)
        //判断使用新方案还是手写方案
        if (LorveTraGlobalInfo.isUsingAnnotatedStyleSetter()) {
            val interpreter = ViewStyleRegistry.getInstance().findInterpreter(manager.javaClass)
            // If this manager class has no interpreter, nothing is reset or applied in this
            // branch.
            if (interpreter != null) {
                //用新方案的设置器来重置样式
                for (style in appliedAttrs) {
                    interpreter.resetStyle(manager, view, style)
                }
                appliedAttrs.clear()
                //使用新的样式设置器来应用样式
                interpreter.applyAttributes(manager, view, attrs)
                appliedAttrs.addAll(attrs.keys)
            }
        } else {
            // 先重置已经设置的样式
            for (style in appliedAttrs) {
                val method = styleSetters[style]!!
                val args = ViewStyleRegistry.ViewStyleSetter.argsPool.get()
                try {
                    args[0] = view
                    // Each leftover style is reset by calling its setter with the view and the
                    // setter's default value.
                    args[1] = method.defaultValue()
                    method.method!!.invoke(manager, *args)
                    Arrays.fill(args, null)
                } catch (e: Throwable) {
                    LorveTraUtils.reportThrowableWithMessage(
                        e,
                        "重置style错误，style名：" + method.style!!.value
                    )
                }
            }
            appliedAttrs.clear()
            //把本次的样式设置下去
            for ((key, value) in attrs) {
                // Keys with no registered setter are ignored and not recorded.
                if (styleSetters.containsKey(key)) {
                    styleSetters[key]!!.apply(manager, view, value)
                    appliedAttrs.add(key)
                }
            }
        }
        manager.onViewRecycled(view)
        manager.extraAttributes = null
    }
}
