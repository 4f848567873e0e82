package unnamed;

/**
 * Single-method interface, so implementations can be lambdas or method references.
 */
public interface mb {
  void handle(ip target, gb value);
}
