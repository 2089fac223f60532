/* Stand-in for the type Supplier's get() returns (its library is unknown). */
package io.neun;

public interface Flow<T> {
}
