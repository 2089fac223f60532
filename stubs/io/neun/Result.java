/* Stand-in for the implementation type EventSource returns (its library is unknown). */
package io.neun;

public class Result {
}
