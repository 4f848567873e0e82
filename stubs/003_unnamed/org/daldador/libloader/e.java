// Stand-in for the native library loader of the Java binding of the BASS audio library (outside code that no
// registry serves): loads libraries with System.loadLibrary and remembers which ones loaded.
package org.daldador.libloader;

import java.util.HashSet;
import java.util.Set;

public final class e {
	/** Trace flag set by the caller. */
	public static boolean float_;
	private static final Set<String> loaded = new HashSet<String>();

	/** Prepares a new round of loading. */
	public static void int_() {
		loaded.clear();
	}

	/** Loads two libraries in one go. */
	public static void this__2(String first, String second) {
		do__2(first);
		do__2(second);
	}

	/** Loads one library; throws UnsatisfiedLinkError where it can't be found. */
	public static void do__2(String name) {
		System.loadLibrary(name);
		loaded.add(name);
		if (float_) System.out.println("loaded " + name);
	}

	/** Whether a library was loaded. */
	public static boolean if_(String name) {
		return loaded.contains(name);
	}
}
