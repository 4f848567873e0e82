/*
 * A callback that takes an id and may fail with IOException.
 */
package unnamed;

import java.io.IOException;

public interface z {
 void this_(id source) throws IOException;
}
