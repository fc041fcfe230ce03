/*
 * Registry that maps each data class to a generated view-type number and each number to a creator,
 * so the two maps are linked through that number. Registration must run before the adapter asks
 * for types or blocks.
 */
package cn.lorrarex.android.toolkit.vblock

import app.route.collector.MetaClassWrapper
import app.route.collector.RouteCollector
import app.debug.flags.DebugFlags
import java.util.HashMap
import java.util.concurrent.atomic.AtomicInteger

/**
 * 视图块提供者
 */
internal object ViewBlockProvider {

    private val idGenerator = AtomicInteger(0)

    // 存储block的类型
    // {<key, value>...}    其中key是BlockData，value是Block的编号
    private val vBlockTypes = HashMap<Class<*>, Int>()

    // 存储block的创建器
    // 与vBlockTypes关联
    // {<key, value>...}    其中key是Block的编号，value是创建器
    private val vBlockCreators = HashMap<Int, ViewBlockCreator>()

    // 注册路由表
    @Suppress("UNCHECKED_CAST")
    fun registerViewBlock(collector: RouteCollector) {
        val list = ArrayList<MetaClassWrapper>()
        collector.collect(list)
        // Every collected entry must be a ViewBlockInfo, or the element cast throws. Numbers start
        // at 1, so the first entry gets 1 and the second gets 2. Registering the same data class
        // again points it to a new number, and the old creator stays behind.
        for (info in list as ArrayList<ViewBlockInfo>) {
            // 存储block的类型
            val type = idGenerator.incrementAndGet()
            vBlockTypes[info.blockDataClazz] = type

            // 存储block的创建器
            vBlockCreators[type] = info.creator
        }
    }

    // 获取类型
    fun getBlockViewType(data: BlockData): Int {
        // The lookup uses the exact runtime class, so a subclass of a registered data class is not
        // found.
        val type = vBlockTypes[data.javaClass]
        if (DebugFlags.enabled) {
            check(type != null) { "getBlockViewType with\"${data.javaClass}\" is null" }
        }

        return type ?: -1
    }

    // 创建实例
    fun createViewBlock(
        dataType: Class<*>,
        vararg args: Any
    ): IViewBlock? {
        val type = vBlockTypes[dataType]
        // An unknown class gives a null type and so no creator, and null is returned; null is also
        // returned when the creator's result is not an IViewBlock.
        val newInstance = vBlockCreators[type]
            ?.newInstance(*args)
        return newInstance as? IViewBlock
    }

    // 创建实例
    @Suppress("UNCHECKED_CAST")
    fun <B> createViewBlock(
        viewType: Int,
        vararg args: Any
    ): B {
        val creator = vBlockCreators[viewType]
        // An unknown view type throws here. The cast to B is unchecked, so a wrong type surfaces
        // at the caller.
        check(creator != null)
        val newInstance = creator!!
            .newInstance(*args)
        return newInstance as B
    }
}
