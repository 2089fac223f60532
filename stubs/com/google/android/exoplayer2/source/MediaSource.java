/* Stand-in for ExoPlayer 2's MediaSource (not served by any registry here): the item to play and the headers to send with it. */
package com.google.android.exoplayer2.source;

import com.google.android.exoplayer2.MediaItem;

import java.util.Map;

public interface MediaSource {

    MediaItem getMediaItem();

    /** Stand-in only: the headers the player sends when it opens the item (null for none). */
    Map<String, String> getRequestHeaders();
}
