/* Stand-in for ExoPlayer 2's DataSource (not served by any registry here): the player stand-in opens the URI itself. */
package com.google.android.exoplayer2.upstream;

import java.util.Map;

public interface DataSource {

    interface Factory {
        /** Headers the player stand-in sends with the stream request (stand-in only; null for none). */
        default Map<String, String> getRequestHeaders() {
            return null;
        }
    }
}
