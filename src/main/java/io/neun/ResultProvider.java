/*
 * Generic interface that builds a Request of R from a Context2 and a boolean.
 */
package io.neun;

public interface ResultProvider<R> {
    Request<R> createRequest(Context2 context, boolean param);
}
