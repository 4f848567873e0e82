/*
 * Typed configuration keys whose set returns the same key, so calls can be chained.
 */
package org.lwjgl.system;

public class Configuration<T> {

  public static final Configuration<String> SHARED_LIBRARY_EXTRACT_DIRECTORY = new Configuration<String>();

  public Configuration<T> set(final T value) {
    return this;
  }

  public T get() {
    return null;
  }

}
