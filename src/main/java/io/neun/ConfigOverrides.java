package io.neun;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonSetter;
import com.fasterxml.jackson.databind.cfg.ConfigOverride;
import com.fasterxml.jackson.databind.cfg.MutableConfigOverride;
import com.fasterxml.jackson.databind.introspect.VisibilityChecker;

/**
 * Container class for storing per-type configuration overrides.
 */
public class ConfigOverrides
        implements Serializable {
    public static final long SERIAL_VERSION_UID = 1L;

    /**
     * Set of optional override definitions by type. May be null, if no
     * per-type overrides specified.
     */
    public Map<Class<?>, MutableConfigOverride> classOverrides;

    /*
    /**********************************************************************
    /* Actual config overrides
    /**********************************************************************
     */

    /**
     * Default inclusion setting.
     */
    public JsonInclude.Value inclusion;

    /**
     * Default setter settings.
     */
    public JsonSetter.Value setterInfo;

    /**
     * Default naming strategy setting.
     */
    public VisibilityChecker<?> namingStrategy;

    /**
     * Default mergeability setting.
     */
    public Boolean mergeable;

    /**
     * Default applied to per-type formats that have no setting of their own.
     */
    public Boolean defaultEnabled;

    /*
    /**********************************************************************
    /* Life cycle
    /**********************************************************************
     */

    /**
     * Creates a container without per-type overrides, using the default
     * values of each setting.
     */
    public ConfigOverrides() {
        // Starts with no per-type map; it stays null until getOrCreateOverride() first needs it.
        // Mergeable and defaultEnabled start as null, meaning unset.
        this(null, JsonInclude.Value.empty(), JsonSetter.Value.empty(), VisibilityChecker.Std.defaultInstance(), null,null);
    }

    /**
     * Shared factory for the lazy map and for copy(), so a subclass that overrides it changes the
     * map type in both places.
     */
    public Map<Class<?>, MutableConfigOverride> createOverrideMap() {
        return new HashMap<>();
    }

    /**
     * Creates a copy of this container, copying each per-type override.
     */
    public ConfigOverrides copy() {
        Map<Class<?>, MutableConfigOverride> overrides;

        // A null map stays null in the copy, so "no per-type overrides" carries over unchanged.
        if (classOverrides == null) {
            overrides = null;
        } else {
            overrides = createOverrideMap();
            for (Map.Entry<Class<?>, MutableConfigOverride> entry : classOverrides.entrySet()) {
                // Keys are reused; each value is put through copy() instead of being stored directly.
                // The global settings are passed on as the same references.
                overrides.put(entry.getKey(), entry.getValue().copy());
            }
        }

        return new ConfigOverrides(overrides, inclusion, setterInfo,namingStrategy, mergeable, defaultEnabled);
    }

    /**
     * Per-type format wins when present: returned as is if hasLenient() holds, otherwise
     * withLenient(defaultEnabled) is applied to it. With no usable per-type format, falls back to a
     * value built from defaultEnabled.
     */
    public JsonFormat.Value findFormat(Class<?> baseType) {
        if (classOverrides != null) {
            ConfigOverride cfg = classOverrides.get(baseType);
            if (cfg != null) {
                JsonFormat.Value v = cfg.getFormat();
                if (v != null) {
                    return v.hasLenient() ? v : v.withLenient(defaultEnabled);
                }
            }
        }
        // Null defaultEnabled gives empty(); a set value goes through forLeniency(defaultEnabled).
        if(defaultEnabled == null)
            return JsonFormat.Value.empty();
        return JsonFormat.Value.forLeniency(defaultEnabled);
    }

    /*
    /**********************************************************************
    /* Overrides access
    /**********************************************************************
     */

    /**
     * Accessor that either returns existing override for specified type,
     * if one exists; or creates a new override, adds it, and returns it.
     */
    public MutableConfigOverride getOrCreateOverride(Class<?> type) {
        if (classOverrides == null) {
            classOverrides = createOverrideMap();
        }
        // Returns the instance held in the map, so later changes to it are seen by findFormat()
        // and getOverride().
        MutableConfigOverride override = classOverrides.get(type);
        if (override == null) {
            override = new MutableConfigOverride();
            classOverrides.put(type, override);
        }
        return override;
    }

    /**
     * Method for finding overrides for given type;
     * null if none found (no default overrides accessible)
     *
     * @param type Type for which to find override
     *
     * @return Override entry for type, if one exists; null if not.
     */
    public ConfigOverride getOverride(Class<?> type) {
        // Lookup only: never creates the map or an entry. Null both when no map exists and when
        // the type has no entry.
        return (classOverrides == null) ? null : classOverrides.get(type);
    }

    /*
    /**********************************************************************
    /* Accessors
    /**********************************************************************
     */

    public JsonInclude.Value getInclusion() {
        return inclusion;
    }

    public Boolean getDefaultEnabled() {
        return defaultEnabled;
    }

    public Boolean getMergeable() {
        return mergeable;
    }

    public JsonSetter.Value getSetterInfo() {
        return setterInfo;
    }

    public VisibilityChecker<?> getNamingStrategy() {
        return namingStrategy;
    }

    public void setInclusion(JsonInclude.Value v) {
        inclusion = v;
    }

    public void setDefaultEnabled(Boolean v) {
        defaultEnabled = v;
    }

    public void setMergeable(Boolean v) {
        mergeable = v;
    }

    public void setSetterInfo(JsonSetter.Value v) {
        setterInfo = v;
    }

    public void setNamingStrategy(VisibilityChecker<?> v) {
        namingStrategy = v;
    }

    public ConfigOverrides(Map<Class<?>,MutableConfigOverride> overrides,
            JsonInclude.Value include,
            JsonSetter.Value setterInfo,
            VisibilityChecker<?> namingStrategy,
            Boolean mergeable,
            Boolean defaultEnabled)
    {
        // The map is stored by reference, not copied, so the caller's later changes to it show up
        // here.
        classOverrides = overrides;
        this.inclusion = include;
        this.setterInfo = setterInfo;
        this.namingStrategy = namingStrategy;
        this.mergeable = mergeable;
        this.defaultEnabled = defaultEnabled;
    }

    @Deprecated
    public ConfigOverrides(Map<Class<?>,MutableConfigOverride> overrides,
        JsonInclude.Value include,
        JsonSetter.Value setterInfo,
        VisibilityChecker<?> namingStrategy,
        Boolean mergeable)
    {
        // Leaves defaultEnabled null, so findFormat() uses its unset branch.
        this(overrides, include, setterInfo, namingStrategy, mergeable, null);
    }
}
