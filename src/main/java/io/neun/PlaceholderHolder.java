/*
 * Declares an empty final class with no fields or methods.
 */
package io.neun;

public final class PlaceholderHolder {
}
