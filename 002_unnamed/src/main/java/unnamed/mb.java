/*
 * Callback with a single method that receives an ip target and a gb value.
 */
package unnamed;

public interface mb {
  void do__2(ip target, gb value);
}
