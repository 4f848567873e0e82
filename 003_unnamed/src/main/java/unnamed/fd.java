/*
 * Unchecked exception whose message comes from qv.this_ with an empty string.
 */
package unnamed;

public final class fd extends RuntimeException {

	private static final long versionId = 1L;

	public fd() {
		super(qv.this_(""));
	}
	
}
