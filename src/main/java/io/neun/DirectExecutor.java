package io.neun;

import java.util.concurrent.Executor;

@Exposure(Exposure.Level.LIBRARY_GROUP)
public class DirectExecutor implements Executor {

  @Override
  public void execute(@NonNull Runnable command) {
    command.run();
  }
}
