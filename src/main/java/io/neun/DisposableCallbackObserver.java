/*
 * Completable observer without callbacks that keeps its upstream Disposable in the inherited
 * AtomicReference, so the subscription can be cancelled through dispose.
 */
package io.neun;

import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.rxjava3.core.CompletableObserver;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.exceptions.OnErrorNotImplementedException;
import io.reactivex.rxjava3.internal.disposables.DisposableHelper;
import io.reactivex.rxjava3.observers.LambdaConsumerIntrospection;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;

/**
 * Observer that holds its subscription as a disposable and reports errors as undeliverable.
 */
public final class DisposableCallbackObserver extends AtomicReference<Disposable> implements CompletableObserver, Disposable, LambdaConsumerIntrospection {

    /**
     * Needed because AtomicReference is Serializable.
     */
    public static final long serialVersionUID = -7545121636549663526L;

    public DisposableCallbackObserver() {
    }

    @Override
    public void dispose() {
        DisposableHelper.dispose(this);
    }

    @Override
    public boolean isDisposed() {
        // True after dispose and also after either terminal event, since both of them store
        // DISPOSED.
        return get() == DisposableHelper.DISPOSED;
    }

    @Override
    public void onComplete() {
        lazySet(DisposableHelper.DISPOSED);
    }

    @Override
    public void onError(Throwable e) {
        lazySet(DisposableHelper.DISPOSED);
        // With no error consumer, the error is wrapped and sent to the RxJavaPlugins global
        // handler, which is what hasCustomOnError returning false reports.
        RxJavaPlugins.onError(new OnErrorNotImplementedException(e));
    }

    @Override
    public void onSubscribe(Disposable d) {
        // setOnce refuses a second subscription: it disposes the new one and reports the
        // violation.
        DisposableHelper.setOnce(this, d);
    }

    @Override
    public boolean hasCustomOnError() {
        return false;
    }
}
