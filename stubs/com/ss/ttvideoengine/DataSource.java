// Stand-in for the vendor's video engine SDK (com.ss.ttvideoengine): a plain engine that keeps its settings and plays nothing.
package com.ss.ttvideoengine;

import java.util.Map;

public interface DataSource {
    String apiForFetcher(Map<String, String> query, int apiVersion);
}
