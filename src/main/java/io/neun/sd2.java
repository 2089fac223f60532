package io.neun;

import java.util.Set;

import javax.annotation.CheckForNull;

import com.google.common.graph.AbstractValueGraph;
import com.google.common.graph.ElementOrder;
import com.google.common.graph.EndpointPair;
import com.google.common.graph.ValueGraph;

// Forwards every graph query to the instance returned by R().
@ElementTypesAreNonnullByDefault
public abstract class sd2<N, V> extends AbstractValueGraph<N, V> {
    @Override
    @CheckForNull
    public V edgeValueOrDefault(EndpointPair<N> lo, @CheckForNull V o) {
        return R().edgeValueOrDefault(lo, o);
    }

    @Override
    public long edgeCount() {
        // Counts the elements of R().edges(), widened to long.
        return R().edges().size();
    }

    @Override
    public Set<N> predecessors(N o) {
        // Routed through a_5, so an override of a_5 also changes this method.
        return a_5(o);
    }

    @Override
    public Set<N> successors(N o) {
        // Same as predecessors(N): routed through b_5.
        return b_5(o);
    }

    @Override
    public boolean hasEdgeConnecting(N o, N o1) {
        return R().hasEdgeConnecting(o, o1);
    }

    @Override
    public boolean allowsSelfLoops() {
        return R().allowsSelfLoops();
    }

    @Override
    public int degree(N o) {
        return R().degree(o);
    }

    @Override
    public boolean hasEdgeConnecting(EndpointPair<N> lo) {
        return R().hasEdgeConnecting(lo);
    }

    @Override
    public ElementOrder<N> nodeOrder() {
        return R().nodeOrder();
    }

    @Override
    public int inDegree(N o) {
        return R().inDegree(o);
    }

    @Override
    public boolean isDirected() {
        return R().isDirected();
    }

    @Override
    public Set<N> adjacentNodes(N o) {
        return R().adjacentNodes(o);
    }

    @Override
    public Set<N> nodes() {
        return R().nodes();
    }

    @Override
    public int outDegree(N o) {
        return R().outDegree(o);
    }

    @Override
    public ElementOrder<N> incidentEdgeOrder() {
        return R().incidentEdgeOrder();
    }

    @Override
    @CheckForNull
    public V edgeValueOrDefault(N o, N o1, @CheckForNull V o2) {
        return R().edgeValueOrDefault(o, o1, o2);
    }

    public Set<N> a_5(N o) {
        return R().predecessors(o);
    }

    public Set<N> b_5(N o) {
        return R().successors(o);
    }

    /**
     * Called on every forwarded query and never cached, so each query reaches whatever instance
     * R() returns at that moment.
     */
    public abstract ValueGraph<N, V> R();
}
