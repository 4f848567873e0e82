/*
 * Stand-in for jglib's ALBuffer (outside code no registry serves), written for 007_genesis: a WAV
 * from the classpath (attribute url) in an OpenAL buffer, with its gain and whether it loops.
 * Without OpenAL it holds no buffer and nothing plays.
 */
package com.shavenpuppy.jglib.openal;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.nio.ByteBuffer;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;

import org.lwjgl.BufferUtils;
import org.lwjgl.openal.AL;
import org.lwjgl.openal.AL10;

import com.shavenpuppy.jglib.Resource;

public class ALBuffer extends Resource {

	private static final long serialVersionUID = 1L;

	private String url;
	private float gain = 1.0f;
	private boolean looped;

	private transient int id;

	public ALBuffer(String name) {
		super(name);
	}

	protected void doCreate() throws Exception {
		if (!AL.isCreated()) {
			return;
		}
		InputStream in = ALBuffer.class.getResourceAsStream(url);
		if (in == null) {
			throw new Exception("No sound " + url);
		}
		AudioInputStream ais = AudioSystem.getAudioInputStream(new BufferedInputStream(in));
		try {
			AudioFormat f = ais.getFormat();
			byte[] data = ais.readAllBytes();
			ByteBuffer buf = BufferUtils.createByteBuffer(data.length);
			if (f.getSampleSizeInBits() == 16 && f.isBigEndian()) {
				for (int i = 0; i + 1 < data.length; i += 2) {
					byte b = data[i];
					data[i] = data[i + 1];
					data[i + 1] = b;
				}
			}
			buf.put(data).flip();
			int format;
			if (f.getChannels() == 1) {
				format = f.getSampleSizeInBits() == 8 ? AL10.AL_FORMAT_MONO8 : AL10.AL_FORMAT_MONO16;
			} else {
				format = f.getSampleSizeInBits() == 8 ? AL10.AL_FORMAT_STEREO8 : AL10.AL_FORMAT_STEREO16;
			}
			id = AL10.alGenBuffers();
			AL10.alBufferData(id, format, buf, (int) f.getSampleRate());
		} finally {
			ais.close();
		}
	}

	protected void doDestroy() {
		if (id != 0 && AL.isCreated()) {
			AL10.alDeleteBuffers(id);
		}
		id = 0;
	}

	/** @return the OpenAL buffer name, 0 if none */
	public int getBufferID() {
		return id;
	}

	public float getGain() {
		return gain;
	}

	public boolean isLooped() {
		return looped;
	}
}
