package io.neun;

import java.util.Set;

import javax.annotation.CheckForNull;

// Forwards every graph query to the instance returned by R().
@wl1
public abstract class sd2<N, V> extends i4<N, V> {
    @Override
    @CheckForNull
    public V E(lo1<N> lo, @CheckForNull V o) {
        return R().E(lo, o);
    }

    @Override
    public long N() {
        // Counts the elements of R().c(), widened to long.
        return R().c().size();
    }

    @Override
    public Iterable a(Object o) {
        // The Object is cast to N unchecked and routed through a_5, so an override of a_5 also
        // changes this method.
        return a_5((N) o);
    }

    @Override
    public Iterable b(Object o) {
        // Same as a(Object): cast to N unchecked and routed through b_5.
        return b_5((N) o);
    }

    @Override
    public boolean d(N o, N o1) {
        return R().d(o, o1);
    }

    @Override
    public boolean e() {
        return R().e();
    }

    @Override
    public int f(N o) {
        return R().f(o);
    }

    @Override
    public boolean g(lo1<N> lo) {
        return R().g(lo);
    }

    @Override
    public ml1<N> h() {
        return R().h();
    }

    @Override
    public int i(N o) {
        return R().i(o);
    }

    @Override
    public boolean j() {
        return R().j();
    }

    @Override
    public Set<N> k(N o) {
        return R().k(o);
    }

    @Override
    public Set<N> m() {
        return R().m();
    }

    @Override
    public int n(N o) {
        return R().n(o);
    }

    @Override
    public ml1<N> p() {
        return R().p();
    }

    @Override
    @CheckForNull
    public V z(N o, N o1, @CheckForNull V o2) {
        return R().z(o, o1, o2);
    }

    @Override
    public Set<N> a_5(N o) {
        return R().a_5(o);
    }

    @Override
    public Set<N> b_5(N o) {
        return R().b_5(o);
    }

    /**
     * Called on every forwarded query and never cached, so each query reaches whatever instance
     * R() returns at that moment.
     */
    public abstract q18<N, V> R();
}
