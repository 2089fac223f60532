/* Stand-in for the type LocalizedResolver names (its library is unknown). */
package io.neun;

public interface ResourceProvider {
}
