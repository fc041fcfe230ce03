/*
 * A named event with an optional payload of any type that is passed to containers.
 */
package app.container.api

import app.util2.StringLogUtils

public open class ContainerEvent<T>(name: String, param: T?) {

    @JvmField
    val name: String

    @JvmField
    val param: T?

    init {
        this.name = name
        this.param = param
    }

    /**
     * Renders both fields for logging, for example ContainerEvent(name='x', param=...).
     */
    public override fun toString(): String {
        val builder = StringLogUtils
            .createBuilderWithString("ContainerEvent(name='")
        builder.append(name)
        builder.append("', param=")
        builder.append(param)
        builder.append(')')
        return builder.toString()
    }
}
