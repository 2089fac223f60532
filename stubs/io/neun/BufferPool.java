/* Stand-in for the pool PooledByteInputStream returns its buffer to (its library is unknown). */
package io.neun;

public interface BufferPool {
    void put(byte[] buffer);
}
