/*
 * Declares a final class with no members, so it cannot be subclassed.
 */
package io.neun;

public final class DownloadConstants {
}
