// Stand-in for the vendor's HTTP client SDK (retrofit-style): one request or response header.
package com.bytedance.retrofit2.client;

public final class Header {
    private final String name;
    private final String value;

    public Header(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return name + ": " + value;
    }
}
