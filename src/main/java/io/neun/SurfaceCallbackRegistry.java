package io.neun;

import android.view.SurfaceHolder;

/**
 * An attachment point for {@link SurfaceHolder.Callback} instances.
 */
public interface SurfaceCallbackRegistry {

  /**
   * Registers a {@link SurfaceHolder.Callback}.
   *
   * @param callback The callback to register.
   */
  void addCallback(SurfaceHolder.Callback callback);

}
