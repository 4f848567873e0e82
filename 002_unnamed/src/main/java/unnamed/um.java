package unnamed;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.FloatControl;
import javax.sound.sampled.LineEvent;

/**
 * Sound effects and music on javax.sound. The effects are short synthesized tones (the game ships
 * no samples); the music plays the .wav files of the "music" folder in the resource directory,
 * one after the other, named "Title - Artist.wav". Without an audio device everything stays
 * silent. Volumes: settings "q" (effects), "r" (speech), "s" (music), 0 to 9.
 */
public final class um {
	public enum Soundeffect {
		COUNTDOWN(440, 0.12), COUNTDOWN_DING(880, 0.35), LINE_BLOCKED(150, 0.2), LINE_DELETED(660, 0.15),
		LINE_RECEIVED(220, 0.2), LINE_SENT(520, 0.15), PIECE_DOWN(180, 0.05), PIECE_DROP(260, 0.08),
		GOD_LIKE(330, 0.6), IMPRESSIVE(392, 0.5), PERFECT(494, 0.5);

		final double frequency, seconds;

		Soundeffect(double frequency, double seconds) {
			this.frequency = frequency;
			this.seconds = seconds;
		}

		boolean speech() {
			return this == GOD_LIKE || this == IMPRESSIVE || this == PERFECT;
		}
	}

	private static final AudioFormat FORMAT = new AudioFormat(22050, 16, 1, true, false);
	private static boolean enabled;
	private static byte[][] tones;
	private static final Music music = new Music();

	/** Checks for an audio device and prepares the effects. */
	public static void for_() {
		try {
			Clip probe = AudioSystem.getClip();
			probe.close();
			enabled = true;
		} catch (Exception | LinkageError e) {
			enabled = false;
			return;
		}
		Soundeffect[] all = Soundeffect.values();
		tones = new byte[all.length][];
		for (int i = 0; i < all.length; i++) {
			tones[i] = tone(all[i].frequency, all[i].seconds);
		}
	}

	/** Starts the music. */
	public static void if__2() {
		music.int_();
	}

	/** Stops all sound. */
	public static void byte_() {
		music.stop();
		enabled = false;
	}

	/** Plays an effect at the given volume (0..1), scaled by the effect or speech setting. */
	public static void do__4(Soundeffect effect, float volume) {
		if (!enabled || tones == null) return;
		float setting = effect.speech() ? dd.getScaleR() : dd.getScaleQ();
		byte[] data = tones[effect.ordinal()];
		try {
			final Clip clip = AudioSystem.getClip();
			clip.open(FORMAT, data, 0, data.length);
			gain(clip, volume * setting);
			clip.addLineListener(e -> {
				if (e.getType() == LineEvent.Type.STOP) clip.close();
			});
			clip.start();
		} catch (Exception e) {
			// no free line: the effect is dropped
		}
	}

	/** Title of the current music track. */
	public static String try_() {
		return music.title;
	}

	/** Artist of the current music track. */
	public static String char_() {
		return music.artist;
	}

	public static Music case_() {
		return music;
	}

	/** A sine tone with a short fade in and out, 16 bit mono. */
	static byte[] tone(double frequency, double seconds) {
		int n = (int) (FORMAT.getSampleRate() * seconds);
		byte[] data = new byte[n * 2];
		int fade = Math.max(1, n / 10);
		for (int i = 0; i < n; i++) {
			double env = Math.min(1, Math.min(i, n - 1 - i) / (double) fade);
			short s = (short) (Math.sin(2 * Math.PI * frequency * i / FORMAT.getSampleRate()) * env * 12000);
			data[2 * i] = (byte) s;
			data[2 * i + 1] = (byte) (s >> 8);
		}
		return data;
	}

	private static void gain(Clip clip, float volume) {
		if (!clip.isControlSupported(FloatControl.Type.MASTER_GAIN)) return;
		FloatControl control = (FloatControl) clip.getControl(FloatControl.Type.MASTER_GAIN);
		float db = volume <= 0.0001f ? control.getMinimum() : (float) (20 * Math.log10(volume));
		control.setValue(Math.max(control.getMinimum(), Math.min(control.getMaximum(), db)));
	}

	/** The music playlist; int_() skips to the next track. */
	public static final class Music {
		String title = "";
		String artist = "";
		private final List<File> tracks = new ArrayList<File>();
		private int index = -1;
		private Clip clip;

		Music() {
			File[] files = new File(cd.for_() + "music").listFiles((d, name) -> name.toLowerCase().endsWith(".wav"));
			if (files != null) {
				Arrays.sort(files);
				tracks.addAll(Arrays.asList(files));
			}
		}

		/** Plays the next track. */
		public synchronized void int_() {
			stop();
			if (!enabled || tracks.isEmpty()) return;
			index = (index + 1) % tracks.size();
			File file = tracks.get(index);
			String name = file.getName().substring(0, file.getName().length() - 4);
			int dash = name.indexOf(" - ");
			title = dash < 0 ? name : name.substring(0, dash);
			artist = dash < 0 ? "" : name.substring(dash + 3);
			try (AudioInputStream in = AudioSystem.getAudioInputStream(file)) {
				final Clip c = AudioSystem.getClip();
				c.open(in);
				gain(c, dd.getScaleS());
				c.addLineListener(e -> {
					// a track that ends by itself is followed by the next one
					if (e.getType() == LineEvent.Type.STOP && clip == c && c.getFramePosition() >= c.getFrameLength()) {
						new Thread(this::int_).start();
					}
				});
				clip = c;
				c.start();
			} catch (Exception e) {
				clip = null;
			}
		}

		synchronized void stop() {
			if (clip != null) {
				Clip c = clip;
				clip = null;
				c.close();
			}
		}
	}
}
