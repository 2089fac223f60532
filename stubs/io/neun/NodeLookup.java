/* Stand-in for the node lookup AlignVerticallyStep names (ConstraintLayout-like, invented name): one node per key, made on first use. */
package io.neun;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class NodeLookup {
    public static final Map<Object, LayoutNode> NODES = new ConcurrentHashMap<>();

    public static LayoutNode find(Object key) {
        return NODES.computeIfAbsent(key, k -> new LayoutNode());
    }
}
