package io.neun;

import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.annotation.VisibleForTesting;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Each instance adds itself to the static set sValues when constructed and is never removed, so values()
 * covers every instance ever created.
 */
public abstract class ApiFeature implements ConditionallySupportedFeature {
    public static final Set<ApiFeature> sValues = new HashSet<>();
    public final String mPublicFeatureValue;
    public final String mInternalFeatureValue;

    public ApiFeature(@NonNull String publicFeatureValue, @NonNull String internalFeatureValue) {
        mPublicFeatureValue = publicFeatureValue;
        mInternalFeatureValue = internalFeatureValue;
        // Neither ApiFeature nor the shown subclasses override equals, so the set compares by identity
        // and keeps two instances with equal strings.
        sValues.add(this);
    }

    @NonNull
    @VisibleForTesting
    public static Set<String> getWebViewApkFeaturesForTesting() {
        return LAZY_HOLDER.WEBVIEW_APK_FEATURES;
    }

    @NonNull
    public static Set<ApiFeature> values() {
        // A read-only view of the live set, so instances registered later still show through it.
        return Collections.unmodifiableSet(sValues);
    }

    @Override
    @NonNull
    public String getPublicFeatureName() {
        return mPublicFeatureValue;
    }

    @RequiresApi(api = 21)
    public boolean isSupportedByWebView() {
        return BoundaryInterfaceReflectionUtil.containsFeature(LAZY_HOLDER.WEBVIEW_APK_FEATURES, mInternalFeatureValue);
    }

    @Override
    public boolean isSupported() {
        // isSupportedByFramework() is evaluated first, and isSupportedByWebView() runs only when it is
        // false, so the name set in LAZY_HOLDER is built only then, or when
        // getWebViewApkFeaturesForTesting() is called.
        return isSupportedByFramework() || isSupportedByWebView();
    }

    public abstract boolean isSupportedByFramework();

    public static final class Q extends ApiFeature {
        public Q(@NonNull String s, @NonNull String s1) {
            super(s, s1);
        }

        @Override
        public boolean isSupportedByFramework() {
            // Each subclass passes isSupportedByFramework() on SDK level alone: Q from 29, P 28,
            // O_MR1 27, O 26, N 24, M 23.
            return Build.VERSION.SDK_INT >= 29;
        }
    }

    public static final class P extends ApiFeature {
        public P(@NonNull String s, @NonNull String s1) {
            super(s, s1);
        }

        @Override
        public boolean isSupportedByFramework() {
            return Build.VERSION.SDK_INT >= 28;
        }
    }

    public static final class O_MR1 extends ApiFeature {
        public O_MR1(@NonNull String s, @NonNull String s1) {
            super(s, s1);
        }

        @Override
        public boolean isSupportedByFramework() {
            return Build.VERSION.SDK_INT >= 27;
        }
    }

    public static final class O extends ApiFeature {
        public O(@NonNull String s, @NonNull String s1) {
            super(s, s1);
        }

        @Override
        public boolean isSupportedByFramework() {
            return Build.VERSION.SDK_INT >= 26;
        }
    }

    public static final class N extends ApiFeature {
        public N(@NonNull String s, @NonNull String s1) {
            super(s, s1);
        }

        @Override
        public boolean isSupportedByFramework() {
            return Build.VERSION.SDK_INT >= 24;
        }
    }

    public static final class M extends ApiFeature {
        public M(@NonNull String s, @NonNull String s1) {
            super(s, s1);
        }

        @Override
        public boolean isSupportedByFramework() {
            return Build.VERSION.SDK_INT >= 23;
        }
    }

    public static final class NoFramework extends ApiFeature {
        public NoFramework(@NonNull String s, @NonNull String s1) {
            super(s, s1);
        }

        @Override
        public boolean isSupportedByFramework() {
            // NoFramework never passes on SDK level, so its isSupported() rests on
            // isSupportedByWebView() alone.
            return false;
        }
    }

    // Holder so the name set is only built on first use.
    public static class LAZY_HOLDER {
        /**
         * Built once, on first use of class LAZY_HOLDER; JVM class initialization makes that single build
         * thread-safe.
         */
        public static final Set<String> WEBVIEW_APK_FEATURES =
                new HashSet<>(Arrays.asList(WebViewGlueCommunicator.getFactory().getWebViewFeatures()));
    }
}
