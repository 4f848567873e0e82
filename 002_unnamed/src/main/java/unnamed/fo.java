/*
 * jn subclass whose three overridden hooks all do nothing.
 */
package unnamed;

public final class fo extends jn {
	@Override
	public void enum_() {}
	
	@Override
	public void new__2() {}
	
	@Override
	public void char__2() {}
}
