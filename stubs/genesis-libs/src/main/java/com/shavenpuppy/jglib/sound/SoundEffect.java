/*
 * Stand-in for jglib's SoundEffect (outside code no registry serves), written for 007_genesis: a
 * sound playing on one voice. Only the owner it was allocated to may change it; once the voice is
 * freed the effect does nothing.
 */
package com.shavenpuppy.jglib.sound;

import org.lwjgl.openal.AL10;

public class SoundEffect {

	private final int source;
	private final Object owner;
	private boolean live = true;
	private float gain;
	private int fadeTicks, fadeTick;
	private float fadeFrom, fadeTo;
	private boolean stopWhenDone, done;

	SoundEffect(int source, Object owner, float gain) {
		this.source = source;
		this.owner = owner;
		this.gain = gain;
	}

	private boolean mine(Object who) {
		return live && who == owner;
	}

	public void setAttenuated(boolean attenuated, Object who) {
		if (mine(who)) {
			AL10.alSourcei(source, AL10.AL_SOURCE_RELATIVE, attenuated ? AL10.AL_FALSE : AL10.AL_TRUE);
		}
	}

	public void setGain(float gain, Object who) {
		if (mine(who)) {
			this.gain = gain;
			fadeTicks = 0;
			AL10.alSourcef(source, AL10.AL_GAIN, gain);
		}
	}

	public void setPitch(float pitch, Object who) {
		if (mine(who)) {
			AL10.alSourcef(source, AL10.AL_PITCH, pitch);
		}
	}

	/** Fade to a gain over some ticks, then stop if asked */
	public void setFade(int ticks, float targetGain, boolean stopWhenDone, Object who) {
		if (mine(who)) {
			fadeTicks = Math.max(1, ticks);
			fadeTick = 0;
			fadeFrom = gain;
			fadeTo = targetGain;
			this.stopWhenDone = stopWhenDone;
		}
	}

	void tick() {
		if (fadeTicks > 0) {
			fadeTick++;
			gain = fadeFrom + (fadeTo - fadeFrom) * fadeTick / fadeTicks;
			AL10.alSourcef(source, AL10.AL_GAIN, gain);
			if (fadeTick >= fadeTicks) {
				fadeTicks = 0;
				done = stopWhenDone;
			}
		}
	}

	boolean isDone() {
		return done;
	}

	void release() {
		live = false;
	}
}
