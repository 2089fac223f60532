/*
 * Declares an empty final class with no members; it cannot be subclassed.
 */
package io.neun;

public final class Sentinel {

}
