/*
 * Final, empty subclass of BaseShape that adds no members of its own.
 */
package io.neun;

public final class GradientWrapper extends BaseShape {
}
