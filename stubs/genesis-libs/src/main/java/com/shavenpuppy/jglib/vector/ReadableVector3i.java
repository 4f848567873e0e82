/*
 * Stand-in for jglib's ReadableVector3i (outside code no registry serves), written for 007_genesis.
 */
package com.shavenpuppy.jglib.vector;

public interface ReadableVector3i {

	int getX();

	int getY();

	int getZ();
}
