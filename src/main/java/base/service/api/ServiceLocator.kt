package base.service.api

import java.util.concurrent.ConcurrentHashMap

/** Services by their interface: registered once, looked up by class. */
object ServiceLocator {
    private val services = ConcurrentHashMap<Class<*>, Any>()

    @JvmStatic
    fun <T : Any> register(clazz: Class<T>, impl: T) {
        services[clazz] = impl
    }

    /** The registered implementation; throws when none was registered. */
    @JvmStatic
    fun <T : Any> getService(clazz: Class<T>): T =
        clazz.cast(services[clazz] ?: throw IllegalStateException("no service registered for ${clazz.name}"))
}
