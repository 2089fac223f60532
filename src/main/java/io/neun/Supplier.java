package io.neun;

/**
 * Simple flows data supplier.
 */
public interface Supplier<T> {
  /**
   * Supplies a Flow of values of type T.
   */
  Flow<T> get();
}
