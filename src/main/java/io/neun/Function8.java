package io.neun;

import org.jetbrains.annotations.NotNull;

/**
 * Function of eight arguments that may throw an exception.
 */
public interface Function8<T1, T2, T3, T4, T5, T6, T7, T8, R> {
  /**
   * Called with eight non-null arguments, returns non-null, and may throw any exception.
   */
  @NotNull
R invoke(
    @NotNull T1 p1,
    @NotNull T2 p2,
    @NotNull T3 p3,
    @NotNull T4 p4,
    @NotNull T5 p5,
    @NotNull T6 p6,
    @NotNull T7 p7,
    @NotNull T8 p8)
    throws Exception;
}
