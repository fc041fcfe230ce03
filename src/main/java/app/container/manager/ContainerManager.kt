/*
 * Keeps a registry of Container instances in registration order, plus a set of those that also
 * implement ServiceMarker. addComponent and removeComponent keep both collections in step, and
 * they log and ignore a duplicate add or the removal of an unknown container. dispatchEvent
 * broadcasts an event to each registered container in list order. getSupplier finds a supplier by
 * class, and release empties both collections.
 */
package app.container.manager

import app.container.api.Container
import app.container.api.ContainerEvent
import app.container.api.ServiceMarker
import app.container.log.AppLogger
import app.helper.AppHelper

public class ContainerManager : ContainerManager2 {

    /**
     * Ordered by registration. The equals-based contains check in addComponent keeps duplicates
     * out.
     */
    @JvmField
    val containers: ArrayList<Container>

    /**
     * Holds only registered containers that implement ServiceMarker. Membership follows equals and
     * hashCode.
     */
    @JvmField
    val suppliers: HashSet<ServiceMarker>

    init {
        containers = ArrayList()
        suppliers = HashSet()
    }

    /**
     * An already registered container is logged as an error and ignored before anything is added.
     * Otherwise it is appended to the list, and a ServiceMarker is also put into suppliers.
     */
    public override fun <T : Container> addComponent(container: T) {
        if (containers.contains(container)) {
            val errorMessage = StringBuilder()
            errorMessage.append("registerContainer fail, Container exist already: [")
            errorMessage.append(container.javaClass.simpleName)
            errorMessage.append(']')
            AppLogger.logError(javaClass.simpleName, errorMessage.toString())
            return
        }
        val infoMessage = StringBuilder()
        infoMessage.append("registerContainer: [")
        infoMessage.append(container.javaClass.simpleName)
        infoMessage.append(']')
        AppLogger.logInfo(javaClass.simpleName, infoMessage.toString())
        containers.add(container)
        if (container is ServiceMarker) {
            if (!suppliers.contains(container)) {
                suppliers.add(container)
                return
            }
            // Reached only if suppliers already holds an equal supplier even though containers did
            // not hold this container. The container stays added to the list anyway.
            val supplierMessage = StringBuilder()
            supplierMessage.append("add Supplier fail, Supplier exist already: [")
            supplierMessage.append(container.javaClass.simpleName)
            supplierMessage.append(']')
            AppLogger.logError(javaClass.simpleName, supplierMessage.toString())
        }
    }

    /**
     * Iterates the live list, so a handler must not register or unregister containers during
     * dispatch, or the ArrayList iterator throws ConcurrentModificationException.
     */
    public override fun dispatchEvent(event: ContainerEvent<*>) {
        for (container in containers) {
            container.handleContainerEvent(event)
        }
    }

    /**
     * Returns a copy, so callers can iterate it while the registry changes.
     */
    public override fun getComponents(): List<Container> = containers.toList()

    /**
     * Mirrors addComponent. A container that is not registered is logged and ignored, and a
     * ServiceMarker is also removed from suppliers, with an error logged if it was missing there.
     */
    public override fun <T : Container> removeComponent(container: T) {
        if (!containers.contains(container)) {
            val errorMessage = StringBuilder()
            errorMessage.append("unregisterContainer fail, Container NOT exist: [")
            errorMessage.append(container.javaClass.simpleName)
            errorMessage.append(']')
            AppLogger.logError(javaClass.simpleName, errorMessage.toString())
            return
        }
        val infoMessage = StringBuilder()
        infoMessage.append("unregisterContainer: [")
        infoMessage.append(container.javaClass.simpleName)
        infoMessage.append(']')
        AppLogger.logInfo(javaClass.simpleName, infoMessage.toString())
        containers.remove(container)
        if (container is ServiceMarker) {
            if (suppliers.contains(container)) {
                suppliers.remove(container)
                return
            }
            val supplierMessage = StringBuilder()
            supplierMessage.append("remove Supplier fail, Supplier NOT exist: [")
            supplierMessage.append(container.javaClass.simpleName)
            supplierMessage.append(']')
            AppLogger.logError(javaClass.simpleName, supplierMessage.toString())
        }
    }

    /**
     * Returns the first supplier whose runtime class is clazz or a subtype of it. If an interface
     * is implemented by two suppliers, the HashSet iteration order, not registration order,
     * decides which one is returned.
     */
    public override fun getSupplier(clazz: Class<out ServiceMarker>): ServiceMarker? {
        var found: ServiceMarker? = null
        for (supplier in suppliers) {
            if (clazz.isAssignableFrom(supplier.javaClass)) {
                found = supplier
                break
            }
        }
        val result: ServiceMarker?
        if (found == null) {
            // A miss logs an error and returns null rather than throwing.
            val message = StringBuilder()
            message.append(" Supplier NOT exist: [")
            message.append(clazz.simpleName)
            message.append("], have you register?")
            AppLogger.logError(AppHelper.getSimpleClassName(this), message.toString())
            result = null
        } else {
            // The cast cannot fail because isAssignableFrom has already matched the supplier's
            // class.
            result = clazz.cast(found)
        }
        return result
    }

    public override fun getTAG(): String = AppHelper.getSimpleClassName(this)

    /**
     * Clears both collections without calling onUnregister on any container.
     */
    public override fun release() {
        containers.clear()
        suppliers.clear()
    }

    /**
     * Lists simple class names, for example ContainerManager(Containers= [A, B], Suppliers= [B]).
     */
    public override fun toString(): String {
        val builder = StringBuilder()
        builder.append("ContainerManager(Containers= ")
        val containerNames = ArrayList<String>()
        for (container in containers) {
            containerNames.add(container.javaClass.simpleName)
        }
        builder.append(containerNames)
        builder.append(", Suppliers= ")
        val supplierNames = ArrayList<String>()
        for (supplier in suppliers) {
            supplierNames.add(supplier.javaClass.simpleName)
        }
        builder.append(supplierNames)
        builder.append(')')
        return builder.toString()
    }
}
