package cn.lorrarex.android.toolkit.vblock

import app.route.collector.MetaClassWrapper

/**
 * ViewBlock信息
 *
 * @param blockDataClazz 对应的BlockData类型
 */
internal class ViewBlockInfo(
    metaClass: Class<*>,
    val blockDataClazz: Class<*>,
    val creator: ViewBlockCreator
) : MetaClassWrapper(metaClass)
