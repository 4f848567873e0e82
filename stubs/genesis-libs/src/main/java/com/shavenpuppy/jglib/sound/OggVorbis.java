/*
 * Stand-in for jglib's OggVorbis (outside code no registry serves), written for 007_genesis: only
 * the decode cache directory is kept; the placeholder sounds are WAVs.
 */
package com.shavenpuppy.jglib.sound;

public class OggVorbis {

	private static String cacheDirectory;

	private OggVorbis() {
	}

	public static void setCacheDirectory(String dir) {
		cacheDirectory = dir;
	}

	public static String getCacheDirectory() {
		return cacheDirectory;
	}
}
