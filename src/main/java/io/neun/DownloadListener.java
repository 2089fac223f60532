/*
 * Interface that adds nothing beyond what it inherits from ListenerBase.
 */
package io.neun;

public interface DownloadListener extends ListenerBase {
}
