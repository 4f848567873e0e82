package genesis;

import com.shavenpuppy.jglib.util.BrowserControl;

/**
 * Sends the user to the support page for a problem
 */
public class Support {

	private Support() {
	}

	/**
	 * Open the support page for a topic (crash, openal, opengl, badregistration) once the game
	 * has shut down, so the browser does not compete with the display.
	 * @param topic
	 */
	public static void doSupport(final String topic) {
		Runtime.getRuntime().addShutdownHook(
			new Thread() {
				public void run() {
					try {
						BrowserControl.openURL("http://" + Game.WEBSITE + "/support/" + topic + ".html");
					} catch (Exception e) {
						// No browser
					}
				}
			}
		);
	}
}
