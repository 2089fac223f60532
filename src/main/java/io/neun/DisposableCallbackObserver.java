package io.neun;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Observer that holds its subscription as a disposable and reports errors as undeliverable.
 */
public final class DisposableCallbackObserver extends AtomicReference<ff1> implements jn0, ff1, DisposableAware {

    public static final long serialVersionUID = -7545121636549663526L;

    public DisposableCallbackObserver() {
    }

    @Override
    public void dispose() {
        kf1.dispose(this);
    }

    @Override
    public boolean isDisposed() {
        return get() == kf1.DISPOSED;
    }

    @Override
    public void onComplete() {
        // Marks itself disposed, so isDisposed returns true after completion.
        lazySet(kf1.DISPOSED);
    }

    @Override
    public void onError(Throwable e) {
        // Marks itself disposed before the error is reported.
        lazySet(kf1.DISPOSED);
        RxPlugins.onError(new g75(e));
    }

    @Override
    public void onSubscribe(ff1 d) {
        kf1.setOnce(this, d);
    }

    @Override
    public boolean isDone() {
        // Always false, whatever signals have arrived.
        return false;
    }
}
