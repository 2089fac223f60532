package io.neun;

import java.util.Set;

import javax.annotation.CheckForNull;

import com.google.common.graph.AbstractValueGraph;
import com.google.common.graph.ElementOrder;
import com.google.common.graph.EndpointPair;
import com.google.common.graph.ValueGraph;

// Forwards every graph query to the instance returned by delegate().
@ElementTypesAreNonnullByDefault
public abstract class ForwardingValueGraph<N, V> extends AbstractValueGraph<N, V> {
    @Override
    @CheckForNull
    public V edgeValueOrDefault(EndpointPair<N> endpoints, @CheckForNull V defaultValue) {
        return delegate().edgeValueOrDefault(endpoints, defaultValue);
    }

    @Override
    public long edgeCount() {
        // Counts the elements of delegate().edges(), widened to long.
        return delegate().edges().size();
    }

    @Override
    public Set<N> predecessors(N node) {
        // Routed through delegatePredecessors, so an override of delegatePredecessors also changes this method.
        return delegatePredecessors(node);
    }

    @Override
    public Set<N> successors(N node) {
        // Same as predecessors(N): routed through delegateSuccessors.
        return delegateSuccessors(node);
    }

    @Override
    public boolean hasEdgeConnecting(N nodeU, N nodeV) {
        return delegate().hasEdgeConnecting(nodeU, nodeV);
    }

    @Override
    public boolean allowsSelfLoops() {
        return delegate().allowsSelfLoops();
    }

    @Override
    public int degree(N node) {
        return delegate().degree(node);
    }

    @Override
    public boolean hasEdgeConnecting(EndpointPair<N> endpoints) {
        return delegate().hasEdgeConnecting(endpoints);
    }

    @Override
    public ElementOrder<N> nodeOrder() {
        return delegate().nodeOrder();
    }

    @Override
    public int inDegree(N node) {
        return delegate().inDegree(node);
    }

    @Override
    public boolean isDirected() {
        return delegate().isDirected();
    }

    @Override
    public Set<N> adjacentNodes(N node) {
        return delegate().adjacentNodes(node);
    }

    @Override
    public Set<N> nodes() {
        return delegate().nodes();
    }

    @Override
    public int outDegree(N node) {
        return delegate().outDegree(node);
    }

    @Override
    public ElementOrder<N> incidentEdgeOrder() {
        return delegate().incidentEdgeOrder();
    }

    @Override
    @CheckForNull
    public V edgeValueOrDefault(N nodeU, N nodeV, @CheckForNull V defaultValue) {
        return delegate().edgeValueOrDefault(nodeU, nodeV, defaultValue);
    }

    public Set<N> delegatePredecessors(N node) {
        return delegate().predecessors(node);
    }

    public Set<N> delegateSuccessors(N node) {
        return delegate().successors(node);
    }

    /**
     * Called on every forwarded query and never cached, so each query reaches whatever instance
     * delegate() returns at that moment.
     */
    public abstract ValueGraph<N, V> delegate();
}
