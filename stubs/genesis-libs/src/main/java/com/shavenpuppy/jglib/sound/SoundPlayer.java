/*
 * Stand-in for jglib's SoundPlayer (outside code no registry serves), written for 007_genesis: a
 * pool of OpenAL sources. allocate() starts a buffer on a free voice; play(), once a tick, moves
 * fades on and frees finished voices.
 */
package com.shavenpuppy.jglib.sound;

import org.lwjgl.openal.AL;
import org.lwjgl.openal.AL10;

import com.shavenpuppy.jglib.openal.ALBuffer;

public class SoundPlayer {

	private final int voices;
	private int[] source;
	private SoundEffect[] effect;
	private boolean created;

	public SoundPlayer(int voices) {
		this.voices = voices;
	}

	public void create() throws Exception {
		if (!AL.isCreated()) {
			throw new Exception("OpenAL is not created");
		}
		source = new int[voices];
		effect = new SoundEffect[voices];
		for (int i = 0; i < voices; i++) {
			source[i] = AL10.alGenSources();
		}
		created = true;
	}

	public void destroy() {
		if (!created) {
			return;
		}
		created = false;
		for (int i = 0; i < voices; i++) {
			AL10.alSourceStop(source[i]);
			AL10.alDeleteSources(source[i]);
			effect[i] = null;
		}
	}

	public boolean isCreated() {
		return created;
	}

	/** @return a playing effect, or null with no buffer, no free voice, or no OpenAL */
	public SoundEffect allocate(ALBuffer buffer, Object owner) {
		if (!created || buffer == null || buffer.getBufferID() == 0) {
			return null;
		}
		for (int i = 0; i < voices; i++) {
			if (effect[i] == null) {
				int s = source[i];
				AL10.alSourcei(s, AL10.AL_BUFFER, buffer.getBufferID());
				AL10.alSourcef(s, AL10.AL_GAIN, buffer.getGain());
				AL10.alSourcef(s, AL10.AL_PITCH, 1.0f);
				AL10.alSourcei(s, AL10.AL_LOOPING, buffer.isLooped() ? AL10.AL_TRUE : AL10.AL_FALSE);
				AL10.alSourcePlay(s);
				effect[i] = new SoundEffect(s, owner, buffer.getGain());
				return effect[i];
			}
		}
		return null;
	}

	/** Called every tick */
	public void play() {
		if (!created) {
			return;
		}
		for (int i = 0; i < voices; i++) {
			SoundEffect e = effect[i];
			if (e == null) {
				continue;
			}
			e.tick();
			if (e.isDone() || AL10.alGetSourcei(source[i], AL10.AL_SOURCE_STATE) == AL10.AL_STOPPED) {
				AL10.alSourceStop(source[i]);
				e.release();
				effect[i] = null;
			}
		}
	}
}
