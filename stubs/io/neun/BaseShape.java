/* Stand-in for the base class GradientWrapper names (its library is unknown). */
package io.neun;

public abstract class BaseShape {
}
