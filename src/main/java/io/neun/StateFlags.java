package io.neun;

import java.util.Arrays;

/**
 * Eleven integer slots; for each slot a bitmask records whether it was set,
 * and two further bitmasks hold its value flag and config flag.
 */
public final class StateFlags {

    public static final int SIZE_LIMIT = 1 << 16;
    public static final int BASE_FLAG = 1;
    public static final int VALUE_FLAG = 1;
    public static final int CONFIG_FLAG = 2;
    /**
     * Each ALT_ key has the same value as its primary key, so both getters read the same slot.
     */
    public static final int KEY_FIRST_VALUE = 1;
    public static final int ALT_KEY_FIRST_VALUE = 1;
    public static final int KEY_ALPHA = 2;
    public static final int ALT_KEY_ALPHA = 2;
    public static final int KEY_WIDTH = 3;
    public static final int KEY_SCALE = 4;
    public static final int KEY_MARGIN = 5;
    public static final int ALT_KEY_MARGIN = 5;
    public static final int KEY_GRAVITY = 6;
    public static final int ALT_KEY_GRAVITY = 6;
    public static final int KEY_ROTATION = 7;
    public static final int KEY_PADDING = 8;
    public static final int KEY_FLAG_TEN = 10;
    public static final int SLOT_COUNT = 11;
    public static final int FLAG_TEN_ENABLED = 1;

    /** Bit per slot that has been given a value. */
    public int setMask;

    /** Drops every value and flag. */
    public void clear() {
        flagBits = 0;
        valueBits = 0;
        setMask = 0;
        Arrays.fill(values, 0);
    }

    public final int[] values = new int[SLOT_COUNT];

    /**
     * Packs config into bit 1 and value into bit 0, the same encoding setValue reads, so copyFrom
     * round-trips; both set gives 3.
     */
    public int getFlagBits(int value) {
        return ((isFlagSetInConfig(value) ? 2 : 0) | (isBitSet(value) ? 1 : 0));
    }

    /**
     * Reads the raw slot with no isSet check: an unset slot returns 0, and an index of 11 or more
     * throws.
     */
    public int getValue(int value) {
        return values[value];
    }

    public int getPaddingOr(int fallback) {
        return (setMask & (1 << KEY_PADDING)) != 0 ? values[KEY_PADDING] : fallback;
    }

    public int getMarginOr(int fallback) {
        return (setMask & (1 << KEY_MARGIN)) != 0 ? values[KEY_MARGIN] : fallback;
    }

    public int getAlphaOr(int fallback) {
        return (setMask & (1 << KEY_ALPHA)) != 0 ? values[KEY_ALPHA] : fallback;
    }

    public int getGravityOr(int fallback) {
        return (setMask & (1 << KEY_GRAVITY)) != 0 ? values[KEY_GRAVITY] : fallback;
    }

    public boolean isAlphaOr(boolean fallback) {
        // True only when the stored value is exactly 1; a stored 2 gives false.
        return (((setMask & (1 << KEY_ALPHA)) != 0 ? values[KEY_ALPHA] : (fallback ? 1 : 0)) == 1);
    }

    /**
     * Returns -1 when slot 1 was never set.
     */
    public int getFirstValue() {
        return (setMask & (1 << KEY_FIRST_VALUE)) != 0 ? values[KEY_FIRST_VALUE] : -1;
    }

    public int getRotationOr(int fallback) {
        return (setMask & (1 << KEY_ROTATION)) != 0 ? values[KEY_ROTATION] : fallback;
    }

    public int getScaleOr(int fallback) {
        return (setMask & (1 << KEY_SCALE)) != 0 ? values[KEY_SCALE] : fallback;
    }

    public int getMarginOrDefault(int fallback) {
        return (setMask & (1 << ALT_KEY_MARGIN)) != 0 ? values[ALT_KEY_MARGIN] : fallback;
    }

    public int getGravityOrDefault(int fallback) {
        return (setMask & (1 << ALT_KEY_GRAVITY)) != 0 ? values[ALT_KEY_GRAVITY] : fallback;
    }

    public int getWidthOr(int fallback) {
        return (setMask & (1 << KEY_WIDTH)) != 0 ? values[KEY_WIDTH] : fallback;
    }

    public int getFirstValueOr(int fallback) {
        return (setMask & (1 << ALT_KEY_FIRST_VALUE)) != 0 ? values[ALT_KEY_FIRST_VALUE] : fallback;
    }

    public boolean hasFlagTen() {
        return (((setMask & (1 << KEY_FLAG_TEN)) != 0 ? values[KEY_FLAG_TEN] : 0) & 1) != 0;
    }

    public int valueBits;
    public int flagBits;

    public boolean isFlagSetInConfig(int value) {
        return ((1 << value) & flagBits) != 0;
    }

    public boolean isSet(int value) {
        return ((1 << value) & setMask) != 0;
    }

    /** Copies every slot that {@code other} has set into this instance. */
    public void copyFrom(StateFlags other) {
        // Slots that other never set keep their current value and flags here.
        for (int i = 0; i < values.length; i++) {
            if (other.isSet(i)) setValue(i, other.getFlagBits(i), other.getValue(i));
        }
    }

    public boolean isBitSet(int value) {
        return ((1 << value) & valueBits) != 0;
    }

    /**
     * Stores {@code disp} in slot {@code value} and records the flags in
     * {@code index}; slots beyond the array are ignored.
     */
    public StateFlags setValue(int value, int index, int disp) {
        // Slots 11 and up are dropped silently, with no bit recorded.
        if (value >= values.length) return this;
        final int bit = 1 << value;
        setMask |= bit;
        // Only bits 0 and 1 of index matter: bit 0 goes to valueBits, bit 1 to flagBits; index 3
        // sets both.
        if ((index & 1) != 0) valueBits |= bit;
        else valueBits &= ~bit;
        if ((index & 2) != 0) flagBits |= bit;
        else flagBits &= ~bit;
        values[value] = disp;
        return this;
    }

    /**
     * Counts distinct slots set, so setting one slot twice counts once.
     */
    public int getCount() {
        return Integer.bitCount(setMask);
    }
}
