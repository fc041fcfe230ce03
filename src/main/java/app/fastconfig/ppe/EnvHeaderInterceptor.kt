/*
 * Interceptor that rewrites each outgoing request so it carries X-USE-PPE set to 1 and X-TT-ENV
 * set to the env field.
 */
package app.fastconfig.ppe

import com.bytedance.retrofit2.SsResponse
import com.bytedance.retrofit2.client.Header
import com.bytedance.retrofit2.intercept.Interceptor

class EnvHeaderInterceptor(var env: String) : Interceptor {

  /**
   * Name matching is exact and case-sensitive. Every header with that name is removed before one
   * new header is appended, so duplicates collapse to a single value.
   */
  fun replaceHeader(headers: ArrayList<Header>, key: String, value: String) {
    val temp: MutableList<Header> = ArrayList()
    for (header in headers) {
      if (header.name == key) {
        temp.add(header)
      }
    }
    headers.removeAll(temp)
    headers.add(Header(key, value))
  }

  override fun intercept(chain: Interceptor.Chain): SsResponse<*> {
    val request = chain.request()
    // Edits a copy of the headers, so the original request's list stays unchanged.
    val headers = ArrayList(request.headers)
    replaceHeader(headers, "X-USE-PPE", "1")
    replaceHeader(headers, "X-TT-ENV", env)
    return chain.proceed(request.newBuilder().headers(headers).build())
  }
}
