package io.neun;

import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.ExecutionException;

import javax.annotation.CheckForNull;
import javax.annotation.concurrent.ThreadSafe;

import com.google.common.annotations.Beta;
import com.google.common.base.Preconditions;
import com.google.common.cache.Cache;
import com.google.common.cache.CacheStats;
import com.google.common.collect.ForwardingObject;
import com.google.common.collect.ImmutableMap;

/**
 * A cache which forwards all its method calls to another cache. Subclasses should override one or
 * more methods to modify the behavior of the backing cache as desired per the decorator pattern.
 *
 */
@ThreadSafe
@Beta
public abstract class ForwardingCache<K, V> extends ForwardingObject implements Cache<K, V> {

  /**
   * Called on every forwarded call and never cached, so a subclass may return a different cache
   * over time.
   */
  @Override
public abstract Cache<K, V> delegate();

  @Override
@CheckForNull
  public V getIfPresent(Object key) {
    return delegate().getIfPresent(key);
  }

  @Override
public V get(K key, Callable<? extends V> valueLoader) throws ExecutionException {
    return delegate().get(key, valueLoader);
  }

  @Override
public ImmutableMap<K, V> getAllPresent(Iterable<? extends Object> keys) {
    return delegate().getAllPresent(keys);
  }

  @Override
public void put(K key, V value) {
    delegate().put(key, value);
  }

  @Override
public void putAll(Map<? extends K, ? extends V> m) {
    delegate().putAll(m);
  }

  @Override
public void invalidateAll(Iterable<? extends Object> key) {
    delegate().invalidateAll(key);
  }

  @Override
public void invalidate(Object key) {
    delegate().invalidate(key);
  }

  @Override
public void invalidateAll() {
    delegate().invalidateAll();
  }

  @Override
public long size() {
    return delegate().size();
  }

  @Override
public CacheStats stats() {
    return delegate().stats();
  }

  @Override
public ConcurrentMap<K, V> asMap() {
    return delegate().asMap();
  }

  @Override
public void cleanUp() {
    delegate().cleanUp();
  }

  /**
   * A simplified version of {@link ForwardingCache} where subclasses can pass in an already
   * constructed {@link Cache} as the delegate.
   *
   */
  public abstract static class DelegatingForwardingCache<K, V> extends ForwardingCache<K, V> {
    public final Cache<K, V> cache;

    public DelegatingForwardingCache(Cache<K, V> cache) {
      // A null cache is rejected here, at construction, rather than at the first forwarded call.
      this.cache = Preconditions.checkNotNull(cache);
    }

    @Override
    public final Cache<K, V> delegate() {
      return cache;
    }
  }
}
