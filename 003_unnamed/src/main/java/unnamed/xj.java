/*
 * Serializes a record of a required primary bg, an optional secondary bg and a name, with this_
 * writing the fields in the same order the ed constructor reads them.
 */
package unnamed;

import java.io.IOException;

public final class xj implements z
{
	public String name;
	public bg secondary;
	public bg primary;

	public xj(final ed input) throws IOException {
		this.primary = eg.for_.this__2(input.super_());
		if (input.new_()) {
			this.secondary = eg.for_.this__2(input.super_());
		}
		this.name = input.class_();
	}

	public xj(final bg primary, final String name) {
		this.primary = primary;
		this.name = name;
	}

	public void this_(final id output) throws IOException {
		output.this__11(this.primary.void_);
		// The flag comes before secondary so the reader knows whether to read one.
		output.this__4(this.secondary != null);
		if (this.secondary != null) {
			output.this__11(this.secondary.void_);
		}
		output.this__8(this.name);
	}

}
