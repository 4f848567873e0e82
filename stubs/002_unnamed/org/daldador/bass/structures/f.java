package org.daldador.bass.structures;

import org.daldador.bass.misc.b;

/**
 * Stand-in for a handle type of the bass sound library (the library is not on Maven Central):
 * the handle a native pointer stands for, made by for__2.
 */
public final class f {
	public final b pointer;

	private f(b pointer) {
		this.pointer = pointer;
	}

	public static f for__2(b pointer) {
		return new f(pointer);
	}
}
