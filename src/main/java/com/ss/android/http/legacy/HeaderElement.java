package com.ss.android.http.legacy;

/**
 * Deprecated legacy header element: one name=value part of a parsed header value.
 */
@Deprecated
public interface HeaderElement {
    String getName();

    String getValue();
}
