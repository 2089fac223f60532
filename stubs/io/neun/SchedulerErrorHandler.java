/* Stand-in for the error-handler type ExecutorScheduler hands to BaseScheduler (its library is unknown). */
package io.neun;

public interface SchedulerErrorHandler {
}
