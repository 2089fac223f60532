/* Stand-in for the target type TranscodeRequestBuilder names (Glide-like, invented name). */
package io.neun;

public class Target2 {
    public static class Builder {
    }
}
