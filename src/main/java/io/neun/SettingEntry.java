package io.neun;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;
import androidx.annotation.RestrictTo.Scope;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/** A class describing an entry in a setting persisting data source like a database. */
@RestrictTo(Scope.LIBRARY_GROUP)
@Entity
public class SettingEntry {
    /** The key identifying the setting. */
    @ColumnInfo(name = "key") @NonNull @PrimaryKey public String key;

    /** The value of the setting if it's a long. */
    @ColumnInfo(name = "long_value") @Nullable public Long longValue;

    /**
     * Creates a new instance.
     *
     * @param key The unique identifier of the setting.
     * @param value The boolean value of the setting.
     */
    public SettingEntry(@NonNull String key, boolean value) {
        // Booleans are stored in the same long column, 1 for true and 0 for false.
        this(key, value ? 1L : 0L);
    }

    /**
     * Creates a new instance.
     *
     * @param key The unique identifier of the setting.
     * @param longValue The long value of the setting.
     */
    public SettingEntry(@NonNull String key, long longValue) {
        this.key = key;
        this.longValue = longValue;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SettingEntry)) {
            return false;
        }
        SettingEntry settingEntry = (SettingEntry) other;
        // Equal entries need the same key and the same value, with two null values counted as
        // equal; hashCode below matches this.
        return key.equals(settingEntry.key)
                && (longValue != null ? longValue.equals(settingEntry.longValue) : settingEntry.longValue == null);
    }

    @Override
    public int hashCode() {
        int result = key.hashCode();
        // A null value hashes as 0, consistent with equals treating two nulls as equal.
        result = 31 * result + (longValue != null ? longValue.hashCode() : 0);
        return result;
    }
}
