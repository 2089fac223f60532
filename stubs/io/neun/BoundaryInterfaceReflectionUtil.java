/* Stand-in for androidx.webkit.internal's BoundaryInterfaceReflectionUtil.containsFeature, which io.neun.ApiFeature calls (androidx.webkit is not served here). */
package io.neun;

import java.util.Collection;

public final class BoundaryInterfaceReflectionUtil {
    public static boolean containsFeature(Collection<String> features, String soughtFeature) {
        return features.contains(soughtFeature);
    }
}
