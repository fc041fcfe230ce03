// Stand-in for the vendor's TTNet-backed Fresco network fetcher: fetches over Fresco's own
// HttpURLConnection fetcher.
package com.facebook.net;

import com.facebook.imagepipeline.producers.HttpUrlConnectionNetworkFetcher;

public class FrescoTTNetFetcher extends HttpUrlConnectionNetworkFetcher {
    public FrescoTTNetFetcher(boolean useTTNet) {
        super();
    }
}
