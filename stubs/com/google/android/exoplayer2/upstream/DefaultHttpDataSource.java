/* Stand-in for ExoPlayer 2's DefaultHttpDataSource (not served by any registry here): its factory only keeps the request headers that the player stand-in sends. */
package com.google.android.exoplayer2.upstream;

import java.util.HashMap;
import java.util.Map;

public final class DefaultHttpDataSource {

    public static final class Factory implements DataSource.Factory {

        final Map<String, String> requestProperties = new HashMap<>();

        public Factory setDefaultRequestProperties(Map<String, String> defaultRequestProperties) {
            requestProperties.clear();
            requestProperties.putAll(defaultRequestProperties);
            return this;
        }

        @Override
        public Map<String, String> getRequestHeaders() {
            return requestProperties;
        }
    }
}
