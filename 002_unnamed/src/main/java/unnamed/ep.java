/*
 * Pairs an ib.StoneMovement with a byte, both in public fields.
 */
package unnamed;

public final class ep {

	public ib.StoneMovement if__2;
	public byte do__2;

	public ep(ib.StoneMovement movement, byte value) {
		this.if__2 = movement;
		this.do__2 = value;
	}

}
