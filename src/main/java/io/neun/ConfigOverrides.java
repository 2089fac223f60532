package io.neun;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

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
    public Map<Class<?>, ao4> classOverrides;

    /*
    /**********************************************************************
    /* Actual config overrides
    /**********************************************************************
     */

    /**
     * Default inclusion setting.
     */
    public dd3.b inclusion;

    /**
     * Default setter settings.
     */
    public se3.a setterInfo;

    /**
     * Default naming strategy setting.
     */
    public t98<?> namingStrategy;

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
        this(null, dd3.b.d(), se3.a.d(), t98.b.w(), null,null);
    }

    /**
     * Shared factory for the lazy map and for copy(), so a subclass that overrides it changes the
     * map type in both places.
     */
    public Map<Class<?>, ao4> createOverrideMap() {
        return new HashMap<>();
    }

    /**
     * Creates a copy of this container, copying each per-type override.
     */
    public ConfigOverrides copy() {
        Map<Class<?>, ao4> overrides;

        // A null map stays null in the copy, so "no per-type overrides" carries over unchanged.
        if (classOverrides == null) {
            overrides = null;
        } else {
            overrides = createOverrideMap();
            for (Map.Entry<Class<?>, ao4> entry : classOverrides.entrySet()) {
                // Keys are reused; each value is put through j() instead of being stored directly.
                // The global settings are passed on as the same references.
                overrides.put(entry.getKey(), entry.getValue().j());
            }
        }

        return new ConfigOverrides(overrides, inclusion, setterInfo,namingStrategy, mergeable, defaultEnabled);
    }

    /**
     * Per-type format wins when present: returned as is if o() holds, otherwise y(defaultEnabled)
     * is applied to it. With no usable per-type format, falls back to a value built from
     * defaultEnabled.
     */
    public oc3.d findFormat(Class<?> baseType) {
        if (classOverrides != null) {
            gq0 cfg = classOverrides.get(baseType);
            if (cfg != null) {
                oc3.d v = cfg.b();
                if (v != null) {
                    return v.o() ? v : v.y(defaultEnabled);
                }
            }
        }
        // Null defaultEnabled gives c(); a set value goes through d(defaultEnabled).
        if(defaultEnabled == null)
            return oc3.d.c();
        return oc3.d.d(defaultEnabled);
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
    public ao4 getOrCreateOverride(Class<?> type) {
        if (classOverrides == null) {
            classOverrides = createOverrideMap();
        }
        // Returns the instance held in the map, so later changes to it are seen by findFormat()
        // and getOverride().
        ao4 override = classOverrides.get(type);
        if (override == null) {
            override = new ao4();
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
    public gq0 getOverride(Class<?> type) {
        // Lookup only: never creates the map or an entry. Null both when no map exists and when
        // the type has no entry.
        return (classOverrides == null) ? null : classOverrides.get(type);
    }

    /*
    /**********************************************************************
    /* Accessors
    /**********************************************************************
     */

    public dd3.b getInclusion() {
        return inclusion;
    }

    public Boolean getDefaultEnabled() {
        return defaultEnabled;
    }

    public Boolean getMergeable() {
        return mergeable;
    }

    public se3.a getSetterInfo() {
        return setterInfo;
    }

    public t98<?> getNamingStrategy() {
        return namingStrategy;
    }

    public void setInclusion(dd3.b v) {
        inclusion = v;
    }

    public void setDefaultEnabled(Boolean v) {
        defaultEnabled = v;
    }

    public void setMergeable(Boolean v) {
        mergeable = v;
    }

    public void setSetterInfo(se3.a v) {
        setterInfo = v;
    }

    public void setNamingStrategy(t98<?> v) {
        namingStrategy = v;
    }

    public ConfigOverrides(Map<Class<?>,ao4> overrides,
            dd3.b include,
            se3.a setterInfo,
            t98<?> namingStrategy,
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
    public ConfigOverrides(Map<Class<?>,ao4> overrides,
        dd3.b include,
        se3.a setterInfo,
        t98<?> namingStrategy,
        Boolean mergeable)
    {
        // Leaves defaultEnabled null, so findFormat() uses its unset branch.
        this(overrides, include, setterInfo, namingStrategy, mergeable, null);
    }
}
