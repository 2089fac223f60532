package io.neun;

import android.os.AsyncTask;

import java.util.concurrent.Executor;

/**
 * Base of HttpRequestTask. The other names the code starts a task under run execute() or
 * executeOnExecutor(executor).
 */
public abstract class AsyncTaskBase<P, R> extends AsyncTask<P, Void, R> {

    public final void start() { execute(); }
    public final void fetch() { execute(); }
    public final void send() { execute(); }
    public final void executeTask() { execute(); }
    public final void start(Executor executor) { executeOnExecutor(executor); }
    public final void executeOn(Executor executor) { executeOnExecutor(executor); }
    public final void sendOnExecutor(Executor executor) { executeOnExecutor(executor); }
}
