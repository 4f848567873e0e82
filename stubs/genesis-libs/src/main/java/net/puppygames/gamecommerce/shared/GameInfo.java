/*
 * Stand-in for the gamecommerce client's GameInfo (outside code no registry serves), written for
 * 007_genesis: one session's record, kept in log.dat and submitted to the game-info server.
 */
package net.puppygames.gamecommerce.shared;

import java.io.Serializable;
import java.util.Date;

public class GameInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private final String title, version, affiliate, adapter, adapterVersion, configuration;
	private final long installation;
	private final boolean badExit;
	private final Date date = new Date();
	private String vendor, renderer, glVersion, driver;
	private boolean registered;
	private int time;
	private int games;

	public GameInfo(String title, String version, String affiliate, long installation, boolean badExit, String adapter, String adapterVersion, String configuration) {
		this.title = title;
		this.version = version;
		this.affiliate = affiliate;
		this.installation = installation;
		this.badExit = badExit;
		this.adapter = adapter;
		this.adapterVersion = adapterVersion;
		this.configuration = configuration;
	}

	/** Record the OpenGL driver and registration state */
	public void update(String vendor, String renderer, String glVersion, String driver, RegistrationDetails details) {
		this.vendor = vendor;
		this.renderer = renderer;
		this.glVersion = glVersion;
		this.driver = driver;
		this.registered = details != null;
	}

	/** Add played seconds */
	public void addTime(int seconds) {
		time += seconds;
	}

	/** Count a new game */
	public void onNewGame() {
		games++;
	}

	public int getTime() {
		return time;
	}

	public int getGames() {
		return games;
	}

	public String toString() {
		return title + " " + version + " [" + installation + "/" + affiliate + "] " + date + " games=" + games + " time=" + time + " badExit=" + badExit
				+ " registered=" + registered + " gl=" + vendor + "/" + renderer + "/" + glVersion + "/" + driver + " adapter=" + adapter + "/" + adapterVersion
				+ " configuration=" + configuration;
	}
}
