/* Stand-in for the context type ResultProvider takes (Glide-like, invented name). */
package io.neun;

public interface Context2 {
}
