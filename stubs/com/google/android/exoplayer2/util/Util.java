/*
 * Stand-in for ExoPlayer 2's Util (not served by any registry here): the two content-type helpers the
 * app calls, worked out from the URI's file extension.
 */
package com.google.android.exoplayer2.util;

import android.net.Uri;

import java.util.Locale;

public final class Util {

    private static final int TYPE_DASH = 0;
    private static final int TYPE_SS = 1;
    private static final int TYPE_HLS = 2;
    private static final int TYPE_OTHER = 4;

    private Util() {
    }

    public static int inferContentType(Uri uri, String overrideExtension) {
        String name = overrideExtension != null && !overrideExtension.isEmpty() ? "." + overrideExtension : uri.getPath();
        if (name == null) {
            return TYPE_OTHER;
        }
        name = name.toLowerCase(Locale.US);
        if (name.endsWith(".mpd")) {
            return TYPE_DASH;
        }
        if (name.endsWith(".m3u8")) {
            return TYPE_HLS;
        }
        if (name.matches(".*\\.isml?(/manifest.*)?")) {
            return TYPE_SS;
        }
        return TYPE_OTHER;
    }

    /** The MIME type of an adaptive content type, or null for progressive media. */
    public static String getAdaptiveMimeTypeForContentType(int contentType) {
        switch (contentType) {
            case TYPE_DASH:
                return "application/dash+xml";
            case TYPE_SS:
                return "application/vnd.ms-sstr+xml";
            case TYPE_HLS:
                return "application/x-mpegURL";
            default:
                return null;
        }
    }
}
