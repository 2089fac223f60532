package io.neun;

import java.io.IOException;
import java.io.InputStream;

/**
 * Input stream that can return the underlying byte array to a pool with a call to [release]. After
 * that, reads are served by the underlying stream.
 *
 * @param pool The buffer pool to return the buffer to.
 * @param source The original underlying stream.
 * @param buffer The byte array buffer returned by the pool (needs to be returned again).
 * @param position The initial offset the data starts at.
 * @param limit The end offset of the data in the buffer.
 */
public final class PooledByteInputStream extends InputStream {

  /**
   * May be null, in which case release simply drops the buffer.
   */
  public final BufferPool pool;
  public final InputStream source;

  public byte[] buffer;
  public int position;
  public final int limit;

  public PooledByteInputStream(
      BufferPool pool, InputStream source, byte[] buffer, int position, int limit) {
    this.pool = pool;
    this.source = source;
    this.buffer = buffer;
    this.position = position;
    this.limit = limit;
  }

  /**
   * Clears the field before handing the array back, so repeated calls return it to the pool at
   * most once.
   */
  public final void release() {
    byte[] buf = buffer;
    if (buf != null) {
      buffer = null;
      if (pool != null) pool.put(buf);
    }
  }

  @Override
  public int available() throws IOException {
    // While buffered, only bytes left in the buffer count, not those still in source.
    return buffer != null ? (limit - position) : source.available();
  }

  @Override
  public void close() throws IOException {
    release();
    source.close();
  }

  @Override
  public void mark(int readlimit) {
    // A mark set while buffered is ignored; marking only reaches source once the buffer is
    // released.
    if (buffer == null) {
      source.mark(readlimit);
    }
  }

  @Override
  public boolean markSupported() {
    return buffer == null && source.markSupported();
  }

  @Override
  public int read() throws IOException {
    byte[] buf = buffer;
    if (buf != null) {
      // Releases right after the last buffered byte, so later reads go straight to source.
      int value = buf[position++] & 0xFF;
      if (position >= limit) release();
      return value;
    } else {
      return source.read();
    }
  }

  @Override
  public void reset() throws IOException {
    if (buffer == null) {
      source.reset();
    }
  }

  @Override
  public long skip(long n) throws IOException {
    long bytesSkipped = 0;
    if (buffer != null) {
      long remaining = (limit - position);
      // Example: 10 bytes left and skip(25) releases, counts 10, then asks source for 15.
      if (remaining > n) {
        position += (int) n;
        return n;
      } else {
        release();
        bytesSkipped += remaining;
        n -= remaining;
      }
    }
    // n == 0 in the following case:
    return n > 0 ? (bytesSkipped + source.skip(n)) : bytesSkipped;
  }

  @Override
  public int read(byte[] b) throws IOException {
    return read(b, 0, b.length);
  }

  @Override
  public int read(byte[] b, int off, int len) throws IOException {
    byte[] buf = buffer;
    if (buf != null) {
      int remaining = (limit - position);
      // Clamps to the buffered remainder and never reads from source in the same call, so it may
      // return fewer than len bytes.
      if (len > remaining) len = remaining;
      System.arraycopy(buf, position, b, off, len);
      position += len;
      if (position >= limit) release();
      return len;
    } else {
      return source.read(b, off, len);
    }
  }
}
