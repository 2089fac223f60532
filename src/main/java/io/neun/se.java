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
 * Each instance adds itself to the static set c when constructed and is never removed, so e()
 * covers every instance ever created.
 */
public abstract class se implements ConditionallySupportedFeature {
    public static final Set<se> c = new HashSet<>();
    public final String a_4;
    public final String b;

    public se(@NonNull String a_4, @NonNull String b1) {
        this.a_4 = a_4;
        b = b1;
        // Neither se nor the shown subclasses override equals, so the set compares by identity and
        // keeps two instances with equal strings.
        c.add(this);
    }

    @NonNull
    @VisibleForTesting
    public static Set<String> b() {
        return a.a;
    }

    @NonNull
    public static Set<se> e() {
        // A read-only view of the live set, so instances registered later still show through it.
        return Collections.unmodifiableSet(c);
    }

    @Override
    @NonNull
    public String getPublicFeatureName() {
        return a_4;
    }

    @RequiresApi(api = 21)
    public boolean d() {
        return BoundaryInterfaceReflectionUtil.containsFeature(a.a, b);
    }

    @Override
    public boolean isSupported() {
        // c() is evaluated first, and d() runs only when c() is false, so the name set in a is
        // built only then, or when b() is called.
        return c() || d();
    }

    public abstract boolean c();

    public static final class h extends se {
        public h(@NonNull String s, @NonNull String s1) {
            super(s, s1);
        }

        @Override
        public boolean c() {
            // Each subclass passes c() on SDK level alone: h from 29, g 28, f 27, e 26, c 24, b
            // 23.
            return Build.VERSION.SDK_INT >= 29;
        }
    }

    public static final class g extends se {
        public g(@NonNull String s, @NonNull String s1) {
            super(s, s1);
        }

        @Override
        public boolean c() {
            return Build.VERSION.SDK_INT >= 28;
        }
    }

    public static final class f extends se {
        public f(@NonNull String s, @NonNull String s1) {
            super(s, s1);
        }

        @Override
        public boolean c() {
            return Build.VERSION.SDK_INT >= 27;
        }
    }

    public static final class e extends se {
        public e(@NonNull String s, @NonNull String s1) {
            super(s, s1);
        }

        @Override
        public boolean c() {
            return Build.VERSION.SDK_INT >= 26;
        }
    }

    public static final class c extends se {
        public c(@NonNull String s, @NonNull String s1) {
            super(s, s1);
        }

        @Override
        public boolean c() {
            return Build.VERSION.SDK_INT >= 24;
        }
    }

    public static final class b extends se {
        public b(@NonNull String s, @NonNull String s1) {
            super(s, s1);
        }

        @Override
        public boolean c() {
            return Build.VERSION.SDK_INT >= 23;
        }
    }

    public static final class d extends se {
        public d(@NonNull String s, @NonNull String s1) {
            super(s, s1);
        }

        @Override
        public boolean c() {
            // d never passes on SDK level, so its isSupported() rests on d() alone.
            return false;
        }
    }

    // Holder so the name set is only built on first use.
    public static class a {
        /**
         * Built once, on first use of class a; JVM class initialization makes that single build
         * thread-safe.
         */
        public static final Set<String> a =
                new HashSet<>(Arrays.asList(WebViewGlueCommunicator.getFactory().getWebViewFeatures()));
    }
}
