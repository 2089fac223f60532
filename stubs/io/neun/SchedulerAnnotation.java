/* Stand-in for the type annotation ExecutorScheduler carries (its library is unknown). */
package io.neun;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
public @interface SchedulerAnnotation {
}
