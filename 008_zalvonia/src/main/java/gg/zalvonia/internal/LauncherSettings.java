/*
 * Persists launcher options in the libGDX Preferences store named "settings", mirroring each value
 * in a field loaded once by the constructor. Each setter updates its field, writes the preference
 * and flushes at once, so every change is saved on its own. Scalar values sit in volatile fields
 * so other threads see updates. Handled crash report IDs are kept in insertion order under
 * synchronized methods and stored as newline-joined text, capped at MAX_HANDLED_REPORTS.
 */
package gg.zalvonia.internal;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

/** Durable launcher preferences. */
public final class LauncherSettings {
	private static final String SETTINGS_FILE_NAME = "settings";
	private static final String CLOSE_LAUNCHER_KEY = "closeLauncherWhenGameStarts";
	private static final String LINUX_COMMAND_PREFIX_KEY = "linuxClientCommandPrefix";
	private static final String SELECTED_SERVER_KEY = "selectedServerId";
	private static final String CLIENT_ARGUMENTS_KEY = "clientArguments";
	private static final String SEND_CRASH_REPORTS_KEY = "sendCrashReportsWithoutAsking";
	private static final String HANDLED_CRASH_REPORTS_KEY = "handledCrashReports";
	/**
	 * With 200 stored IDs, each further new ID evicts the oldest one.
	 */
	static final int MAX_HANDLED_REPORTS = 200;

	private final Preferences preferences;
	private final LinkedHashSet<String> handledCrashReports = new LinkedHashSet<String>();
	private volatile String clientArguments;
	private volatile boolean closeLauncherWhenGameStarts;
	private volatile String linuxClientCommandPrefix;
	private volatile String selectedServerId;
	private volatile boolean sendCrashReportsWithoutAsking;

	public LauncherSettings() {
		// Needs an initialised Gdx.app; the package-private constructor accepts any Preferences
		// instance instead.
		this(Gdx.app.getPreferences(SETTINGS_FILE_NAME));
	}

	LauncherSettings(Preferences preferences) {
		this.preferences = preferences;
		clientArguments = preferences.getString(CLIENT_ARGUMENTS_KEY, "");
		closeLauncherWhenGameStarts = preferences.getBoolean(CLOSE_LAUNCHER_KEY, false);
		linuxClientCommandPrefix = preferences.getString(LINUX_COMMAND_PREFIX_KEY, "");
		selectedServerId = preferences.getString(SELECTED_SERVER_KEY, "");
		sendCrashReportsWithoutAsking = preferences.getBoolean(SEND_CRASH_REPORTS_KEY, false);
		// Blank lines are skipped and entries trimmed, so a stored "a\n\n b \n" loads as a and b,
		// and duplicates collapse into one.
		for (String report : preferences.getString(HANDLED_CRASH_REPORTS_KEY, "").split("\n")) {
			if (!report.trim().isEmpty()) handledCrashReports.add(report.trim());
		}
	}

	public boolean getSendCrashReportsWithoutAsking() {
		return sendCrashReportsWithoutAsking;
	}

	public void setSendCrashReportsWithoutAsking(boolean value) {
		sendCrashReportsWithoutAsking = value;
		preferences.putBoolean(SEND_CRASH_REPORTS_KEY, value);
		// Flushing on every change writes the store immediately instead of leaving it to a later
		// save.
		preferences.flush();
	}

	public synchronized Set<String> getHandledCrashReports() {
		// Returns a copy, so callers cannot change the set outside the lock.
		return new HashSet<String>(handledCrashReports);
	}

	public synchronized void addHandledCrashReports(Collection<String> reports) {
		// An ID already present keeps its original position, so adding it again does not protect
		// it from eviction.
		handledCrashReports.addAll(reports);
		Iterator<String> oldest = handledCrashReports.iterator();
		// Evicts from the front, which holds the oldest insertions: 198 stored plus 5 new gives
		// 203, so the first three are removed.
		while (handledCrashReports.size() > MAX_HANDLED_REPORTS && oldest.hasNext()) {
			oldest.next();
			oldest.remove();
		}
		preferences.putString(HANDLED_CRASH_REPORTS_KEY, String.join("\n", handledCrashReports));
		preferences.flush();
	}

	public boolean getCloseLauncherWhenGameStarts() {
		return closeLauncherWhenGameStarts;
	}

	public void setCloseLauncherWhenGameStarts(boolean value) {
		closeLauncherWhenGameStarts = value;
		preferences.putBoolean(CLOSE_LAUNCHER_KEY, value);
		preferences.flush();
	}

	public String getLinuxClientCommandPrefix() {
		return linuxClientCommandPrefix;
	}

	public void setLinuxClientCommandPrefix(String value) {
		// A null argument is stored as the empty string, matching the constructor default.
		linuxClientCommandPrefix = value == null ? "" : value;
		preferences.putString(LINUX_COMMAND_PREFIX_KEY, linuxClientCommandPrefix);
		preferences.flush();
	}

	/** Client launch options. */
	public String getClientArguments() {
		return clientArguments;
	}

	public void setClientArguments(String value) {
		clientArguments = value == null ? "" : value;
		preferences.putString(CLIENT_ARGUMENTS_KEY, clientArguments);
		preferences.flush();
	}

	public String getSelectedServerId() {
		return selectedServerId;
	}

	public void setSelectedServerId(String value) {
		selectedServerId = value == null ? "" : value;
		preferences.putString(SELECTED_SERVER_KEY, selectedServerId);
		preferences.flush();
	}

}
