package app.lynx.client

import android.content.Context
import com.lynx.tasm.LynxView
import com.lynx.tasm.LynxViewBuilder
import com.lynx.tasm.TemplateData
import loader.request.UrlRequest

/**
 * The app's Lynx view: renders a template requested by url, tells its observer when the template
 * starts and ends, and reports that it was shown once before its page leaves.
 */
class LynxPageContainer(context: Context, builder: LynxViewBuilder) : LynxView(context, builder) {

    private var lynxViewObserver: TemplateCallback? = null

    /** True from a load until the show is reported. */
    private var shown = false

    fun setLynxViewObserver(observer: TemplateCallback) {
        lynxViewObserver = observer
    }

    fun loadTemplate(request: UrlRequest, templateData: TemplateData) {
        lynxViewObserver?.onTemplateStart(request, templateData)
        renderTemplateUrl(request.url, templateData)
        lynxViewObserver?.onTemplateEnd(request, templateData)
        if (!shown) {
            shown = true
            lynxViewObserver?.onVisibilityChanged(true)
        }
    }

    fun reportShowBeforeLeave() {
        if (shown) {
            shown = false
            lynxViewObserver?.onVisibilityChanged(false)
        }
    }

    companion object {
        @JvmStatic
        fun createLynxView(context: Context, builder: LynxViewBuilder): LynxPageContainer {
            return LynxViewFactory(context, builder)
        }
    }
}
