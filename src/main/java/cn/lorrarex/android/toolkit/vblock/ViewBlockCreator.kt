package cn.lorrarex.android.toolkit.vblock

/**
 * Creates instances of one view block class, through the constructor whose parameters are
 * [argumentsType] (the block's ViewBlockDef), or else the one whose arity matches the arguments.
 */
internal class ViewBlockCreator(private val blockClass: Class<*>, private val argumentsType: Array<Class<*>>) {

    fun newInstance(vararg args: Any): Any {
        val constructor = try {
            blockClass.getDeclaredConstructor(*argumentsType)
        } catch (e: NoSuchMethodException) {
            blockClass.declaredConstructors.first { it.parameterTypes.size == args.size }
        }
        constructor.isAccessible = true
        return constructor.newInstance(*args)
    }
}
