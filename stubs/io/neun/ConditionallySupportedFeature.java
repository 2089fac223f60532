/* Stand-in for androidx.webkit.internal.ConditionallySupportedFeature, which io.neun.ApiFeature implements (androidx.webkit is not served here). */
package io.neun;

public interface ConditionallySupportedFeature {
    String getPublicFeatureName();

    boolean isSupported();
}
