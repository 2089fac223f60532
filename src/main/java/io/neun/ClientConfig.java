/*
 * Holds a configuration made of an int bitmask of flags, a list of string items and an int mode,
 * built through the nested Builder. The Builder ORs flags together, appends items and sets the
 * mode. build() passes these values to the library-restricted constructor, which copies the items
 * into the new instance. All fields are public; only the item lists are final.
 */
package io.neun;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

public class ClientConfig {

    /**
     * Single-bit values meant to be OR-ed together into one flags mask by Builder.addFlags.
     */
    public static final int FLAG_NONE = 0;
    public static final int FLAG_BIT1 = 1;
    public static final int FLAG_BIT2 = 2;
    public static final int FLAG_BIT4 = 4;
    public static final int FLAG_BIT8 = 8;
    public static final int FLAG_BIT16 = 16;
    public static final int FLAG_BIT32 = 32;
    public static final int FLAG_BIT64 = 64;

    public static final int MODE_DEFAULT = 0;
    public static final int MODE_ALTERNATE = 1;

    public int flags;
    public final List<String> items = new ArrayList<>();
    public int mode;

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public ClientConfig(@IntFlags int flags,
                        @NonNull List<String> items,
                        @IntMode int mode
    ) {
        this.flags = flags;
        // Items are copied into this instance's own list, so later changes to the builder's list
        // don't reach an already built config.
        this.items.addAll(items);
        this.mode = mode;
    }

    /**
     * Source-only marker annotations with no members; they mark which int sets a value is expected
     * to come from but perform no check themselves.
     */
    @Retention(RetentionPolicy.SOURCE)
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public @interface IntFlags {
    }

    @Retention(RetentionPolicy.SOURCE)
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public @interface IntMode {
    }

    public static class Builder {

        public int flags = FLAG_NONE;
        public final List<String> items = new ArrayList<>();
        /**
         * The builder starts in MODE_ALTERNATE, not MODE_DEFAULT, with no flags and no items.
         */
        public int mode = MODE_ALTERNATE;

        @NonNull
        public Builder addAll(@NonNull Collection<String> collection) {
            items.addAll(collection);
            return this;
        }

        @NonNull
        public Builder addFlags(@NonNull @IntFlags int... data) {
            // Flags accumulate by OR, so repeats are harmless: addFlags(FLAG_BIT1, FLAG_BIT4) then
            // addFlags(FLAG_BIT4) leaves 1 | 4 = 5.
            for (int flag : data) {
                this.flags |= flag;
            }
            return this;
        }

        @NonNull
        public Builder addItems(@NonNull String... data) {
            items.addAll(Arrays.asList(data));
            return this;
        }

        @NonNull
        public ClientConfig build() {
            // Each call creates a new config holding its own copy of the current items, so one
            // builder can produce several configs.
            return new ClientConfig(flags, items, mode);
        }

        @NonNull
        public Builder setMode(@IntMode int mode) {
            this.mode = mode;
            return this;
        }
    }

    @NonNull
    public List<String> getItems() {
        // Returns the internal list itself, so changes made through it alter this config.
        return items;
    }

    @IntFlags
    public int getFlags() {
        return flags;
    }

    @IntMode
    public int getMode() {
        return mode;
    }
}
