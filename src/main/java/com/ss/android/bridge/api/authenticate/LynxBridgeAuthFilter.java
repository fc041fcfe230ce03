/*
 * Singleton filter that authorises a bridge call only when the URL equals BridgeDepend.LYNX_SCHEMA
 * exactly; the holder argument is ignored.
 */
package com.ss.android.bridge.api.authenticate;

import com.bytedance.common.utility.StringUtils;
import com.ss.android.bridge.api.BridgeDepend;

import deps.platform.bridge.core.CommentItemLayout;
import deps.platform.bridge.core.filter.AuthFilter;

public class LynxBridgeAuthFilter extends AuthFilter<String> {

    public static class LynxBridgeHolder {
        /**
         * Created when the holder class is first loaded, which is on the first getInstance call.
         */
        public static LynxBridgeAuthFilter filter = new LynxBridgeAuthFilter();

        private LynxBridgeHolder() {
        }
    }

    private LynxBridgeAuthFilter() {
    }

    public static AuthFilter getInstance() {
        return LynxBridgeHolder.filter;
    }

    @Override
    public boolean auth(String url, CommentItemLayout holder) {
        return StringUtils.equal(url, BridgeDepend.LYNX_SCHEMA);
    }
}
