/* Stand-in for the type TemporalPrinter names (its library is unknown). */
package io.neun;

public interface TemporalValue {
}
