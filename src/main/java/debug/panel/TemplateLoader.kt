/*
 * Fetches a template with retrofit, using the template url itself as the base, and hands the
 * result asynchronously to a TemplateCallback.
 */
package debug.panel

import com.bytedance.sdk.ttlynx.core.debug.DebugTemplateApi
import com.bytedance.ttnet.utils.RetrofitUtils
import com.google.gson.GsonBuilder

object TemplateLoader : d.k.g.d0.a() {
    /**
     * Built once from a lenient Gson and reused for every request.
     */
    @JvmField
    val converter = d.c.s.b.b.d.i.c.a.a(GsonBuilder().setLenient().create())

    override fun a(
        templateUrl: String,
        callback: d.k.g.d0.a.a_2
    ) {
        RetrofitUtils.createOkRetrofit(templateUrl, null, converter, null)
            .create(DebugTemplateApi::class.java)
            .getTemplate(templateUrl)
            .enqueue(TemplateCallback(callback))
    }
}
