/*
 * Stand-in for jglib's Parseable (outside code no registry serves), written for 007_genesis: a
 * value that sets itself from an XML attribute string.
 */
package com.shavenpuppy.jglib.util;

public interface Parseable {

	void fromString(String src) throws Exception;
}
