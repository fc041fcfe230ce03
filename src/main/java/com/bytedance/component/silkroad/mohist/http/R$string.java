/*
 * Holds int identifiers for string entries, including a set of error-message keys; the private
 * constructor blocks instantiation.
 */
package com.bytedance.component.silkroad.mohist.http;

public final class R$string {
    /**
     * These four values equal the same-named constants in the asyncloader and toolkit classes, so
     * either copy names the same entry.
     */
    public static final int app_name = 2131755142;
    public static final int hours_ago = 2131755416;
    public static final int just_now = 2131755439;
    public static final int minutes_ago = 2131755499;
    public static final int ss_error_api_error = 2131755795;
    public static final int ss_error_connect_timeout = 2131755796;
    public static final int ss_error_network_error = 2131755798;
    public static final int ss_error_network_timeout = 2131755799;
    public static final int ss_error_no_connections = 2131755800;
    public static final int ss_error_server_error = 2131755803;
    public static final int ss_error_service_unavailable = 2131755804;
    public static final int ss_error_unknown = 2131755805;
    private R$string() {
    }
}
