/* Stand-in for RxJava's package-private AbstractMaybeWithUpstream, the base SingleTimeout names: a Maybe over an upstream source. */
package io.neun;

import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.MaybeSource;

public abstract class SingleWrapper<T, U> extends Maybe<U> {
    public final MaybeSource<T> source;

    public SingleWrapper(MaybeSource<T> source) {
        this.source = source;
    }
}
