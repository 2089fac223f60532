/*
 * Declares an empty interface whose only member is an empty nested class implementing it.
 */
package io.neun;

public interface Marker2 {
    class MarkerImpl implements Marker2 {

    }
}
