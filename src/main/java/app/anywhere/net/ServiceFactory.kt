/*
 * Builds dynamic-proxy implementations of annotated service interfaces. Each interface method is
 * parsed once into a cached RequestMeta. On every call, the arguments are sorted by their
 * parameter annotations into query parameters, header lines and a JSON body. The proxy then
 * returns a DoRequestCall that sends the request only when it is executed or enqueued. The network
 * client used by every call is loaded by reflection on first use and then shared.
 */
package app.anywhere.net

import android.net.Uri
import app.belvorix.net.api.NetworkClient2
import belvorix.net.RequestMeta
import com.ss.android.anywheredoor.model.message.FrontierMessageStruct
import com.ss.android.anywheredoor.net.annotaion.Body
import com.ss.android.anywheredoor.net.annotaion.Field
import com.ss.android.anywheredoor.net.annotaion.Header
import com.ss.android.anywheredoor.net.annotaion.Query
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method
import java.lang.reflect.Proxy
import java.util.concurrent.ConcurrentHashMap

object ServiceFactory {
    // Uses the first network layer implementation found on the classpath.
    private val doRequestLazy = lazy {
        // Tries the TTNet class first and the OkHttp class second, and fails with
        // NotImplementedError if neither is present. Kotlin's default lazy is synchronized, so
        // only one client is created.
        val clazz = runCatching {
            Class.forName("com.ss.android.anywheredoor_ttnet.TTNetDoRequest")
        }.recoverCatching {
            Class.forName("com.ss.android.anywheredoor_okhttp.OkHttpDoRequest")
        }.recoverCatching {
            throw NotImplementedError("AnyWhereDoor: Please rely the network layer of anywheredoor!!!")
        }.getOrThrow()
        // The loaded class needs an accessible no-argument constructor.
        clazz.newInstance() as NetworkClient2
    }
    val doRequestObj by doRequestLazy

    private val methodCache = ConcurrentHashMap<Method, RequestMeta>()

    @Suppress("UNCHECKED_CAST")
    fun <T> createService(schema: String, host: String, path: String, clazz: Class<T>): T {
        return Proxy.newProxyInstance(clazz.classLoader, arrayOf<Class<*>>(clazz), object : InvocationHandler {
            override fun invoke(proxy: Any?, method: Method, args: Array<out Any>?): Any? {
                // The lock is taken only on a cache miss, and the second lookup inside it stops
                // two threads from both building and storing metadata for the same method.
                val requestMeta = methodCache[method] ?: synchronized(methodCache) {
                    methodCache[method] ?: RequestMeta.Builder(method).build().also {
                        methodCache[method] = it
                    }
                }
                val queryParams = HashMap<String, String?>()
                val fieldParams = HashMap<String, String?>()
                var body: String? = null
                var headers: ArrayList<String>? = ArrayList()
                requestMeta.headers?.let {
                    headers?.add(it)
                }
                if (args != null) {
                    for (index in args.indices) {
                        val arg = args[index]
                        for (annotation in requestMeta.parameterAnnotations[index]) {
                            if (annotation is Query) {
                                // A Query named "headers" supplies whole header lines as a list;
                                // if the argument is not an ArrayList, that annotation is skipped.
                                if (annotation.value == "headers") {
                                    headers?.addAll(arg as? ArrayList<String> ?: continue)
                                } else {
                                    queryParams[annotation.value] = arg?.toString()
                                }
                            } else if (annotation is Header) {
                                // Produces "Name: value" lines; a null argument gives the text
                                // "null".
                                headers?.add("${annotation.value}: ${arg?.toString()}")
                            } else if (annotation is Body) {
                                // Only a FrontierMessageStruct is serialised; any other argument
                                // makes the body the string "null".
                                body = (arg as? FrontierMessageStruct)?.toJson().toString()
                            } else if (annotation is Field) {
                                fieldParams[annotation.value] = arg?.toString()
                            } else {
                                continue
                            }
                        }
                    }
                }
                val uriBuilder = Uri.Builder()
                    .scheme(schema)
                    .authority(host)
                    .path(requestMeta.path ?: path)
                for ((k, v) in queryParams) {
                    uriBuilder.appendQueryParameter(k, v)
                }
                return DoRequestCall(requestMeta, uriBuilder, headers!!, body)
            }
        }) as T
    }
}
