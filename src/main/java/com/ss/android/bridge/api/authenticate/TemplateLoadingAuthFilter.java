/*
 * Singleton filter that ignores the URL it is given and instead checks the URL last stored in the
 * static sUrl, handing the decision to the IJsBridgeRegister service.
 */
package com.ss.android.bridge.api.authenticate;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.sdk.bridge.model.IBridgeContext;
import com.ss.android.bridge.api.IJsBridgeRegister;

import deps.platform.bridge.core.CommentItemLayout;
import deps.platform.bridge.core.filter.AuthFilter;

import java.lang.ref.WeakReference;

public class TemplateLoadingAuthFilter extends AuthFilter<String> {
    /**
     * Static state shared by all callers; sUrl must be set before auth runs, or every check
     * returns false.
     */
    public static String sUrl;
    public static String sTemplate;
    public static WeakReference<IBridgeContext> sBridgeContextRef;

    /**
     * Returns the same instance as inst().
     */
    public static AuthFilter getInstance() {
        return TemplateBridgeHolder.filter;
    }

    public static class TemplateBridgeHolder {
        public static TemplateLoadingAuthFilter filter = new TemplateLoadingAuthFilter();

        private TemplateBridgeHolder() {
        }
    }

    private TemplateLoadingAuthFilter() {
    }

    public static TemplateLoadingAuthFilter inst() {
        return TemplateBridgeHolder.filter;
    }

    @Override
    public boolean auth(String url, CommentItemLayout holder) {
        // An empty sUrl denies without consulting the service.
        if (!StringUtils.isEmpty(sUrl)) {
            return ServiceManager.getService(IJsBridgeRegister.class).auth(sUrl, holder);
        }
        return false;
    }
}
