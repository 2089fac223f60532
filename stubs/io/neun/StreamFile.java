/* Stand-in for the YouTube extractor's stream file (not served by any registry here): one stream URL of a video. */
package io.neun;

public class StreamFile {

    private final String url;

    public StreamFile(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
