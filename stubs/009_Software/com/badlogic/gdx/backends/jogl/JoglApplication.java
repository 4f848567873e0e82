package com.badlogic.gdx.backends.jogl;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.backends.lwjgl.LwjglApplication;

/**
 * Stand-in for the JOGL desktop backend, which no registry serves: it opens the same window
 * through the LWJGL backend of the same libGDX version.
 */
public class JoglApplication extends LwjglApplication {
	public JoglApplication(ApplicationListener listener, String title, int width, int height, boolean useGL20) {
		super(listener, title, width, height, useGL20);
	}
}
