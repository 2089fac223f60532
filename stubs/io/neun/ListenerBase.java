/* Stand-in for the type DownloadListener names (its library is unknown). */
package io.neun;

public interface ListenerBase {
}
