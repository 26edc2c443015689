// Stand-in for AndroidVideoCache's HttpProxyCacheServer, which no registry serves. No caching proxy
// runs: the player is handed the original URL, which it can open directly.
package com.danikula.videocache;

import android.content.Context;

public class HttpProxyCacheServer {

    public HttpProxyCacheServer(Context context) {
    }

    public String getProxyUrl(String url) {
        return url;
    }

    /** No proxy runs here, so there is nothing to stop. */
    public void shutdown() {
    }
}
