/* Stand-in for the request type ResultProvider returns (Glide-like, invented name). Files in io.neun that mean OkHttp's Request import okhttp3.Request by name. */
package io.neun;

public interface Request<R> {
}
