package io.neun;

import java.util.Arrays;

public final class Settings2 {
    public static final int HEADER_TABLE_SIZE = 1;

    public static final int ENABLE_PUSH = 2;

    public static final int MAX_CONCURRENT_STREAMS = 4;

    public static final int MAX_FRAME_SIZE = 5;

    public static final int MAX_HEADER_LIST_SIZE = 6;

    public static final int INITIAL_WINDOW_SIZE = 7;

    public static final int COUNT = 10;

    /** Returned by {@link #getInitialWindowSize()} when no value is set. */
    public static final int DEFAULT_INITIAL_WINDOW_SIZE = 65535;

    /**
     * Bit (1 << id) is set once values[id] has been assigned.
     */
    public int setFlags;
    public final int[] values = new int[COUNT];

    /**
     * Resets the settings to be empty.
     */
    public void clear() {
        setFlags = 0;
        // Zeroing values is what lets get return 0 for an unset id after clear.
        Arrays.fill(values, 0);
    }

    /** Returns the value at {@code id}, or 0 if unset. */
    public int get(int id) {
        // Ids outside 0 to 9 throw ArrayIndexOutOfBoundsException; set ignores them instead.
        return values[id];
    }

    /**
     * Returns whether the push value is 1, or {@code defaultValue} if it is unset.
     */
    public boolean isEnablePush(boolean defaultValue) {
        // Mask 4 is 1 << ENABLE_PUSH. Any stored value other than 1, such as 0, gives false.
        int value = (setFlags & 4) != 0 ? values[ENABLE_PUSH] : defaultValue ? 1 : 0;
        return value == 1;
    }

    public int getHeaderTableSize() {
        // Mask 2 is 1 << HEADER_TABLE_SIZE. Returns -1 when unset.
        return (setFlags & 2) != 0 ? values[HEADER_TABLE_SIZE] : -1;
    }

    public int getInitialWindowSize() {
        return (setFlags & 128) != 0 ? values[INITIAL_WINDOW_SIZE] : DEFAULT_INITIAL_WINDOW_SIZE;
    }

    public int getMaxConcurrentStreams(int defaultValue) {
        return (setFlags & 16) != 0 ? values[MAX_CONCURRENT_STREAMS] : defaultValue;
    }

    public int getMaxFrameSize(int defaultValue) {
        return (setFlags & 32) != 0 ? values[MAX_FRAME_SIZE] : defaultValue;
    }

    public int getMaxHeaderListSize(int defaultValue) {
        return (setFlags & 64) != 0 ? values[MAX_HEADER_LIST_SIZE] : defaultValue;
    }

    /** Returns true if a value has been assigned for {@code id}. */
    public boolean isSet(int id) {
        return ((1 << id) & setFlags) != 0;
    }

    public void merge(Settings2 other) {
        for (int i = 0; i < COUNT; i++) {
            // Only ids set in other overwrite; every other value here stays as it was.
            if (!other.isSet(i)) continue;
            set(i, other.get(i));
        }
    }

    /** Returns the number of values assigned. */
    public int size() {
        // Example: after set(1, 4096) and set(7, 1000), setFlags is 130 and size is 2.
        return Integer.bitCount(setFlags);
    }

    public Settings2 set(int id, int value) {
        if (0 <= id && id < values.length) { // ignore unknown settings.
            setFlags |= (1 << id);
            values[id] = value;
        }
        return this;
    }
}
