/*
 * Stand-in for jglib's TextLayout alignment constants (outside code no registry serves), written
 * for 007_genesis.
 */
package com.shavenpuppy.jglib;

public class TextLayout {

	public static final int LEFT = 0;
	public static final int CENTERED = 1;
	public static final int RIGHT = 2;

	private TextLayout() {
	}
}
