/*
 * Bridge listener that routes network requests to a PPE environment by installing header
 * interceptors in RetrofitUtils' global chain. onError with a non-empty env swaps in a fresh
 * EnvHeaderInterceptor and saves both header values to shared preferences, and getHeaders reads
 * them back. onItems swaps the list interceptor for one built from user-supplied header pairs in
 * the same way. Both paths remove the previous instance before adding the new one, so repeated
 * calls do not stack interceptors.
 */
package app.fastconfig.ppe

import app.bridge.callback.BridgeListener
import app.bridge.model.KeyValuePair
import app.cache.image.MainThreadPoster
import app.cache.image.SharedPrefsKt
import app.util2.StringLogUtils
import com.bytedance.retrofit2.SsResponse
import com.bytedance.retrofit2.client.Header
import com.bytedance.retrofit2.intercept.Interceptor
import com.bytedance.ttnet.utils.RetrofitUtils

class PpeEnvProvider : BridgeListener {

  var listInterceptor: Interceptor? = null
  var envInterceptor: EnvHeaderInterceptor? = null

  override fun onOpen() {
    //no-op
  }

  /**
   * Removes only the env interceptor and leaves the list interceptor in place.
   */
  override fun onClose() {
    if (envInterceptor != null) {
      RetrofitUtils.removeInterceptor(envInterceptor!!)
    }
  }

  override fun onError(env: String?) {
    if (env != null) {
      if (env.isNotEmpty()) {
        envInterceptor?.let { RetrofitUtils.removeInterceptor(it) }
        envInterceptor = EnvHeaderInterceptor(env)
        RetrofitUtils.addInterceptor(envInterceptor)
        SharedPrefsKt.putString("X-USE-PPE", "1")
        SharedPrefsKt.putString("X-TT-ENV", env)
      } else {
        // An empty env installs nothing and stored values stay as they were. The toast is posted
        // through MainThreadPoster.
        val text = "PPE 环境信息为空，请检查配置信息"
        if (text.isBlank()) {
          throw RuntimeException("toast text must not be blank")
        }
        StringLogUtils.showToast(text, MainThreadPoster)
      }
    }
  }

  override fun getHeaders(): Map<String, String> {
    return hashMapOf<String, String>().apply {
      // X-USE-PPE defaults to 0 when it was never stored, so PPE reads as off until onError has
      // run with a non-empty env.
      put("X-USE-PPE", SharedPrefsKt.getStringWithDefault("X-USE-PPE", "0"))
      put("X-TT-ENV", SharedPrefsKt.getString("X-TT-ENV"))
    }
  }

  override fun onItems(items: java.util.ArrayList<KeyValuePair>?) {
    listInterceptor?.apply {
      RetrofitUtils.removeInterceptor(this)
    }
    // A null list leaves no list interceptor installed once the old one has been removed.
    listInterceptor = items?.let { HeaderListInterceptor(it) }
    listInterceptor?.let { RetrofitUtils.addInterceptor(it) }
  }

  class HeaderListInterceptor(private val pairs: ArrayList<KeyValuePair>?) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): SsResponse<Any> {
      val request = chain.request()
      // Existing headers whose names match a pair, ignoring case, are dropped and the pairs are
      // appended, so the pairs win. For example, an existing x-tt-env header is replaced by a pair
      // keyed X-TT-ENV.
      val extra = pairs!!.map { Header(it.key, it.value) }
      return chain.proceed(
        request
          .newBuilder()
          .headers(request.headers.filter { h -> extra.none { it.name.equals(h.name, true) } } + extra)
          .build()
      )
    }
  }
}
