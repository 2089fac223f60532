/* Stand-in for the shared holder ExecutorScheduler passes to BaseScheduler (its library is unknown). */
package io.neun;

public final class SchedulerHolder {
    public static final SchedulerHolder INSTANCE = new SchedulerHolder();

    public static SchedulerHolder get() {
        return INSTANCE;
    }
}
