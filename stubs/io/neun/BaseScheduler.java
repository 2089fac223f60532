/* Stand-in for the scheduler base class ExecutorScheduler names (its library is unknown): holds the name, executor, holder and mode or error handler it is given. */
package io.neun;

import java.util.concurrent.Executor;

public class BaseScheduler {
    public enum SchedulerMode { DEFAULT }

    public final String name;
    public final Executor executor;
    public final SchedulerHolder holder;
    public final SchedulerMode mode;
    public final SchedulerErrorHandler errorHandler;

    public BaseScheduler(String name, Executor executor, SchedulerHolder holder, SchedulerMode mode) {
        this.name = name;
        this.executor = executor;
        this.holder = holder;
        this.mode = mode;
        this.errorHandler = null;
    }

    public BaseScheduler(String name, Executor executor, SchedulerHolder holder, SchedulerErrorHandler errorHandler) {
        this.name = name;
        this.executor = executor;
        this.holder = holder;
        this.mode = SchedulerMode.DEFAULT;
        this.errorHandler = errorHandler;
    }
}
