package pl.syvevik.pylon.fabric;

import net.fabricmc.loader.api.entrypoint.PreLaunchEntrypoint;
import net.fabricmc.loader.impl.FabricLoaderImpl;

public class PreLaunch implements PreLaunchEntrypoint {
	@Override
	public void onPreLaunch() {
		// Only applet launches keep AWT able to open windows. Every other launch, including one
		// where the check fails, forces headless mode.
		if (!launchesThroughApplet())
			System.setProperty("java.awt.headless", "true");
	}

	/**
	 * Checks the game provider's entrypoint name; any failure counts as no applet.
	 *
	 * @return whether the environment specifies to launch through an applet
	 */
	private static boolean launchesThroughApplet() {
		try {
			return FabricLoaderImpl.INSTANCE.getGameProvider().getEntrypoint().contains("Applet");
		} catch (Throwable ignored) {
			return false;
		}
	}
}
