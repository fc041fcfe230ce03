package com.ss.android.news.article.framework.runtime

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import app.container.api.Container
import app.container.api.ContainerEvent
import app.container.api.ServiceMarker
import app.container.manager.ContainerHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DefaultHostRuntimeTest {

    open class Probe : Container {
        val log = ArrayList<String>()
        private var host: ContainerHost? = null
        override fun getHostRuntime() = host
        override fun getRuntime() = host
        override fun setRuntime(runtime: ContainerHost?) { host = runtime }
        override fun notifyContainerEvent(event: ContainerEvent<*>) {}
        override fun handleContainerEvent(event: ContainerEvent<*>) { log.add("event:" + event.name) }
        override fun onRegister() { log.add("register:" + (host != null)) }
        override fun onUnregister() { log.add("unregister:" + (host != null)) }
        override fun getTAG() = javaClass.simpleName
    }

    class Supplier : Probe(), ServiceMarker

    @Test
    fun registersDispatchesAndReleasesOnDestroy() {
        val owner = object : LifecycleOwner {
            val registry = LifecycleRegistry(this)
            override val lifecycle: Lifecycle get() = registry
        }
        owner.registry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
        val runtime = DefaultHostRuntime(null, null, owner.registry)
        val plain = Probe()
        val supplier = Supplier()
        runtime.addComponent(plain)
        runtime.addComponent(supplier)

        runtime.dispatchEvent(ContainerEvent("refresh", 3))
        assertSame(supplier, runtime.getSupplier(Supplier::class.java))
        assertEquals(listOf("register:true", "event:refresh"), plain.log)

        owner.registry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        assertEquals(listOf("register:true", "event:refresh", "unregister:true"), supplier.log)
        assertNull(plain.getRuntime())
        assertNull(runtime.getSupplier(Supplier::class.java))
    }
}
