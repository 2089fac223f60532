/*
 * Immutable holder for a track's title, subtitle, URL and weight, with getters that return the
 * fields; its use is restricted to the library.
 */
package io.neun;

import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class MediaTrack {
    public final String title;
    public final String subtitle;
    public final String url;
    /**
     * Stored as given; this class neither checks it nor uses it for any ordering.
     */
    public final float weight;

    public MediaTrack(String title, String subtitle, String url, float weight) {
        this.title = title;
        this.subtitle = subtitle;
        this.url = url;
        this.weight = weight;
    }

    public float getWeight() {
        return weight;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getUrl() {
        return url;
    }
}
