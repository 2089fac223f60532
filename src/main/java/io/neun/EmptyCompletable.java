package io.neun;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableObserver;
import io.reactivex.rxjava3.internal.disposables.EmptyDisposable;

/**
 * A completable that never terminates: subscribers only receive the {@code NEVER} disposable.
 */
public final class EmptyCompletable extends Completable {

    /**
     * The class holds no state, so one shared instance serves all callers.
     */
    public static final Completable INSTANCE = new EmptyCompletable();

    @Override
    public void subscribeActual(CompletableObserver observer) {
        observer.onSubscribe(EmptyDisposable.NEVER);
    }
}
