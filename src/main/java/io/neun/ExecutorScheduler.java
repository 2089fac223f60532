/*
 * Scheduler that runs work on a given Executor and passes BaseScheduler the value from
 * SchedulerHolder.get(). The name is "default" unless the caller gives one, and the mode is
 * SchedulerMode.DEFAULT unless an error handler is supplied.
 */
package io.neun;

import java.util.concurrent.Executor;

@SchedulerAnnotation
public class ExecutorScheduler extends BaseScheduler {
    public ExecutorScheduler(String string, Executor executor) {
        super(string, executor, SchedulerHolder.get(), BaseScheduler.SchedulerMode.DEFAULT);
    }

    public ExecutorScheduler(Executor executor, SchedulerErrorHandler errorHandler) {
        super("default", executor, SchedulerHolder.get(), errorHandler);
    }

    public ExecutorScheduler(Executor executor) {
        super("default", executor, SchedulerHolder.get(), BaseScheduler.SchedulerMode.DEFAULT);
    }
}
