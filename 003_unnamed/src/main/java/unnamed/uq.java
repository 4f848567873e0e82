package unnamed;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.FloatControl;
import javax.sound.sampled.LineEvent;

/**
 * Sound effects and music on javax.sound, read from the resources beside this class. Without an
 * audio device, or where a resource is missing or unreadable, it stays silent.
 * Volumes are settings from 0 to 9: effects, speech and music.
 */
public final class uq {

	public enum Soundeffect {
		const_(qv.this_(""), false),
		for_(qv.this_(""), false),
		class_(qv.this_(""), true),
		case_(qv.this_(""), true),
		void_(qv.this_(""), true),
		if_(qv.this_(""), false),
		false_(qv.this_(""), false),
		float_(qv.this_(""), false),
		null_(qv.this_(""), false),
		catch_(qv.this_(""), false),
		final_(qv.this_(""), false),
		else_(qv.this_(""), false),
		short_(qv.this_(""), false);

		final String file;
		/** spoken, played at the speech volume */
		final boolean speech;

		Soundeffect(String file, boolean speech) {
			this.file = file;
			this.speech = speech;
		}
	}

	private static final class Track {
		final String file;
		final String title;
		final String artist;
		final String url;

		Track(String file, String title, String artist, String url) {
			this.file = file;
			this.title = title;
			this.artist = artist;
			this.url = url;
		}
	}

	private static final Track[] TRACKS = {
		new Track(qv.this_(""), qv.this_(""), qv.this_(""), qv.this_("")),
		new Track(qv.this_(""), qv.this_(""), qv.this_(""), qv.this_("")),
		new Track(qv.this_(""), qv.this_(""), qv.this_(""), null),
	};

	private static boolean enabled;
	/** the effects as read, null where missing */
	private static byte[][] effects;
	private static int track = -1;
	private static Clip music;

	private uq() {
	}

	/** checks for an audio device and reads the effects */
	public static void new_() {
		try {
			AudioSystem.getClip().close();
			enabled = true;
		} catch (Exception | LinkageError e) {
			enabled = false;
			return;
		}
		Soundeffect[] all = Soundeffect.values();
		effects = new byte[all.length][];
		for (int i = 0; i < all.length; i++) {
			effects[i] = read(all[i].file);
		}
	}

	/** starts the music */
	public static void int_() {
		for_();
	}

	/** stops all sound */
	public static void if_() {
		stopMusic();
		enabled = false;
	}

	/** plays an effect at the given volume (0..1), scaled by the effect or speech setting */
	public static void this__6(Soundeffect effect, float volume) {
		if (!enabled || effects == null || effects[effect.ordinal()] == null) return;
		try {
			final Clip clip = AudioSystem.getClip();
			clip.open(AudioSystem.getAudioInputStream(new ByteArrayInputStream(effects[effect.ordinal()])));
			gain(clip, volume * scale(rd.this_(effect.speech ? qv.this_("") : qv.this_(""))));
			clip.addLineListener(e -> {
				if (e.getType() == LineEvent.Type.STOP) clip.close();
			});
			clip.start();
		} catch (Exception e) {
		}
	}

	/** plays the next track */
	public static void for_() {
		this_((track + 1) % TRACKS.length);
	}

	/** plays the given track; the one after follows when it ends */
	public static synchronized void this_(int index) {
		stopMusic();
		track = index;
		if (!enabled) return;
		try (InputStream in = uq.class.getResourceAsStream(qv.this_("") + TRACKS[index].file);
				AudioInputStream audio = AudioSystem.getAudioInputStream(new BufferedInputStream(in))) {
			final Clip clip = AudioSystem.getClip();
			clip.open(audio);
			gain(clip, scale(rd.do__2()));
			clip.addLineListener(e -> {
				if (e.getType() == LineEvent.Type.STOP && music == clip
						&& clip.getFramePosition() >= clip.getFrameLength()) {
					new Thread(uq::for_).start();
				}
			});
			music = clip;
			clip.start();
		} catch (Exception e) {
			music = null;
		}
	}

	/** title of the current track */
	public static String final_() {
		return track < 0 ? qv.this_("") : TRACKS[track].title;
	}

	/** artist of the current track */
	public static String char_() {
		return track < 0 ? qv.this_("") : TRACKS[track].artist;
	}

	/** the artist's page, or null */
	public static String do__2() {
		return track < 0 ? null : TRACKS[track].url;
	}

	/** the music credits: title to artist */
	public static Map<String, String> super_() {
		Map<String, String> credits = new LinkedHashMap<String, String>();
		for (Track t : TRACKS) {
			credits.put(t.title, t.artist);
		}
		return credits;
	}

	private static synchronized void stopMusic() {
		if (music != null) {
			Clip clip = music;
			music = null;
			clip.close();
		}
	}

	/** the resource's bytes, or null if it is missing or not a sound */
	private static byte[] read(String file) {
		try (InputStream in = uq.class.getResourceAsStream(qv.this_("") + file)) {
			byte[] data = in.readAllBytes();
			AudioSystem.getAudioFileFormat(new ByteArrayInputStream(data));
			return data;
		} catch (Exception e) {
			return null;
		}
	}

	/** setting 0..9 as a factor, 1 at 9 */
	private static float scale(int setting) {
		return setting * setting / 81f;
	}

	private static void gain(Clip clip, float volume) {
		if (!clip.isControlSupported(FloatControl.Type.MASTER_GAIN)) return;
		FloatControl control = (FloatControl) clip.getControl(FloatControl.Type.MASTER_GAIN);
		float db = volume <= 0.0001f ? control.getMinimum() : (float) (20 * Math.log10(volume));
		control.setValue(Math.max(control.getMinimum(), Math.min(control.getMaximum(), db)));
	}
}
