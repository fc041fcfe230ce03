// Stand-in for the vendor's legacy HTTP SDK: a form parameter name and value.
package com.ss.android.http.legacy.message;

import com.bytedance.common.utility.NetworkUtils;

public class BasicNameValuePair implements NetworkUtils.NameValue {
    private final String name;
    private final String value;

    public BasicNameValuePair(String name, String value) {
        this.name = name;
        this.value = value;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return name + "=" + value;
    }
}
