/*
 * Holds the app_name string resource id for this package's R class.
 */
package com.service.middleware.applog;

public final class R$string {

    public static final int app_name = 0x7f100086;

    private R$string() {}
}
