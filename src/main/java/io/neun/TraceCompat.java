package io.neun;

import android.os.Trace;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

/** Implementation of {@link android.os.Trace} methods introduced in API 29 (Android 10). */
@RequiresApi(29)
public final class TraceCompat {

  /**
   * Writes a trace message to indicate that a given section of code has begun.
   *
   * @param methodName The method name to appear in the trace.
   * @param cookie Unique identifier for distinguishing simultaneous events.
   */
  public static void beginAsyncSection(@NonNull String methodName, int cookie) {
    // Pair with endAsyncSection using the same name and cookie; the cookie tells overlapping
    // sections with one name apart.
    Trace.beginAsyncSection(methodName, cookie);
  }

  /**
   * Writes a trace message to indicate that a given section of code has ended.
   *
   * @param methodName The method name to appear in the trace.
   * @param cookie Unique identifier for distinguishing simultaneous events.
   */
  public static void endAsyncSection(@NonNull String methodName, int cookie) {
    // Name and cookie must match the earlier beginAsyncSection call.
    Trace.endAsyncSection(methodName, cookie);
  }

  /**
   * Writes trace message to indicate the value of a given counter.
   *
   * @param counterName The counter name to appear in the trace.
   * @param count The counter value.
   */
  public static void setCounter(@NonNull String counterName, int count) {
    // Records the counter's current value under its name in the trace.
    Trace.setCounter(counterName, count);
  }
}
