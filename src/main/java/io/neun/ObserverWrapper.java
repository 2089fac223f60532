/*
 * Wraps a CompletableSource so that each subscriber is reached through its own ForwardingObserver.
 * subscribeActual builds one forwarder per subscription and subscribes it to the source. The
 * forwarder passes along the subscribe, completion and error signals, and it drops its downstream
 * reference once it terminates or is disposed.
 */
package io.neun;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableObserver;
import io.reactivex.rxjava3.core.CompletableSource;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.internal.disposables.DisposableHelper;

public final class ObserverWrapper extends Completable {
    public final CompletableSource source;

    public static final class ForwardingObserver implements CompletableObserver, Disposable {
        public Disposable upstream;
        public CompletableObserver downstream;

        public ForwardingObserver(CompletableObserver downstream) {
            this.downstream = downstream;
        }

        @Override
        public boolean isDisposed() {
            return upstream.isDisposed();
        }

        @Override
        public void dispose() {
            // Downstream is cleared first, so a terminal signal that arrives after disposal finds
            // null and is not delivered.
            this.downstream = null;
            this.upstream.dispose();
            this.upstream = DisposableHelper.DISPOSED;
        }

        @Override
        public void onSubscribe(Disposable d) {
            // validate rejects a second Disposable, so only the first one is stored, and
            // downstream receives this forwarder as its handle.
            if (DisposableHelper.validate(this.upstream, d)) {
                this.upstream = d;
                this.downstream.onSubscribe(this);
            }
        }

        @Override
        public void onComplete() {
            this.upstream = DisposableHelper.DISPOSED;
            CompletableObserver completableObserver = this.downstream;
            if (completableObserver != null) {
                // Downstream is nulled before the call, so a repeated terminal signal finds null
                // and is dropped instead of being delivered twice.
                this.downstream = null;
                completableObserver.onComplete();
            }
        }

        @Override
        public void onError(Throwable e) {
            this.upstream = DisposableHelper.DISPOSED;
            CompletableObserver completableObserver = this.downstream;
            if (completableObserver != null) {
                this.downstream = null;
                completableObserver.onError(e);
            }
        }
    }

    public ObserverWrapper(CompletableSource source) {
        this.source = source;
    }

    @Override 
    public void subscribeActual(CompletableObserver observer) {
        this.source.subscribe(new ForwardingObserver(observer));
    }
}
