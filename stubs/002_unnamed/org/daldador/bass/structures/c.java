package org.daldador.bass.structures;

import org.daldador.bass.misc.b;

/**
 * Stand-in for a handle type of the bass sound library (the library is not on Maven Central):
 * the handle a native pointer stands for, made by for__2.
 */
public final class c {
	public final b pointer;

	private c(b pointer) {
		this.pointer = pointer;
	}

	public static c for__2(b pointer) {
		return new c(pointer);
	}
}
