/* Stand-in for the callback type EventSource.dispatch takes (its library is unknown). */
package io.neun;

public interface Callback {
}
