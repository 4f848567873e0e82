/*
 * Interface of which only `int_` is declared to throw `IOException`.
 */
package unnamed;

import java.io.IOException;

public interface k
{
	public void final_();

	public int if_();

	public void int_() throws IOException;

	public boolean this_();
}
