package io.neun;

/**
 * A completable that never terminates: subscribers only receive the {@code NEVER} disposable.
 */
public final class EmptyCompletable extends sl0 {

    /**
     * The class holds no state, so one shared instance serves all callers.
     */
    public static final sl0 INSTANCE = new EmptyCompletable();

    @Override
    public void I0(jn0 observer) {
        observer.onSubscribe(NeverEmitter.NEVER);
    }
}
