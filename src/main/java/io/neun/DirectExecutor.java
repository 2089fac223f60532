/*
 * Runs each submitted task immediately on the calling thread, with no queuing or thread switch.
 */
package io.neun;

import java.util.concurrent.Executor;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class DirectExecutor implements Executor {

  @Override
  public void execute(@NonNull Runnable command) {
    command.run();
  }
}
