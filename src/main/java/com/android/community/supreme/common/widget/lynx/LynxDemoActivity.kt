/*
 * Shows one Lynx template in the lynx_container FrameLayout. The template address comes from the
 * "url" query parameter of the "uri" intent extra, and template data comes from the optional
 * "data" extra. onCreate adds the current LynxComponent's view to the container and starts a load.
 * A failure reported to the first component, or a tap on the refresh button, replaces the
 * component and loads the same url and data again. mLynxComponent always refers to the component
 * currently shown, so onDestroy releases that one.
 */
package com.android.community.supreme.common.widget.lynx

import android.app.Activity
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import app.lynx.client.TemplateCallback
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.lynx.tasm.TemplateData
import com.lorrarex.android.community.supreme.R
import loader.FailInfo
import loader.SuccessInfo
import resource.ResourceBase

class LynxDemoActivity : Activity() {
    //lynxView的容器
    private var mLynxComponent = LynxComponent(true)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.lynx_demo_activity)
        val data = intent.getStringExtra("data") //模板的data数据,非必须
        val uri = intent.getStringExtra("uri") //模板的uri,必须
        var url: String? = null
        if (!TextUtils.isEmpty(uri)) {
            //url是uri参数中叫url的字段
            val lynxUri = Uri.parse(uri)
            url = lynxUri?.getQueryParameter("url")
            url = url?.let { Uri.parse(it).buildUpon().appendQueryParameter("__dev", "1").build().toString() }
        }

        val container = findViewById<FrameLayout>(R.id.lynx_container)
        // With no url, nothing is added to the container, nothing loads and the refresh button
        // gets no listener.
        if (url == null) {
            return
        }
        // The old component is unloaded and released before its view is removed. The field is then
        // reassigned, so onDestroy releases the new component.
        fun loadTemplate(activity: LynxDemoActivity, container: FrameLayout, data: String?, url: String) {
            activity.mLynxComponent.unload()
            activity.mLynxComponent.release()
            container.removeAllViews()
            activity.mLynxComponent = LynxComponent(true)
            container.addView(activity.mLynxComponent.obtainLynxView(activity))

            // Null or empty data loads with TemplateData.empty().
            activity.mLynxComponent.load(
                LynxComponent.ComponentData(
                    if (!TextUtils.isEmpty(data)) TemplateData.fromString(data) else TemplateData.empty(),
                    "", "", true, url))
        }

        // This callback is set only on the component created in onCreate; a failure there rebuilds
        // through loadTemplate.
        mLynxComponent.lynxViewObserver = object : TemplateCallback {
            override fun onLoaded(successInfo: SuccessInfo) {
            }

            override fun onFailed(failInfo: FailInfo) {
                loadTemplate(this@LynxDemoActivity, container, data, url)
            }

            override fun onTemplateStart(option: ResourceBase, templateData: TemplateData) {}

            override fun onTemplateEnd(option: ResourceBase, templateData: TemplateData) {}

            override fun onVisibilityChanged(visible: Boolean) {

            }
        }
        container.addView(mLynxComponent.obtainLynxView(this))
        mLynxComponent.load(
            LynxComponent.ComponentData(
                if (!TextUtils.isEmpty(data)) TemplateData.fromString(data) else TemplateData.empty(), "", "", true, url))

        /**
         * 刷新lynxView
         */
        findViewById<FloatingActionButton>(com.bytedance.ugc.util.R.id.refresh).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                loadTemplate(this@LynxDemoActivity, container, data, url)
            }
        })
    }

    /**
     * Releases whichever component is current, which may be one created by a reload.
     */
    override fun onDestroy() {
        super.onDestroy()
        mLynxComponent.unload()
        mLynxComponent.release()
    }
}
