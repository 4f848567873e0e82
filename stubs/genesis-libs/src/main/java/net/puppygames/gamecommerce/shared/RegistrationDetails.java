/*
 * Stand-in for the gamecommerce client's RegistrationDetails (outside code no registry serves),
 * written for 007_genesis. Only a registration server's reply creates one; it is kept in the
 * Preferences with a checksum, and checkRegistration gives back only what was stored so.
 */
package net.puppygames.gamecommerce.shared;

import java.io.Serializable;
import java.util.prefs.Preferences;
import java.util.zip.CRC32;

public class RegistrationDetails implements Serializable {

	private static final long serialVersionUID = 1L;

	/** Where the details are kept */
	private static final String NODE = "/net/puppygames/gamecommerce/registration";

	private final String email, code, title;

	/** Made by a registration server when it accepts a registration */
	public RegistrationDetails(String email, String code, String title) {
		this.email = email;
		this.code = code;
		this.title = title;
	}

	public String getEmail() {
		return email;
	}

	public String getCode() {
		return code;
	}

	public String getTitle() {
		return title;
	}

	private static long checksum(String email, String code, String title) {
		CRC32 crc = new CRC32();
		crc.update((email + '\n' + code + '\n' + title).getBytes(java.nio.charset.StandardCharsets.UTF_8));
		return crc.getValue();
	}

	private static Preferences node(String title) {
		return Preferences.userRoot().node(NODE).node(title);
	}

	/** Store these details */
	public void toPreferences() {
		Preferences p = node(title);
		p.put("email", email);
		p.put("code", code);
		p.put("title", title);
		p.putLong("checksum", checksum(email, code, title));
	}

	/**
	 * @return the stored details for the title, or null if there are none
	 * @throws Exception if the stored details are corrupt or belong to another title
	 */
	public static RegistrationDetails checkRegistration(String title) throws Exception {
		Preferences p = node(title);
		String email = p.get("email", null), code = p.get("code", null), storedTitle = p.get("title", null);
		if (email == null && code == null && storedTitle == null && p.get("checksum", null) == null) {
			return null;
		}
		if (email == null || code == null || !title.equals(storedTitle) || p.getLong("checksum", -1L) != checksum(email, code, storedTitle)) {
			throw new Exception("Registration details are corrupt");
		}
		return new RegistrationDetails(email, code, storedTitle);
	}
}
