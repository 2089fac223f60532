/* Stand-in for the base class DefaultBaseState names (its library is unknown). */
package io.neun;

public abstract class BaseState {
}
