/*
 * Delays a Maybe's terminal signal rather than bounding it. subscribeActual wraps the downstream
 * observer in TimeoutObserver. When the source finishes, TimeoutObserver stores the value or error
 * and schedules itself to run after the given delay. When that run fires it replays the stored
 * signal. The one AtomicReference slot first holds the upstream disposable and later the scheduled
 * task, so dispose cancels whichever is current.
 */
package io.neun;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.rxjava3.core.MaybeObserver;
import io.reactivex.rxjava3.core.MaybeSource;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.internal.disposables.DisposableHelper;

public final class SingleTimeout<T> extends SingleWrapper<T, T> {

  public final long timeout;

  public final TimeUnit unit;

  public final Scheduler scheduler;

  public SingleTimeout(MaybeSource<T> actual, long timeout, TimeUnit unit, Scheduler scheduler) {
    super(actual);
    this.timeout = timeout;
    this.unit = unit;
    this.scheduler = scheduler;
  }

  @Override
  public void subscribeActual(MaybeObserver<? super T> observer) {
    source.subscribe(new TimeoutObserver<T>(observer, timeout, unit, scheduler));
  }

  public static final class TimeoutObserver<T> extends AtomicReference<Disposable>
      implements MaybeObserver<T>, Disposable, Runnable {
    public static final long serialVersionUID = 5566860102500855068L;

    public final MaybeObserver<? super T> downstream;

    public final Scheduler scheduler;

    public final long timeout;

    public final TimeUnit unit;

    public Throwable error;

    public T value;

    public TimeoutObserver(MaybeObserver<? super T> downstream, long timeout, TimeUnit unit, Scheduler scheduler) {
      this.downstream = downstream;
      this.timeout = timeout;
      this.unit = unit;
      this.scheduler = scheduler;
    }

    @Override
    public void onSubscribe(Disposable d) {
      // setOnce rejects a second upstream subscription, so downstream receives onSubscribe at most
      // once.
      if (DisposableHelper.setOnce(this, d)) {
        downstream.onSubscribe(this);
      }
    }

    @Override
    public void onSuccess(T value) {
      // These fields are written here and read in run on the scheduler's thread. A null value with
      // no error is what run treats as completion.
      this.value = value;
      scheduleTimeout();
    }

    @Override
    public void onError(Throwable e) {
      this.error = e;
      scheduleTimeout();
    }

    @Override
    public void onComplete() {
      scheduleTimeout();
    }

    @Override
    public void dispose() {
      DisposableHelper.dispose(this);
    }

    @Override
    public boolean isDisposed() {
      return DisposableHelper.isDisposed(get());
    }

    public void scheduleTimeout() {
      // replace swaps in the scheduled task without disposing the old upstream disposable. If the
      // slot is already disposed, it disposes the new task instead, cancelling delivery.
      DisposableHelper.replace(this, scheduler.scheduleDirect(this, timeout, unit));
    }

    @Override
    public void run() {
      // Error takes priority over value. Example: with a delay of 2 SECONDS and a source
      // succeeding at 1 s, downstream sees onSuccess at about 3 s.
      Throwable ex = error;
      if (ex != null) {
        downstream.onError(ex);
      } else {
        T v = value;
        if (v != null) {
          downstream.onSuccess(v);
        } else {
          downstream.onComplete();
        }
      }
    }
  }
}
