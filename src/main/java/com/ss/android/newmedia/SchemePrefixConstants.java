/*
 * Holds shared string constants: two HTTP header names, several URL scheme names, one full
 * scheme-and-path prefix, and a session-expired marker. It extends PullReporter, so it also
 * inherits that class's members.
 */
package com.ss.android.newmedia;

import app.core.base.misc.report.PullReporter;

public class SchemePrefixConstants extends PullReporter {
    public static final String HTTP_H_REFERER = "Referer";
    public static final String HTTP_H_USER_AGENT = "User-Agent";
    public static final String SCHEME_GAME_CENTER_SDK = "gsdk114";
    public static final String SCHEME_LARK = "lark";
    public static final String SCHEME_LOCALSDK = "localsdk";
    public static final String SCHEME_SNSSDK = "snssdk";
    public static final String SCHEME_SSLOCAL = "sslocal";
    public static final String SESSION_EXPIRED = "session_expired";
    /**
     * Unlike the other scheme constants, this one includes a host and path, not just a scheme
     * name.
     */
    public static final String SOHU_SCHEMA_PREFIX = "sohunews://pr/news";
}
