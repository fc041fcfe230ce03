/*
 * Turns a service interface method's annotations into request metadata: a path, an HTTP verb, a
 * header string, the return type's first type argument and the per-parameter annotations. A
 * Builder is made from the Method, and build() fills path, verb and headers before RequestMeta
 * copies all of them.
 */
package belvorix.net

import com.ss.android.anywheredoor.net.annotaion.GET
import com.ss.android.anywheredoor.net.annotaion.Headers
import com.ss.android.anywheredoor.net.annotaion.POST
import java.lang.reflect.Method
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

class RequestMeta(builder: Builder) {
    val path = builder.path
    val method = builder.httpMethod
    var headers = builder.headers
    val returnType = builder.returnType
    val parameterAnnotations = builder.parameterAnnotations

    class Builder(val method: Method) {
        var getPath: String? = null
        var postPath: String? = null
        var path: String? = null
        var httpMethod: String? = null
        var headers: String? = null
        /**
         * Takes the first generic argument, e.g. Foo for a return type Call<Foo>; a return type
         * that is not parameterized throws ClassCastException here, when the Builder is
         * constructed.
         */
        val returnType: Type = (method.genericReturnType as ParameterizedType).actualTypeArguments[0]
        val parameterAnnotations: Array<Array<Annotation>> = method.parameterAnnotations

        fun build(): RequestMeta {
            getPath = (method.getAnnotation(GET::class.java))?.value
            postPath = (method.getAnnotation(POST::class.java))?.value

            if (getPath == null && postPath == null) {
                throw IllegalAccessError("AnyWhereDoor: Please declare the type of network request !!!")
            }
            path = getPath ?: postPath
            // When both GET and POST are present, GET wins for the path and the verb.
            httpMethod = if (getPath != null) "get" else "post"

            headers = (method.getAnnotation(Headers::class.java))?.value
            return RequestMeta(this)
        }
    }
}
