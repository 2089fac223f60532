/*
 * Final class that declares no fields, constructors or methods.
 */
package io.neun;

public final class Marker {
}
