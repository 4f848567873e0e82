/*
 * Stand-in for jglib's PointParser (outside code no registry serves), written for 007_genesis.
 */
package com.shavenpuppy.jglib.resources;

import org.lwjgl.util.Point;

public class PointParser {

	private PointParser() {
	}

	/** @return the point "x,y" */
	public static Point parse(String s) throws Exception {
		int i = s.indexOf(',');
		if (i == -1) {
			throw new Exception("Bad point " + s);
		}
		return new Point(Integer.parseInt(s.substring(0, i).trim()), Integer.parseInt(s.substring(i + 1).trim()));
	}
}
