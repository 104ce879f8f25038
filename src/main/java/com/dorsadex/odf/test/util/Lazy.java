package com.dorsadex.odf.test.util;

import java.util.Objects;
import java.util.function.Supplier;

/**
 * Wrapper for lazy delayed object initialization
 */
public class Lazy<T> {
  private final Supplier<T> supplier;
  /**
   * Volatile lets double-checked locking publish a fully built value to other threads.
   */
  private volatile T obj;

  public Lazy(Supplier<T> supplier) {
    this.supplier = supplier;
  }

  /**
   * Retrieves the value provided by provided supplier. The supplier is called only once.
   *
   * @return Value provided by a supplier. Contract: the supplier must not give a <code>null</code> value.
   */
  public T get() {
    if (obj == null) {
      synchronized (this) {
        if (obj == null) {
          // Null means not yet computed, so a null result is refused rather than stored.
          obj = Objects.requireNonNull(supplier.get(), "Supplier must not provide null");
        }
      }
    }
    return obj;
  }
}
