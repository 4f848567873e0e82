/*
 * A jn whose four overridden methods all do nothing.
 */
package unnamed;

public final class eo extends jn {

	@Override
	public void int__5(int x, int[] b) {
	}

	@Override
	public void enum_() {
	}

	@Override
	public void char__2() {
	}

	@Override
	public void new__2() {
	}

}
