package unnamed;

/**
 * Interface for a callback function.
 */
public interface zb {
/**
 * Run the callback.
 */
 void case_();
}
