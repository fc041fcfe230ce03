package com.bytedance.ug.sdk.deeplink.interfaces;

import java.util.Map;

/** The host's HTTP client, as the SDK uses it. */
public interface INetwork {

    String get(String url, Map<String, String> headers, boolean addCommonParams, long timeout) throws Exception;

    String post(String url, Map<String, String> headers, byte[] body, long timeout, boolean gzip,
                String contentType, boolean addCommonParams) throws Exception;
}
